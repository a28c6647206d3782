// Stand-in for Minecraft: SoundEvents, the built-in sounds the mods use.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14627 = register("entity.experience_orb.pickup");

    private class_3417() {}

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
