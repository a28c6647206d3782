/*
 * Keeps seven slot machine sound ids and one sound event per id. Each event is created with
 * method_47908 as the class initialises. registerAll later puts each event in the registry under
 * the same id and stores the returned object back into the field, which is why the event fields
 * are not final. Code that reads an event field before registerAll gets the unregistered instance
 * created at initialisation.
 */
package io.github.sybetix.cobbledollars_ticket.init;

import io.github.sybetix.cobbledollars_ticket.Cobbledollars_ticket;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Defines and registers the mod's sound events.
 */
public class ModSounds {

    // ================================================================
    // Sound IDs
    // ================================================================

    public static final class_2960 SLOT_JACKPOT_ID = Cobbledollars_ticket.id("slot.jackpot");

    /**
     * The ids are final and shared between event creation and registration, so each event is
     * registered under exactly the id it was built with.
     */
    public static final class_2960 SLOT_BIG_WIN_ID = Cobbledollars_ticket.id("slot.big_win");

    public static final class_2960 SLOT_MISS_ID = Cobbledollars_ticket.id("slot.miss");

    public static final class_2960 SLOT_LEVEL_UP_ID = Cobbledollars_ticket.id("slot.level_up");

    public static final class_2960 SLOT_LEVEL_DOWN_ID = Cobbledollars_ticket.id("slot.level_down");

    public static final class_2960 SLOT_REEL_STOP_ID = Cobbledollars_ticket.id("slot.reel_stop");

    public static final class_2960 SLOT_BUTTON_CLICK_ID = Cobbledollars_ticket.id("slot.button_click");

    // ================================================================
    // Sound events
    // ================================================================

    public static class_3414 SLOT_JACKPOT = class_3414.method_47908(SLOT_JACKPOT_ID);

    public static class_3414 SLOT_BIG_WIN = class_3414.method_47908(SLOT_BIG_WIN_ID);

    public static class_3414 SLOT_MISS = class_3414.method_47908(SLOT_MISS_ID);

    public static class_3414 SLOT_LEVEL_UP = class_3414.method_47908(SLOT_LEVEL_UP_ID);

    public static class_3414 SLOT_LEVEL_DOWN = class_3414.method_47908(SLOT_LEVEL_DOWN_ID);

    public static class_3414 SLOT_REEL_STOP = class_3414.method_47908(SLOT_REEL_STOP_ID);

    public static class_3414 SLOT_BUTTON_CLICK = class_3414.method_47908(SLOT_BUTTON_CLICK_ID);

    // ================================================================
    // Registration
    // ================================================================

    /**
     * Registers all sound events in the sound event registry.
     */
    public static void registerAll() {
        Cobbledollars_ticket.LOGGER.info("Registering Mod Sounds for cobbledollars_ticket");

        // Each assignment replaces the field with the value method_10230 returns, so later readers
        // see the registered object.
        SLOT_JACKPOT = class_2378.method_10230(class_7923.field_41172, SLOT_JACKPOT_ID, SLOT_JACKPOT);
        SLOT_BIG_WIN = class_2378.method_10230(class_7923.field_41172, SLOT_BIG_WIN_ID, SLOT_BIG_WIN);
        SLOT_MISS = class_2378.method_10230(class_7923.field_41172, SLOT_MISS_ID, SLOT_MISS);
        SLOT_LEVEL_UP = class_2378.method_10230(class_7923.field_41172, SLOT_LEVEL_UP_ID, SLOT_LEVEL_UP);
        SLOT_LEVEL_DOWN = class_2378.method_10230(class_7923.field_41172, SLOT_LEVEL_DOWN_ID, SLOT_LEVEL_DOWN);
        SLOT_REEL_STOP = class_2378.method_10230(class_7923.field_41172, SLOT_REEL_STOP_ID, SLOT_REEL_STOP);
        // Adding a sound needs an id constant, an event field built from it and a line here;
        // without the line, the event exists but is never registered.
        SLOT_BUTTON_CLICK = class_2378.method_10230(class_7923.field_41172, SLOT_BUTTON_CLICK_ID, SLOT_BUTTON_CLICK);
    }
}
