package com.jalsabex.cobblemonintegrations.enhancedcelestials

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.pokemon.Pokemon
import enhancedcelestials.api.EnhancedCelestials

/** Holds while the lunar event with this id is active in the Pokémon's level. */
class LunarEventRequirement(val lunarEvent: String? = null) : Requirement {
    override fun check(pokemon: Pokemon): Boolean {
        // A Pokémon with no entity in a level fails the requirement.
        val level = pokemon.entity?.level ?: return false
        // Compared as text, so lunarEvent must be the full namespaced id. A null lunarEvent never
        // matches.
        return lunarEvent != null && EnhancedCelestials.lunarContext(level)?.currentEvent?.id.toString() == lunarEvent
    }

    companion object {
        const val VARIANT = "lunar_event"
    }
}
