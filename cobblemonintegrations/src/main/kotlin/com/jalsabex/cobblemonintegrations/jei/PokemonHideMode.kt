package com.jalsabex.cobblemonintegrations.jei

/** What the JEI categories hide while the player's Pokédex is below the configured progress. */
enum class PokemonHideMode {
    /** The name only. */
    NAME,
    /** The model only. */
    POKEMON,
    /**
     * Hides both the name and the model.
     */
    BOTH,
}
