/*
 * Premium slot machine: reports a play cost of 10000 and isPremium true, so prizes come from the
 * premium column of WinningResult. Payment is overridden to hand out 10000 tickets in place of
 * 1000 tickets. The draw is overridden to read the premium probability row for the current level
 * from config, using the same banded comparison as the base class.
 */
package io.github.sybetix.cobbledollars_ticket.block.entity;

import io.github.sybetix.cobbledollars_ticket.ModConfig;
import io.github.sybetix.cobbledollars_ticket.init.ModBlockEntities;
import io.github.sybetix.cobbledollars_ticket.init.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

public class PremiumSlotMachineBlockEntity extends SlotMachineBlockEntity {

    public PremiumSlotMachineBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.PREMIUM_SLOT_MACHINE_BLOCK_ENTITY, pos, state);
    }

    @Override
    protected void handlePrizePayment(class_1657 player) {
        // Same stack loop as the base class, scaled by 10000. A premium jackpot of 1500000 is 150
        // tickets, given as stacks of 64, 64 and 22, and a cherry match of 10000 is one ticket.
        // Any remainder below 10000 is dropped by the integer division, while the chat message
        // shows the full amount.
        int prizeAmount = this.lastResult.getPrize(this.isPremium());

        if (prizeAmount > 0) {
            // 1万単位のチケットで支払う
            int numberOfTickets = prizeAmount / 10000;

            if (numberOfTickets > 0) {
                while (numberOfTickets > 0) {
                    int stackSize = Math.min(numberOfTickets, 64);
                    class_1799 prizeStack = new class_1799(ModItems.cobbledollars_ticket_10000, stackSize);
                    // What the inventory cannot take, the whole stack or what is left of it, is
                    // dropped at the player instead of being lost.
                    player.method_31548().method_7394(prizeStack);
                    if (!prizeStack.method_7960()) {
                        player.method_7328(prizeStack, false);
                    }
                    numberOfTickets -= stackSize;
                }
            }
            player.method_7353(class_2561.method_43469("chat.cobbledollars_ticket.win_message", prizeAmount), false);
        } else {
            player.method_7353(class_2561.method_43471("chat.cobbledollars_ticket.miss_message"), false);
        }
    }

    @Override
    public int getPlayCost() {
        return 10000;
    }

    @Override
    public boolean isPremium() {
        return true;
    }

    @Override
    protected WinningResult rollWinningResult() {
        // Without a world the result is a miss; the config row must hold at least four values.
        if (this.field_11863 == null) return WinningResult.MISS;

        class_5819 random = this.field_11863.method_8409();
        double roll = random.method_43058();

        // 現在のマシンのレベルに基づいた確率設定を取得
        double[] levelProbs = ModConfig.get().getPremiumLevelProbs(this.getCurrentLevel());

        // Each value is one result's chance, taken as consecutive bands. With {0.02, 0.05, 0.1,
        // 0.2}, a roll of 0.1 fails 0.02 and becomes 0.08, fails 0.05 and becomes 0.03, then lands
        // below 0.1 as a small win.
        if (roll < levelProbs[0]) return WinningResult.JACKPOT;
        roll -= levelProbs[0];

        if (roll < levelProbs[1]) return WinningResult.BIG_WIN;
        roll -= levelProbs[1];

        if (roll < levelProbs[2]) return WinningResult.SMALL_WIN;
        roll -= levelProbs[2];

        if (roll < levelProbs[3]) return WinningResult.CHERRY_MATCH;

        return WinningResult.MISS;
    }
}
