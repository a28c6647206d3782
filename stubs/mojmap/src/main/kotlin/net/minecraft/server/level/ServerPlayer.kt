// Stand-in for Minecraft: the server's level and players.
package net.minecraft.server.level

import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class ServerLevel(val server: MinecraftServer) : Level()

class ServerPlayer(name: String, val server: MinecraftServer) : Player(name) {
    fun serverLevel() = level as ServerLevel
}
