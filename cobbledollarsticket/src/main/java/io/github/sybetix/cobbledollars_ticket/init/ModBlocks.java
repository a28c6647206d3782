/*
 * Creates and registers the five blocks (two slot machines and three trophies) and a block item
 * for each under the same name. registerAll fills the public static fields, which stay null until
 * it runs, so ModBlockEntities and the item group entries depend on it having run first.
 * registerBlock registers the item before the block, and registerBlockItem picks the item class
 * from the block's runtime type.
 */
package io.github.sybetix.cobbledollars_ticket.init;

import io.github.sybetix.cobbledollars_ticket.block.PremiumSlotMachineBlock;
import io.github.sybetix.cobbledollars_ticket.block.SlotMachineBlock;
import io.github.sybetix.cobbledollars_ticket.block.TrophyBlock;
import io.github.sybetix.cobbledollars_ticket.item.PremiumSlotMachineBlockItem;
import io.github.sybetix.cobbledollars_ticket.item.SlotMachineBlockItem;
import io.github.sybetix.cobbledollars_ticket.item.TrophyBlockItem;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class ModBlocks {
    public static class_2248 SLOT_MACHINE_BLOCK;
    public static class_2248 PREMIUM_SLOT_MACHINE_BLOCK;
    public static class_2248 GOLD_TROPHY;
    public static class_2248 SILVER_TROPHY;
    public static class_2248 BRONZE_TROPHY;

    public static void registerAll() {
        // Both slot machines share the same settings chain with 1.5F and 6.0F for method_9629; the
        // trophies below raise both values and add method_22488.
        SLOT_MACHINE_BLOCK = registerBlock("slot_machine",
            new SlotMachineBlock(class_4970.class_2251.method_9637()
                .method_9629(1.5F, 6.0F)
                .method_29292()
                .method_9626(class_2498.field_11533)));

        PREMIUM_SLOT_MACHINE_BLOCK = registerBlock("premium_slot_machine",
            new PremiumSlotMachineBlock(class_4970.class_2251.method_9637()
                .method_9629(1.5F, 6.0F)
                .method_29292()
                .method_9626(class_2498.field_11533)));

        // Trophy values step down by tier: gold 5.0/10.0, silver 4.0/8.0 and bronze 3.0/6.0.
        GOLD_TROPHY = registerBlock("gold_trophy",
            new TrophyBlock(class_4970.class_2251.method_9637()
                .method_9629(5.0F, 10.0F)
                .method_29292()
                .method_9626(class_2498.field_11533)
                .method_22488()));

        SILVER_TROPHY = registerBlock("silver_trophy",
            new TrophyBlock(class_4970.class_2251.method_9637()
                .method_9629(4.0F, 8.0F)
                .method_29292()
                .method_9626(class_2498.field_11533)
                .method_22488()));

        BRONZE_TROPHY = registerBlock("bronze_trophy",
            new TrophyBlock(class_4970.class_2251.method_9637()
                .method_9629(3.0F, 6.0F)
                .method_29292()
                .method_9626(class_2498.field_11533)
                .method_22488()));
    }

    /**
     * The item and the block are keyed by the same name in the cobbledollars_ticket namespace. The
     * value returned for the block is what the fields store.
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        registerBlockItem(name, block);
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("cobbledollars_ticket", name), block);
    }

    private static class_1792 registerBlockItem(String name, class_2248 block) {
        // PremiumSlotMachineBlock is tested before SlotMachineBlock, so even if it is also a
        // SlotMachineBlock it still gets PremiumSlotMachineBlockItem rather than the plain slot
        // machine item.
        if (block instanceof PremiumSlotMachineBlock) {
            return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobbledollars_ticket", name),
                    new PremiumSlotMachineBlockItem(block, new class_1792.class_1793()));
        } else if (block instanceof SlotMachineBlock) {
            return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobbledollars_ticket", name),
                    new SlotMachineBlockItem(block, new class_1792.class_1793()));
        } else if (block instanceof TrophyBlock) {

            return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobbledollars_ticket", name),
                    new TrophyBlockItem(block, new class_1792.class_1793()));
        }
        // This is the fallback for any other block type; none of the five blocks registered in
        // registerAll reach it.
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobbledollars_ticket", name),
                new class_1747(block, new class_1792.class_1793()));
    }
}
