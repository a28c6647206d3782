/*
 * Turns a held voucher into currency: on the server, using it runs a level-4 cobbledollars give
 * command for the player, plays a Cobblemon coin sound and removes the used items from the hand. A
 * sneaking use spends the whole stack and a normal use spends one item; the payout is the per-item
 * value times that count. The tooltip picks bill or coin text by the same per-item value.
 */
package io.github.sybetix.cobbledollars_ticket.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * コマンドを実行してお金を増やすアイテム
 */
public class MoneyVoucherItem extends class_1792 {
    
    /**
     * Amount paid for a single item; it also picks the sound tier and the tooltip text.
     */
    private final int value;

    public MoneyVoucherItem(class_1792.class_1793 settings, int value) {
        super(settings);
        this.value = value;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stackInHand = user.method_5998(hand);
        
        // サーバーサイドでのみ実行（コマンド実行のため）
        if (!world.field_9236 && user instanceof class_3222 player) {
            // スニーク(Shift) 状態なら全スタックを使おうとする、それ以外は手に持ったスタックから1アイテムのみを使う
            int countToConsume = player.method_5715() ? stackInHand.method_7947() : 1;
            // For example, a 1000 value item used while sneaking with a stack of 16 gives 16000,
            // and the same use without sneaking gives 1000.
            int totalValue = value * countToConsume;
            
            MinecraftServer server = player.method_5682();
            // Without a server the use fails and the stack is left untouched.
            if (server == null) return class_1271.method_22431(stackInHand);
            
            // OP権限(Level 4)のコマンドソースを作成
            class_2168 commandSource = server.method_3739().method_9217().method_9206(4);
            
            // The recipient is given by the player's name, so the command finds the target by that
            // name.
            String command = String.format("cobbledollars give %s %d", player.method_5477().getString(), totalValue);
            server.method_3734().method_44252(commandSource, command);
            
            // 再生音の設定 for Cobblemon
            class_3414 sound = getSoundForValue(value);
            // The sound tier comes from the per-item value, not totalValue; sneaking only raises
            // the pitch to 1.2.
            if (sound != null) {
                float pitch = player.method_5715() ? 1.2f : 1.0f;
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound, class_3419.field_15248, 1.0f, pitch);
            }
            
            // アイテムを消費
            stackInHand.method_7934(countToConsume);
            
            // The hand stack is read again after the decrement, so the result holds whatever is
            // left, which may be an empty stack.
            return class_1271.method_29237(user.method_5998(hand), world.method_8608());
        }
        
        // The client side reports success without changing anything; the server branch above does
        // the actual payout.
        return class_1271.method_29237(stackInHand, world.method_8608());
    }

    /**
     * Chooses a Cobblemon sound by tier: 500 gives the sack hit, 5000 the sack step, 100000 the
     * pouch place, and 1000000 or more the sack place.
     */
    private class_3414 getSoundForValue(int v) {
        class_2960 id;
        
        if (v >= 1000000) {
            id = class_2960.method_60654("cobblemon:block.relic_coin_sack.place");
        } else if (v >= 100000) {
            // 中額はcoin_pouchの設置音を使う
            id = class_2960.method_60654("cobblemon:block.relic_coin_pouch.place");
        } else if (v >= 1000) {
            id = class_2960.method_60654("cobblemon:block.relic_coin_sack.step");
        } else {
            id = class_2960.method_60654("cobblemon:block.relic_coin_sack.hit");
        }
        
        // If the id is not found in the sound registry, for example when those Cobblemon sounds
        // are not registered, a built-in fallback sound is returned instead of null.
        return class_7923.field_41172.method_17966(id).orElse(class_3417.field_14627);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // 1000以上は紙幣、それ未満はコインの説明文を表示
        if (value >= 1000) {
            // Values of 1000 or more use the voucher text and smaller ones use the coin text; the
            // sneak hint line below is added for every value.
            tooltip.add(class_2561.method_43471("tooltip.cobbledollars_ticket.money_voucher").method_27692(class_124.field_1080));
        } else {
            tooltip.add(class_2561.method_43471("tooltip.cobbledollars_ticket.money_coin").method_27692(class_124.field_1080));
        }
        
        tooltip.add(class_2561.method_43471("tooltip.cobbledollars_ticket.sneak_to_use_all").method_27692(class_124.field_1063));
        super.method_7851(stack, context, tooltip, type);
    }
}
