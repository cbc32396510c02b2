package com.dordanor.healthstatusindicator.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import com.dordanor.healthstatusindicator.HealthStatusIndicator;
import com.dordanor.healthstatusindicator.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_6880;

import org.joml.Quaternionf;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenderRulesTest {
    private final class_310 client = class_310.method_1551();
    private ModConfig config;

    @BeforeEach
    void defaultsAndAnEmptyWorld() throws IOException {
        Files.deleteIfExists(Path.of("config/healthstatusindicator.json"));
        HealthStatusIndicator.reloadConfig();
        config = HealthStatusIndicator.getConfig();
        client.field_1687.entities.subList(1, client.field_1687.entities.size()).clear();
    }

    private <T extends class_1309> T spawn(T entity, float health, double z) {
        entity.health = health;
        entity.pos = new class_243(0, 0, z);
        client.field_1687.add(entity);
        return entity;
    }

    private static String drawn(Consumer<WorldRenderContext> renderer) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            renderer.accept(new WorldRenderContext(new class_4587(),
                    new class_4184(new class_243(0, 0, 0), new Quaternionf())));
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static List<String> found(String regex, String text) {
        return Pattern.compile(regex).matcher(text).results().map(MatchResult::group).toList();
    }

    @Test
    void modeSelfInvisibilityAndDistanceChooseTheEntitiesWithBars() {
        spawn(new class_1657(), 20, 5);
        spawn(new class_1308(), 20, 6);
        spawn(new class_1309(), 20, 7);
        spawn(new class_1657(), 20, 8).invisible = true;
        spawn(new class_1657(), 20, 40.5);
        spawn(new class_1657(), 20, -40);
        EntityHealthRenderer renderer = new EntityHealthRenderer();
        String bars = "(?<=quad #7F000000 \\(\\S{5}, \\S{5}, )\\S+(?=\\))";
        assertEquals(List.of("5.000", "-40.000"), found(bars, drawn(renderer::render)));
        config.setEntityMode(ModConfig.EntityMode.MOBS_ONLY);
        assertEquals(List.of("6.000"), found(bars, drawn(renderer::render)));
        config.setEntityMode(ModConfig.EntityMode.PLAYERS_AND_MOBS);
        assertEquals(List.of("5.000", "6.000", "-40.000"), found(bars, drawn(renderer::render)));
    }

    @Test
    void fillIsClampedToTheBarAndTruncatedAndTheTextFollowsItsSetting() {
        spawn(new class_1657(), 30, 5);
        spawn(new class_1657(), 0.3f, 6);
        String out = drawn(new EntityHealthRenderer()::render);
        assertTrue(out.contains("quad #FFFF5555 (0.625, 2.175, 5.000) (-0.625, 2.175, 5.000)"), out);
        assertTrue(out.contains("quad #FFAA0000 (0.625, 2.175, 6.000) (0.625, 2.175, 6.000)"), out);
        assertTrue(out.contains("text \"15.0 ❤\""), out);
        config.setShowNumericHealth(false);
        assertFalse(drawn(new EntityHealthRenderer()::render).contains("text"));
    }

    @Test
    void potionLinesStackForEffectsWithParticlesWhileShown() {
        class_1309 player = spawn(new class_1657(), 20, 5);
        player.effects.add(new class_1293(new class_6880<>(new class_1291("speed")), 400, true));
        player.effects.add(new class_1293(new class_6880<>(new class_1291("hidden")), 400, false));
        player.effects.add(new class_1293(new class_6880<>(new class_1291("jump")), 1230, true));
        String out = drawn(new EntityHealthRenderer()::render);
        assertEquals(List.of("speed 0:20\" #FFFFFFFF at (0.975, 2.675,", "jump 1:01\" #FFFFFFFF at (0.900, 2.925,"),
                found("\\w+ \\d:\\d\\d\" #\\w+ at \\(\\S+ \\S+", out));
        config.setShowPotionEffects(false);
        assertFalse(drawn(new EntityHealthRenderer()::render).contains("\uD83E\uDDEA"));
    }

    @Test
    void popupsAreNotAddedWhileOffAndAreDroppedForRemovedEntitiesAndWhenExpired() throws Exception {
        DamageIndicatorManager manager = new DamageIndicatorManager();
        class_1309 first = spawn(new class_1308(), 20, 5);
        class_1309 second = spawn(new class_1308(), 20, 6);
        config.setShowDamagePopup(false);
        manager.addDamage(first, 1);
        assertEquals("", drawn(manager::render));

        config.setShowDamagePopup(true);
        manager.addDamage(first, 3);
        manager.addDamage(second, 5);
        first.removed = true;
        assertEquals(List.of("-2.5"), found("-\\d\\.\\d", drawn(manager::render)));
        first.removed = false;
        assertEquals(List.of("-2.5"), found("-\\d\\.\\d", drawn(manager::render)));
        Thread.sleep(1050);
        assertEquals("", drawn(manager::render));
    }
}
