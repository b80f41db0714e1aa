// Stand-in for the game's container slot: one index of an inventory, with its id in the handler.
package net.minecraft;

public class class_1735 {
    public final class_1661 field_7871;
    public int field_7874;
    private final int index;

    public class_1735(class_1661 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public int method_34266() {
        return index;
    }

    public void set(class_1799 stack) {
        field_7871.set(index, stack);
    }
}
