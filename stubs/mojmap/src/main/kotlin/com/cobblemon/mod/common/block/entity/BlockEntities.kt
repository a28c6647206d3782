// Stand-in for Cobblemon: block entities of the campfire, the TM machine and the fossil machine.
package com.cobblemon.mod.common.block.entity

import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

/** Slot 0 holds the result, 1-9 the crafting grid, 10-12 the seasonings. */
open class CampfireBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(pos, state) {
    val items = MutableList(13) { ItemStack.EMPTY }
    protected var cookingProgress = 0

    fun getItem(slot: Int) = items[slot]

    companion object {
        val CRAFTING_GRID_SLOTS = 1..9
        val SEASONING_SLOTS = 10..12
    }
}

class TMMachineBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(pos, state) {
    var burnProgress = 0
    var burnActive = false
    var activeMove = ""
    var isReadyToCraft = false
    var isOutputBlocked = false
}

/** The fossils put in and the restoration time left (-1 when not restoring). */
class FossilMultiblockStructure {
    val fossilInventory = mutableListOf<ItemStack>()
    var timeRemaining = -1

    companion object {
        const val TIME_TO_TAKE = 12000
    }
}

class FossilMultiblockEntity(pos: BlockPos, state: BlockState) : BlockEntity(pos, state) {
    var multiblockStructure: FossilMultiblockStructure? = null
}
