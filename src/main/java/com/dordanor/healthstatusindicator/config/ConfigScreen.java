/*
 * Builds a settings screen that edits the shared ModConfig in place, with five toggles for the
 * boolean flags, sliders for transparency and scale, and a done button. Each widget writes
 * straight into the config object as it changes, so renderers reading that object see edits at
 * once. The file is written only when the screen is left through the done button or method_25419.
 * Both of these save and then pass the stored parent to method_1507.
 */
package com.dordanor.healthstatusindicator.config;

import com.dordanor.healthstatusindicator.HealthStatusIndicator;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;

/**
 * Configuration screen for the Health & Status Indicator mod.
 */
public class ConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Captured once at construction. If HealthStatusIndicator.reloadConfig runs while this screen
     * is open, edits and the final save still go to this earlier instance.
     */
    private final ModConfig config;
    
    private ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Health & Status Indicator Config"));
        this.parent = parent;
        this.config = HealthStatusIndicator.getConfig();
    }
    
    public static ConfigScreen createConfigScreen(class_437 parent) {
        return new ConfigScreen(parent);
    }
    
    @Override
    protected void method_25426() {
        // All widgets share one column with its left edge at centerX - 100 and rows at startY +
        // spacing * n. On a 320-wide screen that gives x 60 and rows at y 40, 65 and so on, up to
        // 190 for the scale slider.
        int centerX = this.field_22789 / 2;
        int startY = 40;
        int spacing = 25;
        int buttonWidth = 200;
        int buttonHeight = 20;
        
        // Mod enabled toggle
        this.method_37063(class_5676.method_32613(config.isEnabled())
            .method_32617(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight, 
                class_2561.method_43470("Mod Enabled"), (button, value) -> {
                    config.setEnabled(value);
                }));
        
        // Show Health Bar toggle
        this.method_37063(class_5676.method_32613(config.isShowHealthBar())
            .method_32617(centerX - buttonWidth / 2, startY + spacing, buttonWidth, buttonHeight, 
                class_2561.method_43470("Health Bar"), (button, value) -> {
                    config.setShowHealthBar(value);
                }));
        
        // Show Potion Effects toggle
        this.method_37063(class_5676.method_32613(config.isShowPotionEffects())
            .method_32617(centerX - buttonWidth / 2, startY + spacing * 2, buttonWidth, buttonHeight, 
                class_2561.method_43470("Potion Effects"), (button, value) -> {
                    config.setShowPotionEffects(value);
                }));
        
        // Show Damage Popup toggle
        this.method_37063(class_5676.method_32613(config.isShowDamagePopup())
            .method_32617(centerX - buttonWidth / 2, startY + spacing * 3, buttonWidth, buttonHeight, 
                class_2561.method_43470("Damage Popup"), (button, value) -> {
                    config.setShowDamagePopup(value);
                }));
        
        // Show Numeric Health toggle
        this.method_37063(class_5676.method_32613(config.isShowNumericHealth())
            .method_32617(centerX - buttonWidth / 2, startY + spacing * 4, buttonWidth, buttonHeight, 
                class_2561.method_43470("Numeric Health"), (button, value) -> {
                    config.setShowNumericHealth(value);
                }));
        
        // Transparency slider
        this.method_37063(new TransparencySlider(centerX - buttonWidth / 2, startY + spacing * 5, 
            buttonWidth, buttonHeight, config));
        
        // Scale slider
        this.method_37063(new ScaleSlider(centerX - buttonWidth / 2, startY + spacing * 6, 
            buttonWidth, buttonHeight, config));
        
        // Done button
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            // This save is what persists the toggle and slider changes; without it they would live
            // only in memory.
            config.save();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(centerX - buttonWidth / 2, this.field_22790 - 30, buttonWidth, buttonHeight).method_46431());
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Draws field_22785 centred at field_22789 / 2 and y 15 in colour 0xFFFFFF, after the
        // super call.
        context.method_27534(this.field_22793, this.field_22785, 
            this.field_22789 / 2, 15, 0xFFFFFF);
    }
    
    @Override
    public void method_25419() {
        // Leaving this way also saves, so both exits persist the same edits.
        config.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
    
    /**
     * Transparency slider widget.
     */
    private static class TransparencySlider extends class_357 {
        private final ModConfig config;
        
        /**
         * The slider position is the transparency value itself, so a stored 0.75 starts three
         * quarters along. The label truncates, so 0.755 shows as 75%.
         */
        public TransparencySlider(int x, int y, int width, int height, ModConfig config) {
            super(x, y, width, height, 
                class_2561.method_43470("Transparency: " + (int)(config.getTransparency() * 100) + "%"), 
                config.getTransparency());
            this.config = config;
        }
        
        @Override
        protected void method_25346() {
            // Rebuilds the label from field_22753 with the same truncating percent formula as the
            // constructor.
            this.method_25355(class_2561.method_43470("Transparency: " + (int)(this.field_22753 * 100) + "%"));
        }
        
        @Override
        protected void method_25344() {
            // Stores field_22753 unchanged as the transparency, matching how the constructor read
            // it.
            config.setTransparency((float) this.field_22753);
        }
    }
    
    /**
     * Scale slider widget.
     */
    private static class ScaleSlider extends class_357 {
        private final ModConfig config;
        
        public ScaleSlider(int x, int y, int width, int height, ModConfig config) {
            // Scale is mapped linearly with (s - 0.5) / 1.5, so the default 1.0 becomes 0.333 and
            // 2.0 becomes 1.0. The label uses one decimal.
            super(x, y, width, height, 
                class_2561.method_43470("Scale: " + String.format("%.1f", config.getScale())), 
                (config.getScale() - 0.5) / 1.5); // Normalize 0.5-2.0 to 0-1
            this.config = config;
        }
        
        @Override
        protected void method_25346() {
            // Inverse of the constructor's mapping: position 0.333 gives 0.5 + 0.5 = 1.0, shown as
            // "1.0".
            double scale = 0.5 + (this.field_22753 * 1.5); // Scale 0-1 to 0.5-2.0
            this.method_25355(class_2561.method_43470("Scale: " + String.format("%.1f", scale)));
        }
        
        @Override
        protected void method_25344() {
            // Same formula as the label, so the stored scale matches the shown value up to
            // rounding to one decimal.
            float scale = (float) (0.5 + (this.field_22753 * 1.5));
            config.setScale(scale);
        }
    }
}
