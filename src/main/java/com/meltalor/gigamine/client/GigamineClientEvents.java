package com.meltalor.gigamine.client;

import com.meltalor.gigamine.common.GigamineConfig;
import com.meltalor.gigamine.common.GigamineNetwork;
import com.meltalor.gigamine.common.VeinMineHandler;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Client only — never loaded on a dedicated server.
 * <p>
 * Handles all key input for Gigamine:
 * <ul>
 * <li>Toggle (hold/release): activates vein-mining for the held duration.
 * Sends {@code active=true} on key-down, {@code active=false} on key-up.</li>
 * <li>Cycle (press): cycles the block-count limit through {@code SIZES}
 * and, if already mining, re-sends the activate packet with the new limit
 * so the server picks it up immediately.</li>
 * </ul>
 * The class is also the single source of truth for {@link #isMiningKeyDown()}
 * and {@link #getCurrentLimit()}, which the HUD and highlighter read.
 */
public class GigamineClientEvents {

    /**
     * Holds the toggle key state from the previous tick. Comparing it with isDown() turns per-tick
     * polling into press and release edges.
     */
    private static boolean wasMiningKeyDown = false;
    /** Index into {@code SIZES}: 0 = minimum (16), SIZES.length-1 = maximum (256). */
    private static int sizeIndex = 0;
    /** Set once sizeIndex has been read from the config's defaultBlockLimit. */
    private static boolean sizeIndexFromConfig = false;

    // -------------------------------------------------------------------------
    // Tick handler
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        // The config is loaded by now. The starting tier is defaultBlockLimit snapped down the way
        // the server snaps a request, so 100 starts at 64.
        if (!sizeIndexFromConfig) {
            sizeIndexFromConfig = true;
            sizeIndex = Arrays.binarySearch(VeinMineHandler.SIZES,
                    VeinMineHandler.snapToValid(GigamineConfig.COMMON.defaultBlockLimit.get()));
        }

        // The cycle key is handled before the toggle key. If both happen on one tick, the new
        // limit then goes out in the single activation packet instead of a second packet.
        processCycleKey();
        processToggleKey();
    }

    // Returns true while the toggle key is held — read by GigamineHud
    public static boolean isMiningKeyDown() {
        return wasMiningKeyDown;
    }

    // Returns the block-count limit currently cycled to — read by HUD/highlighter
    public static int getCurrentLimit() {
        // sizeIndex stays in [0, SIZES.length) through the modulo below, so this is always a valid
        // tier; it starts at the config's defaultBlockLimit tier.
        return VeinMineHandler.SIZES[sizeIndex];
    }

    // -------------------------------------------------------------------------
    // Key processing
    // -------------------------------------------------------------------------

    private static void processCycleKey() {
        // consumeClick yields once per queued press, so several presses in one tick each advance a
        // tier. The modulo wraps past the end: 5 + 1 = 6, and 6 % 6 = 0, so 256 goes back to 16.
        while (GigamineKeyBindings.KEY_CYCLE.consumeClick()) {
            sizeIndex = (sizeIndex + 1) % VeinMineHandler.SIZES.length;
            int newLimit = VeinMineHandler.SIZES[sizeIndex];

            // If the player is currently holding the mining key, push the new
            // limit to the server immediately without requiring a key release.
            if (wasMiningKeyDown) {
                sendPacket(true, newLimit);
                GigamineHighlighter.update(newLimit);
            }
        }
    }

    private static void processToggleKey() {
        boolean isDown = GigamineKeyBindings.KEY_TOGGLE.isDown();

        if (isDown) {
            int limit = VeinMineHandler.SIZES[sizeIndex];
            if (!wasMiningKeyDown) {
                // Key just went down — activate server-side vein-mining
                sendPacket(true, limit);
            }
            // Refresh the highlight every tick while held so it follows the
            // look direction and the currently selected limit.
            GigamineHighlighter.update(limit);
        } else if (wasMiningKeyDown) {
            // Key just released — deactivate and clear highlight
            sendPacket(false, 0);
            GigamineHighlighter.clear();
        }

        // This is set after both branches so the next tick sees this tick's state as the previous
        // one.
        wasMiningKeyDown = isDown;
    }

    /**
     * The argument order here is (active, limit), but the packet record takes (limit, active).
     */
    private static void sendPacket(boolean active, int limit) {
        ClientPacketDistributor.sendToServer(
                new GigamineNetwork.VeinMineActivatePacket(limit, active));
    }
}
