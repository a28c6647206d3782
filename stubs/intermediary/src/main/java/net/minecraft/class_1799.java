// Stand-in for Minecraft: ItemStack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0, false);
    @Nullable
    private final class_1792 item;
    private int count;

    private class_1799(@Nullable class_1792 item, int count, boolean unused) {
        this.item = item;
        this.count = count;
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, false);
    }

    public class_1792 getItem() {
        // Gives null for an empty stack in this stub, where Minecraft returns the air item.
        return item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7934(int amount) {
        setCount(count - amount);
    }

    public int getMaxCount() {
        return method_7960() ? 64 : item.getMaxCount();
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public class_2561 getName() {
        // Only the item's translation key is used here; in Minecraft a custom name on the stack
        // comes first.
        return class_2561.method_43471(item.getTranslationKey());
    }

    /** The lines a player reads when hovering the stack: its name, then what the item adds. */
    public List<class_2561> getTooltip(class_1792.class_9635 context, class_1836 type) {
        List<class_2561> lines = new ArrayList<>(List.of(getName()));
        item.method_7851(this, context, lines, type);
        return lines;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + class_7923.field_41178.getId(item);
    }
}
