// Stand-in for Minecraft's Block: what one block of it drops and its destroy speed (negative: unbreakable).
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final Block AIR = new Block(null, 0);

    private final ItemStack drop;
    public final float destroySpeed;
    private final BlockState state = new BlockState(this);

    public Block(ItemStack drop, float destroySpeed) {
        this.drop = drop;
        this.destroySpeed = destroySpeed;
    }

    public BlockState defaultBlockState() {
        return state;
    }

    /** New stacks of the block's loot. */
    public static List<ItemStack> getDrops(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        ItemStack drop = state.getBlock().drop;
        return drop == null ? List.of() : List.of(drop.copy());
    }
}
