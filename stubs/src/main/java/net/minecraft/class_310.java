// Stand-in for the game client: one instance, holding the player, the open screen and the world.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Opens a screen, sized as a 427x240 window; null closes the open one. */
    public void method_1507(class_437 screen) {
        // Null only clears here; without a world, the game shows its title screen.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
