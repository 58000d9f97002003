// Stand-in for Minecraft's FoodData: only the exhaustion added up.
package net.minecraft.world.food;

public class FoodData {
    private float exhaustion;

    public void addExhaustion(float amount) {
        exhaustion += amount;
    }

    public float getExhaustionLevel() {
        return exhaustion;
    }
}
