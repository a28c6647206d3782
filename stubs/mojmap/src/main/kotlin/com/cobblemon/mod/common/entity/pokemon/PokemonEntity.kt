// Stand-in for Cobblemon: a Pokémon in the world, owned by a player or wild.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.LivingEntity

class PokemonEntity(val pokemon: Pokemon, var ownerUUID: UUID? = null) : LivingEntity() {
    val form get() = pokemon.form
    override val name: Component get() = pokemon.nickname ?: pokemon.species.translatedName

    init {
        pokemon.entity = this
    }
}
