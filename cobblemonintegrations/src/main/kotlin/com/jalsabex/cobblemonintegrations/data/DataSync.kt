/*
 * Builds, on first request, two lists from every registered species and form: item drops and
 * item-interaction evolutions. Each getter fills its private field once and then returns that same
 * mutable list on later calls, so callers that modify it change the cached data. The private add
 * helpers depend on the getter having created the list before the loops call them.
 */
package com.jalsabex.cobblemonintegrations.data

import com.cobblemon.mod.common.api.drop.ItemDropEntry
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution

object DataSync {
    /**
     * Null means the drops have not been computed yet.
     */
    private var computedDrops: MutableList<PokemonDrop>? = null
    private var computedEvoItems: MutableList<EvoItem>? = null

    private fun addDropsToComputed(species: Species, form: FormData) {
        val itemDrops = form.drops.entries.mapNotNull { dropEntry ->
            if (dropEntry is ItemDropEntry) {
                // An entry with no range becomes a single-value range, e.g. quantity 2 gives 2..2.
                val range = dropEntry.quantityRange ?: (dropEntry.quantity..dropEntry.quantity)
                // Percentage is stored as a fraction, e.g. 25.0 becomes 0.25.
                PokemonDrop.ItemDrop(dropEntry.item, dropEntry.percentage / 100F, range)
            } else {
                null
            }
        }
        // Forms without any item drops add no entry.
        if (itemDrops.isNotEmpty()) {
            // The non-null assertion holds only while this is called from getPokemonDrops after it
            // creates the list.
            computedDrops!!.add(PokemonDrop(species.resourceIdentifier, form.name, itemDrops))
        }
    }

    private fun addEvoItemsToComputed(species: Species, form: FormData, evolution: ItemInteractionEvolution) {
        val result = evolution.result
        // Aspects are refreshed before result.aspects is copied into the item below.
        result.updateAspects()

        // An evolution whose result names no species, or names one that is not registered, is
        // skipped without error.
        val speciesLikeName = result.species ?: return
        val evoSpecies = PokemonSpecies.getByName(speciesLikeName) ?: return
        computedEvoItems?.add(EvoItem(
            species.resourceIdentifier,
            form.aspects.toSet(),
            evolution,
            null,
            evoSpecies.resourceIdentifier,
            result.aspects
        ))
    }

    fun getPokemonDrops() : MutableList<PokemonDrop> {
        if (computedDrops == null) {
            computedDrops = mutableListOf()
            // toList copies the species collection before the loops walk it.
            for (species in PokemonSpecies.species.toList()) {
                // Species without extra forms fall back to their standard form
                for (form in species.forms.ifEmpty { listOf(species.standardForm) }) {
                    addDropsToComputed(species, form)
                }
            }
        }
        return computedDrops!!
    }

    fun getEvoItems() : MutableList<EvoItem> {
        if (computedEvoItems == null) {
            computedEvoItems = mutableListOf()
            for (species in PokemonSpecies.species.toList()) {
                for (form in species.forms.ifEmpty { listOf(species.standardForm) }) {
                    // Only item-interaction evolutions are collected, and each one yields at most
                    // one EvoItem.
                    for (evolution in form.evolutions.filterIsInstance<ItemInteractionEvolution>()) {
                        addEvoItemsToComputed(species, form, evolution)
                    }
                }
            }
        }
        return computedEvoItems!!
    }
}
