/*
 * Shows a Jade tooltip for berry blocks using only the client's block state, with no server data.
 * An AGE at or past MATURE_AGE gives a green "mature" line; a lower age gives a yellow stage line
 * with the age and the maximum. For example, age 2 shows "Growth stage 2 / 5" and age 5 shows
 * "Ready to harvest".
 */
package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.text.green
import com.cobblemon.mod.common.api.text.yellow
import com.cobblemon.mod.common.block.BerryBlock
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import snownee.jade.api.BlockAccessor
import snownee.jade.api.IBlockComponentProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.config.IPluginConfig

/** The berry's growth stage, read from its block state on the client. */
object BerryProvider : IBlockComponentProvider {
    val ID = modResource("berry")
    private const val LANG_ENTRY = "cobblemonintegrations.jade.berry"

    override fun getUid(): ResourceLocation = ID

    override fun appendTooltip(tooltip: ITooltip, accessor: BlockAccessor, config: IPluginConfig) {
        // Other blocks have no AGE property, and getValue would throw for them.
        if (accessor.block !is BerryBlock) return
        val age = accessor.blockState.getValue(BerryBlock.AGE)
        // Because the check is >=, any age past the mature age also counts as ready.
        if (age >= BerryBlock.MATURE_AGE) {
            tooltip.add(Component.translatable("$LANG_ENTRY.mature").green())
        } else {
            tooltip.add(Component.translatable("$LANG_ENTRY.stage", age, BerryBlock.MATURE_AGE).yellow())
        }
    }
}
