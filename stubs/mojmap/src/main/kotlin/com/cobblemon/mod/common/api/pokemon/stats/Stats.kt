// Stand-in for Cobblemon: the six stats.
package com.cobblemon.mod.common.api.pokemon.stats

import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.resources.ResourceLocation

interface Stat {
    val identifier: ResourceLocation
}

enum class Stats : Stat {
    /**
     * Only the six permanent stats exist here, whereas Cobblemon's enum also has the battle-only
     * ACCURACY and EVASION.
     */
    HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED;

    override val identifier get() = cobblemonResource(name.lowercase())
}
