// Stand-in for Cobblemon: the TM machine block.
package com.cobblemon.mod.common.block.tmmachine

import com.cobblemon.mod.common.block.entity.TMMachineBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

class TMMachineBlock : Block() {
    override fun newBlockEntity(pos: BlockPos, state: BlockState) = TMMachineBlockEntity(pos, state)
}
