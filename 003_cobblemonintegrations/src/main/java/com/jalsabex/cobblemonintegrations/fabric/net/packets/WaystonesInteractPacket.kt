package com.jalsabex.cobblemonintegrations.fabric.net.packets

import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.net.NetworkPacket
import java.util.UUID
import net.minecraft.class_2960
import net.minecraft.class_9129

class WaystonesInteractPacket(val pokemonId: UUID) : NetworkPacket<WaystonesInteractPacket> {
    override val id = ID

    override fun encode(buffer: class_9129) {
        // The payload is just this one UUID, so decode must read exactly one UUID and nothing
        // else.
        buffer.method_10797(pokemonId)
    }

    companion object {
        val ID: class_2960 = modResource("waystones_interact")
        fun decode(buffer: class_9129) = WaystonesInteractPacket(
            pokemonId = buffer.method_10790()
        )
    }
}
