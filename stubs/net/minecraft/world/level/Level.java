// Stand-in for Minecraft's Level: what the client and the server read of a world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public abstract BlockState getBlockState(BlockPos pos);

    public abstract boolean mayInteract(Player player, BlockPos pos);
}
