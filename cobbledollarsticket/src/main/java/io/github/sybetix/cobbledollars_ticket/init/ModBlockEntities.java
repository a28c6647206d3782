/*
 * Registers the two slot machine block entity types, each bound to one block from ModBlocks. They
 * are stored in public static fields that stay null until registerAll runs.
 */
package io.github.sybetix.cobbledollars_ticket.init;

import io.github.sybetix.cobbledollars_ticket.block.entity.NormalSlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.block.entity.PremiumSlotMachineBlockEntity;

import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {
    public static class_2591<NormalSlotMachineBlockEntity> SLOT_MACHINE_BLOCK_ENTITY;
    public static class_2591<PremiumSlotMachineBlockEntity> PREMIUM_SLOT_MACHINE_BLOCK_ENTITY;
    
    public static void registerAll() {
        // The ModBlocks fields are read when this runs, so ModBlocks.registerAll must be called
        // first; otherwise the types are built against null blocks.
        SLOT_MACHINE_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("cobbledollars_ticket", "slot_machine_entity"),
            class_2591.class_2592.method_20528(NormalSlotMachineBlockEntity::new, ModBlocks.SLOT_MACHINE_BLOCK).method_11034(null)
        );

        PREMIUM_SLOT_MACHINE_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("cobbledollars_ticket", "premium_slot_machine_entity"),
            class_2591.class_2592.method_20528(PremiumSlotMachineBlockEntity::new, ModBlocks.PREMIUM_SLOT_MACHINE_BLOCK).method_11034(null)
        );
    }
}
