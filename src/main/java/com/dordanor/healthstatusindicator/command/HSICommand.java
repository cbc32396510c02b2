/*
 * Registers the client-only /hsi command with toggle, reload and config subcommands, and
 * implements each one against the shared config held by HealthStatusIndicator. Toggle and reload
 * change state and send a feedback message, while config hands off to ConfigScreen on the client.
 */
package com.dordanor.healthstatusindicator.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.dordanor.healthstatusindicator.HealthStatusIndicator;
import com.dordanor.healthstatusindicator.config.ConfigScreen;
import com.dordanor.healthstatusindicator.config.ModConfig;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Command handler for /hsi commands.
 */
public class HSICommand {
    
    /**
     * Registers the HSI command and its subcommands.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // The bare /hsi node has no executes, so Brigadier rejects it as incomplete and only the
        // three literal subcommands run.
        dispatcher.register(
            ClientCommandManager.literal("hsi")
                .then(ClientCommandManager.literal("toggle")
                    .executes(HSICommand::toggleMod)
                )
                .then(ClientCommandManager.literal("reload")
                    .executes(HSICommand::reloadConfig)
                )
                .then(ClientCommandManager.literal("config")
                    .executes(HSICommand::openConfig)
                )
        );
    }
    
    /**
     * Toggles the mod on/off.
     */
    private static int toggleMod(CommandContext<FabricClientCommandSource> context) {
        ModConfig config = HealthStatusIndicator.getConfig();
        // The flip is saved at once, so it survives a restart. The message below reads the value
        // after the flip: enabled true becomes false and reports "disabled".
        config.setEnabled(!config.isEnabled());
        config.save();
        
        String status = config.isEnabled() ? "enabled" : "disabled";
        context.getSource().sendFeedback(class_2561.method_43470("Health & Status Indicator " + status));
        
        // Brigadier treats the returned int as the command result, and 1 marks one successful run.
        return 1;
    }
    
    /**
     * Reloads the configuration from file.
     */
    private static int reloadConfig(CommandContext<FabricClientCommandSource> context) {
        // Replaces the config from disk, so edits made in an open ConfigScreen that were not yet
        // saved are lost from the shared object.
        HealthStatusIndicator.reloadConfig();
        context.getSource().sendFeedback(class_2561.method_43470("Configuration reloaded successfully"));
        return 1;
    }
    
    /**
     * Opens the configuration screen.
     */
    private static int openConfig(CommandContext<FabricClientCommandSource> context) {
        class_310 client = context.getSource().getClient();
        
        // Schedule the screen opening on the client
        client.method_63588(() -> {
            // The current field_1755 is captured as the parent, which the config screen passes
            // back to method_1507 when it closes.
            client.method_1507(ConfigScreen.createConfigScreen(client.field_1755));
        });
        
        return 1;
    }
}
