package com.dordanor.healthstatusindicator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dordanor.healthstatusindicator.config.ModConfig;

import org.junit.jupiter.api.Test;

class ColorUtilTest {
    @Test
    void eachThemeChangesColourAboveSixAndThreeTenths() {
        int[][] colors = {
            {0xFF5555, 0xFFAA00, 0xAA0000}, {0xCC4444, 0xCC8800, 0x880000},
            {0xFF6666, 0xFFBB11, 0xBB1111}, {0x0088FF, 0xFFDD00, 0xFF6600}};
        for (ModConfig.ColorTheme theme : ModConfig.ColorTheme.values()) {
            int[] expected = colors[theme.ordinal()];
            assertEquals(expected[0], ColorUtil.getHealthColor(0.61f, theme), theme.name());
            assertEquals(expected[1], ColorUtil.getHealthColor(0.6f, theme), theme.name());
            assertEquals(expected[1], ColorUtil.getHealthColor(0.31f, theme), theme.name());
            assertEquals(expected[2], ColorUtil.getHealthColor(0.3f, theme), theme.name());
        }
    }

    @Test
    void withAlphaClampsTruncatesAndReplacesTheAlphaByte() {
        assertEquals(0x7F123456, ColorUtil.withAlpha(0xAB123456, 0.5f));
        assertEquals(0xFF123456, ColorUtil.withAlpha(0x123456, 2f));
        assertEquals(0x00123456, ColorUtil.withAlpha(0xFF123456, -1f));
    }

    @Test
    void interpolateBlendsEachChannelWithTheFactorClamped() {
        assertEquals(0x7F007F, ColorUtil.interpolate(0xFF0000, 0x0000FF, 0.5f));
        assertEquals(0x0000FF, ColorUtil.interpolate(0xFF0000, 0x0000FF, 3f));
        assertEquals(0xFF0000, ColorUtil.interpolate(0xFF0000, 0x0000FF, -1f));
    }
}
