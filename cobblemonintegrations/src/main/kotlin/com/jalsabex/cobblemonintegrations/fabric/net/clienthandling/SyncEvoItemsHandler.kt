/*
 * Client handler for evolution item syncs that swaps in the packet's list, discarding whatever the
 * cache held before.
 */
package com.jalsabex.cobblemonintegrations.fabric.net.clienthandling

import com.jalsabex.cobblemonintegrations.client.ClientCache
import com.jalsabex.cobblemonintegrations.client.net.PacketHandlerClient
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncEvoItemsPacket
import net.minecraft.client.Minecraft

@Suppress("UNUSED")
object SyncEvoItemsHandler : PacketHandlerClient<SyncEvoItemsPacket> {
    override fun handle(packet: SyncEvoItemsPacket, client: Minecraft) {
        // The copy lets the cache be edited without touching the packet's list.
        ClientCache.evoItemsCache = packet.evoItems.toMutableList()
    }
}
