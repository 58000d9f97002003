// Stand-in for Minecraft's GameRenderer: only its camera.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera camera = new Camera();

    public Camera mainCamera() {
        return camera;
    }
}
