/*
 * Fabric implementation of the shared Waystones network hook, wrapping a Pokémon's UUID in an
 * interact packet sent to the server.
 */
package com.jalsabex.cobblemonintegrations.fabric.net

import com.jalsabex.cobblemonintegrations.fabric.net.packets.WaystonesInteractPacket
import com.jalsabex.cobblemonintegrations.net.WaystonesNetworkPlatform
import java.util.UUID

@Suppress("UNUSED")
object WaystonesNetworkFabric : WaystonesNetworkPlatform {
    override fun sendWaystonesInteractPacket(pokemonId: UUID) {
        WaystonesInteractPacket(pokemonId).sendToServer()
    }
}
