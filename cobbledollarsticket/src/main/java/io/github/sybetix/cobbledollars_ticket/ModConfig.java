/*
 * Holds the slot machine win probability tables, read from a JSON file under the loader's config
 * directory by load and served through get. load parses the file with Gson and writes defaults
 * only when no config was parsed. It then runs ensureValid before the result replaces INSTANCE.
 * Each table is indexed by level and slot type, and the level getters clamp their argument to rows
 * 0 to 3.
 */
package io.github.sybetix.cobbledollars_ticket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;

/**
 * スロットマシンの当選確率設定をJSON形式で管理する
 * 設定ファイルは {ConfigDir}/CobbleDollar_Tickets/config.json にある
 */
public final class ModConfig {
    private static final String CONFIG_DIR_NAME = "CobbleDollar_Tickets";
    private static final String CONFIG_FILE_NAME = "config.json";

    /**
     * Pretty printing keeps the written default file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // 通常台のデフォルト確率
    private static final double[][] DEFAULT_NORMAL_PROBABILITIES = {
        {0.0005, 0.0050, 0.04,  0.100},
        {0.0025, 0.0100, 0.07,  0.120},
        {0.0045, 0.0200, 0.10,  0.150},
        {0.0095, 0.0400, 0.15,  0.200},
    };

    // 高額台のデフォルト確率
    private static final double[][] DEFAULT_PREMIUM_PROBABILITIES = {
        {0.0050, 0.0100, 0.05,  0.150},
        {0.0100, 0.0200, 0.08,  0.200},
        {0.0150, 0.0400, 0.12,  0.250},
        {0.0200, 0.0600, 0.15,  0.300},
    };

    /**
     * Starts as defaults, so get returns usable tables even before load runs.
     */
    private static SlotMachineConfig INSTANCE = new SlotMachineConfig();

    private ModConfig() {}

    public static SlotMachineConfig get() {
        return INSTANCE;
    }

    public static Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_DIR_NAME);
    }

    public static void load() {
        Path configDir = getConfigDir();
        Path configPath = configDir.resolve(CONFIG_FILE_NAME);

        try {
            // A failure here is only logged; the default write below then fails as well and logs
            // its own error.
            Files.createDirectories(configDir);
        } catch (IOException e) {
            Cobbledollars_ticket.LOGGER.error("[Cobbledollars Ticket] Failed to create config directory", e);
        }

        SlotMachineConfig config = null;
        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath)) {
                // Gson builds the object through its no-argument constructor, so fields missing
                // from the JSON keep their default tables. An empty file yields null.
                config = GSON.fromJson(reader, SlotMachineConfig.class);
            } catch (IOException | JsonParseException e) {
                Cobbledollars_ticket.LOGGER.error("[Cobbledollars Ticket] Failed to read config, using defaults", e);
                // The defaults are used in memory only, so the user's file is kept to be mended.
                config = new SlotMachineConfig();
            }
        }

        // Defaults are written back only when the file is missing or empty; a file that cannot be
        // read, or parses but has bad shapes, is left unchanged on disk.
        if (config == null) {
            config = new SlotMachineConfig();
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(config, writer);
            } catch (IOException e) {
                Cobbledollars_ticket.LOGGER.error("[Cobbledollars Ticket] Failed to write default config", e);
            }
        }

        // Runs on every path, so a parsed file with null or wrongly sized tables is repaired in
        // memory.
        config.ensureValid();
        // INSTANCE is replaced only after validation, so get never returns unrepaired tables.
        INSTANCE = config;
    }

    /**
     * スロットマシンの確率設定を保持するクラス
     * Gsonによる直列化に対応
     */
    public static final class SlotMachineConfig {
        /** 通常台の当選確率 [レベル][スロット種類] */
        public double[][] normalProbabilities = deepCopy(DEFAULT_NORMAL_PROBABILITIES);
        /** 高額台の当選確率 [レベル][スロット種類] */
        public double[][] premiumProbabilities = deepCopy(DEFAULT_PREMIUM_PROBABILITIES);

        /**
         * Each row is copied, so changes to a config's tables never reach the shared default
         * arrays.
         */
        private static double[][] deepCopy(double[][] src) {
            double[][] copy = new double[src.length][];
            for (int i = 0; i < src.length; i++) {
                copy[i] = Arrays.copyOf(src[i], src[i].length);
            }
            return copy;
        }

        /** 設定値の不正を修正する（サイズ不一致時はデフォルト値にフォールバック） */
        public void ensureValid() {
            normalProbabilities = fixProbabilities(normalProbabilities, DEFAULT_NORMAL_PROBABILITIES);
            premiumProbabilities = fixProbabilities(premiumProbabilities, DEFAULT_PREMIUM_PROBABILITIES);
        }

        /**
         * A wrong outer length replaces the whole table with defaults. Otherwise only bad rows are
         * replaced: a 4-row table whose row 2 has 3 entries keeps rows 0, 1 and 3 and gets the
         * default row 2.
         */
        private double[][] fixProbabilities(double[][] value, double[][] defaults) {
            if (value == null || value.length != defaults.length) {
                return deepCopy(defaults);
            }
            double[][] fixed = new double[defaults.length][defaults[0].length];
            for (int level = 0; level < defaults.length; level++) {
                double[] levelDefaults = defaults[level];
                double[] srcRow = (value[level] != null && value[level].length == levelDefaults.length)
                    ? value[level] : levelDefaults;
                // Copying means the result never shares row arrays with the parsed input or the
                // defaults.
                fixed[level] = Arrays.copyOf(srcRow, levelDefaults.length);
            }
            return fixed;
        }

        /** 通常台の指定レベルの当選確率を取得 */
        public double[] getNormalLevelProbs(int level) {
            level = clampLevel(level);
            // Returns the stored row itself, so writes by the caller change the live config.
            return normalProbabilities[level];
        }

        /** 高額台の指定レベルの当選確率を取得 */
        public double[] getPremiumLevelProbs(int level) {
            level = clampLevel(level);
            return premiumProbabilities[level];
        }

        /**
         * Example: -1 gives 0 and 7 gives 3. The bound of 4 matches the row count that ensureValid
         * enforces on both tables.
         */
        private int clampLevel(int level) {
            if (level < 0) return 0;
            if (level >= 4) return 3;
            return level;
        }
    }
}
