// Stand-in for the game's client-side player: inventory, connection, open container and chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final class_634 field_3944;
    public class_1703 field_7512;
    public final List<String> chat = new ArrayList<>();
    private final class_1661 inventory = new class_1661(36);

    public class_746(class_634 networkHandler) {
        this.field_3944 = networkHandler;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** Chat reaches the player: it is kept and printed as it comes. */
    public void method_7353(class_2561 message, boolean overlay) {
        // The overlay flag is ignored here; the game shows overlay messages above the hotbar.
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }
}
