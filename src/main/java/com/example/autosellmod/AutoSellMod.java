package com.example.autosellmod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;

/**
 * Client entry point: it builds the single key handler, sell manager and HUD, then hooks them into
 * Fabric events.
 */
public class AutoSellMod implements ClientModInitializer {
    public static final String MOD_ID = "autosellmod";
    
    /**
     * These are static so the getters return the same instances, and they stay null until
     * onInitializeClient has run.
     */
    private static KeyHandler keyHandler;
    private static SellManager sellManager;
    private static AutoSellHud hud;

    @Override
    public void onInitializeClient() {
        keyHandler = new KeyHandler();
        sellManager = new SellManager();
        hud = new AutoSellHud(sellManager);
        
        // Register HUD
        HudRenderCallback.EVENT.register(hud);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Because of this check, sellManager.tick never runs while client.field_1724 is null.
            if (client.field_1724 == null) {
                return;
            }

            // Toggling needs a positive saved price, and anything else only prints a chat hint.
            if (keyHandler.wasToggleKeyPressed()) {
                // Check if there's a saved price to reuse
                if (sellManager.getLastSavedPrice() > 0) {
                    sellManager.toggleSelling();
                } else {
                    client.field_1724.method_7353(class_2561.method_43470("§cNo price saved! Use GUI hotkey to set a price."), false);
                }
            }

            if (keyHandler.wasOpenGuiKeyPressed()) {
                client.method_1507(new PriceScreen(sellManager));
            }

            // This runs every tick the player exists, after any toggle or screen change made
            // earlier in the same tick.
            sellManager.tick(client);
        });
    }

    public static KeyHandler getKeyHandler() {
        return keyHandler;
    }

    public static SellManager getSellManager() {
        return sellManager;
    }

    public static AutoSellHud getHud() {
        return hud;
    }
}
