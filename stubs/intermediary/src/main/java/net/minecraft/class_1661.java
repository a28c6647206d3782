// Stand-in for Minecraft: PlayerInventory, 36 main slots (0-8 the hotbar) and the off hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    /**
     * Minecraft puts the off hand at 40, after four armour slots.
     */
    public static final int OFF_HAND_SLOT = 36;
    public final class_1657 field_7546;
    private final class_1799[] stacks = new class_1799[37];
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** Tops up stacks of the same item, then fills empty main slots; true when any of the stack went in, which shrinks it. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < OFF_HAND_SLOT && !stack.method_7960(); slot++) {
                class_1799 held = stacks[slot];
                if (pass == 0 ? !held.method_31574(stack.getItem()) : !held.method_7960()) continue;
                int moved = Math.min(stack.method_7947(), stack.getMaxCount() - held.method_7947());
                if (pass == 1) stacks[slot] = new class_1799(stack.getItem(), moved);
                else held.setCount(held.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7947() < before;
    }
}
