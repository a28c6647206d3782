/*
 * Handles a client request to open the Waystones travel menu through a Pokémon. The packet's
 * pokemonId is looked up only in the sending player's current level. The server opens a selection
 * menu listing that player's activated waystones only when the id resolves to a PokemonEntity that
 * WaystonesHandler.canUseTeleport accepts. In every other case the request is ignored and nothing
 * is sent back.
 */
package com.jalsabex.cobblemonintegrations.net.serverhandling

import com.jalsabex.cobblemonintegrations.net.PacketHandlerServer
import com.jalsabex.cobblemonintegrations.fabric.net.packets.WaystonesInteractPacket
import com.jalsabex.cobblemonintegrations.waystones.WaystonesHandler
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.blay09.mods.balm.api.Balm
import net.blay09.mods.waystones.menu.ModMenus
import net.blay09.mods.waystones.menu.WaystoneSelectionListBuilder
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer

object WaystonesInteractHandler : PacketHandlerServer<WaystonesInteractPacket> {

    override fun handle(packet: WaystonesInteractPacket, server: MinecraftServer, player: ServerPlayer) {
        val level = player.serverLevel()
        val pokemon = level.getEntity(packet.pokemonId)
        if (pokemon is PokemonEntity && WaystonesHandler.canUseTeleport(pokemon.pokemon)) {
            val menuProvider = WaystoneSelectionListBuilder(player)
                .withActivatedWaystones(player)
                .buildMenuProvider(ModMenus.waystoneSelection.get(), Component.translatable("container.waystones.waystone_selection"))
            Balm.networking().openMenu(player, menuProvider)
        }
    }
}
