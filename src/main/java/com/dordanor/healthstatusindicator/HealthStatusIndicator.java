/*
 * Sets up the client side of the mod once at startup: loads the settings, creates the health and
 * damage renderers, registers the /hsi client command and hooks both renderers into the world
 * render pass after entities. The static fields hold the one shared config and the renderers that
 * other classes reach through the static getters. They stay null until onInitializeClient has run.
 */
package com.dordanor.healthstatusindicator;

import com.dordanor.healthstatusindicator.command.HSICommand;
import com.dordanor.healthstatusindicator.config.ModConfig;
import com.dordanor.healthstatusindicator.render.DamageIndicatorManager;
import com.dordanor.healthstatusindicator.render.EntityHealthRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class for Health & Status Indicator.
 * Initializes and coordinates all mod components.
 */
public class HealthStatusIndicator implements ClientModInitializer {
    public static final String MOD_ID = "healthstatusindicator";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Replaced with a new object by reloadConfig, so any caller that kept a reference still holds
     * the old one after a reload.
     */
    private static ModConfig config;
    private static EntityHealthRenderer healthRenderer;
    private static DamageIndicatorManager damageManager;
    
    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Health & Status Indicator");
        
        // Initialize configuration
        config = ModConfig.load();
        
        // Initialize renderers
        healthRenderer = new EntityHealthRenderer();
        damageManager = new DamageIndicatorManager();
        
        // Register commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            HSICommand.register(dispatcher);
        });
        
        // Register world render event for health indicators
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // The flag is read on every render callback, so a toggle or reload takes effect on the
            // next frame without registering again. Health is drawn before the damage indicators.
            if (config.isEnabled()) {
                healthRenderer.render(context);
                damageManager.render(context);
            }
        });
        
        LOGGER.info("Health & Status Indicator initialized successfully");
    }
    
    /**
     * Gets the mod configuration.
     */
    public static ModConfig getConfig() {
        return config;
    }
    
    /**
     * Reloads the configuration from file.
     */
    public static void reloadConfig() {
        // Parses a fresh object from disk, dropping any in-memory edits that were not yet saved.
        config = ModConfig.load();
        LOGGER.info("Configuration reloaded");
    }
    
    /**
     * Gets the damage indicator manager.
     */
    public static DamageIndicatorManager getDamageManager() {
        return damageManager;
    }
}
