package com.jalsabex.cobblemonintegrations.net

import java.util.UUID

/** Sends the Waystones packets through the platform the client start sets. */
object WaystonesNetwork {
    /**
     * Must be set before the first send, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var platform: WaystonesNetworkPlatform

    fun sendWaystonesInteractPacket(pokemonId: UUID) = platform.sendWaystonesInteractPacket(pokemonId)
}
