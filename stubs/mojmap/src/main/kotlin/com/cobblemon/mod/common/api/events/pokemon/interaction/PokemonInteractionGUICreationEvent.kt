// Stand-in for Cobblemon: the event of the interaction wheel opening on a Pokémon, collecting the wheel's options.
package com.cobblemon.mod.common.api.events.pokemon.interaction

import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelOption
import java.util.UUID

class PokemonInteractionGUICreationEvent(val pokemonID: UUID) {
    val options = mutableListOf<InteractWheelOption>()

    fun addFillingOption(option: InteractWheelOption) { options += option }
}
