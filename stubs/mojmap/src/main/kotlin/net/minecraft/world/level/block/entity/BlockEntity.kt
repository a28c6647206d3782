// Stand-in for Minecraft: block entities.
package net.minecraft.world.level.block.entity

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

open class BlockEntity(val blockPos: BlockPos, val blockState: BlockState)
