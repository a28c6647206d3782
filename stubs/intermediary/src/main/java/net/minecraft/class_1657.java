// Stand-in for Minecraft: PlayerEntity; messages sent to the player are kept as the player reads them.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import org.jetbrains.annotations.Nullable;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final List<String> messages = new ArrayList<>();
    private boolean creative;
    public class_1703 field_7512;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world, profile.getId());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.selectedSlot : class_1661.OFF_HAND_SLOT);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        inventory.setStack(hand == class_1268.field_5808 ? inventory.selectedSlot : class_1661.OFF_HAND_SLOT, stack);
    }

    public boolean method_7337() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public List<String> messages() {
        return messages;
    }

    @Nullable
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // The stack spawns a fixed 1.3 above the feet with no throw velocity or pickup delay,
        // where Minecraft uses eye height minus 0.3.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + 1.3, method_23321(), stack);
        method_37908().spawnEntity(item);
        return item;
    }

    public OptionalInt method_17355(@Nullable class_3908 factory) {
        // Always empty and opens nothing, whereas Minecraft opens the screen and returns its sync
        // id.
        return OptionalInt.empty();
    }
}
