package com.meltalor.gigamine.common;

import com.meltalor.gigamine.GigamineMod;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Listens for {@link BreakBlockEvent} and triggers vein mining for
 * server-side players, and forgets a player's active limit on logout.
 */
@EventBusSubscriber(modid = GigamineMod.MOD_ID)
public class ServerBlockBreakEvents {

    /**
     * This runs on the game bus for every block break. The normal break still removes the origin;
     * tryVeinMine only handles the blocks around it.
     */
    @SubscribeEvent
    public static void onBlockBreak(BreakBlockEvent event) {
        // Only server-side players trigger vein mining
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        // Skip breaks that were already cancelled
        if (event.isCanceled()) return;

        // Spectators shouldn't trigger vein mining
        if (player.isSpectator()) return;

        VeinMineHandler.tryVeinMine(player, event.getPos());
    }

    /** A disconnect brings no release packet, so the active limit is dropped here. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) VeinMineHandler.deactivate(player);
    }
}
