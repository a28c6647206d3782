package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.moves.Moves
import com.cobblemon.mod.common.api.text.aqua
import com.cobblemon.mod.common.api.text.gray
import com.cobblemon.mod.common.api.text.green
import com.cobblemon.mod.common.api.text.red
import com.cobblemon.mod.common.api.text.yellow
import com.cobblemon.mod.common.block.entity.TMMachineBlockEntity
import com.cobblemon.mod.common.block.tmmachine.TMMachineBlock
import kotlin.math.roundToInt
import kotlin.jvm.optionals.getOrNull
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139
import snownee.jade.api.BlockAccessor
import snownee.jade.api.IBlockComponentProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.StreamServerDataProvider
import snownee.jade.api.config.IPluginConfig
import snownee.jade.api.ui.BoxStyle
import snownee.jade.api.ui.IElementHelper

/**
 * Server side fills Data in streamData; client side reads it back in appendTooltip.
 */
object TMMachineProvider : IBlockComponentProvider, StreamServerDataProvider<BlockAccessor, TMMachineProvider.Data> {
    val ID = modResource("tm_machine")
    private const val LANG_ENTRY = "cobblemonintegrations.jade.tm_machine"

    override fun getUid(): class_2960 = ID

    override fun appendTooltip(
        tooltip: ITooltip, accessor: BlockAccessor, config: IPluginConfig
    ) {
        if (accessor.block !is TMMachineBlock)
            return
        // Server data may not have arrived yet; without it nothing is shown.
        val data = decodeFromData(accessor).getOrNull() ?: return
        // An unknown or empty move name gives null, which skips the move line and, when inactive,
        // reads as idle.
        val move = Moves.getByName(data.move)
        if (move != null) {
            tooltip.add(class_2561.method_43469("$LANG_ENTRY.move", move.displayName))
        }
        if (data.active) {
            // Burn progress counts up to 200, at which point the machine is finishing.
            val progress = (data.progress.toFloat() / 200).coerceIn(0f, 1f)
            // Checked on the raw count, so a value past 200 shows "finishing" while the bar stays
            // clamped at full.
            val text = if (data.progress >= 200)
                class_2561.method_43471("$LANG_ENTRY.finishing")
            else
                class_2561.method_43469("$LANG_ENTRY.burning", (progress * 100).roundToInt())
            val label = text!!.aqua()
            val helper = IElementHelper.get()
            val progressStyle = helper.progressStyle().color(class_124.field_1078.method_532()!!, class_124.field_1058.method_532()!!)
            tooltip.add(helper.progress(progress, label, progressStyle, BoxStyle.getNestedBox(), true))
        } else {
            // Order sets priority: no known move shows idle even if output is blocked, and a
            // blocked output hides ready or missing-materials.
            val text = when {
                move == null -> class_2561.method_43471("$LANG_ENTRY.idle").gray()
                data.outputBlocked -> class_2561.method_43471("$LANG_ENTRY.output_blocked").red()
                data.ready -> class_2561.method_43471("$LANG_ENTRY.ready").green()
                else -> class_2561.method_43471("$LANG_ENTRY.missing_materials").yellow()
            }
            tooltip.add(text)
        }
    }

    override fun streamData(accessor: BlockAccessor): Data {
        // A missing or foreign block entity yields an inactive Data with an empty move name, so
        // the tooltip falls through to the idle line.
        val entity = accessor.blockEntity as? TMMachineBlockEntity ?: return Data(0, false, "", false, false)
        return Data(entity.burnProgress, entity.burnActive, entity.activeMove, entity.isReadyToCraft, entity.isOutputBlocked)
    }

    override fun streamCodec(): class_9139<class_9129, Data> = Data.STREAM_CODEC

    data class Data(val progress: Int, val active: Boolean, val move: String, val ready: Boolean, val outputBlocked: Boolean) {
        companion object {
            /**
             * Field codecs are paired with getters in constructor order (int, bool, string, bool,
             * bool), so reordering either the pairs or Data's parameters changes the wire layout.
             */
            val STREAM_CODEC: class_9139<class_9129, Data> = class_9139.method_56906(
                class_9135.field_48550,
                Data::progress,
                class_9135.field_48547,
                Data::active,
                class_9135.field_48554,
                Data::move,
                class_9135.field_48547,
                Data::ready,
                class_9135.field_48547,
                Data::outputBlocked,
                ::Data
            )
        }
    }
}
