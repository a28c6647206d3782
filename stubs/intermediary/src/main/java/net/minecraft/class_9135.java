// Stand-in for Minecraft: PacketCodecs.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public final class class_9135 {
    /** An int in 7-bit groups, low group first, the high bit marking that another follows. */
    public static final class_9139<ByteBuf, Integer> field_48550 = new class_9139<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            int value = 0;
            // No length limit; Minecraft throws past five bytes.
            for (int shift = 0; ; shift += 7) {
                byte group = buf.readByte();
                value |= (group & 0x7F) << shift;
                if ((group & 0x80) == 0) return value;
            }
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buf.writeByte(rest & 0x7F | 0x80);
                rest >>>= 7;
            }
            buf.writeByte(rest);
        }
    };

    private class_9135() {}
}
