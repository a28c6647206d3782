/*
 * Packet carrying a list of PokemonDrop entries between sides; encode writes a count and then each
 * drop, and decode reads them back in the same order.
 */
package com.jalsabex.cobblemonintegrations.fabric.net.packets

import com.jalsabex.cobblemonintegrations.data.PokemonDrop
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.net.NetworkPacket
import net.minecraft.resources.ResourceLocation
import net.minecraft.network.RegistryFriendlyByteBuf

class SyncDropsPacket(val pokemonDrops: List<PokemonDrop>) : NetworkPacket<SyncDropsPacket> {
    override val id = ID

    override fun encode(buffer: RegistryFriendlyByteBuf) {
        // writeCollection writes the element count first, which readList in decode reads to know
        // how many drops follow.
        buffer.writeCollection(pokemonDrops) { pb, value -> value.encode(buffer) }
    }

    companion object {
        val ID: ResourceLocation = modResource("sync_drops")
        /**
         * Each drop is rebuilt from the buffer in the order encode wrote it.
         */
        fun decode(buffer: RegistryFriendlyByteBuf) = SyncDropsPacket(
            pokemonDrops = buffer.readList { PokemonDrop(buffer) }
        )
    }
}
