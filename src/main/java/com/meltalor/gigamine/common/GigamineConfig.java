/*
 * A static block builds the config spec: one GigamineConfig instance defines its values on a
 * shared builder inside a "gigamine" section, and then the spec is built from that builder.
 */
package com.meltalor.gigamine.common;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration properties for Gigamine.
 */
public class GigamineConfig {

    public static final ModConfigSpec COMMON_SPEC;
    public static final GigamineConfig COMMON;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // COMMON must be constructed before build() so that its values are part of COMMON_SPEC.
        COMMON = new GigamineConfig(builder);
        COMMON_SPEC = builder.build();
    }

    public final ModConfigSpec.IntValue defaultBlockLimit;
    public final ModConfigSpec.BooleanValue allowVeinMine;

    public GigamineConfig(ModConfigSpec.Builder builder) {
        builder.comment("Gigamine Common Configuration").push("gigamine");

        // Any integer from 16 to 256 passes this range check, not only the listed tiers; the
        // client snaps the value down, so 100 starts at 64.
        defaultBlockLimit = builder
                .comment("Default block limit on first load. Valid values: 16, 32, 48, 64, 128, 256")
                .defineInRange("defaultBlockLimit", 64, 16, 256);

        allowVeinMine = builder
                .comment("Whether vein mining is enabled globally (server-authoritative)")
                .define("allowVeinMine", true);

        builder.pop();
    }
}
