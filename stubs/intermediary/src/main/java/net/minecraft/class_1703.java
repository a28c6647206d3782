// Stand-in for Minecraft: ScreenHandler; sendContentUpdates sends changed property values to the listener (the client's handler).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.jetbrains.annotations.Nullable;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763;
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final List<class_3913> delegates = new ArrayList<>();
    private final List<Integer> sent = new ArrayList<>();
    @Nullable
    private BiConsumer<Integer, Integer> syncListener;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        delegates.add(delegate);
    }

    public void setSyncListener(BiConsumer<Integer, Integer> listener) {
        this.syncListener = listener;
    }

    /**
     * Only property values are synced; Minecraft also tracks and sends slot contents.
     */
    public void method_7623() {
        int id = 0;
        for (class_3913 delegate : delegates) {
            for (int i = 0; i < delegate.method_17389(); i++, id++) {
                int value = delegate.method_17390(i);
                if (sent.size() <= id) sent.add(null);
                if (Integer.valueOf(value).equals(sent.get(id))) continue;
                sent.set(id, value);
                if (syncListener != null) syncListener.accept(id, value);
            }
        }
    }

    public void method_7606(int id, int value) {
        for (class_3913 delegate : delegates) {
            if (id < delegate.method_17389()) {
                delegate.method_17391(id, value);
                return;
            }
            id -= delegate.method_17389();
        }
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** Moves the stack into slots start..end-1: onto the same item first, then into empty slots. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < end - start && !stack.method_7960(); i++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - i : start + i);
                class_1799 held = slot.method_7677();
                // Stacks merge by item alone, where Minecraft also requires matching components.
                if (pass == 0 ? !held.method_31574(stack.getItem()) : !held.method_7960()) continue;
                // The limit is only the item's max count; Minecraft also checks the slot's
                // canInsert and its own stack limit.
                int count = Math.min(stack.method_7947(), stack.getMaxCount() - held.method_7947());
                if (count <= 0) continue;
                if (pass == 1) slot.method_53512(new class_1799(stack.getItem(), count));
                else held.setCount(held.method_7947() + count);
                stack.method_7934(count);
                moved = true;
            }
        }
        return moved;
    }
}
