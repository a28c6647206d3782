// Stand-in for Minecraft: Items, the built-in items the stand-in's players use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8403 = class_2378.method_10230(class_7923.field_41178,
        class_2960.method_60655("minecraft", "iron_pickaxe"), new class_1810(new class_1792.class_1793().method_7889(1)));

    private class_1802() {}
}
