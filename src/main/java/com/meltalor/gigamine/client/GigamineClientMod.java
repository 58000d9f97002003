/*
 * Client-only second entry point for the same mod id; it only logs a start-up message, since the
 * client listeners are added in GigamineMod.
 */
package com.meltalor.gigamine.client;

import com.meltalor.gigamine.GigamineMod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = GigamineMod.MOD_ID, dist = Dist.CLIENT)
public class GigamineClientMod {
    public GigamineClientMod(IEventBus modEventBus) {
        GigamineMod.LOGGER.info("Gigamine client initialised.");
    }
}
