package com.jalsabex.cobblemonintegrations.net

import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.api.net.PacketHandler
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer

/**
 * Server-side counterpart of PacketHandlerClient: also receives the server and the sending player.
 */
interface PacketHandlerServer<T : NetworkPacket<T>> : PacketHandler<T> {
    /**
     * Called with the server and the player who sent the packet.
     */
    fun handle(packet: T, server: MinecraftServer, player: ServerPlayer)
}
