package com.dordanor.healthstatusindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, run from the start on typed actions. */
class JobsTest {
    @TempDir
    Path dir;

    private String config() throws Exception {
        return Files.readString(dir.resolve("config/healthstatusindicator.json"));
    }

    @Test
    void startLogsAndWritesDefaultSettings() throws Exception {
        Client.run(dir);
        String log = Files.readString(dir.resolve("log"));
        assertTrue(log.contains("Initializing Health & Status Indicator"), log);
        assertTrue(log.contains("Health & Status Indicator initialized successfully"), log);
        assertTrue(config().contains("\"enabled\": true") && config().contains("\"entityMode\": \"PLAYERS_ONLY\""));
    }

    @Test
    void settingsFileValuesAreUsed() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/healthstatusindicator.json"), "{\"colorTheme\": \"DARK\"}");
        String out = Client.run(dir, "spawn player 20 20 0 0 5", "frame");
        assertTrue(out.contains("quad #FFCC4444"), out);
        assertTrue(out.contains("text \"10.0 ❤\""), out);
        assertEquals("{\"colorTheme\": \"DARK\"}", config());
    }

    @Test
    void toggleSwitchesDrawingOffAndOn() throws Exception {
        String[] frames = Client.run(dir, "spawn player 20 20 0 0 5", "/hsi toggle", "frame", "/hsi toggle", "frame")
                .split("frame\n");
        assertTrue(frames[0].endsWith("[chat] Health & Status Indicator disabled\n"), frames[0]);
        assertEquals("[chat] Health & Status Indicator enabled\n", frames[1]);
        assertTrue(frames[2].contains("quad #7F000000"), frames[2]);
        assertTrue(config().contains("\"enabled\": true"));
    }

    @Test
    void reloadTakesHandEdits() throws Exception {
        Client client = new Client(dir).send("spawn player 20 20 0 0 5");
        client.await("entity 1");
        Files.writeString(dir.resolve("config/healthstatusindicator.json"), config().replace("DEFAULT", "COLORBLIND"));
        String out = client.send("/hsi reload", "frame").finish();
        assertTrue(out.contains("[chat] Configuration reloaded successfully\nframe\n"), out);
        assertTrue(out.contains("quad #FF0088FF"), out);
    }

    @Test
    void configCommandOpensTheScreen() throws Exception {
        String out = Client.run(dir, "/hsi config", "frame");
        assertTrue(out.contains("widget 0 [Mod Enabled: ON]\n"), out);
        assertTrue(out.contains("widget 7 [Done]\ntext \"Health & Status Indicator Config\""), out);
    }

    @Test
    void configScreenEditsAreSavedByDone() throws Exception {
        String[] frames = Client.run(dir, "/hsi config", "frame", "click 0", "slide 5 0.5", "slide 6 1", "frame",
                "click 7", "frame").split("frame\n", -1);
        assertTrue(frames[2].contains("widget 0 [Mod Enabled: OFF]\n"), frames[2]);
        assertTrue(frames[2].contains("widget 5 [Transparency: 50%]\nwidget 6 [Scale: 2.0]\n"), frames[2]);
        assertEquals("", frames[3]);
        assertTrue(config().contains("\"enabled\": false") && config().contains("\"scale\": 2.0")
                && config().contains("\"transparency\": 0.5"), config());
    }

    @Test
    void healthBarsAndNumbers() throws Exception {
        String out = Client.run(dir, "spawn player 20 20 0 0 5", "spawn player 7.4 20 0 0 -5", "frame");
        assertTrue(out.contains("quad #7F000000 (0.625, 2.175, 5.000) (-0.625, 2.175, 5.000)"), out);
        assertTrue(out.contains("quad #FFFF5555 (0.625, 2.175, 5.000) (-0.625, 2.175, 5.000)"), out);
        assertTrue(out.contains("text \"10.0 ❤\" #FFFFFFFF"), out);
        assertTrue(out.contains("quad #FFFFAA00 (0.625, 2.175, -5.000) (0.175, 2.175, -5.000)"), out);
        assertTrue(out.contains("text \"3.7 ❤\" #FFFFFFFF"), out);
    }

    @Test
    void potionLines() throws Exception {
        String out = Client.run(dir, "spawn player 20 20 0 0 5", "effect 1 speed 1530", "effect 1 slowness 300",
                "frame");
        assertTrue(out.contains("text \"\uD83E\uDDEA speed 1:16\" #FFFFFFFF"), out);
        assertTrue(out.contains("text \"\uD83E\uDDEA slowness 0:15\" #FFFFFFFF"), out);
    }

    @Test
    void hitShowsARisingFadingPopupThroughTheMixin() throws Exception {
        Client client = new Client(dir).send("spawn mob 20 20 0 0 5", "frame", "hit 1 4", "frame");
        client.await("-2.0");
        Thread.sleep(300);
        client.send("frame").await("-2.0");
        Thread.sleep(1000);
        String out = client.send("hit 1 30", "frame").finish();
        Matcher popup = Pattern.compile("text \"-2.0 ❤\" #(..)FF5555 at \\(0.450, ([0-9.]+), 5.000\\)").matcher(out);
        List<String> seen = new ArrayList<>();
        while (popup.find()) {
            seen.add(popup.group(1));
            seen.add(popup.group(2));
        }
        assertEquals(4, seen.size(), out);
        assertTrue(Integer.parseInt(seen.get(0), 16) > 0xC0, out);
        assertTrue(Double.parseDouble(seen.get(3)) > Double.parseDouble(seen.get(1)), out);
        assertFalse(out.substring(out.lastIndexOf("frame\n")).contains("-2.0"), out);
        assertTrue(out.substring(out.lastIndexOf("frame\n")).contains("text \"-8.0 ❤\""), out);
    }
}
