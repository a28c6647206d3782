package com.jalsabex.cobblemonintegrations.util

import net.minecraft.resources.ResourceLocation

const val MOD_ID = "cobblemonintegrations"

/**
 * Builds resource locations in this mod's namespace, such as the Jade provider ids.
 */
fun modResource(path: String): ResourceLocation = ResourceLocation.fromNamespaceAndPath(MOD_ID, path)
