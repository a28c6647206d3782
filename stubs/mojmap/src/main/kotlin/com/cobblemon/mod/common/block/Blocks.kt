// Stand-in for Cobblemon: its machine and berry blocks.
package com.cobblemon.mod.common.block

import com.cobblemon.mod.common.block.entity.FossilMultiblockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.IntegerProperty

class BerryBlock : Block() {
    companion object {
        val AGE = IntegerProperty("age", 0, 5)
        const val MATURE_AGE = 5
    }
}

class HealingMachineBlock : Block() {
    companion object {
        val CHARGE_LEVEL = IntegerProperty("charge", 0, 5)
        const val MAX_CHARGE_LEVEL = 5
    }
}

/** The three parts of the fossil machine, each keeping a block entity that points at the shared structure. */
open class FossilMachinePartBlock : Block() {
    override fun newBlockEntity(pos: BlockPos, state: BlockState) = FossilMultiblockEntity(pos, state)
}

class FossilAnalyzerBlock : FossilMachinePartBlock()
class RestorationTankBlock : FossilMachinePartBlock()
class MonitorBlock : FossilMachinePartBlock()
