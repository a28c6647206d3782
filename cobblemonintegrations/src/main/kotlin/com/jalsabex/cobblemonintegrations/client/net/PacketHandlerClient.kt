/*
 * Declares the contract for client-side packet handlers, adding a handle method that also receives
 * the Minecraft client.
 */
package com.jalsabex.cobblemonintegrations.client.net

import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.api.net.PacketHandler
import net.minecraft.client.Minecraft

interface PacketHandlerClient<T : NetworkPacket<T>> : PacketHandler<T> {
    fun handle(packet: T, client: Minecraft)
}
