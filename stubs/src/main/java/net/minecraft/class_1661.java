// Stand-in for the game's player inventory, a fixed row of stacks; the server stand-in uses it for
// its containers too.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] stacks;

    public class_1661(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    public int method_5439() {
        // The player's inventory gives 36 here; the game's gives 41.
        return stacks.length;
    }

    public class_1799 method_5438(int index) {
        return stacks[index];
    }

    public void set(int index, class_1799 stack) {
        stacks[index] = stack;
    }
}
