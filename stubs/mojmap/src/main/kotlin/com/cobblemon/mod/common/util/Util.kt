// Stand-in for Cobblemon: its resource ids and buffer string helpers.
package com.cobblemon.mod.common.util

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation

fun cobblemonResource(path: String) = ResourceLocation.fromNamespaceAndPath("cobblemon", path)
fun FriendlyByteBuf.writeString(value: String) = writeUtf(value)
fun FriendlyByteBuf.readString() = readUtf()
