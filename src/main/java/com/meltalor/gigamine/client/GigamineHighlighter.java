package com.meltalor.gigamine.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

/**
 * Client only — executes rendering logic on the physical client.
 * <p>
 * Draws coloured outlines around every block that would be mined on the next
 * break.  Driven by {@link GigamineClientEvents}, which calls {@link #update}
 * each tick while the mining key is held and {@link #clear} when the key is
 * released.
 * <p>
 * Outlines are submitted via {@link SubmitCustomGeometryEvent}.
 * <p>
 * The BFS runs inside {@link #update} (called from the tick handler, never
 * from the render hook), so rendering only walks the last computed snapshot.
 */
public class GigamineHighlighter {

    /** Set by GigamineClientEvents, cleared on key release. */
    private static volatile List<BlockPos> highlighted = List.of();

    /** Exposed for HUD display. */
    public static int getHighlightCount() {
        // The origin is included, so the count is at most the current limit, and it is 0 after
        // clear().
        return highlighted.size();
    }

    /** Green outline colour (ARGB). */
    private static final int OUTLINE_COLOR = 0xFF00FF33;
    /** Outline line width. */
    private static final float OUTLINE_WIDTH = 2.0f;

    /**
     * Re-runs the BFS around {@code limit} from the player's currently-targeted
     * block and replaces the rendered highlight set with the result.
     * <p>
     * Called from {@link GigamineClientEvents} on the client tick (both from the
     * cycle key handler and each tick while the toggle key is held) so the
     * highlight always reflects the current block limit and look direction.
     */
    public static void update(int limit) {
        Minecraft mc = Minecraft.getInstance();
        // Every failed precondition clears the set instead of keeping the old one, so an outline
        // never lingers after the target is lost.
        if (mc.level == null || mc.player == null || limit <= 0) { clear(); return; }

        HitResult hit = mc.hitResult;
        // The instanceof test also rejects a null hitResult; entity hits and misses have no block
        // to start from.
        if (!(hit instanceof BlockHitResult blockHit) || hit.getType() != HitResult.Type.BLOCK) {
            clear();
            return;
        }

        BlockPos origin = blockHit.getBlockPos();
        BlockState state = mc.level.getBlockState(origin);
        // An air origin gives no block type to follow, so nothing is highlighted.
        if (state.isAir()) { clear(); return; }

        Block target = state.getBlock();

        List<BlockPos> result = new ArrayList<>();
        result.add(origin);
        // The origin is added separately and the search gets limit - 1, so the list holds at most
        // limit positions. For example, limit 16 gives the origin plus up to 15 neighbours, the
        // same split the server uses.
        result.addAll(bfs(mc, origin, target, limit - 1));
        // An immutable copy is published in one volatile write, so the renderer sees either the
        // old list or the new one, never one being filled.
        highlighted = List.copyOf(result);
    }

    /** Called by GigamineClientEvents when the mining key is released. */
    public static void clear() {
        highlighted = List.of();
    }

    // -------------------------------------------------------------------------
    // Render — called on the submit-geometry phase of level rendering
    // -------------------------------------------------------------------------

    public static void onRenderLevel(SubmitCustomGeometryEvent event) {
        List<BlockPos> blocks = highlighted; // snapshot; field is volatile
        if (blocks.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        // Camera position is needed to translate from world-space block positions
        // into the camera-relative coordinate system the renderer expects.
        Vec3 cameraPos = mc.gameRenderer.mainCamera().position();

        PoseStack poseStack = event.getPoseStack();
        SubmitNodeCollector collector = event.getSubmitNodeCollector();

        // Submit every highlighted block's outline.
        for (BlockPos pos : blocks) {
            // Pushing and popping around each block keeps one block's translation from adding onto
            // the next.
            poseStack.pushPose();

            // Shift from world-space to camera-relative coordinates, then to block origin.
            poseStack.translate(
                    pos.getX() - cameraPos.x,
                    pos.getY() - cameraPos.y,
                    pos.getZ() - cameraPos.z
            );

            // Outline the full-block shape at this position.
            collector.submitShapeOutline(
                    poseStack,
                    Shapes.block(),
                    RenderTypes.lines(),
                    OUTLINE_COLOR,
                    OUTLINE_WIDTH,
                    false
            );

            poseStack.popPose();
        }
    }

    // -------------------------------------------------------------------------
    // BFS (mirrors VeinMineHandler — no shared dependency needed)
    // -------------------------------------------------------------------------

    private static List<BlockPos> bfs(
            Minecraft mc, BlockPos start, Block target, int max) {
        List<BlockPos> result = new ArrayList<>();
        // max counts positions beyond start. start is pre-marked visited, so it is never returned.
        if (max <= 0) return result;

        Set<BlockPos>  visited = new HashSet<>();
        Deque<BlockPos>  queue = new ArrayDeque<>();
        visited.add(start);
        queue.add(start);

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();

            // Inline 26-neighbour loop.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;

                        BlockPos neighbor = current.offset(dx, dy, dz);
                        // Set.add tests and marks in one step, so every position is read at most
                        // once, whether or not it matches. That bounds the work at about 26 ×
                        // limit lookups per tick.
                        if (!visited.add(neighbor)) continue;

                        if (mc.level.getBlockState(neighbor).is(target)) {
                            result.add(neighbor);
                            queue.add(neighbor);
                            // The search returns mid-loop at the limit, so the result never
                            // exceeds max.
                            if (result.size() >= max) return result;
                        }
                    }
                }
            }
        }
        return result;
    }
}
