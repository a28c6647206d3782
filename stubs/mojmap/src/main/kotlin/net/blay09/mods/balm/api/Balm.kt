// Stand-in for Balm: deferred registry objects and opening menus for players.
package net.blay09.mods.balm.api

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.inventory.MenuProvider

class DeferredObject<T>(private val value: T) {
    fun get() = value
}

class BalmNetworking {
    private var nextContainerId = 1

    /**
     * Container ids count up across all players here; Minecraft keeps a separate counter per
     * player.
     */
    fun openMenu(player: ServerPlayer, provider: MenuProvider) {
        player.containerMenu = provider.createMenu(nextContainerId++, player)
    }
}

object Balm {
    private val networking = BalmNetworking()

    fun networking() = networking
}
