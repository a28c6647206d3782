package com.jalsabex.cobblemonintegrations.fabric.net.packets

import com.jalsabex.cobblemonintegrations.data.EvoItem
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.net.NetworkPacket
import net.minecraft.class_2960
import net.minecraft.class_9129

class SyncEvoItemsPacket(val evoItems: List<EvoItem>) : NetworkPacket<SyncEvoItemsPacket> {
    override val id = ID

    override fun encode(buffer: class_9129) {
        // Each EvoItem writes itself. decode must read entries back in the same order through the
        // EvoItem(buffer) constructor.
        buffer.method_34062(evoItems) { pb, value -> value.encode(buffer) }
    }

    companion object {
        /**
         * Sender and receiver must use the same id.
         */
        val ID: class_2960 = modResource("sync_evo_items")
        fun decode(buffer: class_9129) = SyncEvoItemsPacket(
            evoItems = buffer.method_34066 { EvoItem(buffer) }
        )
    }
}
