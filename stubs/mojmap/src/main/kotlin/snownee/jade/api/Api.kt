// Stand-in for Jade: the plug-in API (providers, accessors, registrations, tooltips).
package snownee.jade.api

import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import java.util.Optional
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import snownee.jade.api.config.IPluginConfig
import snownee.jade.api.ui.IElement

annotation class WailaPlugin(val value: String = "")

interface IWailaPlugin {
    fun register(registration: IWailaCommonRegistration) {}
    fun registerClient(registration: IWailaClientRegistration) {}
}

interface IWailaCommonRegistration {
    fun registerBlockDataProvider(provider: IServerDataProvider<BlockAccessor>, block: Class<out Block>)
    fun registerEntityDataProvider(provider: IServerDataProvider<EntityAccessor>, entity: Class<out Entity>)
}

interface IWailaClientRegistration {
    fun registerBlockComponent(provider: IBlockComponentProvider, block: Class<out Block>)
    fun registerEntityComponent(provider: IEntityComponentProvider, entity: Class<out Entity>)
}

/** What the player looks at, with the data the server sent for it. */
open class Accessor(val level: Level, val player: Player) {
    val serverData = CompoundTag()
}

class BlockAccessor(level: Level, player: Player, val position: BlockPos, val blockState: BlockState, val blockEntity: BlockEntity?) : Accessor(level, player) {
    val block: Block get() = blockState.block
}

class EntityAccessor(level: Level, player: Player, val entity: Entity) : Accessor(level, player)

interface IJadeProvider {
    fun getUid(): ResourceLocation
}

interface IBlockComponentProvider : IJadeProvider {
    fun appendTooltip(tooltip: ITooltip, accessor: BlockAccessor, config: IPluginConfig)
}

interface IEntityComponentProvider : IJadeProvider {
    fun appendTooltip(tooltip: ITooltip, accessor: EntityAccessor, config: IPluginConfig)
}

interface IServerDataProvider<A : Accessor> : IJadeProvider {
    fun appendServerData(data: CompoundTag, accessor: A)
}

/** Server data written with a stream codec under the provider's id. */
interface StreamServerDataProvider<A : Accessor, D> : IServerDataProvider<A> {
    fun streamData(accessor: A): D
    fun streamCodec(): StreamCodec<RegistryFriendlyByteBuf, D>

    override fun appendServerData(data: CompoundTag, accessor: A) {
        val buffer = RegistryFriendlyByteBuf(Unpooled.buffer())
        streamCodec().encode(buffer, streamData(accessor))
        data.putByteArray(getUid().toString(), ByteBufUtil.getBytes(buffer.source))
    }

    fun decodeFromData(accessor: A): Optional<D & Any> {
        if (!accessor.serverData.contains(getUid().toString())) return Optional.empty()
        val buffer = RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(accessor.serverData.getByteArray(getUid().toString())))
        return Optional.ofNullable(streamCodec().decode(buffer))
    }
}

interface ITooltip {
    fun add(component: Component)
    fun add(element: IElement)
    fun addAll(components: List<Component>)
    fun append(element: IElement)
    fun clear()
}
