/*
 * Holds every mod setting as plain fields, which Gson writes to and reads back from a
 * pretty-printed JSON file in the Fabric config directory. load returns a parsed instance when the
 * file yields one; otherwise it builds a default instance and writes it out at once. save
 * serializes the current fields over the same file. IO and parse failures on either path are
 * logged instead of thrown, so callers get an object rather than an error for those problems.
 */
package com.dordanor.healthstatusindicator.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.dordanor.healthstatusindicator.HealthStatusIndicator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration class for the Health & Status Indicator mod.
 * Handles loading, saving, and managing all mod settings.
 */
public class ModConfig {
    /**
     * Because this and CONFIG_PATH are static, Gson leaves them out of the JSON and only the
     * instance fields are written.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir()
            .resolve("healthstatusindicator.json");
    
    // General settings
    private boolean enabled = true;
    private boolean showHealthBar = true;
    private boolean showPotionEffects = true;
    private boolean showDamagePopup = true;
    private boolean showNumericHealth = true;
    
    // Appearance settings
    private float scale = 1.0f;
    /**
     * ConfigScreen has no control for positionOffset, entityMode, colorTheme, maxRenderDistance or
     * compatibilityMode, so they change only through the JSON file or their setters.
     */
    private float positionOffset = 0.5f;
    /**
     * ConfigScreen uses this directly as a slider position, where 1.0 shows as 100%.
     */
    private float transparency = 1.0f;
    
    // Entity filtering
    private EntityMode entityMode = EntityMode.PLAYERS_ONLY;
    
    // Color scheme
    private ColorTheme colorTheme = ColorTheme.DEFAULT;
    
    // Performance settings
    private float maxRenderDistance = 40.0f;
    private boolean compatibilityMode = false;
    
    public enum EntityMode {
        PLAYERS_ONLY,
        MOBS_ONLY,
        PLAYERS_AND_MOBS
    }
    
    public enum ColorTheme {
        DEFAULT,
        DARK,
        LIGHT,
        COLORBLIND
    }
    
    /**
     * Loads the configuration from file or creates default config.
     */
    public static ModConfig load() {
        // A missing file skips parsing and goes straight to writing defaults.
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds the object through the no-argument constructor, so keys absent from
                // the file keep the defaults declared on the fields.
                ModConfig config = GSON.fromJson(json, ModConfig.class);
                // An empty file parses to null; fall back to defaults then
                if (config != null) {
                    HealthStatusIndicator.LOGGER.info("Configuration loaded from file");
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                // Falls through to the default path below, which saves and so replaces the
                // unreadable file with defaults.
                HealthStatusIndicator.LOGGER.error("Failed to load config, using defaults", e);
            }
        }
        
        ModConfig config = new ModConfig();
        // Creates the file with every default key on a first start or after a failed read.
        config.save();
        return config;
    }
    
    /**
     * Saves the current configuration to file.
     */
    public void save() {
        try {
            // Needed on a first run where the config directory may not exist yet; it does nothing
            // when the directory is already there.
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(this);
            // Overwrites the whole file. Errors are logged and swallowed, so callers such as the
            // toggle command and ConfigScreen carry on with their in-memory values.
            Files.writeString(CONFIG_PATH, json);
            HealthStatusIndicator.LOGGER.info("Configuration saved");
        } catch (IOException e) {
            HealthStatusIndicator.LOGGER.error("Failed to save config", e);
        }
    }
    
    // Getters and setters
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    
    public boolean isShowHealthBar() { return showHealthBar; }
    public void setShowHealthBar(boolean showHealthBar) { this.showHealthBar = showHealthBar; }
    
    public boolean isShowPotionEffects() { return showPotionEffects; }
    public void setShowPotionEffects(boolean showPotionEffects) { this.showPotionEffects = showPotionEffects; }
    
    public boolean isShowDamagePopup() { return showDamagePopup; }
    public void setShowDamagePopup(boolean showDamagePopup) { this.showDamagePopup = showDamagePopup; }
    
    public boolean isShowNumericHealth() { return showNumericHealth; }
    public void setShowNumericHealth(boolean showNumericHealth) { this.showNumericHealth = showNumericHealth; }
    
    public float getScale() { return scale; }
    /**
     * There is no clamping here, and ConfigScreen's ScaleSlider maps only the 0.5 to 2.0 range.
     */
    public void setScale(float scale) { this.scale = scale; }
    
    public float getPositionOffset() { return positionOffset; }
    public void setPositionOffset(float positionOffset) { this.positionOffset = positionOffset; }
    
    public float getTransparency() { return transparency; }
    public void setTransparency(float transparency) { this.transparency = transparency; }
    
    public EntityMode getEntityMode() { return entityMode; }
    public void setEntityMode(EntityMode entityMode) { this.entityMode = entityMode; }
    
    public ColorTheme getColorTheme() { return colorTheme; }
    public void setColorTheme(ColorTheme colorTheme) { this.colorTheme = colorTheme; }
    
    public float getMaxRenderDistance() { return maxRenderDistance; }
    public void setMaxRenderDistance(float maxRenderDistance) { this.maxRenderDistance = maxRenderDistance; }
    
    public boolean isCompatibilityMode() { return compatibilityMode; }
    public void setCompatibilityMode(boolean compatibilityMode) { this.compatibilityMode = compatibilityMode; }
}
