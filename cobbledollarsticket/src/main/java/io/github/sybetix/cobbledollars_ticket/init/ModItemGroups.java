/*
 * Registers one creative item group while the class initialises, using the 1000 ticket as its icon
 * and every mod item and block as its entries. registerAll only logs; calling it forces class
 * initialisation, and that is what actually performs the registration.
 */
package io.github.sybetix.cobbledollars_ticket.init;

import io.github.sybetix.cobbledollars_ticket.Cobbledollars_ticket;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItemGroups {
	public static final class_1761 COBBLEDOLLARS_TICKET_GROUP = class_2378.method_10230(class_7923.field_44687,
			class_2960.method_60655("cobbledollars_ticket", "cobbledollars_ticket"),
			FabricItemGroup.builder().method_47321(class_2561.method_43471("itemGroup.cobbledollars_ticket.main_group"))
					.method_47320(() -> new class_1799(ModItems.cobbledollars_ticket_1000)).method_47317((displayContext, entries) -> {
						// The lambda reads the ModItems and ModBlocks fields when entries are
						// collected, not when the group is built, so ModBlocks.registerAll must
						// have run by then. Entries appear in the order of these calls: coins,
						// tickets in ascending value, merchant_opener, then the blocks.
						entries.method_45421(ModItems.cobbledollars_coin_10);
						entries.method_45421(ModItems.cobbledollars_coin_100);
						entries.method_45421(ModItems.cobbledollars_ticket_1000);
						entries.method_45421(ModItems.cobbledollars_ticket_10000);
						entries.method_45421(ModItems.cobbledollars_ticket_100000);
						entries.method_45421(ModItems.cobbledollars_ticket_1000000);
						entries.method_45421(ModItems.merchant_opener);
						entries.method_45421(ModBlocks.SLOT_MACHINE_BLOCK);
						entries.method_45421(ModBlocks.PREMIUM_SLOT_MACHINE_BLOCK);
						entries.method_45421(ModBlocks.GOLD_TROPHY);
						entries.method_45421(ModBlocks.SILVER_TROPHY);
						entries.method_45421(ModBlocks.BRONZE_TROPHY);
					}).method_47324());

	public static void registerAll() {
		Cobbledollars_ticket.LOGGER.info("Registering Item Groups for cobbledollars_ticket");
	}
}
