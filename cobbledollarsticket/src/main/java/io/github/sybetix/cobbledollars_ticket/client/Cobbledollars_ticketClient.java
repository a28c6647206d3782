/*
 * Client-only entrypoint. On client start it links the slot machine screen handler type to
 * SlotMachineScreen's constructor through class_3929.method_17542, so the client can open that
 * screen, and then calls registerPackets.
 */
package io.github.sybetix.cobbledollars_ticket.client;

import io.github.sybetix.cobbledollars_ticket.client.screen.SlotMachineScreen;
import io.github.sybetix.cobbledollars_ticket.screen.ModScreenHandlers;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class Cobbledollars_ticketClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Register Screens
		class_3929.method_17542(ModScreenHandlers.SLOT_MACHINE_SCREEN_HANDLER, SlotMachineScreen::new);

		// Register Packets
		registerPackets();
	}

	private void registerPackets() {
		// Placeholder for packet registration
	}
}
