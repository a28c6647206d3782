// Stand-in for Cobblemon: the evolution requirement kinds (their data; the stand-in does not evaluate them).
package com.cobblemon.mod.common.pokemon.requirements

import com.cobblemon.mod.common.api.conditional.ItemCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition
import com.cobblemon.mod.common.api.moves.MoveTemplate
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.api.spawning.condition.MoonPhase
import com.cobblemon.mod.common.api.types.ElementalType
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.phys.AABB

/**
 * None of these kinds overrides check, so calling it throws through the interface default, whereas
 * in Cobblemon each kind evaluates its condition against the Pokémon.
 */
class AnyRequirement : Requirement
class AreaRequirement(val box: AABB) : Requirement
class AttackDefenceRatioRequirement(val ratio: AttackDefenceRatio) : Requirement {
    enum class AttackDefenceRatio { ATTACK_HIGHER, DEFENCE_HIGHER, EQUAL }
}
class BattleCriticalHitsRequirement(val amount: Int) : Requirement
class BiomeRequirement(val biomeCondition: RegistryLikeCondition<*>? = null, val biomeAnticondition: RegistryLikeCondition<*>? = null) : Requirement
class BlocksTraveledRequirement(val amount: Int) : Requirement
class DamageTakenRequirement(val amount: Int) : Requirement
class DefeatRequirement(val amount: Int) : Requirement
class FriendshipRequirement(val amount: Int) : Requirement
class HeldItemRequirement(val itemCondition: ItemCondition) : Requirement
class LevelRequirement(val minLevel: Int = 1, val maxLevel: Int = 100) : Requirement
class MoonPhaseRequirement(val moonPhase: MoonPhase) : Requirement
class MoveSetRequirement(val move: MoveTemplate) : Requirement
class MoveTypeRequirement(val type: ElementalType) : Requirement
class PartyMemberRequirement(val target: PokemonProperties) : Requirement
class PokemonPropertiesRequirement(val target: PokemonProperties) : Requirement
class RecoilRequirement(val amount: Int) : Requirement
class StructureRequirement(val structureCondition: RegistryLikeCondition<*>? = null, val structureAnticondition: RegistryLikeCondition<*>? = null) : Requirement
class TimeRangeRequirement(val range: String = "day") : Requirement
class UseMoveRequirement(val move: MoveTemplate, val amount: Int) : Requirement
class WeatherRequirement(val isRaining: Boolean? = null, val isThundering: Boolean? = null) : Requirement
class WorldRequirement(val identifier: ResourceLocation) : Requirement
