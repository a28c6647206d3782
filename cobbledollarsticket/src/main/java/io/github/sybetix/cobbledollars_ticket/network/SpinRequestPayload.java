/*
 * Network payload carrying a single block position under the id spin_request.
 */
package io.github.sybetix.cobbledollars_ticket.network;

import io.github.sybetix.cobbledollars_ticket.Cobbledollars_ticket;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SpinRequestPayload(class_2338 pos) implements class_8710 {
    public static final class_8710.class_9154<SpinRequestPayload> ID = new class_8710.class_9154<>(Cobbledollars_ticket.id("spin_request"));
    /**
     * The codec is built from the position's own codec and the record constructor, so the pos
     * field is the whole wire format.
     */
    public static final class_9139<class_9129, SpinRequestPayload> CODEC = class_9139.method_56434(
        class_2338.field_48404, SpinRequestPayload::pos,
        SpinRequestPayload::new
    );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
