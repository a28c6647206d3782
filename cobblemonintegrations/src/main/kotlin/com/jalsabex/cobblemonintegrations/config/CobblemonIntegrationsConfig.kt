/*
 * Holds typed settings, each one added to a shared list when its val is declared, and load() fills
 * them from a JSON file in the Fabric config folder. Every load first resets all entries to their
 * defaults. It then reads only the keys the file has, or writes every default when the file is
 * absent. Reading goes through Gson, using each default's runtime class as the target type.
 */
package com.jalsabex.cobblemonintegrations.config

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalsabex.cobblemonintegrations.jade.PokemonTooltip
import com.jalsabex.cobblemonintegrations.jei.PokemonHideMode
import com.jalsabex.cobblemonintegrations.util.MOD_ID
import java.io.IOException
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import org.slf4j.LoggerFactory

/**
 * Settings kept in config/cobblemonintegrations.json. A missing file is written with the defaults;
 * a key missing from the file keeps its default.
 */
object CobblemonIntegrationsConfig {
    /**
     * Only code in this module can set value; everything else reads it through get() or value.
     */
    class Entry<T : Any>(val name: String, val default: T) {
        var value: T = default
            internal set

        fun get() = value
    }

    private val LOGGER = LoggerFactory.getLogger(MOD_ID)
    private val GSON = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
    private val entries = mutableListOf<Entry<*>>()

    /**
     * Declaration order below fixes the order of entries, and so the key order of a freshly
     * written file.
     */
    private fun <T : Any> entry(name: String, default: T) = Entry(name, default).also { entries += it }

    val ALLOW_WAYSTONE_TELEPORT = entry("ALLOW_WAYSTONE_TELEPORT", true)
    val WAYSTONES_MIN_LEVEL = entry("WAYSTONES_MIN_LEVEL", 20)
    val REQUIRE_TELEPORT_MOVE = entry("REQUIRE_TELEPORT_MOVE", true)
    val POKEMON_HIDE_MODE = entry("POKEMON_HIDE_MODE", PokemonHideMode.BOTH)
    val POKEDEX_HIDE_LEVEL = entry("POKEDEX_HIDE_LEVEL", PokedexEntryProgress.ENCOUNTERED)
    val POKEMON_TOOLTIP = entry("POKEMON_TOOLTIP", PokemonTooltip.defaultConfig)

    val path get() = FabricLoader.getInstance().configDir.resolve("$MOD_ID.json")

    fun load() {
        val file = path
        // Resetting first means that a reload forgets values read before once the file no longer
        // has their keys.
        entries.forEach { reset(it) }
        if (Files.exists(file)) {
            // A parse failure, or a top level that is not an object, ends the load early with
            // every entry still at its default.
            val json = runCatching { Files.newBufferedReader(file).use { JsonParser.parseReader(it) }.asJsonObject }
                .onFailure { LOGGER.error("Failed to read $file, using defaults", it) }.getOrNull() ?: return
            entries.filter { json.has(it.name) }.forEach { read(it, json) }
        } else {
            try {
                Files.createDirectories(file.parent)
                // Only the defaults are written, and after the reset above these equal the current
                // values.
                val json = JsonObject().apply { entries.forEach { add(it.name, GSON.toJsonTree(it.default)) } }
                Files.newBufferedWriter(file).use { GSON.toJson(json, it) }
            } catch (e: IOException) {
                LOGGER.error("Failed to write default config $file", e)
            }
        }
    }

    private fun <T : Any> reset(entry: Entry<T>) { entry.value = entry.default }

    private fun <T : Any> read(entry: Entry<T>, json: JsonObject) {
        try {
            // The default's class picks how Gson reads the value, so an Int default reads as
            // Integer and an enum default reads from its constant's name. A JSON null yields null
            // and keeps the default.
            GSON.fromJson(json[entry.name], entry.default.javaClass)?.let { entry.value = it }
        } catch (e: RuntimeException) {
            // A value of the wrong form keeps its default; the other entries are still read.
            LOGGER.error("Config value ${entry.name} is invalid, using ${entry.default}", e)
        }
    }
}
