// Stand-in for Cobblemon: a form's drop table and its item entries.
package com.cobblemon.mod.common.api.drop

import net.minecraft.resources.ResourceLocation

interface DropEntry

class ItemDropEntry(val item: ResourceLocation, val quantity: Int = 1, val quantityRange: IntRange? = null, val percentage: Float = 100f) : DropEntry

class DropTable(val entries: MutableList<DropEntry> = mutableListOf())
