// Stand-in for Minecraft: a world keeping block states, block entities and entities (players among them).
package net.minecraft.world.level

import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

interface ItemLike {
    fun asItem(): Item
}

open class Level {
    private val blockStates = mutableMapOf<BlockPos, BlockState>()
    private val blockEntities = mutableMapOf<BlockPos, BlockEntity>()
    private val entities = linkedMapOf<UUID, Entity>()

    fun getEntity(uuid: UUID): Entity? = entities[uuid]

    fun addFreshEntity(entity: Entity) {
        entity.level = this
        entities[entity.uuid] = entity
    }

    /**
     * Null where nothing was set; Minecraft answers air.
     */
    fun getBlockState(pos: BlockPos) = blockStates[pos]
    fun getBlockEntity(pos: BlockPos) = blockEntities[pos]

    /** Sets the state; a block that makes block entities gets one (made by [blockEntity] when given). */
    fun setBlock(pos: BlockPos, state: BlockState, blockEntity: ((BlockPos, BlockState) -> BlockEntity)? = null): BlockEntity? {
        blockStates[pos] = state
        val made = blockEntity?.invoke(pos, state) ?: state.block.newBlockEntity(pos, state)
        if (made == null) blockEntities.remove(pos) else blockEntities[pos] = made
        return made
    }
}
