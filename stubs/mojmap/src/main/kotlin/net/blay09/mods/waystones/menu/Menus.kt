// Stand-in for Waystones: the waystone selection menu and the builder of its list.
package net.blay09.mods.waystones.menu

import net.blay09.mods.balm.api.DeferredObject
import net.blay09.mods.waystones.api.PlayerWaystoneManager
import net.blay09.mods.waystones.api.Waystone
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuProvider
import net.minecraft.world.inventory.MenuType

class WaystoneSelectionMenu(menuType: MenuType<*>, containerId: Int, val title: Component, val waystones: List<Waystone>) : AbstractContainerMenu(menuType, containerId)

object ModMenus {
    val waystoneSelection = DeferredObject(MenuType<WaystoneSelectionMenu>("waystones:waystone_selection"))
}

class WaystoneSelectionListBuilder(private val player: Player) {
    private val waystones = mutableListOf<Waystone>()

    fun withActivatedWaystones(player: Player) = apply { waystones += PlayerWaystoneManager.getActivatedWaystones(player) }

    fun buildMenuProvider(menuType: MenuType<WaystoneSelectionMenu>, title: Component) = object : MenuProvider {
        override val displayName = title
        override fun createMenu(containerId: Int, player: Player) = WaystoneSelectionMenu(menuType, containerId, title, waystones.toList())
    }
}
