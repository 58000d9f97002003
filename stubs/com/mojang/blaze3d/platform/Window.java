// Stand-in for Minecraft's Window: only its GUI-scaled width, which the host sets.
package com.mojang.blaze3d.platform;

public class Window {
    public int guiScaledWidth = 427;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }
}
