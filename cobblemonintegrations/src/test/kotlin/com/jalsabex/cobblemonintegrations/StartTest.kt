/*
 * Checks what starting the game with the mod leaves behind and how the JSON config file is read.
 * Each test gets a fresh temporary directory and hands it to TestWorld.start, which points the
 * config directory at it. The first test therefore finds no file and sees the defaults written
 * out. The second writes its own file before starting. The first test also checks the payload and
 * receiver sets, the requirement variants, the Waystones platform object, the Jade registrations
 * and, after a join, the JEI categories.
 */
package com.jalsabex.cobblemonintegrations

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.block.tmmachine.TMMachineBlock
import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.enhancedcelestials.LunarEventRequirement
import com.jalsabex.cobblemonintegrations.fabric.net.WaystonesNetworkFabric
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncDropsPacket
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncEvoItemsPacket
import com.jalsabex.cobblemonintegrations.fabric.net.packets.WaystonesInteractPacket
import com.jalsabex.cobblemonintegrations.jade.TMMachineProvider
import com.jalsabex.cobblemonintegrations.jei.CobblemonIntegrationsJeiPlugin
import com.jalsabex.cobblemonintegrations.jei.PokemonHideMode
import com.jalsabex.cobblemonintegrations.net.WaystonesNetwork
import com.jalsabex.cobblemonintegrations.sereneseasons.SereneSeasonRequirement
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class StartTest {
    @TempDir
    lateinit var configDir: Path

    @Test
    fun `the entrypoints write the config and register payloads, receivers, requirements and the plug-ins`() {
        val game = TestWorld.start(configDir)

        // With no file present, start writes one holding the defaults, such as a minimum Waystones
        // level of 20 and the hide mode BOTH.
        val written = JsonParser.parseString(Files.readString(configDir.resolve("cobblemonintegrations.json"))).asJsonObject
        assertEquals(20, written["WAYSTONES_MIN_LEVEL"].asInt)
        assertEquals("BOTH", written["POKEMON_HIDE_MODE"].asString)
        // The sets are compared exactly, so an extra or missing registration fails. Payloads sent
        // to the client need client receivers, and the one sent to the server needs a server
        // receiver.
        assertEquals(setOf(SyncDropsPacket.ID, SyncEvoItemsPacket.ID), PayloadTypeRegistry.playS2C().types)
        assertEquals(setOf(WaystonesInteractPacket.ID), PayloadTypeRegistry.playC2S().types)
        assertEquals(setOf(WaystonesInteractPacket.ID), ServerPlayNetworking.receiverTypes)
        assertEquals(setOf(SyncDropsPacket.ID, SyncEvoItemsPacket.ID), ClientPlayNetworking.receiverTypes)
        assertEquals(LunarEventRequirement::class.java, Requirement.variants[LunarEventRequirement.VARIANT])
        assertEquals(SereneSeasonRequirement::class.java, Requirement.variants[SereneSeasonRequirement.VARIANT])
        assertSame(WaystonesNetworkFabric, WaystonesNetwork.platform)
        assertTrue(game.jade.blockData.contains(TMMachineProvider to TMMachineBlock::class.java))
        assertTrue(game.jade.blockComponents.contains(TMMachineProvider to TMMachineBlock::class.java))
        // The count covers all four Jade lists, so adding or dropping any provider registration
        // changes this 15.
        assertEquals(15, game.jade.blockData.size + game.jade.entityData.size + game.jade.blockComponents.size + game.jade.entityComponents.size)

        // The JEI categories are read only after a player joins. Their order is checked too: drop
        // recipes first, then item evolutions.
        game.join("Ash")
        assertEquals(listOf(CobblemonIntegrationsJeiPlugin.dropRecipeType, CobblemonIntegrationsJeiPlugin.evoItemsType), game.jei.categories.map { it.recipeType })
    }

    @Test
    fun `a changed config file is read at the next start and a bad value keeps its default`() {
        val file = configDir.resolve("cobblemonintegrations.json")
        // SOMETIMES is not a hide mode and an empty array is not a boolean, so both keys fall back
        // to their defaults. ALLOW_WAYSTONE_TELEPORT is absent and reads as its default true.
        val text = """{ "WAYSTONES_MIN_LEVEL": 5, "POKEMON_HIDE_MODE": "SOMETIMES", "REQUIRE_TELEPORT_MOVE": [] }"""
        Files.writeString(file, text)

        TestWorld.start(configDir)

        assertEquals(5, CobblemonIntegrationsConfig.WAYSTONES_MIN_LEVEL.get())
        assertEquals(PokemonHideMode.BOTH, CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.get())
        assertEquals(true, CobblemonIntegrationsConfig.REQUIRE_TELEPORT_MOVE.get())
        assertEquals(true, CobblemonIntegrationsConfig.ALLOW_WAYSTONE_TELEPORT.get())
        // Reading does not rewrite the file: the text written above, invalid values included, is
        // left as it was.
        assertEquals(text, Files.readString(file))

        Files.writeString(file, "{ not json")
        // A file that is not JSON resets the value to its default instead of keeping the 5 loaded
        // by the previous start.
        TestWorld.start(configDir)
        assertEquals(20, CobblemonIntegrationsConfig.WAYSTONES_MIN_LEVEL.get())
    }
}
