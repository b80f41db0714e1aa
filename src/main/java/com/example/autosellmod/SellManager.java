package com.example.autosellmod;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_465;
import net.minecraft.class_636;

/**
 * Driver for:
 *  - sending /ah
 *  - clicking the "Auktion erstellen" button
 *  - selecting items from the player inventory
 *  - clicking the Preis button and editing the anvil screen via setText
 *  - confirming and creating the auction
 *  - restarting for next inventory slot
 */
public class SellManager {
    // Tuning (kept small but safe)
    private static final long DEFAULT_DELAY_MS = 150;
    private static final long OPEN_AH_DELAY_MS = 700;

    /**
     * The states run in this order for each item: WAIT_FOR_AH_SCREEN, CLICK_PLUS_BUTTON,
     * WAIT_FOR_SELL_SCREEN, SELL_NEXT_ITEM, CLICK_PRICE_BUTTON, WAIT_FOR_PRICE_GUI,
     * SET_PRICE_IN_ANVIL, CONFIRM_SELL, CREATE_AUCTION and WAIT_FOR_AH_AFTER_SELL, then back to
     * CLICK_PLUS_BUTTON. SENT_AH_COMMAND only runs once per start. IDLE means stopped, and tick()
     * does nothing while in it.
     */
    private enum State {
        IDLE,
        SENT_AH_COMMAND,
        WAIT_FOR_AH_SCREEN,
        CLICK_PLUS_BUTTON,
        WAIT_FOR_SELL_SCREEN,
        SELL_NEXT_ITEM,
        CLICK_PRICE_BUTTON,
        WAIT_FOR_PRICE_GUI,
        SET_PRICE_IN_ANVIL,
        CONFIRM_SELL,
        CREATE_AUCTION,
        WAIT_FOR_AH_AFTER_SELL
    }

    private State state = State.IDLE;
    private State lastLoggedState = null;
    private long nextActionAtMs;
    private int targetPrice;

    // Persisted last-used price
    private int lastSavedPrice = 0;

    // Debug flags
    private static final boolean DEBUG = false;
    private static final boolean ERROR_DEBUG = true;

    // Indices into player's inventory that still have to be sold
    private final Deque<Integer> inventorySlotsToSell = new ArrayDeque<>();
    private int currentInventorySlotToSell = -1;
    // Cached slot id for the auction 'sell' GUI to avoid repeated scanning
    private int cachedSellSlotId = -1;
    private final Deque<Integer> plusButtonCandidates = new ArrayDeque<>();

    private int createAuctionRetries = 0;
    private static final int MAX_CREATE_AUCTION_RETRIES = 5;

    private boolean hasDumpedSellScreenSlots = false;

    /**
     * The price is stored before the player check, so toggleSelling can reuse it even if this call
     * returns early.
     */
    public void startSelling(int price) {
        // Save the price for later use
        lastSavedPrice = price;
        
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        this.targetPrice = price;
        this.inventorySlotsToSell.clear();
        this.cachedSellSlotId = -1;
        this.currentInventorySlotToSell = -1;
        this.createAuctionRetries = 0;

        // Collect non-empty inventory slots (0..(size-1)); hotbar is part of 0..8
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            if (!client.field_1724.method_31548().method_5438(i).method_7960()) {
                inventorySlotsToSell.add(i);
            }
        }

        // With nothing to sell, no command is sent and the state stays IDLE.
        if (inventorySlotsToSell.isEmpty()) {
            return;
        }

        client.field_1724.field_3944.method_45730("ah");
        state = State.SENT_AH_COMMAND;
        // The first screen check happens no earlier than 700 + 150 = 850 ms after the command is
        // sent.
        nextActionAtMs = System.currentTimeMillis() + OPEN_AH_DELAY_MS;
    }

    /**
     * Runs at most one step per call, and only once nextActionAtMs has passed. Every branch sets a
     * new nextActionAtMs, so steps are spaced at least DEFAULT_DELAY_MS apart. The WAIT_* states
     * have no timeout: they recheck every 150 ms until their screen shows up or selling is
     * stopped.
     */
    public void tick(class_310 client) {
        if (client.field_1724 == null || state == State.IDLE) return;

        long now = System.currentTimeMillis();
        if (now < nextActionAtMs) {
            return;
        }

        switch (state) {
            // Adds one more DEFAULT_DELAY_MS before the auction-house screen is checked.
            case SENT_AH_COMMAND:
                state = State.WAIT_FOR_AH_SCREEN;
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;

            case WAIT_FOR_AH_SCREEN:
                if (isAuctionHouseOpen(client)) {
                    // Candidates are cleared only here. After a sale, WAIT_FOR_AH_AFTER_SELL goes
                    // straight to CLICK_PLUS_BUTTON and reuses any leftover candidates.
                    plusButtonCandidates.clear();
                    state = State.CLICK_PLUS_BUTTON;
                }
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;

            case CLICK_PLUS_BUTTON: {
                boolean clicked = clickPlusButton(client);
                // small wait after click to allow server to open sell GUI
                if (clicked) {
                    state = State.WAIT_FOR_SELL_SCREEN;
                } else {
                    // Going back to WAIT_FOR_AH_SCREEN makes the next step re-detect the screen
                    // before trying again.
                    state = State.WAIT_FOR_AH_SCREEN;
                }
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;
            }

            case WAIT_FOR_SELL_SCREEN:
                if (isSellScreenOpen(client)) {
                    // One-time: dump all slots
                    if (!hasDumpedSellScreenSlots) {
                        dumpSellScreenSlots(client);
                        hasDumpedSellScreenSlots = true;
                    }
                    // Scanned while the sell slot is still empty, before any item is placed. See
                    // findSellSlotId.
                    cachedSellSlotId = findSellSlotId(client);
                    state = State.SELL_NEXT_ITEM;
                }
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;

            case SELL_NEXT_ITEM:
                if (inventorySlotsToSell.isEmpty()) {
                    finish();
                    break;
                }

                // The slot is taken off the queue before the click. If no handler slot maps to it,
                // it is dropped for good, and the state stays SELL_NEXT_ITEM so the next queued
                // slot is tried on the next step.
                currentInventorySlotToSell = inventorySlotsToSell.pollFirst();
                // click the inventory slot (places item into the auction slot)
                if (!clickInventorySlot(client, currentInventorySlotToSell)) {
                    nextActionAtMs = now + DEFAULT_DELAY_MS;
                    break;
                }

                // If we don't yet know the sell slot id, try to locate it now (single scan)
                if (cachedSellSlotId == -1) {
                    cachedSellSlotId = findSellSlotId(client);
                }
                // Single click on the cached sell slot where item landed
                if (cachedSellSlotId != -1) {
                    clickSlot(client, cachedSellSlotId);
                }
                state = State.CLICK_PRICE_BUTTON;
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;

            case CLICK_PRICE_BUTTON:
                clickPriceButton(client);
                state = State.WAIT_FOR_PRICE_GUI;
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;

            case WAIT_FOR_PRICE_GUI:
                if (isPriceGuiOpen(client)) {
                    state = State.SET_PRICE_IN_ANVIL;
                }
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;

            case SET_PRICE_IN_ANVIL:
                if (setPriceInAnvil(client, targetPrice)) {
                    state = State.CONFIRM_SELL;
                    nextActionAtMs = now + DEFAULT_DELAY_MS;
                    break;
                }
                // A missing text field stops the whole run here, unlike the other steps, which
                // wait or retry.
                finish();
                return;

            case CONFIRM_SELL: {
                // Confirm button should be clicked now; proceed to create auction
                clickConfirmButton(client);
                state = State.CREATE_AUCTION;
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;
            }

            case CREATE_AUCTION:
                if (clickCreateAuctionButton(client)) {
                    // The counter is cleared on success, so the five-try limit applies to each
                    // auction separately, not to the whole run.
                    createAuctionRetries = 0;
                    // Wait for AH screen after creating auction
                    state = State.WAIT_FOR_AH_AFTER_SELL;
                    nextActionAtMs = now + 300;
                } else {
                    // Each failure waits 3 × 150 = 450 ms. Failures 1 to 4 log a retry, and the
                    // 5th aborts the whole run, about 1.8 s after the first failure.
                    createAuctionRetries++;
                    if (createAuctionRetries >= MAX_CREATE_AUCTION_RETRIES) {
                        debugLog(client, "CREATE_AUCTION failed after " + MAX_CREATE_AUCTION_RETRIES + " retries, aborting");
                        finish();
                        return;
                    }
                    debugLog(client, "CREATE_AUCTION failed, retry " + createAuctionRetries + "/" + MAX_CREATE_AUCTION_RETRIES);
                    nextActionAtMs = now + DEFAULT_DELAY_MS * 3;
                }
                break;

            case WAIT_FOR_AH_AFTER_SELL:
                if (isAuctionHouseOpen(client)) {
                    // Move to next inventory slot to sell (if any)
                    currentInventorySlotToSell = -1;
                    // Clearing this forces a fresh scan on the next sell screen, because its
                    // layout may differ from the previous one.
                    cachedSellSlotId = -1;
                    state = State.CLICK_PLUS_BUTTON;
                }
                nextActionAtMs = now + DEFAULT_DELAY_MS;
                break;
        }
    }

    /**
     * Clears per-run state only. lastSavedPrice, plusButtonCandidates and hasDumpedSellScreenSlots
     * keep their values across runs.
     */
    private void finish() {
        // Cleanup / reset
        state = State.IDLE;
        inventorySlotsToSell.clear();
        currentInventorySlotToSell = -1;
        cachedSellSlotId = -1;
        createAuctionRetries = 0;
    }

    // ============================================
    // Screen detection
    // ============================================

    private boolean isAuctionHouseOpen(class_310 client) {
        if (client.field_1755 == null) return false;
        String screenClass = client.field_1755.getClass().getSimpleName();
        String screenTitle = client.field_1755.method_25440().getString().toLowerCase();
        // Any keyword appearing as a substring of the lower-cased title counts.
        boolean titleMatches = screenTitle.contains("auction") || screenTitle.contains("ah")
            || screenTitle.contains("auktionen") || screenTitle.contains("auktion")
            || screenTitle.contains("auktionshaus") || screenTitle.contains("markt")
            || screenTitle.contains("handeln") || screenTitle.contains("vermarkten")
            || screenTitle.contains("handels") || screenTitle.contains("warenhaus")
            || screenTitle.contains("shop");
        if (titleMatches) return true;
        // Also accept when a container screen contains an Auction House-related button (Auktion erstellen / Create Auction)
        if (client.field_1755 instanceof class_465<?> screen) {
            for (var slot : screen.method_17577().field_7761) {
                if (slot.method_7681() && stackMatchesKeywords(slot.method_7677(), "auktion", "erstellen", "create", "plus")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSellScreenOpen(class_310 client) {
        if (!(client.field_1755 instanceof class_465<?> screen)) return false;
        // Check title
        String title = screen.method_25440().getString().toLowerCase();
        boolean titleMatch = title.contains("preis") || title.contains("item auswählen") || title.contains("item auswahl");
        // Check for a Preis-like text field which many sell menus use
        boolean hasPriceField = findTextField(screen).isPresent();
        // Check for non-player slots (like sell slot or confirm)
        boolean hasNonPlayerSlots = false;
        for (var slot : screen.method_17577().field_7761) {
            // Slots are told apart by their backing inventory: anything not backed by the player's
            // inventory counts as a container slot.
            if (slot.field_7871 != client.field_1724.method_31548()) {
                hasNonPlayerSlots = true;
                break;
            }
        }
        // Detect by title or any of text-field or presence of a cancel/sell slot
        if (titleMatch) return true;
        if (hasPriceField) return true;
        // A container with any non-player slot counts as the sell screen unless its title equals
        // this exact string. The title was lower-cased above, so the comparison is against the
        // lower-cased form. Title and text-field matches are checked first and bypass this
        // exclusion.
        if (hasNonPlayerSlots && !title.equals("\u00A7f\uA4C7\uA42D")) return true;
        return false;
    }

    // ============================================
    // Click helpers
    // ============================================

    private boolean clickPlusButton(class_310 client) {
        if (!(client.field_1755 instanceof class_465<?> screen)) return false;

        // 1) Prefer a slot explicitly named "Auktion erstellen" by checking its tooltip
        class_636 interactionManager = client.field_1761;
        for (var slot : screen.method_17577().field_7761) {
            if (!slot.method_7681()) continue;
            // Requires both words on the same tooltip line; the loop below accepts any single
            // keyword.
            if (stackTooltipContains(slot.method_7677(), "auktion", "erstellen")) {
                interactionManager.method_2906(screen.method_17577().field_7763, slot.field_7874, 0, class_1713.field_7790, client.field_1724);
                return true;
            }
        }

        // 2) Look for sensible plus button names/keywords in slot display names as fallback
        for (var slot : screen.method_17577().field_7761) {
            if (!slot.method_7681()) continue;
            if (stackMatchesKeywords(slot.method_7677(), "auktion", "erstellen", "create", "sell", "plus")) {
                interactionManager.method_2906(screen.method_17577().field_7763, slot.field_7874, 0, class_1713.field_7790, client.field_1724);
                return true;
            }
        }

        // If nothing found, collect candidate container slots
        if (plusButtonCandidates.isEmpty()) {
            preparePlusButtonCandidates(screen, client);
        }

        // 3) Try one candidate per call
        if (!plusButtonCandidates.isEmpty()) {
            int candidateSlotId = plusButtonCandidates.pollFirst();
            interactionManager.method_2906(screen.method_17577().field_7763, candidateSlotId, 0, class_1713.field_7790, client.field_1724);
            return true;
        }

        return false;
    }

    /**
     * Collects occupied non-player slots, in handler order. Only if there are none does it fall
     * back to every non-player slot.
     */
    private void preparePlusButtonCandidates(class_465<?> screen, class_310 client) {
        plusButtonCandidates.clear();
        // Prefer an occupied slot in the container (not player's inventory)
        for (var slot : screen.method_17577().field_7761) {
            if (slot.field_7871 != client.field_1724.method_31548() && slot.method_7681()) {
                plusButtonCandidates.add(slot.field_7874);
            }
        }
        // If none found, any non-player slot
        if (plusButtonCandidates.isEmpty()) {
            for (var slot : screen.method_17577().field_7761) {
                if (slot.field_7871 != client.field_1724.method_31548()) {
                    plusButtonCandidates.add(slot.field_7874);
                }
            }
        }
    }

    private boolean clickPriceButton(class_310 client) {
        // Accept any handled screen GUI (e.g., chests, anvils)
        if (!(client.field_1755 instanceof class_465<?> screen)) return false;
        class_636 interactionManager = client.field_1761;
        for (var slot : screen.method_17577().field_7761) {
            if (!slot.method_7681()) continue;
            if (stackMatchesKeywords(slot.method_7677(), "preis", "festlegen", "price", "set", "legen")) {
                // perform a single definitive left-click to open the anvil
                interactionManager.method_2906(screen.method_17577().field_7763, slot.field_7874, 0, class_1713.field_7790, client.field_1724);
                return true;
            }
        }
        return false;
    }

    private boolean clickConfirmButton(class_310 client) {
        if (!(client.field_1755 instanceof class_465<?> screen)) {
            return false;
        }
        class_636 interactionManager = client.field_1761;
        Optional<class_342> field = findTextField(screen);
        // A text field marks the price screen. There, a named confirm slot is preferred, and
        // otherwise the fixed output slot is clicked.
        if (field.isPresent()) {
            // Prefer to click a visible slot that says 'festgelegt'/'confirm' if present
            for (var slot : screen.method_17577().field_7761) {
                if (!slot.method_7681() || slot.field_7871 == client.field_1724.method_31548()) continue;
                if (stackMatchesKeywords(slot.method_7677(), "festgelegt", "bestätigen", "confirm", "ok")) {
                    interactionManager.method_2906(screen.method_17577().field_7763, slot.field_7874, 0, class_1713.field_7790, client.field_1724);
                    return true;
                }
            }

            // Fallback: left-click the anvil output slot (id 2)
            interactionManager.method_2906(screen.method_17577().field_7763, 2, 0, class_1713.field_7790, client.field_1724);
            return true;
        }
        // Fallback: click a slot whose item looks like a confirm button
        for (var slot : screen.method_17577().field_7761) {
            if (!slot.method_7681() || slot.field_7871 == client.field_1724.method_31548()) continue;
            if (stackMatchesKeywords(slot.method_7677(), "bestätigen", "confirm", "fertig", "ok", "sell", "festgelegt")) {
                interactionManager.method_2906(screen.method_17577().field_7763, slot.field_7874, 0, class_1713.field_7790, client.field_1724);
                return true;
            }
        }
        // If no known button, try the first non-player slot (common location)
        int candidate = findFirstNonPlayerSlot(screen);
        if (candidate != -1) {
            interactionManager.method_2906(screen.method_17577().field_7763, candidate, 0, class_1713.field_7790, client.field_1724);
            return true;
        }
        return false;
    }

    private boolean clickCreateAuctionButton(class_310 client) {
        if (!(client.field_1755 instanceof class_465<?> screen)) {
            return false;
        }
        class_636 interactionManager = client.field_1761;

        // Look for a slot that clearly represents "create auction": keywords like 'angebot', 'erstellen', 'create', 'auction', 'sell'
        for (var slot : screen.method_17577().field_7761) {
            if (!slot.method_7681()) continue;
            if (stackMatchesKeywords(slot.method_7677(), "angebot", "erstellen", "create", "auction", "sell")) {
                debugLog(client, "clickCreateAuctionButton: matched slot=" + slot.field_7874 + " name='" + slot.method_7677().method_7964().getString() + "'");
                interactionManager.method_2906(screen.method_17577().field_7763, slot.field_7874, 0, class_1713.field_7790, client.field_1724);
                return true;
            }
        }

        debugLog(client, "clickCreateAuctionButton: no matching slot found");
        return false;
    }

    // Helper to check stack name, translation key and tooltip lines for keywords
    private boolean stackMatchesKeywords(class_1799 stack, String... keywords) {
        String baseText = stack.method_7964().getString().toLowerCase();
        for (String k : keywords) {
            if (baseText.contains(k)) return true;
        }
        String translationKey = stack.method_7909().method_7876().toLowerCase();
        for (String k : keywords) {
            if (translationKey.contains(k)) return true;
        }
        return stackTooltipContains(stack, keywords);
    }

    // True if a single tooltip line contains all keywords
    private boolean stackTooltipContains(class_1799 stack, String... keywords) {
        class_310 client = class_310.method_1551();
        // Falls back to the default tooltip context when no world is loaded, so tooltips can still
        // be built.
        class_1792.class_9635 context = client.field_1687 != null ? class_1792.class_9635.method_59528(client.field_1687) : class_1792.class_9635.field_51353;
        // Each tooltip type is built and searched in turn; a match in either one returns true.
        for (class_1836 tooltipType : new class_1836[]{class_1836.field_41070, class_1836.field_41071}) {
            List<class_2561> tooltip = stack.method_7950(context, client.field_1724, tooltipType);
            for (class_2561 line : tooltip) {
                String lineText = line.getString().toLowerCase();
                boolean allMatch = true;
                for (String k : keywords) {
                    if (!lineText.contains(k)) { allMatch = false; break; }
                }
                if (allMatch) return true;
            }
        }
        return false;
    }

    private boolean clickInventorySlot(class_310 client, int inventoryIndex) {
        // Convert inventory slot index into a handled screen slot id and click
        Optional<Integer> slotIdOpt = findPlayerSlotId(client, inventoryIndex);
        if (slotIdOpt.isEmpty()) return false;
        int slotId = slotIdOpt.get();
        // simple left-click on the inventory slot to pick up the stack
        clickSlot(client, slotId);
        client.field_1761.method_2906(client.field_1724.field_7512.field_7763, slotId, 0, class_1713.field_7794, client.field_1724);
        return true;
    }

    private void dumpSellScreenSlots(class_310 client) {
        if (!(client.field_1755 instanceof class_465<?> screen)) return;
        return;
    }

    private void clickSlot(class_310 client, int slotId) {
        if (!(client.field_1755 instanceof class_465<?> screen)) return;
        var handler = screen.method_17577();
        client.field_1761.method_2906(handler.field_7763, slotId, 0, class_1713.field_7790, client.field_1724);
    }

    private Optional<Integer> findPlayerSlotId(class_310 client, int inventoryIndex) {
        if (!(client.field_1755 instanceof class_465<?> screen)) return Optional.empty();
        for (var slot : screen.method_17577().field_7761) {
            // Find a slot in the player inventory whose inventory-slot index matches
            if (slot.field_7871 == client.field_1724.method_31548()
                && slot.method_34266() == inventoryIndex) {
                return Optional.of(slot.field_7874);
            }
        }
        return Optional.empty();
    }

    private int findSellSlotId(class_310 client) {
        // Returns the first empty non-player slot, or else the first non-player slot. Returns -1
        // when the screen is not a container or has no non-player slot.
        if (!(client.field_1755 instanceof class_465<?> screen)) return -1;
        // Find a slot in the custom inventory (not the player's inventory) that is empty (where the item would be placed)
        for (var slot : screen.method_17577().field_7761) {
            if (slot.field_7871 != client.field_1724.method_31548() && slot.method_7677().method_7960()) {
                return slot.field_7874;
            }
        }
        // If empty slot not found, return the first non-player slot as a fallback
        return findFirstNonPlayerSlot(screen);
    }

    private int findFirstNonPlayerSlot(class_465<?> screen) {
        for (var slot : screen.method_17577().field_7761) {
            if (slot.field_7871 != class_310.method_1551().field_1724.method_31548()) {
                return slot.field_7874;
            }
        }
        return -1;
    }

    private boolean isPriceGuiOpen(class_310 client) {
        if (!(client.field_1755 instanceof class_465<?> screen)) return false;
        // Simple: any text field means price GUI present
        return findTextField(screen).isPresent();
    }

    private boolean setPriceInAnvil(class_310 client, int price) {
        if (!(client.field_1755 instanceof class_465<?> screen)) return false;

        Optional<class_342> textFieldOpt = findTextField(screen);
        if (textFieldOpt.isEmpty()) {
            return false;
        }

        class_342 textField = textFieldOpt.get();
        // Use setText for final intent
        textField.method_1852(String.valueOf(price));
        return true;
    }

    private Optional<class_342> findTextField(class_465<?> screen) {
        // Search through the screen's children for a text field
        for (Object child : screen.method_25396()) {
            if (child instanceof class_342 textField) {
                return Optional.of(textField);
            }
        }
        return Optional.empty();
    }

    private void debugLog(class_310 client, String msg) {
        if (!DEBUG) return;
    }

    /**
     * Toggle selling on/off. If active, stops selling. If inactive, starts selling with last saved price.
     */
    public void toggleSelling() {
        if (isActive()) {
            stopSelling();
        } else if (lastSavedPrice > 0) {
            startSelling(lastSavedPrice);
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("\u00A7aAutoSell started with price: " + lastSavedPrice), false);
            }
        } else {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("\u00A7cNo price saved! Open GUI to set a price."), false);
            }
        }
    }

    public void stopSelling() {
        finish();
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("\u00A7cAutoSell stopped"), false);
        }
    }

    public int getLastSavedPrice() {
        return lastSavedPrice;
    }

    /**
     * True for every state except IDLE, including the waiting states.
     */
    public boolean isActive() {
        return state != State.IDLE;
    }
}
