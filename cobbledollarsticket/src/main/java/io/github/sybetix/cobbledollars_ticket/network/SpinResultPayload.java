/*
 * Network payload carrying three reel integers under the id spin_result.
 */
package io.github.sybetix.cobbledollars_ticket.network;

import io.github.sybetix.cobbledollars_ticket.Cobbledollars_ticket;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SpinResultPayload(int reel1, int reel2, int reel3) implements class_8710 {
    public static final class_8710.class_9154<SpinResultPayload> ID = new class_8710.class_9154<>(Cobbledollars_ticket.id("spin_result"));
    /**
     * Each reel uses the same integer codec, and the values are written and read in the order
     * reel1, reel2, reel3; changing that order on one side alone would swap reels.
     */
    public static final class_9139<class_9129, SpinResultPayload> CODEC = class_9139.method_56436(
        class_9135.field_48550, SpinResultPayload::reel1,
        class_9135.field_48550, SpinResultPayload::reel2,
        class_9135.field_48550, SpinResultPayload::reel3,
        SpinResultPayload::new
    );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
