// Stand-in for Minecraft: registries (a map that register fills and get reads, with tags) and block positions.
package net.minecraft.core

import net.minecraft.resources.ResourceLocation

open class Registry<T : Any> : Iterable<T> {
    private val byId = linkedMapOf<ResourceLocation, T>()
    val tags = mutableMapOf<ResourceLocation, MutableSet<ResourceLocation>>()

    fun <V : T> register(id: ResourceLocation, value: V): V = value.also { byId[id] = it }
    open fun get(id: ResourceLocation): T? = byId[id]
    /**
     * Gives null; Minecraft's defaulted registries give their default key.
     */
    fun getKey(value: T): ResourceLocation? = byId.entries.firstOrNull { it.value === value }?.key
    fun isInTag(value: T, tag: ResourceLocation) = tags[tag]?.contains(getKey(value)) == true
    override fun iterator() = byId.values.iterator()
}

/** Answers unknown ids with the entry under the default id. */
class DefaultedRegistry<T : Any>(private val defaultId: ResourceLocation) : Registry<T>() {
    override fun get(id: ResourceLocation): T = super.get(id) ?: super.get(defaultId)!!
}

data class BlockPos(val x: Int, val y: Int, val z: Int)
