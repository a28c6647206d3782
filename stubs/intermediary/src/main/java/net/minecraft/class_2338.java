// Stand-in for Minecraft: BlockPos.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public record class_2338(int method_10263, int method_10264, int method_10260) {
    public static final class_9139<ByteBuf, class_2338> field_48404 = new class_9139<>() {
        @Override
        public class_2338 decode(ByteBuf buf) {
            // Reads three ints here, where Minecraft's codec packs the position into one long.
            return new class_2338(buf.readInt(), buf.readInt(), buf.readInt());
        }

        @Override
        public void encode(ByteBuf buf, class_2338 pos) {
            buf.writeInt(pos.method_10263).writeInt(pos.method_10264).writeInt(pos.method_10260);
        }
    };

    public class_2338 method_10084() {
        return new class_2338(method_10263, method_10264 + 1, method_10260);
    }

    public class_2338 method_10074() {
        return new class_2338(method_10263, method_10264 - 1, method_10260);
    }

    @Override
    public String toString() {
        return "(" + method_10263 + ", " + method_10264 + ", " + method_10260 + ")";
    }
}
