// Stand-in for the game's text field: its text, a placeholder, and a listener told of each change.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 implements class_437.Widget {
    private final int x;
    private final int y;
    private String text = "";
    private class_2561 placeholder;
    private Consumer<String> changedListener = text -> { };

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 narration) {
        this.x = x;
        this.y = y;
    }

    public void method_1852(String text) {
        // Text of any length is kept; the game cuts text at the field's maximum length, which is
        // 32 by default.
        this.text = text;
        changedListener.accept(text);
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void setChangedListener(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public void draw(class_332 context, class_327 textRenderer) {
        if (text.isEmpty() && placeholder != null) {
            context.method_27535(textRenderer, placeholder, x + 4, y + 6, 0x707070);
        } else {
            context.method_27535(textRenderer, class_2561.method_43470(text), x + 4, y + 6, 0xE0E0E0);
        }
    }
}
