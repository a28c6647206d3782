// Stand-in for Minecraft: a payload sent over the network, known by its type id.
package net.minecraft.network.protocol.common.custom

import net.minecraft.resources.ResourceLocation

interface CustomPacketPayload {
    fun type(): Type<out CustomPacketPayload>

    data class Type<T : CustomPacketPayload>(val id: ResourceLocation)
}
