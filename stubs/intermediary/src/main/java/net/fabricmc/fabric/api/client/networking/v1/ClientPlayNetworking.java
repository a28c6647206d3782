// Stand-in for Fabric API: sending payloads from the client to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    public static void send(class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload, new class_9129(Unpooled.buffer()));
        // The payload reaches the server receiver synchronously, inside this call, whereas Fabric
        // API sends it over the network connection.
        ServerPlayNetworking.receive(received, (class_3222) class_310.method_1551().player);
    }
}
