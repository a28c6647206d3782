// Stand-in for Cobblemon: events posted to their subscribers in priority order.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.pokemon.interaction.PokemonInteractionGUICreationEvent

class EventObservable<T> {
    private val subscribers = mutableListOf<Pair<Priority, (T) -> Unit>>()

    fun subscribe(priority: Priority = Priority.NORMAL, handler: (T) -> Unit) {
        subscribers += priority to handler
        subscribers.sortBy { it.first }
    }

    fun post(event: T) = event.also { subscribers.toList().forEach { (_, handler) -> handler(event) } }

    fun clear() = subscribers.clear()
}

object CobblemonEvents {
    val POKEMON_INTERACTION_GUI_CREATION = EventObservable<PokemonInteractionGUICreationEvent>()
}
