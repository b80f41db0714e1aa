package com.example.autosellmod;

import java.awt.Color;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Draws the sell status every HUD frame, in a colour that cycles with wall-clock time.
 */
public class AutoSellHud implements HudRenderCallback {
    private final SellManager sellManager;

    public AutoSellHud(SellManager sellManager) {
        this.sellManager = sellManager;
    }

    @Override
    public void onHudRender(class_332 drawContext, class_9779 renderTickCounter) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn until client.field_1724 is set.
        if (client.field_1724 == null) {
            return;
        }

        // Calculate rainbow color
        int color = getRainbowColor(System.currentTimeMillis());

        // Format text
        String status = sellManager.isActive() ? "ON" : "OFF";
        String text = "AutoSell: " + status;

        int x = 5;
        int y = 5;

        // Draw text
        drawContext.method_27535(
            client.field_1772,
            class_2561.method_43470(text),
            x,
            y,
            color
        );
    }

    private int getRainbowColor(long time) {
        // Calculate hue based on time
        // Complete cycle every 2 seconds (2000ms)
        float hue = (time % 2000) / 2000f;
        // HSBtoRGB sets the top byte to 0xFF, so the colour is always fully opaque.
        return Color.HSBtoRGB(hue, 1.0f, 1.0f);
    }
}
