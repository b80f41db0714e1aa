// Stand-in for the game's draw context: each draw call is kept as one line of text instead of pixels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> calls = new ArrayList<>();

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        calls.add(String.format("text %d %d %08x %s", x, y, color, text.getString()));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        calls.add(String.format("centered-text %d %d %08x %s", centerX, y, color, text.getString()));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d %08x", x1, y1, x2, y2, color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        calls.add(String.format("border %d %d %d %d %08x", x, y, width, height, color));
    }
}
