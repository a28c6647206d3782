/*
 * Performs the client start-up on Fabric. It registers receivers for the two sync payloads and
 * hands each packet to its client handler together with the Minecraft client. It then installs the
 * Fabric Waystones network and initialises WaystonesHandler. The payload types themselves are
 * registered by the common initializer.
 */
package com.jalsabex.cobblemonintegrations.fabric

import com.jalsabex.cobblemonintegrations.fabric.net.WaystonesNetworkFabric
import com.jalsabex.cobblemonintegrations.fabric.net.clienthandling.SyncDropsHandler
import com.jalsabex.cobblemonintegrations.fabric.net.clienthandling.SyncEvoItemsHandler
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncDropsPacket
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncEvoItemsPacket
import com.jalsabex.cobblemonintegrations.net.WaystonesNetwork
import com.jalsabex.cobblemonintegrations.waystones.WaystonesHandler
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.network.protocol.common.custom.CustomPacketPayload

object CobblemonIntegrationsFabricClient : ClientModInitializer {
    override fun onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(CustomPacketPayload.Type(SyncDropsPacket.ID)) { packet: SyncDropsPacket, context ->
            SyncDropsHandler.handle(packet, context.client())
        }
        ClientPlayNetworking.registerGlobalReceiver(CustomPacketPayload.Type(SyncEvoItemsPacket.ID)) { packet: SyncEvoItemsPacket, context ->
            SyncEvoItemsHandler.handle(packet, context.client())
        }
        // WaystonesNetwork.platform is lateinit, so it is assigned before init and before any
        // send. Reading it while unset throws UninitializedPropertyAccessException.
        WaystonesNetwork.platform = WaystonesNetworkFabric
        WaystonesHandler.init()
    }
}
