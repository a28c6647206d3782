package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.util.hasDexProgress
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity

import net.minecraft.class_1657

/**
 * Each constant pairs a placeholder string with a test on a Pokémon entity and the viewing player.
 */
enum class PokemonTooltipCondition(val placeholder: String) {
    /**
     * The first three constants ask hasDexProgress about the species identifier at one fixed
     * PokedexEntryProgress level each.
     */
    UNKNOWN("unknown") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: class_1657) =
            hasDexProgress(pokemonEntity.pokemon.species.resourceIdentifier, PokedexEntryProgress.NONE)
    },
    ENCOUNTERED("encountered") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: class_1657) =
            hasDexProgress(pokemonEntity.pokemon.species.resourceIdentifier, PokedexEntryProgress.ENCOUNTERED)
    },
    CAUGHT("caught") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: class_1657) =
            hasDexProgress(pokemonEntity.pokemon.species.resourceIdentifier, PokedexEntryProgress.CAUGHT)
    },
    /**
     * True only when method_6139() returns null.
     */
    TRAINER("wild") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: class_1657) = pokemonEntity.method_6139() == null
    },
    YOURS("yours") {
        // A null method_6139() matches here only if the player's method_5667() is also null.
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: class_1657) = pokemonEntity.method_6139() == player.method_5667()
    },
    OTHERS("others") {
        // Requires a non-null value that differs from the player's, so it never matches together
        // with the "wild" constant or YOURS.
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: class_1657) = pokemonEntity.method_6139() != null && pokemonEntity.method_6139() != player.method_5667()
    },
    NICKNAMED("nicknamed") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: class_1657) = pokemonEntity.pokemon.nickname != null
    };

    abstract fun evaluateCondition(pokemonEntity: PokemonEntity,player: class_1657): Boolean
}
