// Stand-in for the game's input utilities: only the kind of key that a binding names.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668
    }
}
