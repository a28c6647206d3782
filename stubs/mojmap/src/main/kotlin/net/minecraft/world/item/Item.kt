// Stand-in for Minecraft: items and item stacks with their stream codecs.
package net.minecraft.world.item

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.level.ItemLike

open class Item : ItemLike {
    val defaultInstance: ItemStack get() = ItemStack(this)
    override fun asItem() = this
    override fun toString() = BuiltInRegistries.ITEM.getKey(this).toString()
}

class ItemStack(val item: Item, val count: Int = 1) {
    val isEmpty: Boolean get() = count <= 0 || item === EMPTY.item

    override fun toString() = if (isEmpty) "empty" else "$count $item"

    companion object {
        val EMPTY = ItemStack(BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.parse("air")), 0)

        /** Empty or absent stacks travel as count 0 and come back as EMPTY. */
        val OPTIONAL_STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, ItemStack?> = StreamCodec.ofMember({ stack, buffer ->
            if (stack == null || stack.isEmpty) buffer.writeVarInt(0) else {
                buffer.writeVarInt(stack.count)
                // Writes the item id as text and no component data; Minecraft writes a numeric
                // registry id, then the stack's component patch.
                buffer.writeResourceLocation(BuiltInRegistries.ITEM.getKey(stack.item)!!)
            }
        }, { buffer -> buffer.readVarInt().let { if (it == 0) EMPTY else ItemStack(BuiltInRegistries.ITEM.get(buffer.readResourceLocation()), it) } })

        val OPTIONAL_LIST_STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, List<ItemStack?>> = StreamCodec.ofMember(
            { list, buffer -> buffer.writeCollection(list) { _, stack -> OPTIONAL_STREAM_CODEC.encode(buffer, stack) } },
            { buffer -> buffer.readList { OPTIONAL_STREAM_CODEC.decode(buffer) } })
    }
}
