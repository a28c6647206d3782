// Stand-in for Cobblemon: abilities and a form's pool of possible abilities.
package com.cobblemon.mod.common.pokemon.abilities

data class AbilityTemplate(val name: String)

class Ability(val template: AbilityTemplate) {
    val displayName get() = "cobblemon.ability.${template.name}"
}

open class PotentialAbility(val template: AbilityTemplate)

class CommonAbility(template: AbilityTemplate) : PotentialAbility(template)

class HiddenAbility(template: AbilityTemplate) : PotentialAbility(template)

class AbilityPool(private val abilities: List<PotentialAbility> = emptyList()) : Iterable<PotentialAbility> by abilities
