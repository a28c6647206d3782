/*
 * Feeds Jade for the fossil machine blocks in two halves. On the server, streamData reads the
 * block entity's multiblock structure and packs its fossil stacks and a restoration percentage
 * into Data, which STREAM_CODEC carries to the client. On the client, appendTooltip decodes that
 * Data and draws the fossil icons and a progress bar. A progress of -1 is the shared signal for
 * "no bar".
 */
package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.text.aqua
import com.cobblemon.mod.common.block.entity.FossilMultiblockEntity
import com.cobblemon.mod.common.block.entity.FossilMultiblockStructure
import kotlin.jvm.optionals.getOrNull
import net.minecraft.ChatFormatting
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import snownee.jade.api.BlockAccessor
import snownee.jade.api.IBlockComponentProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.StreamServerDataProvider
import snownee.jade.api.config.IPluginConfig
import snownee.jade.api.ui.BoxStyle
import snownee.jade.api.ui.IElementHelper

/**
 * Serves the analyzer, the restoration tank and the monitor alike: the fossils in the machine and
 * its restoration progress, read from the structure the three blocks share.
 */
object FossilAnalyzerProvider : IBlockComponentProvider, StreamServerDataProvider<BlockAccessor, FossilAnalyzerProvider.Data> {
    val ID = modResource("fossil_analyzer")
    private const val LANG_ENTRY = "cobblemonintegrations.jade.fossil_analyzer"

    override fun getUid(): ResourceLocation = ID

    override fun appendTooltip(tooltip: ITooltip, accessor: BlockAccessor, config: IPluginConfig) {
        // No decoded Data, for example before any server data has arrived, means no tooltip at
        // all.
        val data = decodeFromData(accessor).getOrNull() ?: return
        val helper = IElementHelper.get()
        // Empty and null slots are removed. If nothing is left, the heading is skipped as well.
        val fossils = data.fossils.filter { it != null && !it.isEmpty }
        if (fossils.isNotEmpty()) {
            tooltip.add(Component.translatable("$LANG_ENTRY.fossils"))
            // append puts the icons on the heading's line, which gives "Fossils: [1
            // cobblemon:bone]".
            fossils.forEach { tooltip.append(helper.item(it!!)) }
        }
        // Progress is -1 while nothing is being restored.
        if (data.progress >= 0) {
            val style = helper.progressStyle().color(ChatFormatting.BLUE.color!!, ChatFormatting.DARK_BLUE.color!!)
            val status = Component.translatable("$LANG_ENTRY.restoring", data.progress).aqua()
            // The percentage is divided by 100 to give the bar fraction, so 75 becomes 0.75.
            tooltip.add(helper.progress(data.progress / 100f, status, style, BoxStyle.getNestedBox(), true))
        }
    }

    override fun streamData(accessor: BlockAccessor): Data {
        // A block entity without a structure, such as a lone monitor, sends an empty list with -1,
        // so the tooltip stays blank.
        val structure = (accessor.blockEntity as? FossilMultiblockEntity)?.multiblockStructure ?: return Data(listOf(), -1)
        // This is the elapsed share of TIME_TO_TAKE in whole percent. Multiplying before dividing
        // keeps it exact before truncation: a quarter of the time remaining gives 75. A remaining
        // time of 0 or less means idle.
        val progress = if (structure.timeRemaining > 0) {
            (FossilMultiblockStructure.TIME_TO_TAKE - structure.timeRemaining) * 100 / FossilMultiblockStructure.TIME_TO_TAKE
        } else {
            -1
        }
        // The inventory is copied into a list at this moment.
        return Data(structure.fossilInventory.toList(), progress)
    }

    override fun streamCodec(): StreamCodec<RegistryFriendlyByteBuf, Data> = Data.STREAM_CODEC

    /**
     * Field order in the composite codec is the wire order. VAR_INT also carries the -1 idle
     * value.
     */
    data class Data(val fossils: List<ItemStack?>, val progress: Int) {
        companion object {
            val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, Data> = StreamCodec.composite(
                ItemStack.OPTIONAL_LIST_STREAM_CODEC, Data::fossils,
                ByteBufCodecs.VAR_INT, Data::progress,
                ::Data,
            )
        }
    }
}
