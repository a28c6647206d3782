/*
 * Tests mod start-up and the loader for the slot machine config. NORMAL and PREMIUM are the
 * default tables, with one row per machine level from 0 to 3 and four bands in each row. A fresh
 * start must write these tables and read them back. Each load test points the Fabric config
 * directory at a temporary folder, may write a config file there, and then reloads. The AfterEach
 * puts the saved property back and reloads, so later tests see the usual config again.
 */
package io.github.sybetix.cobbledollars_ticket;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import io.github.sybetix.cobbledollars_ticket.advancement.ModCriteria;
import io.github.sybetix.cobbledollars_ticket.init.ModBlockEntities;
import io.github.sybetix.cobbledollars_ticket.init.ModBlocks;
import io.github.sybetix.cobbledollars_ticket.init.ModItemGroups;
import io.github.sybetix.cobbledollars_ticket.init.ModItems;
import io.github.sybetix.cobbledollars_ticket.init.ModSounds;
import io.github.sybetix.cobbledollars_ticket.screen.ModScreenHandlers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.GameHost;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    /**
     * Rolls past a row's sum are misses: level 0 sums to 0.0005+0.005+0.04+0.1 = 0.1455.
     */
    private static final double[][] NORMAL = {
        {0.0005, 0.0050, 0.04, 0.100}, {0.0025, 0.0100, 0.07, 0.120}, {0.0045, 0.0200, 0.10, 0.150}, {0.0095, 0.0400, 0.15, 0.200}};
    /**
     * The premium rows are richer; level 3 sums to 0.02+0.06+0.15+0.3 = 0.53.
     */
    private static final double[][] PREMIUM = {
        {0.0050, 0.0100, 0.05, 0.150}, {0.0100, 0.0200, 0.08, 0.200}, {0.0150, 0.0400, 0.12, 0.250}, {0.0200, 0.0600, 0.15, 0.300}};

    @TempDir
    Path configDir;
    /**
     * Read when the test instance is built, before any test changes the property.
     */
    private final String savedConfigDir = System.getProperty(FabricLoader.CONFIG_DIR_PROPERTY);

    @AfterEach
    void restoreConfig() {
        System.setProperty(FabricLoader.CONFIG_DIR_PROPERTY, savedConfigDir);
        ModConfig.load();
    }

    @Test
    void startRunsTheEntrypointsWritesTheConfigAndRegistersEverything() throws IOException {
        GameHost.start(1L);

        Path file = ModConfig.getConfigDir().resolve("config.json");
        ModConfig.SlotMachineConfig written = new Gson().fromJson(Files.readString(file), ModConfig.SlotMachineConfig.class);
        assertArrayEquals(NORMAL, written.normalProbabilities);
        assertArrayEquals(PREMIUM, written.premiumProbabilities);
        // Each lookup by mod id must return the very object held in the mod's static fields, which
        // shows that everything was registered under these ids.
        assertSame(ModItems.cobbledollars_ticket_1000, class_7923.field_41178.get(Cobbledollars_ticket.id("1000cobbledollar")));
        assertSame(ModBlocks.BRONZE_TROPHY, class_7923.field_41175.get(Cobbledollars_ticket.id("bronze_trophy")));
        assertSame(ModItems.merchant_opener, class_7923.field_41178.get(Cobbledollars_ticket.id("merchant_opener")));
        assertTrue(class_7923.field_41178.get(Cobbledollars_ticket.id("premium_slot_machine")) != null);
        assertSame(ModBlockEntities.PREMIUM_SLOT_MACHINE_BLOCK_ENTITY, class_7923.field_41181.get(Cobbledollars_ticket.id("premium_slot_machine_entity")));
        assertSame(ModSounds.SLOT_REEL_STOP, class_7923.field_41172.get(Cobbledollars_ticket.id("slot.reel_stop")));
        assertSame(ModScreenHandlers.SLOT_MACHINE_SCREEN_HANDLER, class_7923.field_41187.get(Cobbledollars_ticket.id("slot_machine")));
        assertSame(ModItemGroups.COBBLEDOLLARS_TICKET_GROUP, class_7923.field_44687.get(Cobbledollars_ticket.id("cobbledollars_ticket")));
        assertSame(ModCriteria.SLOT_WINNING_TRIGGER, class_7923.field_47496.get(Cobbledollars_ticket.id("slot_winning")));
    }

    /**
     * The property is set before getConfigDir() is resolved, so the path falls inside the
     * temporary folder. A null json leaves no file behind, so the defaults get written.
     */
    private ModConfig.SlotMachineConfig load(String json) throws IOException {
        System.setProperty(FabricLoader.CONFIG_DIR_PROPERTY, configDir.toString());
        if (json != null) {
            Files.createDirectories(ModConfig.getConfigDir());
            Files.writeString(ModConfig.getConfigDir().resolve("config.json"), json);
        }
        ModConfig.load();
        return ModConfig.get();
    }

    @Test
    void noFileWritesAndUsesTheDefaults() throws IOException {
        ModConfig.SlotMachineConfig config = load(null);

        assertArrayEquals(NORMAL, config.normalProbabilities);
        assertArrayEquals(PREMIUM, config.premiumProbabilities);
        assertTrue(Files.readString(configDir.resolve("CobbleDollar_Tickets/config.json")).contains("premiumProbabilities"));
    }

    @Test
    void wrongLevelCountOrASyntaxErrorFallsBackToTheDefaultTablesAndLeavesTheFile() throws IOException {
        // The first JSON has only three normal rows instead of four, and the second is cut off in
        // the middle of an array. Both fall back to the full default tables and leave the file as
        // it was written.
        for (String json : new String[]{"{\"normalProbabilities\": [[0.1,0.1,0.1,0.1],[0.2,0.2,0.2,0.2],[0.3,0.3,0.3,0.3]]}", "{\"premiumProbabilities\": [[1,0,0,0]"}) {
            ModConfig.SlotMachineConfig config = load(json);

            assertArrayEquals(NORMAL, config.normalProbabilities);
            assertArrayEquals(PREMIUM, config.premiumProbabilities);
            assertEquals(json, Files.readString(configDir.resolve("CobbleDollar_Tickets/config.json")));
        }
    }

    @Test
    void badRowFallsBackToThatLevelsDefaultRowOnly() throws IOException {
        // Only row 1 is malformed, with two values, so only that row is replaced by the default
        // PREMIUM[1]. The normal table, which the JSON omits, comes out as the default.
        ModConfig.SlotMachineConfig config = load("{\"premiumProbabilities\": [[1,0,0,0],[0.5,0.5],[0,1,0,0],[0,0,1,0]]}");

        assertArrayEquals(new double[][]{{1, 0, 0, 0}, PREMIUM[1], {0, 1, 0, 0}, {0, 0, 1, 0}}, config.premiumProbabilities);
        assertArrayEquals(NORMAL, config.normalProbabilities);
    }

    @Test
    void levelsOutsideZeroToThreeAreClamped() throws IOException {
        ModConfig.SlotMachineConfig config = load(null);

        // -1 reads row 0, while 7 and 4 both read row 3.
        assertArrayEquals(NORMAL[0], config.getNormalLevelProbs(-1));
        assertArrayEquals(NORMAL[3], config.getNormalLevelProbs(7));
        assertArrayEquals(PREMIUM[3], config.getPremiumLevelProbs(4));
    }
}
