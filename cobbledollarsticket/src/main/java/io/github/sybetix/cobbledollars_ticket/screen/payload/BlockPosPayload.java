package io.github.sybetix.cobbledollars_ticket.screen.payload;

import net.minecraft.class_2338;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Screen opening data: the position of the slot machine whose screen opens.
 */
public record BlockPosPayload(class_2338 pos) {
    /**
     * Writes and reads only the position; the client uses it to find the machine.
     */
    public static final class_9139<class_9129, BlockPosPayload> PACKET_CODEC = class_9139.method_56434(
        class_2338.field_48404, BlockPosPayload::pos,
        BlockPosPayload::new
    );
}
