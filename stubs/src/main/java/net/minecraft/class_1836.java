// Stand-in for the game's tooltip kinds, basic and advanced.
package net.minecraft;

public enum class_1836 {
    field_41070,
    field_41071
}
