package com.meltalor.gigamine.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Client only — executes rendering logic on the physical client.
 * <p>
 * 2D overlay showing the current vein-mine status in the top-right corner.
 * Visibility rules:
 * <ul>
 * <li>Hidden when the vanilla F1 HUD is hidden.</li>
 * <li>Active state (mining-key held): bright green, shows block count x selection count.</li>
 * <li>Inactive state (key released): dark grey, label only.</li>
 * </ul>
 */
public class GigamineHud {

    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn while the HUD is hidden with F1 or while there is no player.
        if (mc.player == null || mc.gui.hud.isHidden()) return;

        boolean active = GigamineClientEvents.isMiningKeyDown();
        int limit      = GigamineClientEvents.getCurrentLimit();
        int count      = GigamineHighlighter.getHighlightCount();
        int screenW    = mc.getWindow().getGuiScaledWidth();

        String status;
        if (active) {
            // §l = bold — "(N selected)" shows how many blocks matched within the limit
            status = "\u00A7a\u25CF \u00A7fGigamine\u00A7a\u00A7l:\u00A7r \u00A77" + limit + " Blocks \u00A7e\u00A7l(\u00A7r\u00A7e" + count + " selected\u00A7l)";
        } else {
            status = "\u00A78\u25CB Gigamine\u00A7l:\u00A7r \u00A78" + limit + " Blocks";
        }

        GuiGraphicsExtractor g = event.getGuiGraphics();

        int textW = mc.font.width(status);
        int x     = screenW - textW - 8; // 8px inset from the right edge
        int y     = 8;                   // 8px from the top

        // Tight dark backing strip so text is legible over any background
        g.fill(x - 5, y - 3, x + textW + 5, y + 9 + 3, 0x88000000);

        // Shadow makes the coloured text pop without a heavy background
        g.text(mc.font, status, x, y, 0xFFFFFFFF, true);
    }
}
