/*
 * Builds one component from the seasons' display names. A separator is added before every season
 * except the first, so an empty list gives an empty component.
 */
package com.jalsabex.cobblemonintegrations.sereneseasons

import net.minecraft.network.chat.Component
import sereneseasons.api.season.Season

object SereneSeasonsHandler {
    /** The season names joined with ", ". */
    fun getSeasonListComponent(list: List<Season>): Component {
        val component = Component.empty()
        list.forEachIndexed { index, season ->
            if (index > 0) component.append(Component.literal(", "))
            component.append(season.displayName)
        }
        return component
    }
}
