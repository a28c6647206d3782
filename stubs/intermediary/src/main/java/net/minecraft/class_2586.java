// Stand-in for Minecraft: BlockEntity.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    @Nullable
    public class_1937 method_10997() {
        return field_11863;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    void placed(class_1937 world, class_2680 state) {
        this.field_11863 = world;
        this.cachedState = state;
    }

    /** Marks the block entity as changed; the stand-in keeps no save to write it to. */
    public void method_5431() {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    public class_2487 createNbt(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registryLookup);
        return nbt;
    }

    public void read(class_2487 nbt, class_7225.class_7874 registryLookup) {
        method_11014(nbt, registryLookup);
    }
}
