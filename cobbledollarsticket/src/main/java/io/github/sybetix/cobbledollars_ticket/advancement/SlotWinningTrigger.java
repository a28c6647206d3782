/*
 * Criterion that matches a WinningResult. trigger hands method_22510 a predicate that calls
 * Conditions.matches on each condition set for the player, and CODEC reads condition sets in which
 * the player and result fields may both be absent.
 */
package io.github.sybetix.cobbledollars_ticket.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.sybetix.cobbledollars_ticket.block.entity.WinningResult;

import java.util.Optional;

import net.minecraft.class_2048;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

public class SlotWinningTrigger extends class_4558<SlotWinningTrigger.Conditions> {

    @Override
    public Codec<Conditions> method_54937() {
        return Conditions.CODEC;
    }

    public void trigger(class_3222 player, WinningResult result) {
        this.method_22510(player, conditions -> conditions.matches(result));
    }

    public record Conditions(
            Optional<class_5258> player,
            Optional<String> result
    ) implements class_4558.class_8788 {
        /**
         * Missing keys decode to Optional.empty() rather than failing.
         */
        public static final Codec<Conditions> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        class_2048.field_47250.optionalFieldOf("player").forGetter(Conditions::player),
                        Codec.STRING.optionalFieldOf("result").forGetter(Conditions::result)
                ).apply(instance, Conditions::new)
        );

        /**
         * An absent result matches any outcome. Otherwise the name comparison ignores case, so a
         * stored "abc" matches a name() of "ABC".
         */
        public boolean matches(WinningResult value) {
            return result.isEmpty() || result.get().equalsIgnoreCase(value.name());
        }

        /**
         * Exposes the player field through the class_8788 interface method.
         */
        @Override
        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
