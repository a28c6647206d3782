/*
 * Checks the Waystones teleport option on a Pokémon's interaction wheel and the rule behind it.
 * The first test goes from the client wheel to the server menu. The option shows for a Pokémon in
 * Ash's party but not for a wild one, and it is disabled for an Eevee without Teleport. The server
 * repeats the check when the interact packet arrives. The second test drives canUseTeleport
 * directly while changing the shared config values.
 */
package com.jalsabex.cobblemonintegrations

import com.cobblemon.mod.common.api.moves.BenchedMove
import com.cobblemon.mod.common.api.moves.Move
import com.jalsabex.cobblemonintegrations.TestWorld.TELEPORT
import com.jalsabex.cobblemonintegrations.TestWorld.pokemon
import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.net.WaystonesNetwork
import com.jalsabex.cobblemonintegrations.util.modResource
import com.jalsabex.cobblemonintegrations.waystones.WaystonesHandler.canUseTeleport
import java.nio.file.Path
import net.blay09.mods.waystones.api.PlayerWaystoneManager
import net.blay09.mods.waystones.api.Waystone
import net.blay09.mods.waystones.menu.WaystoneSelectionMenu
import net.minecraft.core.BlockPos
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class WaystonesTest {
    @TempDir
    lateinit var configDir: Path

    @Test
    fun `a party Pokemon's wheel offers teleport and pressing it opens the activated waystones on the server`() {
        val game = TestWorld.start(configDir)
        val ash = game.join("Ash")
        PlayerWaystoneManager.activateWaystone(ash, Waystone("Pallet Town", BlockPos(0, 64, 0)))
        // Abra at level 25 is above the default minimum of 20 and has Teleport as its level-1
        // move, so the option is enabled.
        val abra = game.spawn(pokemon("abra", 25), ash)

        val option = game.openInteractionWheel(abra).options.single()
        assertTrue(option.enabled)
        assertEquals(modResource("textures/gui/icon_teleport.png"), option.iconResource)
        option.onPress()
        assertEquals(listOf("Pallet Town"), (ash.containerMenu as WaystoneSelectionMenu).waystones.map { it.name })

        assertTrue(game.openInteractionWheel(game.spawn(pokemon("abra", 25))).options.isEmpty())
        val eevee = game.spawn(pokemon("eevee", 30), ash)
        assertFalse(game.openInteractionWheel(eevee).options.single().enabled)
        // The server checks again, whatever the client sends.
        ash.containerMenu = null
        // containerMenu is cleared first, so any menu found afterwards could only come from this
        // packet.
        WaystonesNetwork.sendWaystonesInteractPacket(eevee.uuid)
        assertNull(ash.containerMenu)
    }

    @Test
    fun `canUseTeleport needs the config, the level, and Teleport or a Psychic type when the move is not required`() {
        TestWorld.start(configDir)
        // Teleport counts whether it sits in the active move set or among benched moves. Abra
        // counts through its level-up moves. Kadabra, Psychic but without the move, fails while
        // the move is required.
        val learned = pokemon("eevee", 20).apply { moveSet.add(Move(TELEPORT)) }
        val benched = pokemon("eevee", 20).apply { getBenchedMoves().add(BenchedMove(TELEPORT)) }
        val psychic = pokemon("kadabra", 20)
        assertTrue(canUseTeleport(learned))
        assertTrue(canUseTeleport(benched))
        assertTrue(canUseTeleport(pokemon("abra", 20)))
        assertFalse(canUseTeleport(psychic))
        // Level 19 is below the default minimum of 20.
        assertFalse(canUseTeleport(pokemon("abra", 19)))

        // With the move not required, a Psychic type is enough, but a plain Eevee without Teleport
        // still fails.
        CobblemonIntegrationsConfig.REQUIRE_TELEPORT_MOVE.value = false
        assertTrue(canUseTeleport(psychic))
        assertFalse(canUseTeleport(pokemon("eevee", 20)))

        // Turning the feature off blocks even a Pokémon that has learned Teleport.
        CobblemonIntegrationsConfig.ALLOW_WAYSTONE_TELEPORT.value = false
        assertFalse(canUseTeleport(learned))
    }
}
