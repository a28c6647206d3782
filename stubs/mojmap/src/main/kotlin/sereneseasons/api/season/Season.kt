// Stand-in for Serene Seasons: the seasons and the one each level is in.
package sereneseasons.api.season

import java.util.WeakHashMap
import net.minecraft.network.chat.Component
import net.minecraft.world.level.Level

enum class Season {
    SPRING, SUMMER, AUTUMN, WINTER;

    val displayName: Component get() = Component.translatable("sereneseasons.season.${name.lowercase()}")
}

object SeasonHelper {
    private val seasons = WeakHashMap<Level, Season>()

    fun getSeason(level: Level) = seasons[level] ?: Season.SPRING
    fun setSeason(level: Level, season: Season) { seasons[level] = season }
}
