// Stand-in for the game's text: literal text, or a translation key looked up in the loaded lang file.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_2561 {
    /** The loaded translations; a key with none reads as itself. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final Supplier<String> text;

    private class_2561(Supplier<String> text) {
        this.text = text;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(() -> literal);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(() -> LANGUAGE.getOrDefault(key, key));
    }

    public String getString() {
        return text.get();
    }
}
