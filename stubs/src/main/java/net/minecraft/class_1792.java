// Stand-in for the game's item, known by its id, and its tooltip context.
package net.minecraft;

public class class_1792 {
    public final String id;

    public class_1792(String id) {
        this.id = id;
    }

    public String method_7876() {
        return "item.minecraft." + id;
    }

    /** The item's own name, from its id: oak_log reads "Oak Log". */
    public String name() {
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    public static class class_9635 {
        public static final class_9635 field_51353 = new class_9635();

        public static class_9635 method_59528(class_638 world) {
            // The world is ignored, while the game builds the context from it.
            return new class_9635();
        }
    }
}
