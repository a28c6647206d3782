/*
 * Drives the Jade tooltips in a test game. Each test starts a new world over a fresh temporary
 * config directory, with player Ash, a wild level 12 vulpix and Ash's level 30 eevee carrying set
 * IVs, EVs and a minted nature. The tests check Pokémon lines against the template config,
 * crouching and Pokédex progress. They also check the server data keys and the TM machine,
 * campfire, fossil, berry and healer block tooltips. Every check compares the flattened text lines
 * Jade would draw for one entity or block position.
 */
package com.jalsabex.cobblemonintegrations

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.block.BerryBlock
import com.cobblemon.mod.common.block.HealingMachineBlock
import com.cobblemon.mod.common.block.MonitorBlock
import com.cobblemon.mod.common.block.campfirepot.CampfireBlock
import com.cobblemon.mod.common.block.campfirepot.CampfirePotBlock
import com.cobblemon.mod.common.block.entity.CampfireBlockEntity
import com.cobblemon.mod.common.block.entity.FossilMultiblockEntity
import com.cobblemon.mod.common.block.entity.FossilMultiblockStructure
import com.cobblemon.mod.common.block.entity.TMMachineBlockEntity
import com.cobblemon.mod.common.block.tmmachine.TMMachineBlock
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Nature
import com.jalsabex.cobblemonintegrations.TestWorld.pokemon
import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.jade.PokemonProvider
import com.jalsabex.cobblemonintegrations.jade.PokemonTooltip
import com.jalsabex.cobblemonintegrations.mixin.cobblemon.CampfireBlockEntityAccessor
import java.nio.file.Path
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import snownee.jade.api.EntityAccessor
import standin.Game

class JadeTest {
    /** Mixin is not run here: the campfire block entity carries the mod's accessor as the loader would make it. */
    class AccessibleCampfire(pos: BlockPos, state: BlockState) : CampfireBlockEntity(pos, state), CampfireBlockEntityAccessor {
        /**
         * Reads and writes the inherited cookingProgress, so a test can set the cook timer; 50
         * shows as a 25% bar below.
         */
        var progress by ::cookingProgress
        override fun `cobblemonintegrations$getCookingProgress`() = cookingProgress
    }

    /**
     * JUnit injects a new directory for each test.
     */
    @TempDir
    lateinit var configDir: Path
    private lateinit var game: Game
    private lateinit var ash: ServerPlayer
    private lateinit var wild: PokemonEntity
    private lateinit var own: PokemonEntity

    @BeforeEach
    fun start() {
        game = TestWorld.start(configDir)
        ash = game.join("Ash")
        wild = game.spawn(pokemon("vulpix", 12))
        // These values are traced in the crouch test. The HP IV of 31 and the hyper-trained speed
        // of 31 both count, giving 62 of 186, or 33%. The 252 speed EVs are 252 of 510, which is
        // 49.4, shown as 49%.
        own = game.spawn(pokemon("eevee", 30).apply {
            nickname = Component.literal("Sparky")
            mintedNature = Nature("timid")
            ivs[Stats.HP] = 31
            ivs.hyperTrainedIVs[Stats.SPEED] = 31
            evs[Stats.SPEED] = 252
        }, ash)
    }

    /**
     * A template, once set, stays in the config for later calls that pass none. Pokédex progress
     * is keyed by species, so every entity of that species shares it.
     */
    private fun tooltip(entity: PokemonEntity, progress: PokedexEntryProgress, crouching: Boolean = false, template: String? = null): List<String> {
        template?.let { CobblemonIntegrationsConfig.POKEMON_TOOLTIP.value = it }
        CobblemonClient.clientPokedexData.knowledge[entity.pokemon.species.resourceIdentifier] = progress
        ash.isCrouching = crouching
        return game.jade.lookAt(ash, entity).text()
    }

    private fun block(pos: BlockPos) = game.jade.lookAt(ash, pos).text()

    @Test
    fun `the default template for a wild unknown Pokemon and for the player's own, crouching`() {
        // A wild Pokémon at NONE masks its name, type and EV yield but still shows its level, and
        // it ends with the battle prompt.
        assertEquals(listOf("✘ ??? Lv. 12", "[health 20.0/20.0]", "Type: ???", "EV Yield: ???", "Press R to battle"), tooltip(wild, PokedexEntryProgress.NONE))
        // Crouching on Ash's own Pokémon adds species, trainer, nature, ability, IV and EV lines
        // after the basic ones.
        assertEquals(listOf("✔ Sparky ♂ Lv. 30", "[health 20.0/20.0]", "Species: Eevee", "Trainer: Ash", "Type: Normal", "EV Yield: ",
            "Nature: Timid", "Ability: None", "IVs: 31/0/0/0/0/31 (33%)", "EVs: 0/0/0/0/0/252 (49%)"), tooltip(own, PokedexEntryProgress.CAUGHT, crouching = true))
        // Without crouching, the detail lines give way to the crouch hint.
        assertEquals("Crouch for details", tooltip(own, PokedexEntryProgress.CAUGHT).last())
    }

    @Test
    fun `conditions hide or blank placeholders, inverted and joined with &`() {
        // The conditions after & combine: a placeholder hides if any of its conditions applies.
        // For the wild vulpix at NONE, the level is hidden because it is not caught, and the
        // gender is hidden because it is unknown, so only "???" is left.
        val template = "%level:hidden_unless_caught %species:unknown_when_unknown %trainer:hidden_when_wild %gender:hidden_unless_wild&hidden_when_unknown"
        assertEquals(listOf("???"), tooltip(wild, PokedexEntryProgress.NONE, template = template))
        // At ENCOUNTERED, the species becomes known and the gender passes both of its conditions,
        // while the level and trainer stay hidden.
        assertEquals(listOf("Vulpix ♂"), tooltip(wild, PokedexEntryProgress.ENCOUNTERED, template = template))
        assertEquals(listOf("Lv. 30 Eevee Trainer: Ash"), tooltip(own, PokedexEntryProgress.CAUGHT, template = template))
        // An owner UUID that matches no joined player makes the Pokémon not wild, so the trainer
        // line shows, but with "???" for the name.
        val stray = game.spawn(pokemon("eevee", 5)).apply { ownerUUID = UUID.randomUUID() }
        assertEquals(listOf("Lv. 5 Eevee Trainer: ???"), tooltip(stray, PokedexEntryProgress.CAUGHT, template = template))
    }

    @Test
    fun `crouch sections, neighbouring spaces and newlines of hidden placeholders, element rows, language entries and carried formatting`() {
        // {…} shows only while crouching and !{…} only while not. Standing gives "a " + "Lv. 12 "
        // + "c"; crouching gives "a " + "Lv. 12 b" + "c".
        assertEquals(listOf("a Lv. 12 c"), tooltip(wild, PokedexEntryProgress.NONE, template = "a {%level b}!{%level }c"))
        assertEquals(listOf("a Lv. 12 bc"), tooltip(wild, PokedexEntryProgress.NONE, crouching = true, template = "a {%level b}!{%level }c"))
        // A hidden placeholder takes one neighbouring space with it, and a line left empty is
        // dropped entirely.
        assertEquals(listOf("x y", "z"), tooltip(wild, PokedexEntryProgress.NONE, template = "x %level:hidden_when_wild y\n%level:hidden_when_wild\nz"))
        // The size placeholder and its space vanish. Unknown typing and EV yield keep their labels
        // with "???".
        assertEquals(listOf("Type: ???", "EV Yield: ???"), tooltip(wild, PokedexEntryProgress.NONE, template = "%typing:unknown_when_unknown %size:hidden_when_unknown\n%ev_yield:unknown_when_unknown"))
        // Placeholders without conditions show even at NONE. A level marked unknown_when_unknown
        // becomes "Lv. ?".
        assertEquals(listOf("Vulpix Lv. 12 Lv. ?"), tooltip(wild, PokedexEntryProgress.NONE, template = "%species %level\n%species:hidden_when_wild %level:unknown_when_unknown"))
        // hidden_when_caught does not apply to an uncaught wild Pokémon, so the first line shows.
        // In the second line the unknown condition takes effect.
        assertEquals(listOf("Lv. 12", "Lv. ?"), tooltip(wild, PokedexEntryProgress.NONE, template = "%level:hidden_when_caught\n%level:hidden_when_caught&unknown_when_unknown"))
        // #health becomes an element row, and $species_label becomes a language entry; the species
        // value after it is absent here, and only the gender shows.
        assertEquals(listOf("Lv. 12", "[health 20.0/20.0]", "Species: ♂"), tooltip(wild, PokedexEntryProgress.ENCOUNTERED, template = "%level\n#health\n\$species_label %gender"))
        // Element rows keep their place among the text lines, and repeated rows each appear.
        assertEquals(listOf("[health 20.0/20.0]", "Lv. 12", "[health 20.0/20.0]", "[health 20.0/20.0]"), tooltip(wild, PokedexEntryProgress.NONE, template = "#health\n%level\n#health\n#health"))
        // A formatting code carries on to the next line until §r resets it, so the third line is
        // plain.
        assertEquals(listOf("§eone", "§etwo §r", "three"), tooltip(wild, PokedexEntryProgress.NONE, template = "§eone\ntwo §r\nthree"))
    }

    @Test
    fun `the server data carries every key the template uses`() {
        // Adding %egg_groups to the default template makes the server side also write
        // ci_egg_groups.
        CobblemonIntegrationsConfig.POKEMON_TOOLTIP.value = PokemonTooltip.defaultConfig + "%egg_groups"
        val data = CompoundTag()
        PokemonProvider.appendServerData(data, EntityAccessor(game.level, ash, own))
        // The keys are compared as an exact ordered list, each carrying the ci_ prefix.
        assertEquals(listOf("ci_gender", "ci_ev_yield", "ci_minted_nature", "ci_ability_name", "ci_ability_hidden", "ci_ivs", "ci_evs",
            "ci_trainer_uuid", "ci_trainer_name", "ci_egg_groups"), data.allKeys.toList())
        assertEquals("Ash", data.getString("ci_trainer_name"))
        // The minted nature travels as its translation key, not as display text.
        assertEquals("cobblemon.nature.timid", data.getString("ci_minted_nature"))
    }

    @Test
    fun `the TM machine shows idle, blocked, ready, missing materials, burning and finishing`() {
        val pos = BlockPos(0, 0, 0)
        // Each call places a new machine, so every case starts from the block entity's defaults.
        fun machine(set: TMMachineBlockEntity.() -> Unit): List<String> {
            (game.level.setBlock(pos, TMMachineBlock().defaultBlockState()) as TMMachineBlockEntity).set()
            return block(pos)
        }
        assertEquals(listOf("Idle"), machine {})
        // When the output is blocked and the machine is also ready, the blocked line wins.
        assertEquals(listOf("Move: Teleport", "Output blocked"), machine { activeMove = "teleport"; isOutputBlocked = true; isReadyToCraft = true })
        assertEquals(listOf("Move: Teleport", "Ready"), machine { activeMove = "teleport"; isReadyToCraft = true })
        assertEquals(listOf("Move: Teleport", "Missing materials"), machine { activeMove = "teleport" })
        // A burnProgress of 90 shows 45%. At 230 the bar is full and reads Finishing.
        assertEquals(listOf("Move: Teleport", "[bar 45%: Burning 45%]"), machine { activeMove = "teleport"; burnActive = true; burnProgress = 90 })
        assertEquals(listOf("Move: Teleport", "[bar 100%: Finishing]"), machine { activeMove = "teleport"; burnActive = true; burnProgress = 230 })
    }

    @Test
    fun `the campfire shows its grid with seasonings, progress and result, or seasonings and result alone, and the pot nothing`() {
        val pos = BlockPos(1, 0, 0)
        // The factory makes the placed block entity an AccessibleCampfire, so the accessor cast in
        // the provider works without Mixin.
        val campfire = game.level.setBlock(pos, CampfireBlock().defaultBlockState(), ::AccessibleCampfire) as AccessibleCampfire
        // In this layout slot 10 shows as the seasoning and slot 0 as the result after the bar.
        campfire.items[10] = ItemStack(TestWorld.SNOWBALL, 2)
        campfire.items[0] = ItemStack(TestWorld.BONE)
        // With no grid items, only the seasoning row and the bar with its result are shown.
        assertEquals(listOf("[2 cobblemon:snowball]", "[bar 0%][1 cobblemon:bone]"), block(pos))

        campfire.items[5] = ItemStack(TestWorld.BONE)
        campfire.progress = 50
        // Slot 5 lands in the middle of the 3×3 grid. A progress of 50 draws a 25% bar.
        assertEquals(listOf("[empty][empty][empty]+[2 cobblemon:snowball]", "[empty][1 cobblemon:bone][empty][bar 25%][1 cobblemon:bone]", "[empty][empty][empty]"), block(pos))

        game.level.setBlock(pos.copy(y = 1), CampfirePotBlock().defaultBlockState())
        // The pot placed above the campfire gets no tooltip lines.
        assertEquals(listOf<String>(), block(pos.copy(y = 1)))
    }

    @Test
    fun `fossil machine parts, berries and the healing machine`() {
        val monitor = game.level.setBlock(BlockPos(2, 0, 0), MonitorBlock().defaultBlockState()) as FossilMultiblockEntity
        assertEquals(listOf<String>(), block(BlockPos(2, 0, 0)))
        // With 3000 ticks remaining, the bar reads 75%, matching the streamData formula.
        monitor.multiblockStructure = FossilMultiblockStructure().apply { fossilInventory += ItemStack(TestWorld.BONE); timeRemaining = 3000 }
        assertEquals(listOf("Fossils: [1 cobblemon:bone]", "[bar 75%: Restoring 75%]"), block(BlockPos(2, 0, 0)))

        game.level.setBlock(BlockPos(3, 0, 0), BerryBlock().defaultBlockState().setValue(BerryBlock.AGE, 2))
        assertEquals(listOf("Growth stage 2 / 5"), block(BlockPos(3, 0, 0)))
        game.level.setBlock(BlockPos(3, 0, 0), BerryBlock().defaultBlockState().setValue(BerryBlock.AGE, 5))
        assertEquals(listOf("Ready to harvest"), block(BlockPos(3, 0, 0)))
        // Charge level 3 gives 3 / 5 = 0.6, shown as 60%.
        game.level.setBlock(BlockPos(4, 0, 0), HealingMachineBlock().defaultBlockState().setValue(HealingMachineBlock.CHARGE_LEVEL, 3))
        assertEquals(listOf("[bar 60%: Charge 60%]"), block(BlockPos(4, 0, 0)))
    }
}
