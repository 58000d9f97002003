package com.meltalor.gigamine.common;

import com.meltalor.gigamine.GigamineMod;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Global logic handler for Gigamine.  Driven by {@link ServerBlockBreakEvents}.
 * <p>
 * <b>Drop-accumulation strategy:</b>
 * Instead of spawning an {@link ItemEntity} per block,
 * all loot is collected into a {@code List<ItemStack>} while the blocks are removed.
 * The list is merged in-memory (stackable items are coalesced) and then one
 * entity is spawned per merged stack.
 */
public class VeinMineHandler {

    /**
     * Valid block-count tiers the client can request.
     * Requested values are snapped down to one of these tiers.
     */
    public static final int[] SIZES = {16, 32, 48, 64, 128, 256};

    /** Active vein-mining limits, keyed by player UUID. */
    private static final Map<UUID, Integer> activeLimits = new HashMap<>();

    // -------------------------------------------------------------------------
    // Packet handler — called by GigamineNetwork on the server thread
    // -------------------------------------------------------------------------

    public static void handleActivatePacket(
            GigamineNetwork.VeinMineActivatePacket packet,
            IPayloadContext context) {

        // enqueueWork marshals the call onto the server main-thread so we can
        // safely read/write the activeLimits map without synchronization.
        context.enqueueWork(() -> {
            // The cast limits the handler to server-side players; any other sender is ignored.
            if (!(context.player() instanceof ServerPlayer player)) return;

            UUID uuid = player.getUUID();
            if (packet.active()) {
                // The client value is never stored as sent. 1000 becomes 256, and anything below
                // 16, including 0 or a negative, becomes 16.
                int limit = snapToValid(packet.blockLimit());
                activeLimits.put(uuid, limit);
                GigamineMod.LOGGER.debug(
                        "Gigamine ACTIVE for {} @ {} blocks",
                        player.getName().getString(), limit);
            } else {
                // Removing an absent key does nothing, so duplicate release packets are harmless.
                activeLimits.remove(uuid);
                GigamineMod.LOGGER.debug(
                        "Gigamine INACTIVE for {}", player.getName().getString());
            }
        });
    }

    /** Forgets the player's active limit; ServerBlockBreakEvents calls this on logout. */
    public static void deactivate(ServerPlayer player) {
        activeLimits.remove(player.getUUID());
    }

    // -------------------------------------------------------------------------
    // Core vein-mine logic
    // -------------------------------------------------------------------------

    public static void tryVeinMine(ServerPlayer player, BlockPos origin) {
        // The config switch is checked on every break, before any lookup.
        if (!GigamineConfig.COMMON.allowVeinMine.get()) return;

        // Only players whose last packet had active=true have an entry, and its value is already a
        // snapped tier.
        Integer limit = activeLimits.get(player.getUUID());
        if (limit == null) return; // vein-mine key not held

        ServerLevel level = player.level();
        // This relies on the origin still being in the world when the event fires; if it is
        // already air, nothing extra is mined.
        BlockState originState = level.getBlockState(origin);
        if (originState.isAir()) return;

        Block targetBlock  = originState.getBlock();
        ItemStack tool     = player.getMainHandItem();

        // ---- Phase 1: BFS to collect positions (no world mutation yet) ------

        // The origin is broken by the normal break; BFS collects the rest.
        List<BlockPos> toBreak = bfsCollect(level, origin, targetBlock, limit - 1);

        // ---- Phase 2: Remove blocks + accumulate loot in memory ------------
        List<ItemStack> allDrops = new ArrayList<>();

        for (BlockPos pos : toBreak) {
            // Each block is re-read because the world may have changed since the search. Only
            // blocks still of the target type are removed.
            BlockState state = level.getBlockState(pos);
            // Skip if another mod or earlier iteration already removed it
            if (!state.is(targetBlock)) continue;
            // Skip blocks this player is not permitted to break here
            if (!canBreak(player, level, pos, state)) continue;

            // Drops are computed before removeBlock because getDrops takes the block entity, which
            // removal discards.
            if (!player.isCreative()) {
                List<ItemStack> blockDrops = Block.getDrops(
                        state, level, pos,
                        level.getBlockEntity(pos),
                        player, tool);

                // Merge into the big list immediately — same-item stacks collapse
                // into a single ItemStack.grow() call instead of more entries.
                for (ItemStack drop : blockDrops) {
                    mergeInto(allDrops, drop);
                }
            }

            // removeBlock spawns no drops itself; all loot comes from the list gathered above.
            level.removeBlock(pos, false);

            // ---- Tool durability: break after each block --------------------
            if (!tool.isEmpty() && !player.isCreative()) {
                // Each extra block costs one durability point, charged to the slot the tool is in.
                tool.hurtAndBreak(1, player, player.getEquipmentSlotForItem(tool));

                // If the tool just broke, stop breaking further blocks
                if (tool.isEmpty()) break;
            }
        }

        // ---- Hunger / exhaustion: flat cost per block -----------------------
        if (!player.isCreative() && !toBreak.isEmpty()) {
            // This charges 0.025 exhaustion per position the search collected. A 256 tier collects
            // up to 255 positions, which costs 6.375.
            player.getFoodData().addExhaustion(0.025f * toBreak.size());
        }

        // ---- Phase 3: Spawn one ItemEntity per merged stack -----------------
        if (!player.isCreative()) {
            // All stacks spawn at one point 0.5 up from the player's feet, offset by 1.5 times the
            // horizontal part of the look vector. The y component is zeroed, so looking straight
            // down puts the drops almost at the feet.
            Vec3 dropPos = player.position()
                                 .add(player.getLookAngle().multiply(1.5, 0, 1.5))
                                 .add(0, 0.5, 0);
            for (ItemStack stack : allDrops) {
                // A copy is handed to each entity so it does not hold the list's own instance.
                ItemEntity entity = new ItemEntity(
                        level,
                        dropPos.x, dropPos.y, dropPos.z,
                        stack.copy());
                // 10 ticks is half a second at 20 ticks per second.
                entity.setPickUpDelay(10); // brief pickup delay
                level.addFreshEntity(entity);
            }
        }
    }

    /**
     * Whether {@code player} may break {@code state} at {@code pos}: the block
     * must be breakable, and world rules (spawn protection, world border,
     * game-mode restrictions) must allow the player to act there.
     */
    private static boolean canBreak(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState state) {
        // A negative destroy speed marks blocks that cannot be broken, such as bedrock.
        if (state.getDestroySpeed(level, pos) < 0) return false;
        if (!level.mayInteract(player, pos)) return false;
        return !player.blockActionRestricted(level, pos, player.gameMode.getGameModeForPlayer());
    }

    /**
     * Attempt to merge {@code incoming} into an existing stack already in
     * {@code list} that represents the same item + components.
     * If no match is found (or the match is full), add a new entry.
     */
    private static void mergeInto(List<ItemStack> list, ItemStack incoming) {
        int remaining = incoming.getCount();

        for (ItemStack existing : list) {
            if (remaining <= 0) break;
            // Stacks of the same item with different components are never merged.
            if (!ItemStack.isSameItemSameComponents(existing, incoming)) continue;

            // Existing stacks are filled first. For example, 40 existing plus 30 incoming of a
            // 64-stack item fills the existing stack to 64 and leaves 6.
            int space = existing.getMaxStackSize() - existing.getCount();
            int take  = Math.min(space, remaining);
            existing.grow(take);
            remaining -= take;
        }

        // Any leftover that didn't fit in an existing stack becomes a new entry.
        while (remaining > 0) {
            // Leftovers are split into max-size chunks, so no entry ever exceeds the item's stack
            // size.
            int chunk = Math.min(remaining, incoming.getMaxStackSize());
            list.add(incoming.copyWithCount(chunk));
            remaining -= chunk;
        }
    }

    // -------------------------------------------------------------------------
    // BFS helpers
    // -------------------------------------------------------------------------

    /**
     * BFS from {@code start} using 26-connectivity (face + edge + corner neighbours).
     *
     * @param maxExtra Maximum number of <em>additional</em> positions to return
     *                 beyond the origin (i.e. {@code limit - 1}).
     * @return Matching positions in BFS order, excluding the origin itself.
     */
    private static List<BlockPos> bfsCollect(
            ServerLevelAccessor level,
            BlockPos start,
            Block target,
            int maxExtra) {

        List<BlockPos> result = new ArrayList<>();
        // With snapped limits maxExtra is at least 15. A value of zero or less collects nothing,
        // leaving only the normal break.
        if (maxExtra <= 0) return result;

        Set<BlockPos> visited = new HashSet<>();
        visited.add(start); // pre-mark origin so we never add it to result

        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);

        // There are two stop conditions: the connected vein runs out, or the result reaches
        // maxExtra. The inner break covers the second case mid-neighbour list.
        while (!queue.isEmpty() && result.size() < maxExtra) {
            BlockPos current = queue.poll();

            for (BlockPos neighbor : fullNeighbors(current)) {
                // Non-matching neighbours are marked visited too, so no position is read twice.
                if (visited.contains(neighbor)) continue;
                visited.add(neighbor);

                BlockState neighborState = level.getBlockState(neighbor);
                // is(target) compares the block type only, so different states of one block count
                // as the same vein.
                if (neighborState.is(target)) {
                    result.add(neighbor);
                    queue.add(neighbor);
                    if (result.size() >= maxExtra) break;
                }
            }
        }

        return result;
    }

    /**
     * All 26 surrounding positions (face, edge, and corner neighbours).
     * The centre (0,0,0) is excluded.
     */
    private static List<BlockPos> fullNeighbors(BlockPos pos) {
        // The order is dx, then dy, then dz, each from -1 to 1. This order decides which
        // neighbours are kept when the limit cuts the search short.
        List<BlockPos> list = new ArrayList<>(26);
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue; // skip self
                    list.add(pos.offset(dx, dy, dz));
                }
        return list;
    }

    /** Round {@code requested} down to the highest valid tier ≤ {@code requested}. */
    public static int snapToValid(int requested) {
        // This relies on SIZES being ascending. For example, 100 becomes 64, 300 becomes 256, and
        // 5 falls back to 16 instead of being rejected.
        int best = SIZES[0]; // minimum tier as fallback
        for (int s : SIZES) {
            if (s <= requested) best = s;
        }
        return best;
    }
}
