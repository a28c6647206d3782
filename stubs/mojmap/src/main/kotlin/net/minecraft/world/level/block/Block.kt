// Stand-in for Minecraft: blocks.
package net.minecraft.world.level.block

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

open class Block {
    fun defaultBlockState() = BlockState(this, emptyMap())

    /** The block entity this block keeps at a position, none by default. */
    open fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity? = null
}
