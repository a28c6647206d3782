package com.jalsabex.cobblemonintegrations.client

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.jalsabex.cobblemonintegrations.data.EvoItem
import com.jalsabex.cobblemonintegrations.data.PokemonDrop

/** What the server synced to this client, for the JEI categories. */
object ClientCache {
    /**
     * Both lists are replaced whole by the sync handlers; the filter functions then edit the
     * current list in place.
     */
    var dropsCache: MutableList<PokemonDrop> = mutableListOf()
    var evoItemsCache: MutableList<EvoItem> = mutableListOf()

    /** Drops entries whose species this client does not know. */
    fun filterDropsCache() {
        dropsCache.removeAll { PokemonSpecies.getByIdentifier(it.species) == null }
    }

    /** Rebuilds every evolution from its JSON, then drops entries whose species or result this client does not know. */
    fun filterEvoItemsCache() {
        // Every entry is rebuilt, including ones the next line then removes.
        evoItemsCache.forEach { it.fixJson() }
        evoItemsCache.removeAll { PokemonSpecies.getByIdentifier(it.species) == null || PokemonSpecies.getByIdentifier(it.evoSpecies) == null }
    }
}
