// Stand-in for Minecraft: LivingEntity.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public abstract class_1799 method_5998(class_1268 hand);

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }
}
