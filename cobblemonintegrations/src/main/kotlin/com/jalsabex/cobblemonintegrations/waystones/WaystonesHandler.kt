/*
 * Adds a teleport option to the client's Pokemon interaction wheel and decides whether that option
 * is enabled. init subscribes to the interaction GUI creation event and looks up the clicked
 * Pokemon among the local party's entities. It then attaches an option whose press sends a packet
 * carrying that Pokemon's ID, with canUseTeleport setting the enabled flag from config settings
 * and the Pokemon's moves, types and level.
 */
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
import com.cobblemon.mod.common.pokemon.Pokemon

object WaystonesHandler {
    fun init() {
        // Pokemon not in the local party's slots, and party members with no spawned entity, get no
        // option at all.
        CobblemonEvents.POKEMON_INTERACTION_GUI_CREATION.subscribe(Priority.NORMAL) { event: PokemonInteractionGUICreationEvent ->
            CobblemonClient.storage.party.slots.filterNotNull().find { it.entity?.uuid == event.pokemonID }?.let { pokemon ->
                event.addFillingOption(
                    InteractWheelOption(
                        iconResource = modResource("textures/gui/icon_teleport.png"),
                        enabled = canUseTeleport(pokemon),
                        tooltipText = "cobblemonintegrations.ui.interact.teleport",
                        onPress = { WaystonesNetwork.sendWaystonesInteractPacket(event.pokemonID) },
                    )
                )
            }
        }
    }

    // A Pokemon can teleport if it meets the minimum level and either knows/can access Teleport,
    // or is Psychic-type while the move requirement is disabled.
    fun canUseTeleport(pokemon: Pokemon): Boolean {
        // The config switch is checked first, so turning it off disables the option whatever the
        // level or moves.
        if (!CobblemonIntegrationsConfig.ALLOW_WAYSTONE_TELEPORT.get()) return false
        val teleportLearned = pokemon.moveSet.getMoves().any { it.name == "teleport" }
        val teleportBenched = pokemon.getBenchedMoves().any { it.moveTemplate.name == "teleport" }
        val teleportAccessible = pokemon.getAllAccessibleMoves().any { it.name == "teleport" }
        // Any one of the three sources is enough, so a move kept only on the bench still
        // qualifies.
        val teleport = teleportLearned || teleportBenched || teleportAccessible
        val psychic = pokemon.form.primaryType == ElementalTypes.PSYCHIC || pokemon.form.secondaryType == ElementalTypes.PSYCHIC
        // Level is checked before moves or type: with a minimum of 20, a level 15 Pokemon that
        // knows Teleport returns false, while level 20 passes because the comparison is strictly
        // less-than.
        return if (pokemon.level < CobblemonIntegrationsConfig.WAYSTONES_MIN_LEVEL.get()) false
            else teleport || (!CobblemonIntegrationsConfig.REQUIRE_TELEPORT_MOVE.get() && psychic)
    }
}
