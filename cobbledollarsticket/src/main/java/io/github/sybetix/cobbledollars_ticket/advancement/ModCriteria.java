/*
 * Registers the single SlotWinningTrigger instance in class_7923.field_47496 under the id
 * cobbledollars_ticket:slot_winning, after a log line.
 */
package io.github.sybetix.cobbledollars_ticket.advancement;

import io.github.sybetix.cobbledollars_ticket.Cobbledollars_ticket;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModCriteria {
    /**
     * Held statically because the registered entry is this exact object, and registerAll must run
     * before anything looks it up by that id.
     */
    public static final SlotWinningTrigger SLOT_WINNING_TRIGGER = new SlotWinningTrigger();

    public static void registerAll() {
        Cobbledollars_ticket.LOGGER.info("Registering Mod Criteria for cobbledollars_ticket");
        class_2378.method_10230(class_7923.field_47496, class_2960.method_60655("cobbledollars_ticket", "slot_winning"), SLOT_WINNING_TRIGGER);
    }
}
