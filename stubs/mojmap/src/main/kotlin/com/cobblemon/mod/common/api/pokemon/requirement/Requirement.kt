// Stand-in for Cobblemon: evolution requirements, known to JSON by their registered variant name.
package com.cobblemon.mod.common.api.pokemon.requirement

import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.requirements.*

interface Requirement {
    /** Whether the Pokémon meets it; the stand-in evaluates only the requirements that add this themselves. */
    fun check(pokemon: Pokemon): Boolean = throw UnsupportedOperationException("${javaClass.simpleName} is not evaluated here")

    companion object {
        val variants: MutableMap<String, Class<out Requirement>> = listOf(
            AnyRequirement::class.java, AreaRequirement::class.java, AttackDefenceRatioRequirement::class.java,
            BattleCriticalHitsRequirement::class.java, BiomeRequirement::class.java, BlocksTraveledRequirement::class.java,
            DamageTakenRequirement::class.java, DefeatRequirement::class.java, FriendshipRequirement::class.java,
            HeldItemRequirement::class.java, LevelRequirement::class.java, MoonPhaseRequirement::class.java,
            MoveSetRequirement::class.java, MoveTypeRequirement::class.java, PartyMemberRequirement::class.java,
            PokemonPropertiesRequirement::class.java, RecoilRequirement::class.java, StructureRequirement::class.java,
            TimeRangeRequirement::class.java, UseMoveRequirement::class.java, WeatherRequirement::class.java, WorldRequirement::class.java,
        ).associateByTo(linkedMapOf()) { cls -> cls.simpleName.removeSuffix("Requirement").replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase() }

        fun register(variant: String, type: Class<out Requirement>) { variants[variant] = type }
    }
}
