/*
 * Makes a two-block-tall, horizontally facing block whose HALF is field_12607 where it is placed
 * and field_12609 one block higher. method_9605 accepts a position only with space above, after
 * which method_9567 writes the field_12609 partner. method_9558 makes each half depend on its
 * partner. method_9576 clears the lower half when the upper is broken, and method_9536 clears the
 * upper once the lower is replaced by another block.
 */
package io.github.sybetix.cobbledollars_ticket.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class TrophyBlock extends class_2383 {
    public static final class_2754<class_2756> HALF = class_2741.field_12533;

    /**
     * Both shapes are one box, inset 0.125 on every horizontal side (0.75 wide) and a full block
     * tall.
     */
    private static final class_265 LOWER_SHAPE = class_259.method_1081(0.125, 0.0, 0.125, 0.875, 1.0, 0.875);
    private static final class_265 UPPER_SHAPE = class_259.method_1081(0.125, 0.0, 0.125, 0.875, 1.0, 0.875);

    public TrophyBlock(class_4970.class_2251 settings) {
        super(settings);
        // method_9605 changes only the facing, so every placed state starts from this default as
        // the field_12607 half.
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043).method_11657(HALF, class_2756.field_12607));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return method_54094(TrophyBlock::new);
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // Acts only where world.field_9236 is false. Breaking the field_12609 half also removes
        // the block beneath, but only if it is this block's field_12607 half. super.method_9576
        // always runs.
        if (!world.field_9236) {
            class_2756 half = state.method_11654(HALF);
            if (half == class_2756.field_12609) {
                class_2338 lowerPos = pos.method_10074();
                class_2680 lowerState = world.method_8320(lowerPos);
                if (lowerState.method_27852(this) && lowerState.method_11654(HALF) == class_2756.field_12607) {
                    // notify all, skip drops
                    world.method_8652(lowerPos, class_2246.field_10124.method_9564(), 35);
                    // Drops use the upper state and the player's method_6047 stack, and are
                    // skipped when method_7337 is true.
                    if (!player.method_7337()) {
                        class_2248.method_9511(state, world, pos, null, player, player.method_6047());
                    }
                }
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Responds only when pos changes to a different block, so a new state of this same block
        // keeps both halves.
        if (!state.method_27852(newState.method_26204())) {
            class_2756 half = state.method_11654(HALF);
            if (half == class_2756.field_12607) {
                class_2338 upperPos = pos.method_10084();
                class_2680 upperState = world.method_8320(upperPos);
                if (upperState.method_27852(this) && upperState.method_11654(HALF) == class_2756.field_12609) {
                    world.method_8652(upperPos, class_2246.field_10124.method_9564(), 2);
                }
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return state.method_11654(HALF) == class_2756.field_12609 ? UPPER_SHAPE : LOWER_SHAPE;
    }

    /**
     * The copied state keeps the placed facing, with HALF flipped to field_12609.
     */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (state.method_11654(HALF) == class_2756.field_12607) {
            class_2338 upperPos = pos.method_10084();
            world.method_8652(upperPos, state.method_11657(HALF, class_2756.field_12609), 3);
        }
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        if (state.method_11654(HALF) == class_2756.field_12607) {
            class_2338 upperPos = pos.method_10084();
            return super.method_9558(state, world, pos) && world.method_8320(upperPos).method_45474();
        }
        // An upper half is valid only directly above this block's field_12607 half.
        class_2680 lowerState = world.method_8320(pos.method_10074());
        return lowerState.method_27852(this) && lowerState.method_11654(HALF) == class_2756.field_12607;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2338 pos = ctx.method_8037();
        class_1937 world = ctx.method_8045();
        // Example: for method_31600() of 320, y 318 passes (318 < 319) while y 319 fails, keeping
        // space for the upper half. Otherwise null is returned.
        if (pos.method_10264() < world.method_31600() - 1 && world.method_8320(pos.method_10084()).method_45474()) {
            return this.method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
        }
        return null;
    }

    /**
     * All method_11654(HALF) reads in this class rely on HALF being registered here.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(HALF, field_11177);
    }
}
