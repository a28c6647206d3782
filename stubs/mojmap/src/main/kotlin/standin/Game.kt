// Stand-in for the game itself: an integrated server and its client, started with the loader's entrypoints, with the Jade and JEI hosts; examples and tests set up their worlds through it.
package standin

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.pokemon.interaction.PokemonInteractionGUICreationEvent
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.ClientPokedexManager
import com.cobblemon.mod.common.client.ClientStorage
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import mezz.jei.library.JeiHost
import net.blay09.mods.waystones.api.PlayerWaystoneManager
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.client.Minecraft
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.network.ServerGamePacketListenerImpl
import snownee.jade.impl.JadeHost

class Game private constructor() {
    val server = MinecraftServer()
    val level get() = server.overworld
    val client: Minecraft get() = Minecraft.getInstance()
    val jade = JadeHost()
    val jei = JeiHost()

    /**
     * A player joins the server and the join event runs. The first to join is the client's own
     * player; JEI loads its plug-ins once that player is in.
     */
    fun join(name: String): ServerPlayer {
        val player = ServerPlayer(name, server)
        level.addFreshEntity(player)
        server.profileCache[player.uuid] = name
        val own = client.player == null
        if (own) client.player = player
        ServerPlayConnectionEvents.JOIN.listeners.forEach { it.onPlayReady(ServerGamePacketListenerImpl(player), server) }
        if (own) jei.load()
        return player
    }

    /** Puts the Pokémon in the level, owned by the player (into the client's party when it is the client's own) or wild. */
    fun spawn(pokemon: Pokemon, owner: ServerPlayer? = null): PokemonEntity {
        val entity = PokemonEntity(pokemon, owner?.uuid)
        level.addFreshEntity(entity)
        if (owner != null && owner === client.player) {
            val slots = CobblemonClient.storage.party.slots
            slots[slots.indexOfFirst { it == null }] = pokemon
        }
        return entity
    }

    /** The client opens the interaction wheel on the entity: Cobblemon posts the creation event and the wheel shows its options. */
    fun openInteractionWheel(entity: PokemonEntity) =
        CobblemonEvents.POKEMON_INTERACTION_GUI_CREATION.post(PokemonInteractionGUICreationEvent(entity.uuid))

    companion object {
        /** Starts a new game: clears what the last one registered, then runs the "main" and "client" entrypoints and loads the Jade plug-ins. */
        fun start(): Game {
            PayloadTypeRegistry.playS2C().clear()
            PayloadTypeRegistry.playC2S().clear()
            ServerPlayNetworking.clear()
            ClientPlayNetworking.clear()
            ServerPlayConnectionEvents.JOIN.listeners.clear()
            CobblemonEvents.POKEMON_INTERACTION_GUI_CREATION.clear()
            CobblemonClient.storage = ClientStorage()
            CobblemonClient.clientPokedexData = ClientPokedexManager()
            PlayerWaystoneManager.clear()

            val game = Game()
            game.client.singleplayerServer = game.server
            game.client.level = game.level
            game.client.player = null
            val loader = FabricLoader.getInstance()
            loader.getEntrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
            loader.getEntrypoints("client", ClientModInitializer::class.java).forEach { it.onInitializeClient() }
            game.jade.load()
            return game
        }
    }
}
