// Stand-in for a game server with an auction house, as the mod finds it: "ah" opens "Auktionshaus",
// whose "Auktion erstellen" opens "Item auswählen" (sell slot, "Preis festlegen", "Angebot erstellen"),
// and "Preis festlegen" opens the anvil-like "Preis eingeben", whose text field gives the price.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_465;
import net.minecraft.class_746;

public class AuctionServer {
    public record Auction(String item, int count, int price) {
    }

    public final List<Auction> auctions = new ArrayList<>();
    private final class_310 client;
    private final class_1661 auctionHouse = container(button("emerald", "Auktion erstellen", "Biete ein Item an"));
    private final class_1661 sellScreen = container(class_1799.EMPTY,
        button("gold_ingot", "Preis festlegen", "Klicke, um den Preis einzugeben"),
        button("lime_dye", "Angebot erstellen", "Stellt das Item ein"));
    private final class_1661 priceScreen = new class_1661(3);
    private class_1661 openContainer;
    private class_1799 cursor = class_1799.EMPTY;
    private String priceText = "";
    private int price;
    private int lastSyncId;

    public AuctionServer(class_310 client) {
        this.client = client;
    }

    public void command(String command) {
        if (command.equals("ah")) {
            open("Auktionshaus", auctionHouse);
        }
    }

    private void chat(String message) {
        client.field_1724.method_7353(class_2561.method_43470(message), false);
    }

    public void click(int syncId, int slotId, class_1713 action) {
        class_1703 handler = client.field_1724.field_7512;
        if (handler == null || handler.field_7763 != syncId) {
            return;
        }
        if (openContainer == priceScreen && slotId == 2) {
            takePrice();
            return;
        }
        class_1735 slot = handler.field_7761.get(slotId);
        String button = slot.field_7871 == openContainer ? slot.method_7677().method_7964().getString() : "";
        switch (button) {
            case "Auktion erstellen" -> open("Item auswählen", sellScreen);
            case "Preis festlegen" -> open("Preis eingeben", priceScreen);
            case "Angebot erstellen" -> createAuction();
            default -> moveStack(slot, action);
        }
    }

    /** Pick-up swaps the slot with the cursor; a quick move puts a player stack into the empty sell slot. */
    private void moveStack(class_1735 slot, class_1713 action) {
        // Pick-up always swaps here, whereas the game merges a cursor stack into a slot holding
        // the same item.
        if (action == class_1713.field_7790) {
            class_1799 held = cursor;
            cursor = slot.method_7677();
            slot.set(held);
        } else if (openContainer == sellScreen && slot.field_7871 != sellScreen && sellScreen.method_5438(0).method_7960()) {
            sellScreen.set(0, slot.method_7677());
            slot.set(class_1799.EMPTY);
        }
    }

    private void takePrice() {
        try {
            int value = Integer.parseInt(priceText.trim());
            if (value > 0) {
                price = value;
                open("Item auswählen", sellScreen);
                return;
            }
        } catch (NumberFormatException ignored) {
        }
        chat("§cUngültiger Preis: " + priceText);
    }

    private void createAuction() {
        class_1799 item = sellScreen.method_5438(0);
        if (item.method_7960() || price <= 0) {
            chat("§cLege zuerst ein Item und einen Preis fest.");
            return;
        }
        auctions.add(new Auction(item.method_7909().id, item.count, price));
        chat("§aAuktion erstellt: " + item.count + "x " + item.method_7964().getString() + " für " + price);
        sellScreen.set(0, class_1799.EMPTY);
        price = 0;
        open("Auktionshaus", auctionHouse);
    }

    /** Opens a container above the player's inventory slots; it becomes the client's screen. */
    private void open(String title, class_1661 container) {
        class_746 player = client.field_1724;
        class_1703 handler = new class_1703(++lastSyncId);
        for (class_1661 inventory : List.of(container, player.method_31548())) {
            for (int i = 0; i < inventory.method_5439(); i++) {
                handler.addSlot(new class_1735(inventory, i));
            }
        }
        player.field_7512 = handler;
        openContainer = container;
        class_2561 name = class_2561.method_43470(title);
        client.method_1507(container != priceScreen ? new class_465<>(handler, name) : new class_465<>(handler, name) {
                @Override
                protected void method_25426() {
                    priceText = "";
                    class_342 field = new class_342(field_22793, field_22789 / 2 - 50, 40, 100, 20, field_22785);
                    field.setChangedListener(text -> priceText = text);
                    method_37063(field);
                }
            });
    }

    private static class_1799 button(String item, String name, String lore) {
        return new class_1799(new class_1792(item), 1, name, lore);
    }

    private static class_1661 container(class_1799... stacks) {
        class_1661 container = new class_1661(stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            container.set(i, stacks[i]);
        }
        return container;
    }
}
