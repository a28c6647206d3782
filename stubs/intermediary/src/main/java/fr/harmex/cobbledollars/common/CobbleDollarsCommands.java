// Stand-in for CobbleDollars: its "main" entrypoint registers "cobbledollars give <player> <amount>" (permission level 2).
package fr.harmex.cobbledollars.common;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import java.math.BigInteger;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public final class CobbleDollarsCommands implements ModInitializer {
    @Override
    public void onInitialize() {
        class_2170.register("cobbledollars", 2, (source, arguments) -> {
            if (arguments.length != 3 || !arguments[0].equals("give") || !arguments[2].matches("\\d+")) return 0;
            class_3222 player = source.getServer().getPlayer(arguments[1]);
            if (player == null) return 0;
            PlayerExtensionKt.setCobbleDollars(player, PlayerExtensionKt.getCobbleDollars(player).add(new BigInteger(arguments[2])));
            return 1;
        });
    }
}
