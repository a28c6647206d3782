/*
 * Defines named tests that decide whether a Pokémon entity matches a condition, as seen by a given
 * player, and gives each test a placeholder string. The three Pokédex constants pass the entity's
 * species identifier and one PokedexEntryProgress level to hasDexProgress and ignore the player.
 * The other constants look only at the entity: whether ownerUUID is null, equals or differs from
 * the player's uuid, or whether the Pokémon has a nickname.
 */
package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.util.hasDexProgress
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity

import net.minecraft.world.entity.player.Player

/**
 * Each constant overrides evaluateCondition in its own body, so adding a constant requires
 * supplying that override.
 */
enum class PokemonTooltipCondition(val placeholder: String) {
    UNKNOWN("unknown") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: Player) =
            hasDexProgress(pokemonEntity.pokemon.species.resourceIdentifier, PokedexEntryProgress.NONE)
    },
    ENCOUNTERED("encountered") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: Player) =
            hasDexProgress(pokemonEntity.pokemon.species.resourceIdentifier, PokedexEntryProgress.ENCOUNTERED)
    },
    CAUGHT("caught") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: Player) =
            hasDexProgress(pokemonEntity.pokemon.species.resourceIdentifier, PokedexEntryProgress.CAUGHT)
    },
    /**
     * True only when ownerUUID returns null.
     */
    TRAINER("wild") {
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: Player) = pokemonEntity.ownerUUID == null
    },
    YOURS("yours") {
        // A null ownerUUID matches here only if the player's uuid is also null.
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: Player) = pokemonEntity.ownerUUID == player.uuid
    },
    OTHERS("others") {
        // The null check comes first, so unowned entities are excluded even though a null
        // ownerUUID would otherwise differ from the player's uuid.
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: Player) = pokemonEntity.ownerUUID != null && pokemonEntity.ownerUUID != player.uuid
    },
    NICKNAMED("nicknamed") {
        // True for any non-null nickname, including an empty one.
        override fun evaluateCondition(pokemonEntity: PokemonEntity,player: Player) = pokemonEntity.pokemon.nickname != null
    };

    abstract fun evaluateCondition(pokemonEntity: PokemonEntity,player: Player): Boolean
}
