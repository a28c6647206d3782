// Stand-in for Cobblemon: elemental types.
package com.cobblemon.mod.common.api.types

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent

data class ElementalType(val name: String, val hue: Int) {
    val displayName: MutableComponent get() = Component.translatable("cobblemon.type.$name")
}

/**
 * Only three of Cobblemon's eighteen types exist here.
 */
object ElementalTypes {
    val NORMAL = ElementalType("normal", 0xDDDDCF)
    val FIRE = ElementalType("fire", 0xFF7B31)
    val PSYCHIC = ElementalType("psychic", 0xFF6FA0)
}
