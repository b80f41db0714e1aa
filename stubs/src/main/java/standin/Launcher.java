// Stand-in for the host's start (Fabric Loader and the game client): it loads the mod from its
// fabric.mod.json, joins a world on the auction-house server stand-in, then reads one command a line.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

public final class Launcher {
    private static final String USAGE = "commands: give ITEM [COUNT] | key right_shift|right_control"
        + " | type TEXT | click LABEL | tick [N] | render";
    private static final Map<String, Integer> KEYS =
        Map.of("right_shift", GLFW.GLFW_KEY_RIGHT_SHIFT, "right_control", GLFW.GLFW_KEY_RIGHT_CONTROL);

    public static AuctionServer server;

    public static void main(String[] args) throws Exception {
        start();
        joinWorld();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            run(line);
        }
    }

    /** Reads fabric.mod.json, loads the mod's lang file and runs each client entrypoint. */
    public static void start() throws Exception {
        JsonObject mod = readJson("fabric.mod.json");
        // Only this mod's en_us file is read here, whereas the game merges every namespace's lang
        // files for the chosen language over en_us.
        JsonObject lang = readJson("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
        lang.entrySet().forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            // Each entry must be a plain class name with a no-argument constructor. Fabric Loader
            // also accepts field and method references and adapter objects, and it runs main
            // entrypoints before client ones.
            Class<?> type = Class.forName(entrypoint.getAsString());
            ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    /** A new player with an empty inventory, connected to a new server, and no screen open. */
    public static void joinWorld() {
        class_310 client = class_310.method_1551();
        server = new AuctionServer(client);
        client.method_1507(null);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(new class_634(server));
        client.field_1761 = new class_636();
    }

    public static void run(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "give" -> give(argument);
                case "key" -> {
                    Integer code = KEYS.get(argument);
                    if (code == null) {
                        System.out.println(USAGE);
                        return;
                    }
                    KeyBindingHelper.REGISTERED.stream().filter(binding -> binding.code == code).forEach(class_304::press);
                    // The game ticks right after a key press, and the mod reads its keys in that tick.
                    tick(1);
                }
                // type replaces the first text field's whole text at once, whereas the game feeds
                // typed characters to the focused field one at a time.
                case "type" -> widget(class_342.class, field -> true).ifPresentOrElse(
                    field -> field.method_1852(argument), () -> System.out.println("no text field on this screen"));
                // click presses the first button with that label, wherever it is, whereas the game
                // presses the button under the mouse.
                case "click" -> widget(class_4185.class, button -> button.label.getString().equals(argument))
                    .ifPresentOrElse(class_4185::press, () -> System.out.println("no button '" + argument + "' on this screen"));
                case "tick" -> tick(argument.isEmpty() ? 1 : Integer.parseInt(argument));
                case "render" -> render().forEach(System.out::println);
                case "" -> { }
                default -> System.out.println(USAGE);
            }
        } catch (NumberFormatException e) {
            System.out.println(USAGE);
        }
    }

    private static <T> Optional<T> widget(Class<T> type, Predicate<T> wanted) {
        class_437 screen = class_310.method_1551().field_1755;
        return screen == null ? Optional.empty()
            : screen.method_25396().stream().filter(type::isInstance).map(type::cast).filter(wanted).findFirst();
    }

    /** Client ticks, 50 ms apart, each firing END_CLIENT_TICK. */
    public static void tick(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            Thread.sleep(50);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
        }
    }

    /** Draws the HUD, then the open screen; one line a draw call. */
    public static List<String> render() {
        class_310 client = class_310.method_1551();
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, 0, 0, 0f);
        }
        return context.calls;
    }

    private static void give(String argument) {
        String[] words = argument.split("\\s+");
        if (words[0].isEmpty()) {
            System.out.println(USAGE);
            return;
        }
        int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
        class_1661 inventory = class_310.method_1551().field_1724.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_7960()) {
                inventory.set(i, new class_1799(new class_1792(words[0]), count));
                return;
            }
        }
        System.out.println("the inventory is full");
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (var reader = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream(resource),
            StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
