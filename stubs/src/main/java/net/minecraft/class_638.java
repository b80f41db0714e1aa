// Stand-in for the game's client world: the launcher joins one, and it holds nothing here.
package net.minecraft;

public class class_638 {
}
