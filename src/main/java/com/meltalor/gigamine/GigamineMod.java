/*
 * Entry point on both physical sides: the constructor wires the mod's pieces onto the two event
 * buses. Config and network payload registration always run. The HUD, key-binding, highlighter and
 * tick listeners are added only when the current dist is the client. Key mappings use the mod bus,
 * where their registration event fires; the render and tick handlers use the game bus.
 */
package com.meltalor.gigamine;

import com.meltalor.gigamine.client.GigamineClientEvents;
import com.meltalor.gigamine.client.GigamineHighlighter;
import com.meltalor.gigamine.client.GigamineHud;
import com.meltalor.gigamine.client.GigamineKeyBindings;
import com.meltalor.gigamine.common.GigamineConfig;
import com.meltalor.gigamine.common.GigamineNetwork;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(GigamineMod.MOD_ID)
public class GigamineMod {
    public static final String MOD_ID = "gigamine";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public GigamineMod(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // Register config
        modContainer.registerConfig(ModConfig.Type.LOCAL, GigamineConfig.COMMON_SPEC);

        // Register network payloads
        GigamineNetwork.register(modEventBus);

        // Client-only: register HUD + keybindings so the event class never
        // loads on a dedicated server
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            NeoForge.EVENT_BUS.addListener(GigamineHud::onRenderGui);
            modEventBus.addListener(GigamineKeyBindings::registerKeyMappings);
            NeoForge.EVENT_BUS.addListener(GigamineHighlighter::onRenderLevel);
            // On its first in-game tick this handler reads defaultBlockLimit to choose the
            // starting tier, so it relies on the config registered above.
            NeoForge.EVENT_BUS.addListener(GigamineClientEvents::onClientTick);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Gigamine loaded!");
    }
}
