// Stand-in for Fabric API: a screen handler type whose client handler is made from opening data.
package net.fabricmc.fabric.api.screenhandler.v1;

import io.netty.buffer.Unpooled;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> packetCodec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> packetCodec) {
        this.factory = factory;
        this.packetCodec = packetCodec;
    }

    /** The client's handler: the factory's opening data goes through the codec, as in the open-screen packet. */
    @SuppressWarnings("unchecked")
    public T createClientHandler(int syncId, class_1661 inventory, ExtendedScreenHandlerFactory<?> opener, class_3222 player) {
        class_9129 buf = new class_9129(Unpooled.buffer());
        packetCodec.encode(buf, (D) opener.getScreenOpeningData(player));
        return factory.create(syncId, inventory, packetCodec.decode(buf));
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int syncId, class_1661 inventory, D data);
    }
}
