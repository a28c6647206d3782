// Stand-in for Cobblemon: an option of the Pokémon interaction wheel.
package com.cobblemon.mod.common.client.gui.interact.wheel

import net.minecraft.resources.ResourceLocation

class InteractWheelOption(
    val iconResource: ResourceLocation,
    val enabled: Boolean = true,
    val tooltipText: String? = null,
    val onPress: () -> Unit,
)
