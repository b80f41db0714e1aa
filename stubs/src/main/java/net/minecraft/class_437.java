// Stand-in for the game's screen: a title, a size, and the widgets added in its init.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    /** A widget that a screen draws after its own content. */
    public interface Widget {
        void draw(class_332 context, class_327 textRenderer);
    }

    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called when the screen is opened: it is sized and its widgets are built anew. */
    public void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Object child : children) {
            if (child instanceof Widget widget) {
                widget.draw(context, field_22793);
            }
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public List<Object> method_25396() {
        return children;
    }

    protected <T> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** Keyboard focus only matters for real key input, which the launcher replaces with "type". */
    protected void method_48265(Object element) {
    }
}
