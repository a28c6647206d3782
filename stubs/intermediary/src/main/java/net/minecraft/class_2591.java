// Stand-in for Minecraft: BlockEntityType, which makes block entities for its blocks.
package net.minecraft;

import com.mojang.datafixers.types.Type;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class class_2591<T extends class_2586> {
    private final Set<class_2248> blocks;

    private class_2591(Set<class_2248> blocks) {
        this.blocks = blocks;
    }

    public Set<class_2248> getBlocks() {
        return blocks;
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final Set<class_2248> blocks;

        private class_2592(Set<class_2248> blocks) {
            this.blocks = blocks;
        }

        /** The world makes the block entities through their blocks, so the factory only fixes the type. */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<T> factory, class_2248... blocks) {
            return new class_2592<>(Set.of(blocks));
        }

        public class_2591<T> method_11034(@Nullable Type<?> type) {
            return new class_2591<>(blocks);
        }
    }
}
