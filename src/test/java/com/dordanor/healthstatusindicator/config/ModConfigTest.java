package com.dordanor.healthstatusindicator.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ModConfigTest {
    static final Path FILE = Path.of("config/healthstatusindicator.json");

    @Test
    void missingEmptyOrBrokenFileGivesDefaultsAndIsRewritten() throws IOException {
        for (String content : new String[] {null, "", "{ broken"}) {
            Files.deleteIfExists(FILE);
            if (content != null) {
                Files.createDirectories(FILE.getParent());
                Files.writeString(FILE, content);
            }
            ModConfig config = ModConfig.load();
            assertEquals(ModConfig.EntityMode.PLAYERS_ONLY, config.getEntityMode());
            assertEquals(40.0f, config.getMaxRenderDistance());
            assertTrue(Files.readString(FILE).contains("\"maxRenderDistance\": 40.0"), String.valueOf(content));
        }
    }

    @Test
    void fileValuesAreReadAndMissingKeysKeepTheirDefaults() throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"maxRenderDistance\": 12.5, \"colorTheme\": \"LIGHT\"}");
        ModConfig config = ModConfig.load();
        assertEquals(12.5f, config.getMaxRenderDistance());
        assertEquals(ModConfig.ColorTheme.LIGHT, config.getColorTheme());
        assertTrue(config.isShowDamagePopup());
        assertEquals(1.0f, config.getScale());
    }
}
