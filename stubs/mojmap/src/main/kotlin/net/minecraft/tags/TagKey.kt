// Stand-in for Minecraft: a tag of a registry, known by its location.
package net.minecraft.tags

import net.minecraft.resources.ResourceLocation

class TagKey<T>(private val id: ResourceLocation) {
    fun location() = id
}
