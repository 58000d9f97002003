// Stand-in for Minecraft's InputConstants: the key codes (GLFW's) and input types the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_N = 78;
    public static final int KEY_V = 86;

    public enum Type { KEYBOARD }
}
