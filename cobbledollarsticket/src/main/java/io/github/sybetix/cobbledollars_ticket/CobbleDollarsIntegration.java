/*
 * Looks up the CobbleDollars balance getter and setter once, by reflection, in the static
 * initialiser, so the class loads and runs whether or not that mod is present. AVAILABLE becomes
 * true only when both methods are found, and each failure path logs its reason. getBalance and
 * withdraw check that flag first and fall back to zero or false, so callers need not test
 * isAvailable themselves. withdraw reads the balance through getBalance and stores the reduced
 * value through the setter.
 */
package io.github.sybetix.cobbledollars_ticket;

import java.lang.reflect.Method;
import java.math.BigInteger;

import net.minecraft.class_3222;

/**
 * Helper around the optional CobbleDollars integration.
 * The CobbleDollars API is accessed through reflection so this mod can run without the dependency.
 */
public final class CobbleDollarsIntegration {
    private static final boolean AVAILABLE;
    private static final Method GET_COBBLEDOLLARS;
    private static final Method SET_COBBLEDOLLARS;

    static {
        // Locals collect the results so that each static final is assigned exactly once at the
        // end, whichever path the try takes.
        Method getMethod = null;
        Method setMethod = null;
        boolean available = false;

        try {
            Class<?> extClass = Class.forName("fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt");
            for (Method m : extClass.getMethods()) {
                // Methods are matched by name and parameter count only. They are later invoked
                // with a null receiver, so the player is passed as the first argument. If several
                // overloads match, the last one returned by getMethods is kept.
                if (m.getName().equals("getCobbleDollars") && m.getParameterCount() == 1) {
                    getMethod = m;
                } else if (m.getName().equals("setCobbleDollars") && m.getParameterCount() == 2) {
                    setMethod = m;
                }
            }
            if (getMethod != null && setMethod != null) {
                available = true;
                Cobbledollars_ticket.LOGGER.info("[Cobbledollars Ticket] Detected CobbleDollars integration.");
            } else {
                Cobbledollars_ticket.LOGGER.info("[Cobbledollars Ticket] CobbleDollars found but methods missing, integration disabled.");
            }
        } catch (ClassNotFoundException e) {
            Cobbledollars_ticket.LOGGER.info("[Cobbledollars Ticket] CobbleDollars not found, integration disabled.");
        } catch (Throwable t) {
            Cobbledollars_ticket.LOGGER.warn("[Cobbledollars Ticket] Failed to initialise CobbleDollars integration.", t);
        }

        GET_COBBLEDOLLARS = getMethod;
        SET_COBBLEDOLLARS = setMethod;
        AVAILABLE = available;
    }

    private CobbleDollarsIntegration() {}

    public static boolean isAvailable() {
        return AVAILABLE;
    }

    public static BigInteger getBalance(class_3222 player) {
        if (!AVAILABLE || GET_COBBLEDOLLARS == null) {
            return BigInteger.ZERO;
        }
        try {
            Object result = GET_COBBLEDOLLARS.invoke(null, player);
            // A result that is not a BigInteger, null included, falls through to zero, the same as
            // a failed call.
            if (result instanceof BigInteger bigInt) {
                return bigInt;
            }
        } catch (Throwable t) {
            Cobbledollars_ticket.LOGGER.warn("[Cobbledollars Ticket] Failed to read CobbleDollars balance for {}", player.method_7334().getName(), t);
        }
        return BigInteger.ZERO;
    }

    /**
     * Attempts to withdraw the given amount of CobbleDollars from the player.
     *
     * @return {@code true} if the player had enough balance and it was removed successfully.
     */
    public static boolean withdraw(class_3222 player, long amount) {
        if (!AVAILABLE || GET_COBBLEDOLLARS == null || SET_COBBLEDOLLARS == null) {
            return false;
        }
        // Zero or a negative amount succeeds without touching the balance, but only when the
        // integration is available; otherwise the check above has already returned false.
        if (amount <= 0) {
            return true;
        }
        try {
            // getBalance returns zero when the read fails, so any positive withdrawal then fails
            // instead of throwing. For example, a balance of 1500 and an amount of 1000 store 500,
            // while an amount of 2000 returns false and stores nothing.
            BigInteger current = getBalance(player);
            BigInteger cost = BigInteger.valueOf(amount);
            if (current.compareTo(cost) < 0) {
                return false;
            }
            BigInteger updated = current.subtract(cost);
            SET_COBBLEDOLLARS.invoke(null, player, updated);
            return true;
        } catch (Throwable t) {
            Cobbledollars_ticket.LOGGER.warn("[Cobbledollars Ticket] Failed to withdraw CobbleDollars from {}", player.method_7334().getName(), t);
            return false;
        }
    }
}
