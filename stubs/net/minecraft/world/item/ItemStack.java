// Stand-in for Minecraft's ItemStack: an item, a count and the damage taken; empty at count 0.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public class ItemStack {
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    public int getCount() {
        return count;
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public int getDamageValue() {
        return damage;
    }

    public void grow(int amount) {
        count += amount;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.damage == b.damage;
    }

    /** Adds damage; at the item's max damage the stack breaks and is empty. */
    public void hurtAndBreak(int amount, Player player, EquipmentSlot slot) {
        if (item.maxDamage <= 0) return;
        damage += amount;
        if (damage >= item.maxDamage) count = 0;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
