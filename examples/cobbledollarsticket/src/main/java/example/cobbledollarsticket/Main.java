package example.cobbledollarsticket;

import io.github.sybetix.cobbledollars_ticket.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.GameHost;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** Starts the stand-in game with the mod on the class path and plays the mod's jobs once, as a player would. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        GameHost host = GameHost.start(42L);
        section("Start");
        System.out.println("Mods loaded: " + FabricLoader.getInstance().getModIds());
        Path config = ModConfig.getConfigDir().resolve("config.json");
        System.out.println("Config file: " + config);
        System.out.println(Files.readString(config));
        printIds("Items", class_7923.field_41178);
        printIds("Blocks", class_7923.field_41175);
        printIds("Block entity types", class_7923.field_41181);
        printIds("Sounds", class_7923.field_41172);
        printIds("Screen handlers", class_7923.field_41187);
        printIds("Item groups", class_7923.field_44687);
        printIds("Criteria", class_7923.field_47496);
    }

    private static void section(String title) {
        System.out.println();
        System.out.println("== " + title + " ==");
    }

    private static void printIds(String what, class_2378<?> registry) {
        System.out.println(what + ": " + registry.ids());
    }
}
