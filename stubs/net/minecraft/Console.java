// Stand-in for the game's main loop: creates the client entrypoint, registers the client commands, then plays
// the client from actions read on standard input, one a line, printing every draw.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.joml.Quaternionf;

public class Console {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource();

    public static void run(String entrypoint) throws Exception {
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        // The registry access passed to the callbacks is null here, while Fabric hands them a real
        // one.
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("mistyped action \"" + line + "\": " + e);
            }
        }
    }

    private static void act(String line) {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), SOURCE);
            } catch (IllegalArgumentException e) {
                SOURCE.sendFeedback(class_2561.method_43470(e.getMessage()));
            }
            return;
        }
        switch (words[0]) {
            case "" -> { }
            case "spawn" -> {
                class_1309 entity = switch (words[1]) {
                    case "player" -> new class_1657();
                    case "mob" -> new class_1308();
                    default -> throw new IllegalArgumentException("spawn player or mob");
                };
                entity.health = Float.parseFloat(words[2]);
                entity.maxHealth = Float.parseFloat(words[3]);
                entity.pos = new class_243(Double.parseDouble(words[4]), Double.parseDouble(words[5]),
                        Double.parseDouble(words[6]));
                CLIENT.field_1687.add(entity);
                System.out.println("entity " + CLIENT.field_1687.entities.indexOf(entity));
            }
            case "effect" -> living(words[1]).effects.add(
                    new class_1293(new class_6880<>(new class_1291(words[2])), Integer.parseInt(words[3]), true));
            // A hit is dealt by the server; the client only gets the entity's new health.
            case "hit" -> {
                class_1309 entity = living(words[1]);
                entity.health = Math.max(0, entity.health - Float.parseFloat(words[2]));
            }
            case "frame" -> {
                System.out.println("frame");
                CLIENT.runTasks();
                CLIENT.field_1687.entities.forEach(class_1297::method_5773);
                WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
                        new WorldRenderContext(new class_4587(), new class_4184(CLIENT.field_1724.pos, new Quaternionf())));
                if (CLIENT.field_1755 != null) {
                    CLIENT.field_1755.method_25394(new class_332(), 0, 0, 0);
                }
            }
            case "click" -> CLIENT.field_1755.widgets.get(Integer.parseInt(words[1])).click();
            case "slide" -> ((class_357) CLIENT.field_1755.widgets.get(Integer.parseInt(words[1])))
                    .setValue(Double.parseDouble(words[2]));
            case "esc" -> CLIENT.field_1755.method_25419();
            default -> throw new IllegalArgumentException("unknown action");
        }
    }

    private static class_1309 living(String index) {
        return (class_1309) CLIENT.field_1687.entities.get(Integer.parseInt(index));
    }
}
