/*
 * Turns Pokémon stat data into colored chat components, converts stat maps to and from NBT tags,
 * and checks abilities and client Pokédex progress. Both formatters walk Stats.entries in order,
 * so positions line up with the STATS_SHORT labels. The NBT pair round-trips through each stat's
 * identifier.
 */
package com.jalsabex.cobblemonintegrations.util

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.text.white
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.PokemonStats
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility
import net.minecraft.ChatFormatting
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceLocation
import kotlin.math.floor

private val STATS_SHORT = arrayOf(
    "cobblemon.ui.stats.hp",
    "cobblemon.ui.stats.atk",
    "cobblemon.ui.stats.def",
    "cobblemon.ui.stats.sp_atk",
    "cobblemon.ui.stats.sp_def",
    "cobblemon.ui.stats.speed"
)

/**
 * Produces a white line such as "2 <atk label>, 1 <speed label>", skipping stats that are missing
 * or zero; an all-zero map gives an empty component.
 */
fun formatEvYield(pokemonStats: Map<Stat, Int>): MutableComponent {
    val evYieldString = Stats.entries.mapIndexedNotNull { i, value ->
        pokemonStats[value]?.takeIf { it != 0 }?.let { "$it ${translateText(STATS_SHORT[i])}" }
    }.joinToString(", ")
    return Component.literal(evYieldString).white()
}

fun formatStats(
    pokemonStats: PokemonStats,
    maxIndividual: Int,
    maxTotal: Int,
    colors: Array<Int> = arrayOf(
        ChatFormatting.RED.color!!,
        ChatFormatting.YELLOW.color!!,
        ChatFormatting.GREEN.color!!
    ),
    hyperTrainedStats: Map<Stat, Int> = emptyMap(),
    hyperTrainedColor: Int = ChatFormatting.AQUA.color!!
): MutableComponent {
    // A hyper-trained value replaces the computed one for its stat, and that stat is later drawn
    // in hyperTrainedColor.
    val baseStats = Stats.entries.take(6).toTypedArray()
    val displayStats = baseStats.map { stat -> hyperTrainedStats[stat] ?: pokemonStats.getOrDefault(stat) }.toIntArray()
    val total = displayStats.sum()

    val combinedComponent = Component.literal("")

    val lastIdx = colors.lastIndex

    displayStats.forEachIndexed { index, value ->
        val color = if (baseStats[index] in hyperTrainedStats.keys) {
            hyperTrainedColor
        } else {
            // Interpolate between the two neighbouring colors of the gradient
            val ratio = value.toDouble() / maxIndividual
            // colors needs at least two entries, since segment + 1 is read. With three colors, 186
            // of 252 gives a ratio of 0.74, scaled to 1.48, so segment 1 blends yellow toward
            // green by 0.48. A ratio of 1.0 scales to 2, which is clamped to segment 1 with a
            // weight of 1.0.
            val segment = (ratio * lastIdx).toInt().coerceIn(0, lastIdx - 1)
            blendColor(colors[segment], colors[segment + 1], ratio * lastIdx - segment)
        }

        combinedComponent.append(Component.literal("$value").withColor(color))
        if (index < displayStats.lastIndex) {
            combinedComponent.append(Component.literal("/").white())
        }
    }

    // Flooring first makes the shown number and its color agree: 500 of 600 gives 83, a ratio of
    // 0.83, scaled to 1.66, so segment 1 is used.
    val flooredTotalPercentage = floor((total.toDouble() / maxTotal) * 100).toInt()
    val totalRatio = flooredTotalPercentage / 100.0
    val totalSegment = (totalRatio * lastIdx).toInt().coerceIn(0, lastIdx - 1)
    val totalColor = blendColor(colors[totalSegment], colors[totalSegment + 1], totalRatio * lastIdx - totalSegment)

    combinedComponent.append(Component.literal(" (").white())
    combinedComponent.append(Component.literal("$flooredTotalPercentage%").withColor(totalColor))
    combinedComponent.append(Component.literal(")").white())
    return combinedComponent
}

fun saveStatMapToCompoundTag(statMap: Map<Stat, Int>): CompoundTag {
    val convertedMap = statMap.mapKeys { (stat, _) -> stat.identifier }
    return CompoundTag().apply {
        convertedMap.forEach { (key, value) -> putInt(key.toString(), value) }
    }
}

/**
 * Keys that match no entry in Stats.entries are dropped, so unknown stats in the tag do not fail
 * the load.
 */
fun loadStatMapFromCompoundTag(compoundTag: CompoundTag): Map<Stat, Int> {
    val resourceLocationMap = compoundTag.allKeys.associate { key ->
        ResourceLocation.parse(key) to compoundTag.getInt(key)
    }

    return resourceLocationMap.mapNotNull { (key, value) ->
        Stats.entries.find { it.identifier == key }?.let { it to value }
    }.toMap()
}

/**
 * True only when the current ability's template is a HiddenAbility of the Pokémon's form.
 */
fun hasHiddenAbility(pokemon: Pokemon): Boolean {
    return pokemon.form.abilities.any {
        it is HiddenAbility && it.template == pokemon.ability.template
    }
}

/**
 * Exact match only; dexProgressAtLeast instead compares enum ordinals, so any later progress level
 * also counts.
 */
fun hasDexProgress(speciesId: ResourceLocation, progress: PokedexEntryProgress): Boolean {
    return CobblemonClient.clientPokedexData.getKnowledgeForSpecies(speciesId) == progress
}

fun ResourceLocation.dexProgressAtLeast(progress: PokedexEntryProgress): Boolean {
    return CobblemonClient.clientPokedexData.getKnowledgeForSpecies(this).ordinal >= progress.ordinal
}
