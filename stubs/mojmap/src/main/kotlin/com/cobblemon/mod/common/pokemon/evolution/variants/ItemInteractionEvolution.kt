// Stand-in for Cobblemon: evolutions, and the one started by using an item on the Pokémon.
package com.cobblemon.mod.common.pokemon.evolution.variants

import com.cobblemon.mod.common.api.conditional.ItemCondition
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement

interface Evolution

class ItemInteractionEvolution(
    val id: String,
    val result: PokemonProperties,
    val requiredContext: ItemCondition,
    val requirements: Set<Requirement> = emptySet(),
) : Evolution
