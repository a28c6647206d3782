// Stand-in for Minecraft: EntityPredicate; its predicate codec refuses conditions, which the stand-in does not run.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_2048 {
    public static final Codec<class_5258> field_47250 = new Codec<>() {
        @Override
        public <T> DataResult<Pair<class_5258, T>> decode(DynamicOps<T> ops, T input) {
            // Always fails in this stub, while Minecraft's codec decodes player conditions.
            return DataResult.error(() -> "Player conditions are not supported by the stand-in: " + input);
        }

        @Override
        public <T> DataResult<T> encode(class_5258 input, DynamicOps<T> ops, T prefix) {
            return DataResult.error(() -> "Player conditions are not supported by the stand-in");
        }
    };

    private class_2048() {}
}
