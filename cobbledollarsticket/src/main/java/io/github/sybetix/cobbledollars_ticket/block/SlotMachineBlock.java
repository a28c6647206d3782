/*
 * Builds a slot machine block whose block state carries LEVEL and whose block entity runs the
 * spin. The state builder registers LEVEL, and the constructor then makes 0 its default. A ticker
 * hands SlotMachineBlockEntity::tick to the game. A use on the server gives the block entity to
 * the player as the screen to open.
 */
package io.github.sybetix.cobbledollars_ticket.block;

import com.mojang.serialization.MapCodec;

import io.github.sybetix.cobbledollars_ticket.block.entity.NormalSlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.block.entity.SlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.init.ModBlockEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * Slot machine block: its state carries the machine level (0 to 3), its block entity holds the
 * spin, and using it on the server opens the slot machine screen.
 */
public class SlotMachineBlock extends class_2237 {
    public static final MapCodec<SlotMachineBlock> CODEC = method_54094(SlotMachineBlock::new);
    public static final class_2758 LEVEL = class_2758.method_11867("level", 0, 3);

    public SlotMachineBlock(class_4970.class_2251 settings) {
        super(settings);
        // LEVEL is already registered when this runs, because the state builder below is called
        // from the superclass constructor. Without that step this line would have no property to
        // set.
        this.method_9590(this.field_10647.method_11664().method_11657(LEVEL, 0));
    }

    @Override
    protected MapCodec<? extends SlotMachineBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LEVEL);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Every state of this block gets a NormalSlotMachineBlockEntity.
        return new NormalSlotMachineBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The world is not checked here, so the ticker is offered on both client and server.
        return method_31618(type, ModBlockEntities.SLOT_MACHINE_BLOCK_ENTITY, SlotMachineBlockEntity::tick);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Nothing opens on the client, or when pos holds another kind of block entity.
        if (!world.method_8608() && world.method_8321(pos) instanceof SlotMachineBlockEntity blockEntity) {
            player.method_17355(blockEntity);
        }
        return class_1269.field_5812;
    }
}
