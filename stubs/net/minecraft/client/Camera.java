// Stand-in for Minecraft's Camera: only its position, which the host sets.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 pos = new Vec3(0, 0, 0);

    public Vec3 position() {
        return pos;
    }
}
