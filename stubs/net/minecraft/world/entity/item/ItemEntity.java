// Stand-in for Minecraft's ItemEntity: a dropped stack at a place, with its pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public final double x;
    public final double y;
    public final double z;
    public final ItemStack item;
    public int pickUpDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.item = item;
    }

    public void setPickUpDelay(int ticks) {
        pickUpDelay = ticks;
    }
}
