// Stand-in for CobbleDollars: each player's CobbleDollars balance.
package fr.harmex.cobbledollars.common.utils.extensions;

import java.math.BigInteger;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1657;

public final class PlayerExtensionKt {
    private static final Map<class_1657, BigInteger> BALANCES = new WeakHashMap<>();

    private PlayerExtensionKt() {}

    public static BigInteger getCobbleDollars(class_1657 player) {
        return BALANCES.getOrDefault(player, BigInteger.ZERO);
    }

    public static void setCobbleDollars(class_1657 player, BigInteger amount) {
        BALANCES.put(player, amount);
    }
}
