// Stand-in for Minecraft: players.
package net.minecraft.world.entity.player

import net.minecraft.network.chat.Component
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.inventory.AbstractContainerMenu

open class Player(val playerName: String) : LivingEntity() {
    var isCrouching = false
    /** The menu the player has open, null when none. */
    var containerMenu: AbstractContainerMenu? = null
    override val name: Component get() = Component.literal(playerName)
}
