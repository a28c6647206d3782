package com.jalsabex.cobblemonintegrations.sereneseasons

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.pokemon.Pokemon
import sereneseasons.api.season.Season
import sereneseasons.api.season.SeasonHelper

/** Holds while the Pokémon's level is in one of the seasons; null means any season. */
class SereneSeasonRequirement(val sereneSeasons: List<Season>? = null) : Requirement {
    override fun check(pokemon: Pokemon): Boolean {
        // A Pokémon with no entity in a level never meets this, even when the list is null.
        val level = pokemon.entity?.level ?: return false
        return sereneSeasons?.contains(SeasonHelper.getSeason(level)) ?: true
    }

    companion object {
        const val VARIANT = "serene_season"
    }
}
