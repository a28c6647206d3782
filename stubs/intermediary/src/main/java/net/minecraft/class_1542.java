// Stand-in for Minecraft: ItemEntity, a stack lying in the world.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    /**
     * The entity gets no velocity, pickup delay or despawn age, unlike Minecraft.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, UUID.randomUUID());
        this.stack = stack;
        setPosition(x, y, z);
    }

    public class_1799 getStack() {
        return stack;
    }

    @Override
    public String toString() {
        return stack + " at (" + method_23317() + ", " + method_23318() + ", " + method_23321() + ")";
    }
}
