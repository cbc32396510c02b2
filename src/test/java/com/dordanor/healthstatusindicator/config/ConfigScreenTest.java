package com.dordanor.healthstatusindicator.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import com.dordanor.healthstatusindicator.HealthStatusIndicator;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    private final class_310 client = class_310.method_1551();
    private final class_437 parent = new class_437(class_2561.method_43470("parent")) { };
    private ModConfig config;

    @BeforeEach
    void open() throws IOException {
        Files.deleteIfExists(ModConfigTest.FILE);
        HealthStatusIndicator.reloadConfig();
        config = HealthStatusIndicator.getConfig();
        client.method_1507(ConfigScreen.createConfigScreen(parent));
    }

    @Test
    void togglesAndSlidersChangeTheLiveSettingsOnly() throws IOException {
        List<class_339> widgets = client.field_1755.widgets;
        for (int i = 0; i < 5; i++) {
            widgets.get(i).click();
        }
        assertFalse(config.isEnabled() || config.isShowHealthBar() || config.isShowPotionEffects()
                || config.isShowDamagePopup() || config.isShowNumericHealth());
        assertEquals("Numeric Health: OFF", widgets.get(4).getMessage().getString());
        ((class_357) widgets.get(5)).setValue(0.999);
        assertEquals(0.999f, config.getTransparency());
        assertEquals("Transparency: 99%", widgets.get(5).getMessage().getString());
        ((class_357) widgets.get(6)).setValue(0.5);
        assertEquals(1.25f, config.getScale());
        assertEquals("Scale: 1.3", widgets.get(6).getMessage().getString());
        assertTrue(Files.readString(ModConfigTest.FILE).contains("\"enabled\": true"));
    }

    @Test
    void doneAndEscSaveAndGoBackToTheParent() throws IOException {
        client.field_1755.widgets.get(0).click();
        client.field_1755.widgets.get(7).click();
        assertSame(parent, client.field_1755);
        assertTrue(Files.readString(ModConfigTest.FILE).contains("\"enabled\": false"));

        client.method_1507(ConfigScreen.createConfigScreen(parent));
        client.field_1755.widgets.get(0).click();
        client.field_1755.method_25419();
        assertSame(parent, client.field_1755);
        assertTrue(Files.readString(ModConfigTest.FILE).contains("\"enabled\": true"));
    }
}
