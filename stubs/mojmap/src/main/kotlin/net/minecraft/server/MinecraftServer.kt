// Stand-in for Minecraft: the (integrated) server with its one level and the names of the players it has seen.
package net.minecraft.server

import java.util.UUID
import net.minecraft.server.level.ServerLevel

class MinecraftServer {
    val overworld = ServerLevel(this)
    val profileCache = mutableMapOf<UUID, String>()
}
