package com.jalsabex.cobblemonintegrations

import com.cobblemon.mod.common.api.moves.MoveTemplate
import com.cobblemon.mod.common.api.moves.Moves
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import java.nio.file.Path
import net.fabricmc.loader.api.FabricLoader
import standin.Game

/** The species every test's server starts with (the server computes its synced data once), and the start itself. */
object TestWorld {
    val TELEPORT = Moves.register(MoveTemplate("teleport", ElementalTypes.PSYCHIC))

    init {
        PokemonSpecies.register(Species("abra", FormData(primaryType = ElementalTypes.PSYCHIC, moves = mapOf(TELEPORT to 1))))
        PokemonSpecies.register(Species("kadabra", FormData(primaryType = ElementalTypes.PSYCHIC)))
        PokemonSpecies.register(Species("eevee"))
    }

    fun start(configDir: Path): Game {
        System.setProperty(FabricLoader.CONFIG_DIR_PROPERTY, configDir.toString())
        return Game.start()
    }

    fun pokemon(species: String, level: Int) = Pokemon(PokemonSpecies.getByName(species)!!, level)
}
