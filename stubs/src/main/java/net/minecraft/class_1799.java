// Stand-in for the game's item stack: an item, a count, and an optional custom name and lore.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(new class_1792("air"), 0);

    public final int count;
    private final class_1792 item;
    private final String customName;
    private final List<String> lore;

    public class_1799(class_1792 item, int count) {
        this(item, count, null);
    }

    public class_1799(class_1792 item, int count, String customName, String... lore) {
        this.item = item;
        this.count = count;
        this.customName = customName;
        this.lore = List.of(lore);
    }

    public boolean method_7960() {
        // The game also treats air as empty; here only the count decides.
        return count <= 0;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(customName != null ? customName : item.name());
    }

    public class_1792 method_7909() {
        return item;
    }

    /** The name line, then the lore lines. */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_746 player, class_1836 type) {
        // All arguments are ignored; the game's advanced kind adds lines.
        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(method_7964());
        lore.forEach(line -> tooltip.add(class_2561.method_43470(line)));
        return tooltip;
    }
}
