// Stand-in for Minecraft's VoxelShape: a token for a shape.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
