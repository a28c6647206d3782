// Stand-in for Cobblemon: moves by name, and a Pokémon's move set.
package com.cobblemon.mod.common.api.moves

import com.cobblemon.mod.common.api.types.ElementalType
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent

data class MoveTemplate(val name: String, val elementalType: ElementalType) {
    val displayName: MutableComponent get() = Component.translatable("cobblemon.move.$name")
}

class Move(val template: MoveTemplate) {
    val name get() = template.name
}

class BenchedMove(val moveTemplate: MoveTemplate)

class MoveSet {
    private val moves = mutableListOf<Move>()

    fun add(move: Move) { moves += move }
    fun getMoves(): List<Move> = moves
}

object Moves {
    private val byName = mutableMapOf<String, MoveTemplate>()

    fun register(move: MoveTemplate) = move.also { byName[it.name] = it }
    fun getByName(name: String) = byName[name]
}
