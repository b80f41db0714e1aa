package com.example.autosellmod;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Each new instance registers another pair of bindings, so construct it only once.
 */
public class KeyHandler {
    private static final String CATEGORY = "key.category.autosellmod";
    private static final String KEY_TOGGLE_AUTOSELL = "key.autosellmod.toggle";
    private static final String KEY_OPEN_GUI = "key.autosellmod.gui";

    private final class_304 toggleAutoSellKey;
    private final class_304 openGuiKey;

    public KeyHandler() {
        // Default keys are Right Shift for toggle and Right Ctrl for the screen, and the hint text
        // in PriceScreen names these same keys.
        toggleAutoSellKey = KeyBindingHelper.registerKeyBinding(new class_304(
            KEY_TOGGLE_AUTOSELL,
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT_SHIFT,
            CATEGORY
        ));

        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
            KEY_OPEN_GUI,
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT_CONTROL,
            CATEGORY
        ));
    }

    /**
     * Polled once per client tick by AutoSellMod.
     */
    public boolean wasToggleKeyPressed() {
        return toggleAutoSellKey.method_1436();
    }

    public boolean wasOpenGuiKeyPressed() {
        return openGuiKey.method_1436();
    }
}
