/*
 * Draws a camera-facing health bar above each chosen living entity every frame, with optional
 * numeric health and a list of potion effects. render bails out when either of two client fields
 * is null, then walks the entities from method_18112, keeps those that shouldRender accepts and
 * that lie within the configured range, and positions, rotates and scales the matrix stack above
 * each one. renderHealthBar builds both bar quads into a single buffer and submits them through
 * renderQuad, then draws the text. Every method_22903 is matched by a method_22909 in the same
 * method, so each entity starts from the same matrix state.
 */
package com.dordanor.healthstatusindicator.render;

import com.dordanor.healthstatusindicator.HealthStatusIndicator;
import com.dordanor.healthstatusindicator.config.ModConfig;
import com.dordanor.healthstatusindicator.util.ColorUtil;

import java.util.Collection;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Main renderer for entity health indicators.
 */
public class EntityHealthRenderer {

    private final class_310 client;

    public EntityHealthRenderer() {
        this.client = class_310.method_1551();
    }

    /**
     * Main rendering method called each frame.
     */
    public void render(WorldRenderContext context) {
        // Both fields are needed: the loop reads field_1687 and shouldRender compares against
        // field_1724.
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        ModConfig config = HealthStatusIndicator.getConfig();
        class_4587 matrices = context.matrixStack();

        // Get all entities in the world
        for (class_1297 entity : client.field_1687.method_18112()) {
            // Check if we should render this entity
            if (shouldRender(entity, config)) {
                // This cast cannot fail, because shouldRender rejects anything that is not a
                // class_1309 first.
                class_1309 livingEntity = (class_1309) entity;

                // Check distance
                class_243 cameraPos = context.camera().method_19326();
                double distance = entity.method_5707(cameraPos);

                // method_5707 yields a squared distance, so the limit is squared too; a limit of
                // 32 compares against 1024.
                if (distance > config.getMaxRenderDistance() * config.getMaxRenderDistance()) {
                    continue;
                }

                // Render health indicator
                matrices.method_22903();

                // Position above entity
                class_243 entityPos = entity.method_19538();
                double x = entityPos.field_1352 - cameraPos.field_1352;
                // Subtracting the camera position makes the translation camera-relative; the bar
                // sits method_17682() plus the configured offset above the entity's position.
                double y = entityPos.field_1351 - cameraPos.field_1351 + entity.method_17682() + config.getPositionOffset();
                double z = entityPos.field_1350 - cameraPos.field_1350;

                matrices.method_22904(x, y, z);

                // Face camera
                Quaternionf rotation = context.camera().method_23767();
                matrices.method_22907(rotation);

                // Scale
                float scale = 0.025f * config.getScale();
                // With scale 1.0, each text pixel is 0.025 world units, so the 50-pixel bar spans
                // 1.25 units; the negated x and y flip those axes.
                matrices.method_22905(-scale, -scale, scale);

                // Render health bar
                renderHealthBar(matrices, livingEntity, config);

                // Render potion effects if enabled
                if (config.isShowPotionEffects()) {
                    renderPotionEffects(matrices, livingEntity, config);
                }

                matrices.method_22909();
            }
        }
    }

    /**
     * Determines if an entity should be rendered based on config.
     */
    private boolean shouldRender(class_1297 entity, ModConfig config) {
        if (!(entity instanceof class_1309)) {
            return false;
        }

        if (entity == client.field_1724) {
            return false; // Don't render for self
        }

        if (entity.method_5767()) { // Invisible
            return false;
        }

        // Entities that are class_1309 but neither class_1657 nor class_1308 are never drawn in
        // any mode, and the default branch rejects any other mode.
        ModConfig.EntityMode mode = config.getEntityMode();
        return switch (mode) {
            case PLAYERS_ONLY -> entity instanceof class_1657;
            case MOBS_ONLY -> entity instanceof class_1308;
            case PLAYERS_AND_MOBS -> entity instanceof class_1657 || entity instanceof class_1308;
            default -> false;
        };
    }

    /**
     * Renders the health bar for an entity.
     */
    private void renderHealthBar(class_4587 matrices, class_1309 entity, ModConfig config) {
        float health = entity.method_6032();
        float maxHealth = entity.method_6063();
        // For example, 14 of 20 health gives 0.7, a 35-pixel fill, and the top colour band.
        float healthPercent = class_3532.method_15363(health / maxHealth, 0.0f, 1.0f);

        int barWidth = 50;
        int barHeight = 5;
        int heartSize = 8;

        matrices.method_22903();
        // Moving left by half the bar width, 25 pixels, centres the bar on the entity.
        matrices.method_46416(-barWidth / 2f, 0, 0);

        // Background
        Matrix4f matrix = matrices.method_23760().method_23761();
        class_289 tessellator = class_289.method_1348();
        // Both quads go into one buffer and are submitted together at the method_43433 call below.
        class_287 buffer = tessellator.method_60827(
                class_293.class_5596.field_27382,
                class_290.field_1576
        );

        // The background is black at half the configured transparency, so the fill stays more
        // opaque than its backdrop.
        int bgColor = ColorUtil.withAlpha(0x000000, config.getTransparency() * 0.5f);
        renderQuad(buffer, matrix, 0, 0, barWidth, barHeight, bgColor);

        // Health bar
        int healthColor = ColorUtil.getHealthColor(healthPercent, config.getColorTheme());
        healthColor = ColorUtil.withAlpha(healthColor, config.getTransparency());
        // The fill is drawn after the background so it lies over it; the width is truncated, so 1%
        // health (0.5 pixels) draws no fill.
        renderQuad(buffer, matrix, 0, 0, (int)(barWidth * healthPercent), barHeight, healthColor);

        class_286.method_43433(buffer.method_60800());

        // Numeric health if enabled
        if (config.isShowNumericHealth()) {
            // Adding back half the bar width returns x to the centre, and with the flipped y axis
            // the -10 lifts the text above the bar.
            matrices.method_46416(barWidth / 2f, -10, 0);

            // Health is halved for display, so 14.0 prints "7.0 ❤".
            String healthText = String.format("%.1f ❤", health / 2.0f);
            class_327 textRenderer = client.field_1772;

            int textWidth = textRenderer.method_1727(healthText);

            matrices.method_22903();
            matrices.method_46416(-textWidth / 2f, 0, 0);

            int textColor = ColorUtil.withAlpha(0xFFFFFF, config.getTransparency());
            textRenderer.method_27521(healthText, 0, 0, textColor, false,
                    matrices.method_23760().method_23761(), client.method_22940().method_23000(),
                    class_327.class_6415.field_33993, 0, 0xF000F0);

            matrices.method_22909();
        }

        // This pop undoes both the centring shift and the text offset.
        matrices.method_22909();
    }

    /**
     * Renders potion effect indicators.
     */
    private void renderPotionEffects(class_4587 matrices, class_1309 entity, ModConfig config) {
        Collection<class_1293> effects = entity.method_6026();

        if (effects.isEmpty()) {
            return;
        }

        matrices.method_22903();
        // The effect list starts 15 units above the bar, and each later effect moves a further 10
        // up.
        matrices.method_46416(0, -15, 0);

        int index = 0;
        class_327 textRenderer = client.field_1772;

        for (class_1293 effect : effects) {
            // Only effects that pass method_5592 are drawn and counted, so skipped effects leave
            // no gap.
            if (effect.method_5592()) {
                String effectName = effect.method_5579().comp_349().method_5560().getString();
                int duration = effect.method_5584() / 20; // Convert to seconds

                // For example, 1250 ticks become 62 seconds and print as "1:02".
                String durationText = String.format("%d:%02d", duration / 60, duration % 60);
                String fullText = "\uD83E\uDDEA " + effectName + " " + durationText;

                int textWidth = textRenderer.method_1727(fullText);

                matrices.method_22903();
                matrices.method_46416(-textWidth / 2f, -index * 10, 0);

                int textColor = ColorUtil.withAlpha(0xFFFFFF, config.getTransparency());
                textRenderer.method_27521(fullText, 0, 0, textColor, false,
                        matrices.method_23760().method_23761(), client.method_22940().method_23000(),
                        class_327.class_6415.field_33993, 0, 0xF000F0);

                matrices.method_22909();

                index++;
            }
        }

        matrices.method_22909();
    }

    /**
     * Renders a colored quad.
     */
    private void renderQuad(class_287 buffer, Matrix4f matrix, int x, int y, int width, int height, int color) {
        // The colour is read as packed ARGB, with each channel scaled to 0–1; an alpha byte of
        // 0x80 gives about 0.502.
        float a = ((color >> 24) & 0xFF) / 255.0f;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        // Corners are emitted bottom-left, bottom-right, top-right, top-left in the local pixel
        // space.
        buffer.method_22918(matrix, x, y + height, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x + width, y + height, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x + width, y, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x, y, 0).method_22915(r, g, b, a);
    }
}
