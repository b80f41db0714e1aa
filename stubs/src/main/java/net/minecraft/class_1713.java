// Stand-in for the game's slot click kinds: pick up (swap with the cursor) and quick move.
package net.minecraft;

public enum class_1713 {
    field_7790,
    field_7794
}
