// Stand-in for the game's button and its builder: a label, a place and an action run on press.
package net.minecraft;

public class class_4185 implements class_437.Widget {
    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public final class_2561 label;
    private final PressAction action;
    private final int x;
    private final int y;
    private final int width;

    private class_4185(class_2561 label, PressAction action, int x, int y, int width) {
        this.label = label;
        this.action = action;
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public static Builder method_46430(class_2561 label, PressAction action) {
        return new Builder(label, action);
    }

    public void press() {
        action.onPress(this);
    }

    @Override
    public void draw(class_332 context, class_327 textRenderer) {
        context.method_27534(textRenderer, label, x + width / 2, y + 6, 0xFFFFFF);
    }

    public static class Builder {
        private final class_2561 label;
        private final PressAction action;
        private int x;
        private int y;
        private int width;

        private Builder(class_2561 label, PressAction action) {
            this.label = label;
            this.action = action;
        }

        /**
         * The height is dropped here, whereas the game's builder keeps it as the button's height.
         */
        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(label, action, x, y, width);
        }
    }
}
