// Stand-in for Minecraft: Blocks, the built-in blocks the mods use.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = class_2378.method_10230(class_7923.field_41175,
        class_2960.method_60655("minecraft", "air"), new class_2248(class_4970.class_2251.method_9637().replaceable()));

    private class_2246() {}
}
