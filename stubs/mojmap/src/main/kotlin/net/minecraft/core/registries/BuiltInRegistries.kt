// Stand-in for Minecraft: the game's built-in registries.
package net.minecraft.core.registries

import net.minecraft.core.DefaultedRegistry
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item

object BuiltInRegistries {
    val ITEM = DefaultedRegistry<Item>(ResourceLocation.parse("air")).apply { register(ResourceLocation.parse("air"), Item()) }
}
