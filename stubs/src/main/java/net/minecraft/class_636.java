// Stand-in for the game's interaction manager: a slot click is sent to the server stand-in.
package net.minecraft;

public class class_636 {
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_746 player) {
        // The button is ignored, unlike in the game.
        player.field_3944.server.click(syncId, slotId, actionType);
    }
}
