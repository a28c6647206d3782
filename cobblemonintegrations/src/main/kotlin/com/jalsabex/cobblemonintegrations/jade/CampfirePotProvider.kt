/*
 * Shows a campfire's cooking state in a Jade tooltip, split between a server half and a client
 * half. On the server, streamData reads the block entity's cooking progress, its crafting-grid and
 * seasoning slots, and slot 0 as the result, then packs them into Data, which STREAM_CODEC sends
 * to the client. On the client, appendTooltip decodes that Data and lays it out as rows of item
 * icons, so both halves must agree on list sizes and field order.
 */
package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.mixin.cobblemon.CampfireBlockEntityAccessor
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.block.campfirepot.CampfireBlock
import com.cobblemon.mod.common.block.campfirepot.CampfirePotBlock
import com.cobblemon.mod.common.block.entity.CampfireBlockEntity
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec2
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import snownee.jade.api.BlockAccessor
import snownee.jade.api.IBlockComponentProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.StreamServerDataProvider
import snownee.jade.api.config.IPluginConfig
import snownee.jade.api.ui.IElementHelper

object CampfirePotProvider : IBlockComponentProvider, StreamServerDataProvider<BlockAccessor, CampfirePotProvider.Data> {
    val ID = modResource("campfire_pot")

    override fun getUid(): ResourceLocation {
        return ID
    }

    override fun appendTooltip(tooltip: ITooltip, accessor: BlockAccessor, config: IPluginConfig) {
        val block = accessor.blockState.block
        // Only blocks that are a CampfireBlock and not a CampfirePotBlock go on; the component is
        // registered for both kinds, so the pot case stops here.
        if (block is CampfirePotBlock) {
            return
        } else if (block !is CampfireBlock) {
            return
        }
        // With no decoded Data the tooltip is left unchanged.
        val data = decodeFromData(accessor).getOrNull() ?: return
        val helper = IElementHelper.get()

        // Emptiness is tested per stack, so nine empty stacks count as nothing to show, as do the
        // empty lists from the streamData fallback.
        val showSeasonings = data.seasonings.any { it != null && !it.isEmpty }
        val showIngredients = data.ingredients.any { it != null && !it.isEmpty }
        val showResult = (data.result != null && data.result != ItemStack.EMPTY)

        if (showIngredients) {
            // 3x3 crafting grid, with seasonings on the first row and progress/result on the second
            for (i in 0..2) {
                // Each row starts with a zero-size spacer passed to add, which opens a new tooltip
                // line that the following appends extend.
                tooltip.add(helper.spacer(0, 0))
                for (j in 0..2) {
                    // Index i * 3 + j reads the list row by row, e.g. row 1, column 2 is entry 5,
                    // so nine entries are needed whenever any ingredient is present.
                    val item = data.ingredients[i * 3 + j] ?: ItemStack.EMPTY
                    tooltip.append(helper.item(item))
                }
                if (i == 0 && showSeasonings) {
                    tooltip.append(helper.spacer(2, 0))
                    tooltip.append(helper.text(Component.literal("+")).translate(Vec2(0f, 6f)))
                    tooltip.append(helper.spacer(2, 0))
                    for (j in 0..2) {
                        if (data.seasonings[j] != null && data.seasonings[j] != ItemStack.EMPTY) {
                            tooltip.append(helper.item(data.seasonings[j]))
                        }
                    }
                } else if (i == 1 && (data.progress > 0 || showResult)) {
                    tooltip.append(helper.spacer(4, 0))
                    // The fill is progress divided by 200, so a progress of 50 draws a
                    // quarter-full bar.
                    tooltip.append(helper.progress((data.progress.toFloat() / 200)).translate(Vec2(-2f, 0f)))
                    val item = data.result ?: ItemStack.EMPTY
                    tooltip.append(helper.item(item))
                }
            }
        } else {
            if (showSeasonings) {
                tooltip.add(helper.spacer(0, 0))
                // Without ingredients the seasonings get their own line, still read from entries 0
                // to 2, so three seasoning entries are expected.
                for (i in 0..2) {
                    if (data.seasonings[i] != null && data.seasonings[i] != ItemStack.EMPTY) {
                        tooltip.append(helper.item(data.seasonings[i]))
                    }
                }
            }
            if (showResult) {
                // An empty bar goes before the result so this layout keeps the bar-then-item shape
                // of the grid layout.
                tooltip.add(helper.progress(0f).translate(Vec2(-2f, 0f)))
                tooltip.append(helper.item(data.result))
            }
        }
    }

    override fun streamCodec() = Data.STREAM_CODEC

    override fun streamData(accessor: BlockAccessor): Data {
        // Anything that is not a CampfireBlockEntity yields zero progress, empty lists and an
        // empty result, which appendTooltip draws as nothing.
        val blockEntity = accessor.blockEntity as? CampfireBlockEntity ?: return Data(0, listOf(), listOf(), ItemStack.EMPTY)
        val progress = (blockEntity as CampfireBlockEntityAccessor).`cobblemonintegrations$getCookingProgress`()
        // Slot ranges include their last value while subList's end is exclusive, hence last + 1; a
        // range of 1..9 would give subList(1, 10), nine stacks.
        val ingredients = blockEntity.items.subList(CampfireBlockEntity.CRAFTING_GRID_SLOTS.first, CampfireBlockEntity.CRAFTING_GRID_SLOTS.last + 1)
        val seasonings = blockEntity.items.subList(CampfireBlockEntity.SEASONING_SLOTS.first, CampfireBlockEntity.SEASONING_SLOTS.last + 1)
        val result = blockEntity.getItem(0)
        return Data(progress, ingredients, seasonings, result)
    }

    data class Data(val progress: Int, val ingredients: List<ItemStack?>, val seasonings: List<ItemStack?>, val result: ItemStack?) {
        companion object {
            /**
             * Fields are written and read in the order progress, ingredients, seasonings, result,
             * then rebuilt by the Data constructor, whose parameters must keep that order.
             */
            val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, Data> = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Data::progress,
                ItemStack.OPTIONAL_LIST_STREAM_CODEC, Data::ingredients,
                ItemStack.OPTIONAL_LIST_STREAM_CODEC, Data::seasonings,
                ItemStack.OPTIONAL_STREAM_CODEC, Data::result,
                ::Data
            )
        }
    }
}
