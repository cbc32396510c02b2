/*
 * Picks bar colours from the health fraction and theme, and packs or blends 24-bit RGB colours.
 * getHealthColor hands off to one per-theme method, and each returns one of three fixed colours.
 * withAlpha puts a 0–1 alpha into the top byte, and interpolate blends two colours channel by
 * channel.
 */
package com.dordanor.healthstatusindicator.util;

import com.dordanor.healthstatusindicator.config.ModConfig;

import net.minecraft.class_3532;

/**
 * Utility class for color calculations.
 */
public class ColorUtil {

    /**
     * Gets color based on health percentage and theme.
     */
    public static int getHealthColor(float healthPercent, ModConfig.ColorTheme theme) {
        // Any theme without its own case, including DEFAULT, uses the default palette.
        return switch (theme) {
            case DARK -> getDarkThemeHealthColor(healthPercent);
            case LIGHT -> getLightThemeHealthColor(healthPercent);
            case COLORBLIND -> getColorblindHealthColor(healthPercent);
            default -> getDefaultHealthColor(healthPercent);
        };
    }

    private static int getDefaultHealthColor(float percent) {
        // The thresholds are strict, so exactly 0.6 takes the middle colour and exactly 0.3 the
        // lowest.
        if (percent > 0.6f) {
            return 0xFF5555; // Light red
        } else if (percent > 0.3f) {
            return 0xFFAA00; // Orange
        } else {
            return 0xAA0000; // Dark red
        }
    }

    private static int getDarkThemeHealthColor(float percent) {
        if (percent > 0.6f) {
            return 0xCC4444; // Darker red
        } else if (percent > 0.3f) {
            return 0xCC8800; // Dark orange
        } else {
            return 0x880000; // Very dark red
        }
    }

    private static int getLightThemeHealthColor(float percent) {
        if (percent > 0.6f) {
            return 0xFF6666; // Bright red
        } else if (percent > 0.3f) {
            return 0xFFBB11; // Bright orange
        } else {
            return 0xBB1111; // Bright dark red
        }
    }

    private static int getColorblindHealthColor(float percent) {
        // Using blue-orange scheme for colorblind accessibility
        if (percent > 0.6f) {
            return 0x0088FF; // Blue
        } else if (percent > 0.3f) {
            return 0xFFDD00; // Yellow
        } else {
            return 0xFF6600; // Orange
        }
    }

    /**
     * Applies alpha to a color.
     */
    public static int withAlpha(int color, float alpha) {
        // The product is truncated, so alpha 0.5 becomes 127, not 128.
        int alphaInt = (int)(class_3532.method_15363(alpha, 0.0f, 1.0f) * 255);
        // Any alpha bits already in the colour are discarded and replaced.
        return (alphaInt << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Interpolates between two colors.
     */
    public static int interpolate(int color1, int color2, float factor) {
        factor = class_3532.method_15363(factor, 0.0f, 1.0f);

        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        // Each channel is truncated; blending 0xFF0000 with 0x0000FF at 0.5 gives red 127 and blue
        // 127.
        int r = (int)(r1 + (r2 - r1) * factor);
        int g = (int)(g1 + (g2 - g1) * factor);
        int b = (int)(b1 + (b2 - b1) * factor);

        // The result carries no alpha byte, so it must go through withAlpha before it is drawn.
        return (r << 16) | (g << 8) | b;
    }
}
