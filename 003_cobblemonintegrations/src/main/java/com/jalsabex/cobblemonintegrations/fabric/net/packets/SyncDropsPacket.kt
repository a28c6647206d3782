package com.jalsabex.cobblemonintegrations.fabric.net.packets

import com.jalsabex.cobblemonintegrations.data.PokemonDrop
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.net.NetworkPacket
import net.minecraft.class_2960
import net.minecraft.class_9129

class SyncDropsPacket(val pokemonDrops: List<PokemonDrop>) : NetworkPacket<SyncDropsPacket> {
    override val id = ID

    override fun encode(buffer: class_9129) {
        // Each PokemonDrop writes itself. decode must read entries back in the same order through
        // the PokemonDrop(buffer) constructor.
        buffer.method_34062(pokemonDrops) { pb, value -> value.encode(buffer) }
    }

    companion object {
        /**
         * Sender and receiver must use the same id.
         */
        val ID: class_2960 = modResource("sync_drops")
        fun decode(buffer: class_9129) = SyncDropsPacket(
            pokemonDrops = buffer.method_34066 { PokemonDrop(buffer) }
        )
    }
}
