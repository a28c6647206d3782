// Stand-in for Cobblemon: conditions on registry entries, by id or by tag, and the item condition built on them.
package com.cobblemon.mod.common.api.conditional

import java.util.Optional
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

interface RegistryLikeCondition<T : Any> {
    fun fits(value: T, registry: Registry<T>): Boolean
}

class RegistryLikeIdentifierCondition<T : Any>(val identifier: ResourceLocation) : RegistryLikeCondition<T> {
    override fun fits(value: T, registry: Registry<T>) = registry.getKey(value) == identifier
}

class RegistryLikeTagCondition<T : Any>(val tag: TagKey<T>) : RegistryLikeCondition<T> {
    override fun fits(value: T, registry: Registry<T>) = registry.isInTag(value, tag.location())
}

/** A condition that names no item (null) holds for any item. */
class ItemCondition(private val item: RegistryLikeCondition<Item>?) {
    fun items(): Optional<RegistryLikeCondition<Item>> = Optional.ofNullable(item)
    fun test(stack: ItemStack) = item?.fits(stack.item, BuiltInRegistries.ITEM) ?: true
}
