// Stand-in for Waystones: waystones and the ones each player has activated.
package net.blay09.mods.waystones.api

import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player

data class Waystone(val name: String, val pos: BlockPos)

object PlayerWaystoneManager {
    private val activated = mutableMapOf<UUID, MutableList<Waystone>>()

    fun activateWaystone(player: Player, waystone: Waystone) { activated.getOrPut(player.uuid) { mutableListOf() } += waystone }
    fun getActivatedWaystones(player: Player): List<Waystone> = activated[player.uuid].orEmpty()
    fun clear() = activated.clear()
}
