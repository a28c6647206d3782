/*
 * Shows a Jade tooltip for the healing machine using only the client's block state. CHARGE_LEVEL
 * divided by MAX_CHARGE_LEVEL gives a 0 to 1 fraction, which fills a green-on-dark-blue bar with
 * an aqua percentage label. For example, level 3 shows "Charge 60%".
 */
package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.text.aqua
import com.cobblemon.mod.common.block.HealingMachineBlock
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import snownee.jade.api.BlockAccessor
import snownee.jade.api.IBlockComponentProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.config.IPluginConfig
import snownee.jade.api.ui.BoxStyle
import snownee.jade.api.ui.IElementHelper

/** The healing machine's charge, read from its block state on the client. */
object HealerProvider : IBlockComponentProvider {
    val ID = modResource("healer")
    private const val LANG_ENTRY = "cobblemonintegrations.jade.healer"

    override fun getUid(): ResourceLocation = ID

    override fun appendTooltip(tooltip: ITooltip, accessor: BlockAccessor, config: IPluginConfig) {
        // This guard is needed because getValue throws for a state without CHARGE_LEVEL.
        if (accessor.block !is HealingMachineBlock) return
        // toFloat comes before the division; integer division would give 0 for every partial
        // charge.
        val charge = accessor.blockState.getValue(HealingMachineBlock.CHARGE_LEVEL).toFloat() / HealingMachineBlock.MAX_CHARGE_LEVEL
        val helper = IElementHelper.get()
        val style = helper.progressStyle().color(ChatFormatting.GREEN.color!!, ChatFormatting.DARK_BLUE.color!!)
        // The label truncates toward zero after scaling the fraction to a percentage.
        val status = Component.translatable("$LANG_ENTRY.charge", (charge * 100).toInt()).aqua()
        tooltip.add(helper.progress(charge, status, style, BoxStyle.getNestedBox(), true))
    }
}
