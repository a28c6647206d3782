// Stand-in for Minecraft: RegistryByteBuf, a packet buffer over Netty's ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class class_9129 extends WrappedByteBuf {
    /**
     * Takes no registry manager, unlike Minecraft.
     */
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}
