// Stand-in for Minecraft's ServerLevel: blocks by position (air elsewhere), spawned entities and spawn protection.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    /** Radius of the spawn-protection square around 0,0; 0 is off. */
    public int spawnProtection;

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /**
     * Always null here, while the game returns any block entity at the position.
     */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return blocks.remove(pos) != null;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    @Override
    public boolean mayInteract(Player player, BlockPos pos) {
        // Protection here is measured from 0,0, not from the world spawn the game uses.
        return Math.max(Math.abs(pos.getX()), Math.abs(pos.getZ())) >= spawnProtection;
    }
}
