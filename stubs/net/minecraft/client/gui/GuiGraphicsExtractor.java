// Stand-in for Minecraft's GuiGraphicsExtractor: keeps what was drawn, for the host to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public record Fill(int x1, int y1, int x2, int y2, int argb) {}

    public record Text(String text, int x, int y, int argb, boolean shadow) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        fills.add(new Fill(x1, y1, x2, y2, argb));
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        texts.add(new Text(text, x, y, argb, shadow));
    }
}
