// Stand-in for Minecraft: Registry, a map from ids to values that register fills.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> {
    private final Map<class_2960, T> values = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.values.containsKey(id)) throw new IllegalStateException("Already registered: " + id);
        registry.values.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(values.get(id));
    }

    public T get(class_2960 id) {
        // Unknown ids give null here; Minecraft's block and item registries give their default,
        // air.
        return values.get(id);
    }

    public class_2960 getId(T value) {
        return ids.get(value);
    }

    public Set<class_2960> ids() {
        return values.keySet();
    }
}
