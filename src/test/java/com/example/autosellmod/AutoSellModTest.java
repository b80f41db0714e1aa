/*
 * Runs the mod end to end through Launcher: startTheGame initialises it once, and joinAWorld gives
 * each test a new player, an empty inventory, a new AuctionServer and no open screen. Each test
 * feeds command lines through run, ticks with tickWhile, then checks the chat, the HUD, the open
 * screen and the auctions. joinAWorld leaves the mod's own state, such as its saved price, in
 * place. For that reason the no-price test carries @Order(1), and the others have no @Order and
 * run after it.
 */
package com.example.autosellmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_465;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import standin.AuctionServer.Auction;
import standin.Launcher;

/** Drives the mod as the launcher does: started once from fabric.mod.json, a new world for each test. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AutoSellModTest {
    /**
     * This is the one client that Launcher drives. joinAWorld swaps its player and screen, so
     * reads here always see the current test's.
     */
    private final class_310 client = class_310.method_1551();

    @BeforeAll
    static void startTheGame() throws Exception {
        Launcher.start();
    }

    @BeforeEach
    void joinAWorld() {
        Launcher.joinWorld();
    }

    /**
     * A "key" line includes one tick, so the hotkey is handled before the next line runs.
     */
    private static void run(String... lines) throws InterruptedException {
        for (String line : lines) {
            Launcher.run(line);
        }
    }

    private static boolean selling() {
        return AutoSellMod.getSellManager().isActive();
    }

    private static void tickWhile(BooleanSupplier condition) throws InterruptedException {
        // After 200 ticks of 50 ms the loop stops without failing, so the caller's next assertion
        // is what reports a run that never ended.
        for (int i = 0; i < 200 && condition.getAsBoolean(); i++) {
            Launcher.tick(1);
        }
    }

    private static void assertHudSays(String status) {
        // The HUD is drawn before any screen, so element 0 is its first draw call. The pattern
        // fixes the place and an ff alpha byte, but lets the RGB vary.
        String line = Launcher.render().get(0);
        assertTrue(line.matches("text 5 5 ff\\p{XDigit}{6} AutoSell: " + status), line);
    }

    private String priceField() {
        assertInstanceOf(PriceScreen.class, client.field_1755);
        return ((class_342) client.field_1755.method_25396().get(0)).method_1882();
    }

    private class_1703 openHandler() {
        return ((class_465<?>) client.field_1755).method_17577();
    }

    @Test
    @Order(1)
    void hotkeysAndHudReachTheModBeforeAnyPriceIsSaved() throws InterruptedException {
        run("key right_shift");
        assertEquals(List.of("§cNo price saved! Use GUI hotkey to set a price."), client.field_1724.chat);
        assertFalse(selling());

        run("key right_control");
        assertEquals("3500", priceField());
        assertHudSays("OFF");
    }

    @Test
    void priceScreenCancelClosesItAndStartBeginsSelling() throws InterruptedException {
        // The diamond gives Start a stack to sell; with an empty inventory, Start sends no
        // command.
        run("give diamond 1", "key right_control", "click Cancel");
        assertNull(client.field_1755);
        assertFalse(selling());

        run("key right_control", "type 700", "click Start");
        assertFalse(client.field_1755 instanceof PriceScreen);
        assertTrue(selling());
        // The sell manager outlives this world, so the run is stopped here rather than left
        // running into the next test.
        AutoSellMod.getSellManager().stopSelling();
    }

    @Test
    void runListsEveryStackAtThePriceAndEndsIdle() throws InterruptedException {
        // A book in the inventory must not be taken for the price screen's confirm button.
        run("give diamond 16", "give oak_log 32", "give book 3", "key right_control", "type 1200", "click Start");
        assertHudSays("ON");

        tickWhile(AutoSellModTest::selling);
        assertFalse(selling());
        // give fills the first empty slot, so the auctions follow slots 0 to 2, each selling its
        // whole stack at 1200.
        assertEquals(List.of(new Auction("diamond", 16, 1200), new Auction("oak_log", 32, 1200), new Auction("book", 3, 1200)),
            Launcher.server.auctions);
        for (int i = 0; i < 36; i++) {
            assertTrue(client.field_1724.method_31548().method_5438(i).method_7960());
        }
        assertHudSays("OFF");
        run("key right_control");
        assertEquals("1200", priceField());
    }

    @Test
    void toggleHotkeyStartsWithTheSavedPriceAndStops() throws InterruptedException {
        run("give diamond 1", "key right_control", "type 900", "click Start");
        // Stops the run that the click started and clears its chat, so only the toggle's two
        // messages are compared.
        AutoSellMod.getSellManager().stopSelling();
        client.field_1724.chat.clear();

        run("key right_shift");
        assertTrue(selling());
        run("key right_shift");
        assertFalse(selling());
        assertEquals(List.of("§aAutoSell started with price: 900", "§cAutoSell stopped"), client.field_1724.chat);
    }

    @Test
    void priceThatIsNotAPositiveNumberLeavesTheScreenOpenAndSendsNothing() throws InterruptedException {
        run("give diamond 1", "key right_control");
        // type sets the whole field, so "0" replaces "abc" rather than following it.
        for (String price : List.of("abc", "0")) {
            run("type " + price, "click Start");
            assertEquals(price, priceField());
        }
        assertFalse(selling());
        assertEquals(List.of(), client.field_1724.chat);
    }

    @Test
    void startWithAnEmptyInventorySendsNoCommand() throws InterruptedException {
        run("key right_control", "type 500", "click Start");
        // Had Start sent "ah", the auction house screen would be open here instead of no screen.
        assertNull(client.field_1755);
        assertEquals(List.of(), client.field_1724.chat);
        assertHudSays("OFF");
    }

    @Test
    void runGivesUpWhenTheCreateButtonNeverShows() throws InterruptedException {
        run("give diamond 1", "key right_control", "type 800", "click Start");
        tickWhile(() -> !client.field_1755.method_25440().getString().equals("Item auswählen"));
        // Handler slots list the container's stacks before the player's 36, so slot 2 is the
        // server's "Angebot erstellen" button, which is now gone for the rest of this test.
        openHandler().field_7761.get(2).set(class_1799.EMPTY);

        tickWhile(AutoSellModTest::selling);
        assertFalse(selling());
        assertEquals(List.of(), Launcher.server.auctions);
        // The price was taken and the item sits in the sell slot: only the create click was missing.
        assertEquals("Item auswählen", client.field_1755.method_25440().getString());
        assertEquals("diamond", openHandler().field_7761.get(0).method_7677().method_7909().id);
    }
}
