// Stand-in for Fabric API: the codec registered for each payload id, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) throw new IllegalArgumentException("Payload already registered: " + id.id());
    }

    /** Writes the payload with its registered codec and reads a copy back, as the other side receives it. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload, B buf) {
        class_9139<? super B, T> codec = (class_9139<? super B, T>) codecs.get(payload.method_56479().id());
        if (codec == null) throw new IllegalArgumentException("Payload not registered: " + payload.method_56479().id());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
