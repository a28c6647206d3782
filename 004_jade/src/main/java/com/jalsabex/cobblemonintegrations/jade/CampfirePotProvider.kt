package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.mixin.cobblemon.CampfireBlockEntityAccessor
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.block.campfirepot.CampfireBlock
import com.cobblemon.mod.common.block.campfirepot.CampfirePotBlock
import com.cobblemon.mod.common.block.entity.CampfireBlockEntity
import kotlin.jvm.optionals.getOrNull
import net.minecraft.class_1799
import net.minecraft.class_241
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
import snownee.jade.api.ui.IElementHelper

/**
 * Serves both sides of the same tooltip: the server-side streamData packs the pot contents into
 * Data, and the client-side appendTooltip draws them.
 */
object CampfirePotProvider : IBlockComponentProvider, StreamServerDataProvider<BlockAccessor, CampfirePotProvider.Data> {
    val ID = modResource("campfire_pot")

    override fun getUid(): class_2960 {
        return ID
    }

    override fun appendTooltip(tooltip: ITooltip, accessor: BlockAccessor, config: IPluginConfig) {
        // Only a plain CampfireBlock gets a tooltip. Looking at the pot block itself draws
        // nothing.
        val block = accessor.blockState.method_26204()
        if (block is CampfirePotBlock) {
            return
        } else if (block !is CampfireBlock) {
            return
        }
        // With no synced data there is nothing to show, so the tooltip is left unchanged.
        val data = decodeFromData(accessor).getOrNull() ?: return
        val helper = IElementHelper.get()

        // Null and empty stacks both count as absent, so a list with only empty slots hides its
        // section.
        val showSeasonings = data.seasonings.any { it != null && !it.method_7960() }
        val showIngredients = data.ingredients.any { it != null && !it.method_7960() }
        val showResult = (data.result != null && data.result != class_1799.field_8037)

        if (showIngredients) {
            // 3x3 crafting grid, with seasonings on the first row and progress/result on the second
            for (i in 0..2) {
                tooltip.add(helper.spacer(0, 0))
                for (j in 0..2) {
                    // Row-major index into the 9 grid slots. For example, row 1, column 2 reads
                    // slot 5. This needs ingredients to hold at least 9 entries.
                    val item = data.ingredients[i * 3 + j] ?: class_1799.field_8037
                    tooltip.append(helper.item(item))
                }
                if (i == 0 && showSeasonings) {
                    tooltip.append(helper.spacer(2, 0))
                    // The "+" text is moved 6 down to line up with the item icons.
                    tooltip.append(helper.text(class_2561.method_43470("+")).translate(class_241(0f, 6f)))
                    tooltip.append(helper.spacer(2, 0))
                    for (j in 0..2) {
                        if (data.seasonings[j] != null && data.seasonings[j] != class_1799.field_8037) {
                            tooltip.append(helper.item(data.seasonings[j]))
                        }
                    }
                } else if (i == 1 && (data.progress > 0 || showResult)) {
                    tooltip.append(helper.spacer(4, 0))
                    // 200 progress counts as a full bar. For example, 100 gives 0.5.
                    tooltip.append(helper.progress((data.progress.toFloat() / 200)).translate(class_241(-2f, 0f)))
                    val item = data.result ?: class_1799.field_8037
                    tooltip.append(helper.item(item))
                }
            }
        } else {
            if (showSeasonings) {
                tooltip.add(helper.spacer(0, 0))
                for (i in 0..2) {
                    if (data.seasonings[i] != null && data.seasonings[i] != class_1799.field_8037) {
                        tooltip.append(helper.item(data.seasonings[i]))
                    }
                }
            }
            if (showResult) {
                // With no ingredients the bar is drawn empty, and it only separates the seasonings
                // from the result.
                tooltip.add(helper.progress(0f).translate(class_241(-2f, 0f)))
                tooltip.append(helper.item(data.result));
            }
        }
    }

    override fun streamCodec() = Data.STREAM_CODEC

    override fun streamData(accessor: BlockAccessor): Data {
        // For any other block entity, zeroed data with empty lists is sent. appendTooltip then
        // shows nothing.
        val blockEntity = accessor.blockEntity as? CampfireBlockEntity ?: return Data(0, listOf(), listOf(), class_1799.field_8037)
        val progress = (blockEntity as CampfireBlockEntityAccessor).`cobblemonintegrations$getCookingProgress`()
        // subList's end index is exclusive, but the range's last is inclusive, hence the +1.
        val ingredients = blockEntity.method_11282().subList(CampfireBlockEntity.CRAFTING_GRID_SLOTS.first, CampfireBlockEntity.CRAFTING_GRID_SLOTS.last + 1)
        val seasonings = blockEntity.method_11282().subList(CampfireBlockEntity.SEASONING_SLOTS.first, CampfireBlockEntity.SEASONING_SLOTS.last + 1)
        // Slot 0 is read as the result stack.
        val result = blockEntity.method_5438(0)
        return Data(progress, ingredients, seasonings, result)
    }

    data class Data(val progress: Int, val ingredients: List<class_1799?>, val seasonings: List<class_1799?>, val result: class_1799?) {
        companion object {
            /**
             * The field order here is the wire order, and it must match Data's constructor
             * parameters.
             */
            val STREAM_CODEC: class_9139<class_9129, Data> = class_9139.method_56905(
                class_9135.field_48550, Data::progress,
                class_1799.field_49269, Data::ingredients,
                class_1799.field_49269, Data::seasonings,
                class_1799.field_49268, Data::result,
                ::Data
            )
        }
    }
}
