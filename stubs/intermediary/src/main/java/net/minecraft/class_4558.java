// Stand-in for Minecraft: AbstractCriterion; an advancement criterion listens per player until its conditions match.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

public abstract class class_4558<T extends class_4558.class_8788> {
    private final Map<class_3222, List<Listener<T>>> listeners = new WeakHashMap<>();

    public abstract Codec<T> method_54937();

    public void beginTracking(class_3222 player, T conditions, Runnable grant) {
        listeners.computeIfAbsent(player, p -> new ArrayList<>()).add(new Listener<>(conditions, grant));
    }

    /**
     * Unlike Minecraft, the player condition from comp_2029 is never tested; the predicate alone
     * decides.
     */
    protected void method_22510(class_3222 player, Predicate<T> predicate) {
        List<Listener<T>> tracked = listeners.getOrDefault(player, new ArrayList<>());
        for (Listener<T> listener : List.copyOf(tracked)) {
            if (predicate.test(listener.conditions())) {
                tracked.remove(listener);
                listener.grant().run();
            }
        }
    }

    private record Listener<T>(T conditions, Runnable grant) {
    }

    public interface class_8788 {
        Optional<class_5258> comp_2029();
    }
}
