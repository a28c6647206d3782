/*
 * The send hook that WaystonesNetwork forwards to; the Fabric client start installs
 * WaystonesNetworkFabric.
 */
package com.jalsabex.cobblemonintegrations.net

import java.util.UUID

interface WaystonesNetworkPlatform {
    fun sendWaystonesInteractPacket(pokemonId: UUID)
}
