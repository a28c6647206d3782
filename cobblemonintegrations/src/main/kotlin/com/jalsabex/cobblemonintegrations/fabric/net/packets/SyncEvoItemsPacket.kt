/*
 * Packet carrying EvoItem entries; encode and decode must stay symmetric, since each item's bytes
 * are read back in the order they were written.
 */
package com.jalsabex.cobblemonintegrations.fabric.net.packets

import com.jalsabex.cobblemonintegrations.data.EvoItem
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.net.NetworkPacket
import net.minecraft.resources.ResourceLocation
import net.minecraft.network.RegistryFriendlyByteBuf

class SyncEvoItemsPacket(val evoItems: List<EvoItem>) : NetworkPacket<SyncEvoItemsPacket> {
    override val id = ID

    override fun encode(buffer: RegistryFriendlyByteBuf) {
        // writeCollection writes the size first, so an empty list still writes its count.
        buffer.writeCollection(evoItems) { pb, value -> value.encode(buffer) }
    }

    companion object {
        val ID: ResourceLocation = modResource("sync_evo_items")
        /**
         * readList reads that count, then builds one EvoItem per entry from the buffer.
         */
        fun decode(buffer: RegistryFriendlyByteBuf) = SyncEvoItemsPacket(
            evoItems = buffer.readList { EvoItem(buffer) }
        )
    }
}
