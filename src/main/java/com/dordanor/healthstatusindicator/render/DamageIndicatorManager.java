/*
 * Collects damage popups and draws them in the world, each rising and fading over one second above
 * the entity that lost health. The mixin in this document calls addDamage with the health lost
 * since the previous tick, and render is then called with a WorldRenderContext to draw the queued
 * popups. The indicators list is the only shared state: addDamage appends to it, and render both
 * reads it and prunes it. A popup is removed in render only, once it has expired or once
 * method_31481 reports true for its entity.
 */
package com.dordanor.healthstatusindicator.render;

import com.dordanor.healthstatusindicator.HealthStatusIndicator;
import com.dordanor.healthstatusindicator.config.ModConfig;
import com.dordanor.healthstatusindicator.util.ColorUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;

import org.joml.Quaternionf;

/**
 * Manages damage popups that appear when entities take damage.
 */
public class DamageIndicatorManager {

    private final class_310 client;
    private final List<DamageIndicator> indicators;

    public DamageIndicatorManager() {
        this.client = class_310.method_1551();
        // Popups are kept in insertion order, so later hits on the same entity are drawn after
        // earlier ones at the same spot.
        this.indicators = new ArrayList<>();
    }

    /**
     * Adds a damage indicator when an entity takes damage.
     */
    public void addDamage(class_1309 entity, float damage) {
        ModConfig config = HealthStatusIndicator.getConfig();
        // The setting is only checked when a popup is queued, so switching it off leaves popups
        // already in the list on screen until they expire.
        if (!config.isShowDamagePopup()) {
            return;
        }

        indicators.add(new DamageIndicator(entity, damage));
    }

    /**
     * Renders all active damage indicators.
     */
    public void render(WorldRenderContext context) {
        // Skips the config, camera and text renderer lookups on frames with nothing to draw.
        if (indicators.isEmpty()) {
            return;
        }

        ModConfig config = HealthStatusIndicator.getConfig();
        class_4587 matrices = context.matrixStack();
        class_243 cameraPos = context.camera().method_19326();
        class_327 textRenderer = client.field_1772;

        // Render each indicator
        Iterator<DamageIndicator> iterator = indicators.iterator();
        while (iterator.hasNext()) {
            DamageIndicator indicator = iterator.next();

            // Remove if expired or the entity is gone
            if (indicator.isExpired() || indicator.entity.method_31481()) {
                // Removing through the iterator keeps the loop valid while it shrinks the list it
                // walks.
                iterator.remove();
                continue;
            }

            matrices.method_22903();

            // Position at entity location
            class_243 entityPos = indicator.entity.method_19538();
            double x = entityPos.field_1352 - cameraPos.field_1352;
            // Coordinates are made relative to the camera position, then raised by method_17682()
            // and the popup's rising offset.
            double y = entityPos.field_1351 - cameraPos.field_1351 +
                    indicator.entity.method_17682() + indicator.getYOffset();
            double z = entityPos.field_1350 - cameraPos.field_1350;

            matrices.method_22904(x, y, z);

            // Face camera
            Quaternionf rotation = context.camera().method_23767();
            matrices.method_22907(rotation);

            // Scale
            float scale = 0.025f * config.getScale();
            // The negative x and y factors flip those axes, so a negative local y moves the text
            // up in world space.
            matrices.method_22905(-scale, -scale, scale);

            // Draw damage number with red color
            String damageText = String.format("-%.1f \u2764", indicator.damage / 2f);
            int textWidth = textRenderer.method_1727(damageText);

            // Shifting left by half the measured width centres the text on the entity.
            matrices.method_46416(-textWidth / 2f, 0, 0);

            // The fade is multiplied by the configured transparency, e.g. fade 0.25 with
            // transparency 0.8 gives 0.2.
            float alpha = indicator.getAlpha() * config.getTransparency();
            int textColor = ColorUtil.withAlpha(0xFF5555, alpha);
            textRenderer.method_27521(damageText, 0, 0, textColor, false,
                    matrices.method_23760().method_23761(), client.method_22940().method_23000(),
                    class_327.class_6415.field_33993, 0, 0xF000F0);

            matrices.method_22909();
        }
    }

    /**
     * Represents a single damage indicator.
     */
    private static class DamageIndicator {
        private final class_1309 entity;
        private final float damage;
        private final long createdTime;
        /**
         * Lifetime in milliseconds, shared by expiry, fade and rise.
         */
        private static final long DURATION = 1000; // 1 second

        public DamageIndicator(class_1309 entity, float damage) {
            this.entity = entity;
            this.damage = damage;
            // Wall-clock milliseconds, so the animation follows real time rather than game ticks.
            this.createdTime = System.currentTimeMillis();
        }

        public boolean isExpired() {
            // The strict comparison keeps a popup for the whole 1000 ms.
            return System.currentTimeMillis() - createdTime > DURATION;
        }

        public float getAlpha() {
            long elapsed = System.currentTimeMillis() - createdTime;
            // At 500 ms, progress is 0.5, easeOut gives 0.75, and alpha is 0.25, so the popup
            // fades fastest at the start.
            float progress = elapsed / (float) DURATION;
            return 1.0f - easeOut(progress);
        }

        public float getYOffset() {
            long elapsed = System.currentTimeMillis() - createdTime;
            float progress = elapsed / (float) DURATION;
            // The popup climbs linearly, reaching 0.25 at 500 ms and 0.5 at expiry.
            return progress * 0.5f;
        }

        private float easeOut(float t) {
            return 1.0f - (1.0f - t) * (1.0f - t);
        }
    }
}
