// Stand-in for Cobblemon: its items, registered in the item registry.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.item.Item

object CobblemonItems {
    val POKE_BALL = item("poke_ball")
    val DAWN_STONE = item("dawn_stone")

    fun item(name: String): Item = BuiltInRegistries.ITEM.register(cobblemonResource(name), Item())
}
