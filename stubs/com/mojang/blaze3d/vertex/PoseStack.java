// Stand-in for Minecraft's PoseStack: a stack of translations, the top one being the current offset.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private final Deque<Vec3> offsets = new ArrayDeque<>();

    public PoseStack() {
        offsets.push(new Vec3(0, 0, 0));
    }

    public Vec3 offset() {
        return offsets.peek();
    }

    public void pushPose() {
        offsets.push(offset());
    }

    public void popPose() {
        offsets.pop();
    }

    public void translate(double x, double y, double z) {
        offsets.push(offsets.pop().add(x, y, z));
    }
}
