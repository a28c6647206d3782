/*
 * Registers seven items in static field initialisers, which run top to bottom the first time the
 * class is used. Six are MoneyVoucherItem denominations from 10 to 1000000, and the seventh is
 * merchant_opener. registerAll only logs, and calling it is what triggers that initialisation.
 */
package io.github.sybetix.cobbledollars_ticket.init;

import io.github.sybetix.cobbledollars_ticket.Cobbledollars_ticket;
import io.github.sybetix.cobbledollars_ticket.item.MerchantOpenerItem;
import io.github.sybetix.cobbledollars_ticket.item.MoneyVoucherItem;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public class ModItems {
	/**
	 * Each registry name is the voucher value followed by cobbledollar, so this field registers as
	 * 10cobbledollar. The same value goes to MoneyVoucherItem as its second argument.
	 */
	public static final class_1792 cobbledollars_coin_10 = registerItem("10cobbledollar",
			new MoneyVoucherItem(new class_1792.class_1793(), 10));
	public static final class_1792 cobbledollars_coin_100 = registerItem("100cobbledollar",
			new MoneyVoucherItem(new class_1792.class_1793(), 100));
	public static final class_1792 cobbledollars_ticket_1000 = registerItem("1000cobbledollar",
			new MoneyVoucherItem(new class_1792.class_1793(), 1000));
	public static final class_1792 cobbledollars_ticket_10000 = registerItem("10000cobbledollar",
			new MoneyVoucherItem(new class_1792.class_1793(), 10000));
	public static final class_1792 cobbledollars_ticket_100000 = registerItem("100000cobbledollar",
			new MoneyVoucherItem(new class_1792.class_1793(), 100000));

	public static final class_1792 cobbledollars_ticket_1000000 = registerItem("1000000cobbledollar",
			new MoneyVoucherItem(new class_1792.class_1793(), 1000000));

	/**
	 * This is the only item that sets method_7889(1) on its settings.
	 */
	public static final class_1792 merchant_opener = registerItem("merchant_opener",
			new MerchantOpenerItem(new class_1792.class_1793().method_7889(1)));

	private static class_1792 registerItem(String name, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, Cobbledollars_ticket.id(name), item);
	}

	public static void registerAll() {
		Cobbledollars_ticket.LOGGER.info("Registering Mod Items for cobbledollars_ticket");
	}
}
