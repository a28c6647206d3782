// Stand-in for Minecraft: menus, their types and the providers that open them.
package net.minecraft.world.inventory

import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player

class MenuType<T : AbstractContainerMenu>(val name: String)

open class AbstractContainerMenu(val menuType: MenuType<*>, val containerId: Int)

interface MenuProvider {
    val displayName: Component
    fun createMenu(containerId: Int, player: Player): AbstractContainerMenu
}
