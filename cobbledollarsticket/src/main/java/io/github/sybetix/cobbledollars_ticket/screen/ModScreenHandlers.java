/*
 * Registers the slot machine screen handler type and keeps it in a static field that both
 * SlotMachineScreenHandler constructors pass to their super call, so registerAll must run before
 * any such handler is built.
 */
package io.github.sybetix.cobbledollars_ticket.screen;

import io.github.sybetix.cobbledollars_ticket.screen.payload.BlockPosPayload;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ModScreenHandlers {
    public static class_3917<SlotMachineScreenHandler> SLOT_MACHINE_SCREEN_HANDLER;

    public static void registerAll() {
        // ExtendedScreenHandlerTypeを使用して、Payloadを扱えるようにする
        SLOT_MACHINE_SCREEN_HANDLER = class_2378.method_10230(class_7923.field_41187, 
            class_2960.method_60655("cobbledollars_ticket", "slot_machine"), 
            new ExtendedScreenHandlerType<>((syncId, inv, payload) -> 
                new SlotMachineScreenHandler(syncId, inv, payload), BlockPosPayload.PACKET_CODEC));
    }
}
