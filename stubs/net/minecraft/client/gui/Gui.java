// Stand-in for Minecraft's Gui: only whether the HUD is hidden (F1), which the host sets.
package net.minecraft.client.gui;

public class Gui {
    public final Hud hud = new Hud();

    public static class Hud {
        public boolean hidden;

        public boolean isHidden() {
            return hidden;
        }
    }
}
