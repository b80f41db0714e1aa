// Stand-in for the game's container screen: it hands out its handler and draws its title and stacks.
package net.minecraft;

/**
 * Draws the title and each filled slot as a line of text, nine pixels apart, rather than as item
 * icons.
 */
public class class_465<T extends class_1703> extends class_437 {
    private final T handler;

    public class_465(T handler, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public T method_17577() {
        return handler;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27535(field_22793, field_22785, 8, 6, 0x404040);
        for (class_1735 slot : handler.field_7761) {
            if (slot.method_7681()) {
                class_1799 stack = slot.method_7677();
                context.method_27535(field_22793, class_2561.method_43470("slot " + slot.field_7874 + ": "
                    + stack.count + " " + stack.method_7964().getString()), 8, 18 + 9 * slot.field_7874, 0x404040);
            }
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
