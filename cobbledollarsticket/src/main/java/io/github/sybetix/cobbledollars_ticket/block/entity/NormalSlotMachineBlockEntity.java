/*
 * Normal slot machine bound to the slot machine block entity type, reporting a play cost of 1000
 * and isPremium false so payouts use the normal prize column.
 */
package io.github.sybetix.cobbledollars_ticket.block.entity;

import io.github.sybetix.cobbledollars_ticket.init.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class NormalSlotMachineBlockEntity extends SlotMachineBlockEntity {

    public NormalSlotMachineBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SLOT_MACHINE_BLOCK_ENTITY, pos, state); // スーパーコンストラクタを呼び出す
    }

    @Override
    public int getPlayCost() {
        return 1000;
    }

    @Override
    public boolean isPremium() {
        return false;
    }
}
