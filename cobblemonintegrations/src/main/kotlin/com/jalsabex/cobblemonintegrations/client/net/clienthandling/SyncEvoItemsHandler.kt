/*
 * Copies every evolution item from a received sync packet into a new list and installs it as the
 * client's evolution-item cache, replacing earlier contents.
 */
package com.jalsabex.cobblemonintegrations.client.net.clienthandling

import com.jalsabex.cobblemonintegrations.client.ClientCache
import com.jalsabex.cobblemonintegrations.client.net.PacketHandlerClient
import com.jalsabex.cobblemonintegrations.data.EvoItem
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncEvoItemsPacket
import net.minecraft.client.Minecraft

object SyncEvoItemsHandler : PacketHandlerClient<SyncEvoItemsPacket> {
    override fun handle(packet: SyncEvoItemsPacket, client: Minecraft) {
        val list: MutableList<EvoItem> = mutableListOf()
        for (evoItem in packet.evoItems) {
            list.add(evoItem)
        }
        // Items stored here are still as decoded, with evolution null until fixJson runs on them.
        ClientCache.evoItemsCache = list
    }
}
