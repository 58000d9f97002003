// Stand-in for Minecraft's SubmitNodeCollector: keeps each outline at the pose stack's offset, for the host to read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SubmitNodeCollector {
    public record Outline(Vec3 offset, int argb) {}

    public final List<Outline> outlines = new ArrayList<>();

    public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int argb,
                                   float width, boolean seeThrough) {
        outlines.add(new Outline(poseStack.offset(), argb));
    }
}
