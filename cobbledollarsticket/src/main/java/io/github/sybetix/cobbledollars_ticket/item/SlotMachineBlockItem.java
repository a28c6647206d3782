/*
 * Block item type with no behaviour of its own; the block and settings go straight to the base
 * class.
 */
package io.github.sybetix.cobbledollars_ticket.item;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

public class SlotMachineBlockItem extends class_1747 {
    public SlotMachineBlockItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }
}
