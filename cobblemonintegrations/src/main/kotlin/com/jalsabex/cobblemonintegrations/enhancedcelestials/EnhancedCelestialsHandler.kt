package com.jalsabex.cobblemonintegrations.enhancedcelestials

import enhancedcelestials.api.EnhancedCelestials
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level

/**
 * ResourceLocation.parse throws on a malformed id. Only a valid id missing from the level falls
 * back to the literal text.
 */
object EnhancedCelestialsHandler {
    /** The event's name in the level's lunar events, or its id when the level does not have it. */
    fun getLunarEventName(event: String, level: Level): Component =
        EnhancedCelestials.lunarContext(level)?.events?.get(ResourceLocation.parse(event))?.name ?: Component.literal(event)
}
