/*
 * Slot machine block variant. Its method_10123 creates a PremiumSlotMachineBlockEntity, and its
 * method_31645 ties ModBlockEntities.PREMIUM_SLOT_MACHINE_BLOCK_ENTITY to the shared
 * SlotMachineBlockEntity.tick routine, so premium machines reuse that tick logic under their own
 * entity type.
 */
package io.github.sybetix.cobbledollars_ticket.block;

import com.mojang.serialization.MapCodec;

import io.github.sybetix.cobbledollars_ticket.block.entity.PremiumSlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.block.entity.SlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.init.ModBlockEntities;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class PremiumSlotMachineBlock extends SlotMachineBlock {
    /**
     * Built from the settings constructor, so decoding yields a PremiumSlotMachineBlock rather
     * than the base block class.
     */
    public static final MapCodec<PremiumSlotMachineBlock> CODEC = method_54094(PremiumSlotMachineBlock::new);

    public PremiumSlotMachineBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PremiumSlotMachineBlockEntity(pos, state);
    }

    /**
     * The lambda passes its arguments straight to the static SlotMachineBlockEntity.tick, so
     * premium ticking is whatever that shared method does.
     */
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only for the premium block entity type, otherwise null.
        return method_31618(type, ModBlockEntities.PREMIUM_SLOT_MACHINE_BLOCK_ENTITY, (world2, pos, state2, blockEntity) -> SlotMachineBlockEntity.tick(world2, pos, state2, blockEntity));
    }
}
