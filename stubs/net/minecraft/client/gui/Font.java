// Stand-in for Minecraft's Font: a width of one per drawn character; a § and the code after it take none.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00A7') i++;
            else width++;
        }
        return width;
    }
}
