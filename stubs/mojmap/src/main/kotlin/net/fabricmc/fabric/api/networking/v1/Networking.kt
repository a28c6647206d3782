// Stand-in for Fabric API: payload types, server receivers and the join event; a payload sent is encoded with its registered codec and the decoded copy goes to the receiver.
package net.fabricmc.fabric.api.networking.v1

import io.netty.buffer.Unpooled
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.event.Event
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.network.ServerGamePacketListenerImpl

class PayloadTypeRegistry private constructor() {
    private val codecs = mutableMapOf<ResourceLocation, StreamCodec<RegistryFriendlyByteBuf, *>>()
    val types: Set<ResourceLocation> get() = codecs.keys

    /**
     * Registering an id twice silently replaces the codec here; Fabric throws instead.
     */
    fun <T : CustomPacketPayload> register(type: CustomPacketPayload.Type<T>, codec: StreamCodec<RegistryFriendlyByteBuf, T>) {
        codecs[type.id] = codec
    }

    /** Writes the payload with its codec into a fresh buffer and reads it back, as the other side gets it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : CustomPacketPayload> transfer(payload: T): T {
        val codec = codecs[payload.type().id] as StreamCodec<RegistryFriendlyByteBuf, T>? ?: error("Payload type ${payload.type().id} is not registered")
        val buffer = RegistryFriendlyByteBuf(Unpooled.buffer())
        codec.encode(buffer, payload)
        return codec.decode(buffer).also { check(!buffer.source.isReadable) { "${payload.type().id} left unread bytes" } }
    }

    fun clear() = codecs.clear()

    companion object {
        private val s2c = PayloadTypeRegistry()
        private val c2s = PayloadTypeRegistry()

        fun playS2C() = s2c
        fun playC2S() = c2s
    }
}

object ServerPlayNetworking {
    interface Context {
        fun player(): ServerPlayer
        fun server(): MinecraftServer
    }

    fun interface PlayPayloadHandler<T : CustomPacketPayload> {
        fun receive(payload: T, context: Context)
    }

    private val receivers = mutableMapOf<ResourceLocation, PlayPayloadHandler<*>>()
    val receiverTypes: Set<ResourceLocation> get() = receivers.keys

    fun <T : CustomPacketPayload> registerGlobalReceiver(type: CustomPacketPayload.Type<T>, handler: PlayPayloadHandler<T>) =
        receivers.put(type.id, handler) == null

    /** Delivers to the client's handler when the player is the client's own; other players have no client here. */
    fun send(player: ServerPlayer, payload: CustomPacketPayload) = ClientPlayNetworking.receive(player, PayloadTypeRegistry.playS2C().transfer(payload))

    @Suppress("UNCHECKED_CAST")
    fun receive(player: ServerPlayer, payload: CustomPacketPayload) {
        val handler = receivers[payload.type().id] as PlayPayloadHandler<CustomPacketPayload>? ?: error("No server receiver for ${payload.type().id}")
        handler.receive(payload, object : Context {
            override fun player() = player
            override fun server() = player.server
        })
    }

    fun clear() = receivers.clear()
}

object ServerPlayConnectionEvents {
    fun interface Join {
        fun onPlayReady(handler: ServerGamePacketListenerImpl, server: MinecraftServer)
    }

    val JOIN = Event<Join>()
}
