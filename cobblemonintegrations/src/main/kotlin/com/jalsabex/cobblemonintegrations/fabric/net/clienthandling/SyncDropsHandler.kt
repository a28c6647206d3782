/*
 * Client handler for drop syncs that replaces the cached drop list wholesale, so the cache holds
 * only the latest server sync.
 */
package com.jalsabex.cobblemonintegrations.fabric.net.clienthandling

import com.jalsabex.cobblemonintegrations.client.ClientCache
import com.jalsabex.cobblemonintegrations.client.net.PacketHandlerClient
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncDropsPacket
import net.minecraft.client.Minecraft

@Suppress("UNUSED")
object SyncDropsHandler : PacketHandlerClient<SyncDropsPacket> {
    override fun handle(packet: SyncDropsPacket, client: Minecraft) {
        // toMutableList gives the cache its own list, separate from the packet's.
        ClientCache.dropsCache = packet.pokemonDrops.toMutableList()
    }
}
