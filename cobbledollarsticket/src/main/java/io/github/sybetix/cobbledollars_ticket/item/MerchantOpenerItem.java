/*
 * Item type that adds nothing to its base class; it only passes its settings on.
 */
package io.github.sybetix.cobbledollars_ticket.item;

import net.minecraft.class_1792;

public class MerchantOpenerItem extends class_1792 {
    public MerchantOpenerItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
