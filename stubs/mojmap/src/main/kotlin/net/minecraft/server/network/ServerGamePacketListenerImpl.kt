// Stand-in for Minecraft: a player's server-side connection.
package net.minecraft.server.network

import net.minecraft.server.level.ServerPlayer

class ServerGamePacketListenerImpl(val player: ServerPlayer)
