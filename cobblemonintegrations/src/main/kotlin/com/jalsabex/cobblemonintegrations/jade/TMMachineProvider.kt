/*
 * Shows a TM machine's state in the Jade block tooltip. On the server, streamData reads the block
 * entity into a Data record, and STREAM_CODEC sends it to the client. On the client, appendTooltip
 * decodes that record and adds the chosen move's name, then either a progress bar while burning or
 * a colored status line. The codec reads fields back by position, so Data's constructor and the
 * composite codec must list them in the same order.
 */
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
import kotlin.jvm.optionals.getOrNull
import kotlin.math.roundToInt
import net.minecraft.ChatFormatting
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.ResourceLocation
import snownee.jade.api.BlockAccessor
import snownee.jade.api.IBlockComponentProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.StreamServerDataProvider
import snownee.jade.api.config.IPluginConfig
import snownee.jade.api.ui.BoxStyle
import snownee.jade.api.ui.IElementHelper

object TMMachineProvider : IBlockComponentProvider,
    StreamServerDataProvider<BlockAccessor, TMMachineProvider.Data> {
    val ID = modResource("tm_machine")
    /**
     * Prefix for every translation key used below, e.g. "$LANG_ENTRY.ready" for the ready status.
     */
    private const val LANG_ENTRY = "cobblemonintegrations.jade.tm_machine"

    override fun getUid(): ResourceLocation = ID

    override fun appendTooltip(tooltip: ITooltip, accessor: BlockAccessor, config: IPluginConfig) {
        // The tooltip is only extended for TM machine blocks; any other block gets nothing added.
        if (accessor.block !is TMMachineBlock) {
            return
        }

        // If no server data could be decoded there is nothing to show, so the tooltip is left
        // unchanged.
        val data = decodeFromData(accessor).getOrNull() ?: return
        // An unknown move name yields null, which skips the move line and later selects the idle
        // status.
        val move = Moves.getByName(data.move)
        if (move != null) {
            tooltip.add(Component.translatable("$LANG_ENTRY.move", move.displayName))
        }

        if (data.active) {
            // Burn progress is counted out of 200 and clamped to 0..1; e.g. progress 150 gives
            // 0.75, shown as 75%.
            val progress = (data.progress / 200f).coerceIn(0f, 1f)
            // At or past 200 the bar is full, and the label switches to finishing instead of a
            // percentage.
            val status = if (data.progress >= 200) {
                Component.translatable("$LANG_ENTRY.finishing")
            } else {
                Component.translatable("$LANG_ENTRY.burning", (progress * 100).roundToInt())
            }
            val helper = IElementHelper.get()
            val style = helper.progressStyle().color(ChatFormatting.BLUE.color!!, ChatFormatting.DARK_BLUE.color!!)
            tooltip.add(helper.progress(progress, status.aqua(), style, BoxStyle.getNestedBox(), true))
        } else {
            // The order sets precedence: with no move, idle shows even if other flags are set. A
            // blocked output wins over ready, and missing materials is the fallback.
            val status = when {
                move == null -> Component.translatable("$LANG_ENTRY.idle").gray()
                data.outputBlocked -> Component.translatable("$LANG_ENTRY.output_blocked").red()
                data.ready -> Component.translatable("$LANG_ENTRY.ready").green()
                else -> Component.translatable("$LANG_ENTRY.missing_materials").yellow()
            }
            tooltip.add(status)
        }
    }

    override fun streamData(accessor: BlockAccessor): Data {
        // Without a TM machine block entity, an inactive, empty record is sent so the client still
        // receives well-formed data.
        val blockEntity = accessor.blockEntity as? TMMachineBlockEntity ?: return Data(0, false, "", false, false)
        return Data(blockEntity.burnProgress, blockEntity.burnActive, blockEntity.activeMove, blockEntity.isReadyToCraft, blockEntity.isOutputBlocked)
    }

    override fun streamCodec(): StreamCodec<RegistryFriendlyByteBuf, Data> = Data.STREAM_CODEC

    data class Data(
        val progress: Int,
        val active: Boolean,
        val move: String,
        val ready: Boolean,
        val outputBlocked: Boolean,
    ) {
        companion object {
            /**
             * Encodes the five fields in declaration order: progress as a var-int, the three flags
             * as booleans, and the move as a UTF-8 string.
             */
            val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, Data> =
                StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, Data::progress,
                    ByteBufCodecs.BOOL, Data::active,
                    ByteBufCodecs.STRING_UTF8, Data::move,
                    ByteBufCodecs.BOOL, Data::ready,
                    ByteBufCodecs.BOOL, Data::outputBlocked,
                    ::Data,
                )
        }
    }
}
