package com.jalsabex.cobblemonintegrations.waystones

import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.net.WaystonesNetwork
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.pokemon.interaction.PokemonInteractionGUICreationEvent
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelOption
import com.cobblemon.mod.common.client.gui.interact.wheel.Orientation
import com.cobblemon.mod.common.pokemon.Pokemon

object WaystonesHandler {
    fun init() {
        CobblemonEvents.POKEMON_INTERACTION_GUI_CREATION.subscribe(Priority.NORMAL) { event ->
            val pokemon = CobblemonClient.storage.party.slots.filterNotNull()
                .firstOrNull { it.uuid == event.pokemonID }

            // The wheel opened for a Pokémon not in the client's own party, so no teleport option
            // is offered.
            if (pokemon == null) return@subscribe

            if (canUseTeleport(pokemon)) {
                val texture = modResource("textures/gui/icon_teleport.png")
                val teleport = InteractWheelOption(
                    iconResource = texture,
                    tooltipText = "cobblemonintegrations.ui.interact.teleport",
                    onPress = { WaystonesNetwork.sendWaystonesInteractPacket(event.pokemonID) })
                // The option goes in the wheel's south slot; the server receives only the
                // Pokémon's ID on press.
                event.addOption(Orientation.SOUTH, teleport)
            }
        }
    }

    fun canUseTeleport(pokemon: Pokemon): Boolean {
        // The config switch overrides every other check; when off, no Pokémon gets the option.
        if (!CobblemonIntegrationsConfig.ALLOW_WAYSTONE_TELEPORT.get()) return false

        // Learned, benched and accessible moves are all checked, so a Pokémon that knows Teleport
        // but lacks it in its active four still qualifies.
        val hasTeleportLearned = pokemon.moveSet.getMoves().any { it.name == "teleport" }
        val hasTeleportBenched = pokemon.benchedMoves.any { it.moveTemplate.name == "teleport" }
        val hasTeleportAccessible = pokemon.allAccessibleMoves.any { it.name == "teleport" }
        val hasTeleport = hasTeleportLearned || hasTeleportBenched || hasTeleportAccessible

        val isPsychicType = pokemon.form.primaryType == ElementalTypes.PSYCHIC || pokemon.form.secondaryType == ElementalTypes.PSYCHIC

        if (pokemon.level < CobblemonIntegrationsConfig.WAYSTONES_MIN_LEVEL.get()) {
            return false
        }

        // Without the move, a Psychic-type form qualifies only when REQUIRE_TELEPORT_MOVE is off;
        // the level floor above applies either way.
        return hasTeleport || (!CobblemonIntegrationsConfig.REQUIRE_TELEPORT_MOVE.get() && isPsychicType)
    }
}
