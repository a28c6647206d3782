// Stand-in for Jade's host: loads the "jade" entrypoints, then builds tooltips (server data first, then components, matched up the class hierarchy).
package snownee.jade.impl

import net.fabricmc.loader.api.FabricLoader
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.Block
import snownee.jade.api.BlockAccessor
import snownee.jade.api.EntityAccessor
import snownee.jade.api.IBlockComponentProvider
import snownee.jade.api.IEntityComponentProvider
import snownee.jade.api.IServerDataProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.IWailaClientRegistration
import snownee.jade.api.IWailaCommonRegistration
import snownee.jade.api.IWailaPlugin
import snownee.jade.api.config.IPluginConfig
import snownee.jade.api.ui.IElement

class Tooltip : ITooltip {
    val lines = mutableListOf<MutableList<Any>>()

    override fun add(component: Component) { lines += mutableListOf<Any>(component) }
    override fun add(element: IElement) { lines += mutableListOf<Any>(element) }
    override fun addAll(components: List<Component>) = components.forEach(::add)
    override fun append(element: IElement) { lines.lastOrNull()?.add(element) ?: add(element) }
    override fun clear() = lines.clear()

    /** The lines as a player reads them. */
    fun text() = lines.map { line -> line.joinToString("") { if (it is Component) it.string else it.toString() } }
}

class JadeHost : IWailaCommonRegistration, IWailaClientRegistration {
    val blockData = mutableListOf<Pair<IServerDataProvider<BlockAccessor>, Class<*>>>()
    val entityData = mutableListOf<Pair<IServerDataProvider<EntityAccessor>, Class<*>>>()
    val blockComponents = mutableListOf<Pair<IBlockComponentProvider, Class<*>>>()
    val entityComponents = mutableListOf<Pair<IEntityComponentProvider, Class<*>>>()
    /**
     * This config has no settings, unlike Jade's, which providers query for their options.
     */
    private val config = object : IPluginConfig {}

    override fun registerBlockDataProvider(provider: IServerDataProvider<BlockAccessor>, block: Class<out Block>) { blockData += provider to block }
    override fun registerEntityDataProvider(provider: IServerDataProvider<EntityAccessor>, entity: Class<out Entity>) { entityData += provider to entity }
    override fun registerBlockComponent(provider: IBlockComponentProvider, block: Class<out Block>) { blockComponents += provider to block }
    override fun registerEntityComponent(provider: IEntityComponentProvider, entity: Class<out Entity>) { entityComponents += provider to entity }

    fun load() = FabricLoader.getInstance().getEntrypoints("jade", IWailaPlugin::class.java).forEach {
        it.register(this)
        it.registerClient(this)
    }

    fun lookAt(player: Player, pos: BlockPos): Tooltip {
        val state = player.level.getBlockState(pos) ?: error("No block at $pos")
        val accessor = BlockAccessor(player.level, player, pos, state, player.level.getBlockEntity(pos))
        // Server data is written straight into the accessor on the same call, where Jade gathers
        // it on the server and sends it to the client.
        blockData.filter { it.second.isInstance(state.block) }.forEach { it.first.appendServerData(accessor.serverData, accessor) }
        // Components run in registration order here, while Jade sorts them by priority.
        return Tooltip().also { tooltip ->
            blockComponents.filter { it.second.isInstance(state.block) }.forEach { it.first.appendTooltip(tooltip, accessor, config) }
        }
    }

    /** Jade starts an entity's tooltip with its name. */
    fun lookAt(player: Player, entity: Entity): Tooltip {
        val accessor = EntityAccessor(entity.level, player, entity)
        entityData.filter { it.second.isInstance(entity) }.forEach { it.first.appendServerData(accessor.serverData, accessor) }
        return Tooltip().also { tooltip ->
            tooltip.add(entity.name)
            entityComponents.filter { it.second.isInstance(entity) }.forEach { it.first.appendTooltip(tooltip, accessor, config) }
        }
    }
}
