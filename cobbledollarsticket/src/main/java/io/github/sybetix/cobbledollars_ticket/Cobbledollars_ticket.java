/*
 * Mod entry point: it loads the config, registers the mod's content, then registers the spin
 * request payload and its server handler. For a slot machine that is not spinning, the handler
 * charges the play cost before it starts the spin. It takes ticket items from the player's
 * inventory first and withdraws any shortfall from the CobbleDollars balance. countItemInInventory
 * and consumeItemsFromInventory walk the same slots in the same order, so the number counted can
 * be removed in full.
 */
package io.github.sybetix.cobbledollars_ticket;

import io.github.sybetix.cobbledollars_ticket.advancement.ModCriteria;
import io.github.sybetix.cobbledollars_ticket.block.entity.SlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.init.ModBlockEntities;
import io.github.sybetix.cobbledollars_ticket.init.ModBlocks;
import io.github.sybetix.cobbledollars_ticket.init.ModItemGroups;
import io.github.sybetix.cobbledollars_ticket.init.ModItems;
import io.github.sybetix.cobbledollars_ticket.init.ModSounds;
import io.github.sybetix.cobbledollars_ticket.network.SpinRequestPayload;
import io.github.sybetix.cobbledollars_ticket.screen.ModScreenHandlers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cobbledollars_ticket implements ModInitializer {
    public static final String MOD_ID = "cobbledollars_ticket";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    // パケットID
    public static final class_2960 SPIN_REQUEST_PACKET_ID = id("spin_request");

    /**
     * Pairs MOD_ID with the given path, so id("spin_request") names spin_request in the
     * cobbledollars_ticket namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Cobbledollars Ticket Mod...");
        
        // 設定
        ModConfig.load();
        
        // アイテムとブロックの登録
        ModItems.registerAll();
        ModSounds.registerAll();
        ModBlocks.registerAll();
        ModBlockEntities.registerAll();
        ModScreenHandlers.registerAll();
        ModItemGroups.registerAll();
        ModCriteria.registerAll();
        
        // パケットの登録
        registerPackets();
    }
    
    private void registerPackets() {
        // The payload type and its codec are registered before the receiver for the same ID.
        PayloadTypeRegistry.playC2S().register(SpinRequestPayload.ID, SpinRequestPayload.CODEC);
        
        ServerPlayNetworking.registerGlobalReceiver(SpinRequestPayload.ID, (payload, context) -> {
            class_2338 pos = payload.pos();
            class_3222 player = context.player();
            
            // The range check, the spinning check, the payment and the spin all run inside one
            // task queued on the server, in that order.
            context.server().execute(() -> {
                // The +0.5 offsets measure to the centre of the block. Requests beyond 64.0 are
                // dropped without any message to the player.
                if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) > 64.0) {
                    return;
                }
                class_2586 blockEntity = player.method_37908().method_8321(pos);
                if (blockEntity instanceof SlotMachineBlockEntity be) {
                    // プレイする台の種類を判定
                    int playCost = be.getPlayCost();
                    // Only a cost of exactly 10000 selects the 10000 ticket and value. Any other
                    // cost uses the 1000 ticket, so a cost of 5000 accepts up to five 1000
                    // tickets.
                    boolean isHighRoller = playCost == 10000;
                    class_1792 requiredNote = isHighRoller 
                        ? ModItems.cobbledollars_ticket_10000 
                        : ModItems.cobbledollars_ticket_1000;
                    int noteValue = isHighRoller ? 10000 : 1000;
                    
                    // This is checked before any payment, so a request to a spinning machine costs
                    // nothing.
                    if (be.isSpinning()) {
                        player.method_7353(class_2561.method_43471("chat.cobbledollars_ticket.already_spinning"), true);
                        be.playFailSound();
                        return;
                    }
                    
                    // チケットの枚数を数える
                    int notesAvailable = countItemInInventory(player.method_31548(), requiredNote);
                    // Example: cost 3000 and two 1000 tickets held give max 3, use 2, value 2000
                    // and remaining 1000, which comes from CobbleDollars. With five tickets held,
                    // three are used and nothing is withdrawn. A cost of 2500 uses at most two
                    // tickets and leaves 500.
                    int maxNotesNeeded = playCost / noteValue;
                    int notesToUse = Math.min(notesAvailable, maxNotesNeeded);
                    int valueFromNotes = notesToUse * noteValue;
                    int remainingCost = playCost - valueFromNotes;
                    
                    // チケット + CobbleDollars で支払えなければ失敗
                    if (remainingCost > 0 && !CobbleDollarsIntegration.withdraw(player, remainingCost)) {
                        player.method_7353(class_2561.method_43469("chat.cobbledollars_ticket.not_enough_tickets", playCost), true);
                        be.playFailSound();
                        return;
                    }
                    
                    if (notesToUse > 0) {
                        consumeItemsFromInventory(player.method_31548(), requiredNote, notesToUse);
                    }
                    
                    // Reached only once the tickets and any CobbleDollars have both been taken.
                    be.startSpin(player);
                }
            });
        });
    }
    
    /**
     * Returns the first matching stack in slot order, otherwise the shared constant field_8037.
     */
    private class_1799 findItemInInventory(class_1661 inventory, class_1792 itemToFind) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(itemToFind)) {
                return stack;
            }
        }
        return class_1799.field_8037;
    }
    
    /**
     * インベントリ内の指定アイテムの合計枚数をカウントする
     */
    private int countItemInInventory(class_1661 inventory, class_1792 itemToFind) {
        // Sums the stack counts of every matching slot from index 0 up to method_5439.
        int count = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(itemToFind)) {
                count += stack.method_7947();
            }
        }
        return count;
    }
    
    /**
     * インベントリから指定数のアイテムを消費する
     */
    private void consumeItemsFromInventory(class_1661 inventory, class_1792 itemToConsume, int amount) {
        int remaining = amount;
        // Takes from slots in index order and stops once remaining reaches zero. For example,
        // slots holding 1 and 5 with an amount of 3 give up 1 and then 2.
        for (int i = 0; i < inventory.method_5439() && remaining > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(itemToConsume)) {
                int toRemove = Math.min(stack.method_7947(), remaining);
                // method_7934 shrinks the stack in the inventory slot itself, so no stack is
                // written back.
                stack.method_7934(toRemove);
                remaining -= toRemove;
            }
        }
    }
}
