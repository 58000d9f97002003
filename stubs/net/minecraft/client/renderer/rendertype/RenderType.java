// Stand-in for Minecraft's RenderType: a token; nothing is drawn.
package net.minecraft.client.renderer.rendertype;

public class RenderType {
}
