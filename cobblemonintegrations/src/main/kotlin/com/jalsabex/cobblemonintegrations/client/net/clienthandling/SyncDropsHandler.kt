/*
 * Copies every drop from a received sync packet into a new list and installs it as the client's
 * drop cache, replacing any earlier contents.
 */
package com.jalsabex.cobblemonintegrations.client.net.clienthandling

import com.jalsabex.cobblemonintegrations.client.ClientCache
import com.jalsabex.cobblemonintegrations.client.net.PacketHandlerClient
import com.jalsabex.cobblemonintegrations.data.PokemonDrop
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncDropsPacket
import net.minecraft.client.Minecraft

object SyncDropsHandler : PacketHandlerClient<SyncDropsPacket> {
    override fun handle(packet: SyncDropsPacket, client: Minecraft) {
        val list: MutableList<PokemonDrop> = mutableListOf()
        for (pokemonDrop in packet.pokemonDrops) {
            list.add(pokemonDrop)
        }
        // Assigning a fresh list means a repeated sync replaces the cache instead of adding
        // duplicate entries to it.
        ClientCache.dropsCache = list
    }
}
