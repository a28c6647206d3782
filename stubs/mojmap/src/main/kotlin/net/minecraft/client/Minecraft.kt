// Stand-in for Minecraft: the client (its level, player, font and the integrated server) and key mappings.
package net.minecraft.client

import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class Font

class KeyMapping(val name: String, private val boundKey: String) {
    val translatedKeyMessage: Component get() = Component.literal(boundKey)
}

class Minecraft private constructor() {
    val font = Font()
    var level: Level? = null
    var player: Player? = null
    var singleplayerServer: MinecraftServer? = null

    companion object {
        private val instance = Minecraft()

        fun getInstance() = instance
    }
}
