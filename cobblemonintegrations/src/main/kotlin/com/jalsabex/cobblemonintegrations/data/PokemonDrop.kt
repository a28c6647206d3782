/*
 * Carries one species form's item drops between server and client. It writes the species, the form
 * name, a count and then each drop, and the buffer constructor reads them back in the same order.
 */
package com.jalsabex.cobblemonintegrations.data

import com.cobblemon.mod.common.api.net.Encodable
import com.cobblemon.mod.common.util.readString
import com.cobblemon.mod.common.util.writeString
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.resources.ResourceLocation

class PokemonDrop(
    val species: ResourceLocation,
    val form: String,
    val itemDrops: List<ItemDrop>
) : Encodable {
    /**
     * The count read first tells the array how many ItemDrop records to decode in sequence.
     */
    constructor(buffer: RegistryFriendlyByteBuf) : this(
        species = buffer.readResourceLocation(),
        form = buffer.readString(),
        itemDrops = Array(buffer.readInt()) {
            ItemDrop(buffer)
        }.toList()
    )

    override fun encode(buffer: RegistryFriendlyByteBuf) {
        buffer.writeResourceLocation(species)
        buffer.writeString(form)
        // The size prefix is what lets the decoder know how many drops follow.
        buffer.writeInt(itemDrops.size)
        itemDrops.forEach {
            it.encode(buffer)
        }
    }

    data class ItemDrop(
        val item: ResourceLocation,
        val chance: Float,
        val range: IntRange
    ) : Encodable {
        /**
         * The range travels as its first and last values, e.g. 1..3 is written as 1 then 3 and
         * rebuilt as IntRange(1, 3).
         */
        constructor(buffer: RegistryFriendlyByteBuf) : this(
            item = buffer.readResourceLocation(),
            chance = buffer.readFloat(),
            range = IntRange(buffer.readInt(), buffer.readInt())
        )

        override fun encode(buffer: RegistryFriendlyByteBuf) {
            buffer.writeResourceLocation(item)
            buffer.writeFloat(chance)
            buffer.writeInt(range.first)
            buffer.writeInt(range.last)
        }
    }
}
