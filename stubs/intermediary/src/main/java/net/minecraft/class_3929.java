// Stand-in for Minecraft: HandledScreens, the screen made for each screen handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Opens the screen of the handler's type on the client; a type with no screen opens none. */
    @SuppressWarnings("unchecked")
    public static <M extends class_1703> void open(M handler, class_310 client, class_2561 title) {
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(handler.getType());
        if (provider != null) client.setScreen(provider.create(handler, client.player.method_31548(), title));
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_465<T>> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
