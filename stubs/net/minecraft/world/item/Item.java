// Stand-in for Minecraft's Item: a name, a max stack size and a max damage (0: takes no damage).
package net.minecraft.world.item;

public class Item {
    private final String name;
    final int maxStackSize;
    final int maxDamage;

    public Item(String name, int maxStackSize, int maxDamage) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }

    @Override
    public String toString() {
        return name;
    }
}
