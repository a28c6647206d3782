// Stand-in for Cobblemon: the client's party and Pokédex knowledge.
package com.cobblemon.mod.common.client

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.resources.ResourceLocation

class ClientParty {
    val slots = MutableList<Pokemon?>(6) { null }
}

class ClientStorage {
    val party = ClientParty()
}

class ClientPokedexManager {
    val knowledge = mutableMapOf<ResourceLocation, PokedexEntryProgress>()

    fun getKnowledgeForSpecies(speciesId: ResourceLocation) = knowledge[speciesId] ?: PokedexEntryProgress.NONE
}

object CobblemonClient {
    var storage = ClientStorage()
    var clientPokedexData = ClientPokedexManager()
}
