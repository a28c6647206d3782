/*
 * Client-to-server packet holding only a Pokémon's UUID, written and read as a single UUID so both
 * sides agree on the bytes.
 */
package com.jalsabex.cobblemonintegrations.fabric.net.packets

import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.net.NetworkPacket
import java.util.UUID
import net.minecraft.resources.ResourceLocation
import net.minecraft.network.RegistryFriendlyByteBuf

class WaystonesInteractPacket(val pokemonId: UUID) : NetworkPacket<WaystonesInteractPacket> {
    override val id = ID

    override fun encode(buffer: RegistryFriendlyByteBuf) {
        buffer.writeUUID(pokemonId)
    }

    companion object {
        /**
         * Shared by every instance through the id property, so all interact packets report the
         * same identifier.
         */
        val ID: ResourceLocation = modResource("waystones_interact")
        fun decode(buffer: RegistryFriendlyByteBuf) = WaystonesInteractPacket(
            pokemonId = buffer.readUUID()
        )
    }
}
