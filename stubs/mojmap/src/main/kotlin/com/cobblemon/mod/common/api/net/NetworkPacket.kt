// Stand-in for Cobblemon: network packets, sent through the Fabric networking stand-in.
package com.cobblemon.mod.common.api.net

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer

interface Encodable {
    fun encode(buffer: RegistryFriendlyByteBuf)
}

interface NetworkPacket<T : NetworkPacket<T>> : CustomPacketPayload, Encodable {
    val id: ResourceLocation

    override fun type() = CustomPacketPayload.Type<T>(id)
    fun sendToServer() = ClientPlayNetworking.send(this)
    fun sendToPlayer(player: ServerPlayer) = ServerPlayNetworking.send(player, this)
}

interface PacketHandler<T : NetworkPacket<T>>
