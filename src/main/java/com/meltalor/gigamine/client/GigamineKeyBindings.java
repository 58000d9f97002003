package com.meltalor.gigamine.client;

import com.meltalor.gigamine.GigamineMod;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/**
 * Client only.
 * <p>
 * {@link #registerKeyMappings} is wired to the mod bus from the main mod class.
 * <p>
 * Two bindings are registered:
 * <ul>
 * <li>Toggle (default N) — hold to vein-mine, release to stop.</li>
 * <li>Cycle (default V) — cycles block-count limit: 16 → 32 → 48 → 64 → 128 → 256 → 16.</li>
 * </ul>
 */
public class GigamineKeyBindings {

    /**
     * Gigamine's own keybinding category, registered under
     * "gigamine:gigamine". It groups all of the mod's bindings together
     * in the Controls menu.
     */
    public static final KeyMapping.Category GIGAMINE_CATEGORY =
            KeyMapping.Category.register(
                    Identifier.fromNamespaceAndPath(GigamineMod.MOD_ID, "gigamine"));

    /**
     * GigamineClientEvents polls these same instances every tick. With IN_GAME they only respond
     * while no screen is open.
     */
    public static final KeyMapping KEY_TOGGLE = new KeyMapping(
            "key.gigamine.toggle",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_N,
            GIGAMINE_CATEGORY  // pass the category object, NOT a string
    );

    /**
     * Its presses are read with consumeClick, so they are counted rather than held. The tier order
     * comes from VeinMineHandler.SIZES.
     */
    public static final KeyMapping KEY_CYCLE = new KeyMapping(
            "key.gigamine.cycle_size",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_V,
            GIGAMINE_CATEGORY  // same object — bundles all Gigamine bindings under one section
    );

    /**
     * This is a mod-bus event that GigamineMod subscribes to only on the client dist.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Register the category before the key mappings that use it.
        event.registerCategory(GIGAMINE_CATEGORY);
        // Only registered mappings appear in the Controls menu and get their key stored in the
        // options file.
        event.register(KEY_TOGGLE);
        event.register(KEY_CYCLE);
    }
}
