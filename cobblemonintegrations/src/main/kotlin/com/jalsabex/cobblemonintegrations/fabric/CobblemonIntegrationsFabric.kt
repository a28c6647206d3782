/*
 * Performs the mod's common start-up on Fabric. It loads the config first, then registers codecs
 * for two server-to-client sync payloads and one client-to-server Waystones payload, and points
 * the Waystones payload at its server handler. It also registers two requirement variants. Finally
 * it hooks player join so that each joining player gets the drop and evolution-item lists from
 * DataSync. The receiver and the join sends use payload types that are registered earlier in this
 * method.
 */
package com.jalsabex.cobblemonintegrations.fabric

import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.data.DataSync
import com.jalsabex.cobblemonintegrations.enhancedcelestials.LunarEventRequirement
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncDropsPacket
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncEvoItemsPacket
import com.jalsabex.cobblemonintegrations.fabric.net.packets.WaystonesInteractPacket
import com.jalsabex.cobblemonintegrations.net.serverhandling.WaystonesInteractHandler
import com.jalsabex.cobblemonintegrations.sereneseasons.SereneSeasonRequirement
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload

object CobblemonIntegrationsFabric : ModInitializer {
    override fun onInitialize() {
        // Runs before every registration below.
        CobblemonIntegrationsConfig.load()

        // ofMember pairs the packet's own encode, which takes the value and then the buffer, with
        // the companion decode. These two sync payloads are written here and read by the receivers
        // in CobblemonIntegrationsFabricClient.
        PayloadTypeRegistry.playS2C().register(CustomPacketPayload.Type(SyncDropsPacket.ID), StreamCodec.ofMember(SyncDropsPacket::encode) { SyncDropsPacket.decode(it) })
        PayloadTypeRegistry.playS2C().register(CustomPacketPayload.Type(SyncEvoItemsPacket.ID), StreamCodec.ofMember(SyncEvoItemsPacket::encode) { SyncEvoItemsPacket.decode(it) })
        // The Waystones payload goes the other way: the client encodes it and the server decodes
        // it.
        PayloadTypeRegistry.playC2S().register(CustomPacketPayload.Type(WaystonesInteractPacket.ID), StreamCodec.ofMember(WaystonesInteractPacket::encode) { WaystonesInteractPacket.decode(it) })

        // The handler receives the server and the sending player, which is the shape
        // PacketHandlerServer declares.
        ServerPlayNetworking.registerGlobalReceiver(CustomPacketPayload.Type(WaystonesInteractPacket.ID)) { packet: WaystonesInteractPacket, context ->
            WaystonesInteractHandler.handle(packet, context.server(), context.player())
        }

        // Species data and the synced evolutions name these requirements by variant.
        Requirement.register(LunarEventRequirement.VARIANT, LunarEventRequirement::class.java)
        Requirement.register(SereneSeasonRequirement.VARIANT, SereneSeasonRequirement::class.java)

        // DataSync is called on every join, so each player gets both lists as they stand at that
        // moment.
        ServerPlayConnectionEvents.JOIN.register { handler, _ ->
            SyncDropsPacket(DataSync.getPokemonDrops()).sendToPlayer(handler.player)
            // Drops are sent first, then evolution items, each as a separate packet to the same
            // player.
            SyncEvoItemsPacket(DataSync.getEvoItems()).sendToPlayer(handler.player)
        }
    }
}
