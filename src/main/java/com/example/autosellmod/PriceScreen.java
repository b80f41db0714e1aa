package com.example.autosellmod;

import java.awt.Color;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Price entry form, where a valid Start closes the screen and passes the price to sellManager.
 */
public class PriceScreen extends class_437 {
    private final SellManager sellManager;
    private class_342 priceField;

    public PriceScreen(SellManager sellManager) {
        super(class_2561.method_43471("text.autosellmod.title"));
        this.sellManager = sellManager;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int width = this.field_22789;
        int height = this.field_22790;
        // Layout values are repeated in method_25394, so keep both in sync or the panel drifts
        // from the widgets; a 427x240 screen gives x = 73 and y = 40.
        int formWidth = 280;
        int formHeight = 160;
        int x = (width - formWidth) / 2;
        int y = (height - formHeight) / 2;

        // Price field
        priceField = new class_342(
            this.field_22793,
            x + 20,
            y + 40,
            formWidth - 40,
            20,
            class_2561.method_43471("text.autosellmod.price")
        );
        
        // Load last saved price or use default
        int savedPrice = sellManager.getLastSavedPrice();
        // A saved price of zero or less counts as unset, matching the toggle check in AutoSellMod.
        priceField.method_1852(savedPrice > 0 ? String.valueOf(savedPrice) : "3500");
        priceField.method_47404(class_2561.method_43471("text.autosellmod.price.placeholder"));
        
        this.method_37063(priceField);

        // Start button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("text.autosellmod.start"),
            button -> {
                try {
                    // Spaces around the number are allowed, but text that is not an int, or is out
                    // of int range, throws and is ignored.
                    int price = Integer.parseInt(priceField.method_1882().trim());
                    // For zero or negative input, Start does nothing and the screen stays open.
                    if (price > 0) {
                        // The screen closes before startSelling runs.
                        method_25419();
                        sellManager.startSelling(price);
                    }
                } catch (NumberFormatException ignored) {}
            }
        ).method_46434(x + 20, y + 75, 100, 20).method_46431());

        // Cancel button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("text.autosellmod.cancel"),
            button -> method_25419()
        ).method_46434(x + 160, y + 75, 100, 20).method_46431());

        // Focus starts in the price field so the user can type straight away.
        this.method_48265(priceField);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);

        int width = this.field_22789;
        int height = this.field_22790;
        int formWidth = 280;
        int formHeight = 160;
        int x = (width - formWidth) / 2;
        int y = (height - formHeight) / 2;

        // Form background
        context.method_25294(x, y, x + formWidth, y + formHeight, 0xCC000000);
        
        // Form border
        context.method_49601(x, y, formWidth, formHeight, 0xFFFFFFFF);

        // Title with rainbow color
        long time = System.currentTimeMillis();
        // The title cycles every 3 seconds, slower than the 2-second HUD cycle.
        float hue = (time % 3000) / 3000f;
        int titleColor = Color.HSBtoRGB(hue, 1.0f, 1.0f);
        
        context.method_27534(
            this.field_22793,
            this.field_22785,
            this.field_22789 / 2,
            y + 10,
            titleColor
        );

        // Labels
        context.method_27535(
            this.field_22793,
            class_2561.method_43471("text.autosellmod.price.label"),
            x + 20, y + 28,
            0xFFFFFF
        );

        // Info text
        context.method_27535(
            this.field_22793,
            class_2561.method_43470("§7Price saved for hotkey toggle"),
            x + 20, y + 105,
            0xAAAAAA
        );

        // These key names are fixed text, so they stay the same after the keys are rebound.
        context.method_27535(
            this.field_22793,
            class_2561.method_43470("§7Hotkeys: §b[Right Shift]§7 Toggle | §b[Right Ctrl]§7 Open"),
            x + 20, y + 115,
            0xAAAAAA
        );

        context.method_27535(
            this.field_22793,
            class_2561.method_43470("§7Configure in Options → Controls"),
            x + 20, y + 125,
            0xAAAAAA
        );

        // Called last so the widgets draw on top of the panel background.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
