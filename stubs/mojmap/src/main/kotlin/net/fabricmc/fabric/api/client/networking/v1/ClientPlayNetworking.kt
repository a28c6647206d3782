// Stand-in for Fabric API: client receivers and sending to the server through the registered payload codecs.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer

object ClientPlayNetworking {
    interface Context {
        fun client(): Minecraft
    }

    fun interface PlayPayloadHandler<T : CustomPacketPayload> {
        fun receive(payload: T, context: Context)
    }

    private val receivers = mutableMapOf<ResourceLocation, PlayPayloadHandler<*>>()
    val receiverTypes: Set<ResourceLocation> get() = receivers.keys

    /**
     * A second handler for the same id replaces the first here and the call returns false; Fabric
     * keeps the first handler and returns false.
     */
    fun <T : CustomPacketPayload> registerGlobalReceiver(type: CustomPacketPayload.Type<T>, handler: PlayPayloadHandler<T>) =
        receivers.put(type.id, handler) == null

    /** Sends as the client's player: the server receiver gets the decoded copy. */
    fun send(payload: CustomPacketPayload) =
        ServerPlayNetworking.receive(Minecraft.getInstance().player as ServerPlayer, PayloadTypeRegistry.playC2S().transfer(payload))

    @Suppress("UNCHECKED_CAST")
    fun receive(player: ServerPlayer, payload: CustomPacketPayload) {
        if (player !== Minecraft.getInstance().player) return
        val handler = receivers[payload.type().id] as PlayPayloadHandler<CustomPacketPayload>? ?: error("No client receiver for ${payload.type().id}")
        handler.receive(payload, object : Context {
            override fun client() = Minecraft.getInstance()
        })
    }

    fun clear() = receivers.clear()
}
