// Stand-in for Cobblemon: the cooking campfire and its pot.
package com.cobblemon.mod.common.block.campfirepot

import com.cobblemon.mod.common.block.entity.CampfireBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

class CampfireBlock : Block() {
    override fun newBlockEntity(pos: BlockPos, state: BlockState) = CampfireBlockEntity(pos, state)
}

class CampfirePotBlock : Block()
