// Stand-in for Enhanced Celestials: the lunar events of a level and the one active now.
package enhancedcelestials.api

import java.util.WeakHashMap
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level

class LunarEvent(val id: ResourceLocation) {
    val name: Component get() = Component.translatable("${id.namespace}.lunar_event.${id.path}")
}

class LunarContext(events: List<LunarEvent>) {
    val events = events.associateBy { it.id }
    var currentEvent: LunarEvent? = null
}

object EnhancedCelestials {
    private val contexts = WeakHashMap<Level, LunarContext>()

    /** Null for a level without lunar events. */
    fun lunarContext(level: Level): LunarContext? = contexts[level]
    fun setLunarContext(level: Level, context: LunarContext) { contexts[level] = context }
}
