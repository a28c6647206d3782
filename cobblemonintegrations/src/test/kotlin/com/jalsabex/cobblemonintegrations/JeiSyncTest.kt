/*
 * Follows species data from server to JEI. DataSync builds the drop and evolution-item lists, and
 * the sync packets round-trip them through the registered payload codecs. ClientCache then removes
 * entries the client cannot resolve, and the JEI categories turn what remains into slots, tooltip
 * lines and drawn elements. The test data has vulpix with two forms that have drops, and eevee
 * evolving to vaporeon and to espeon; the espeon evolution needs a Blood Moon and a season.
 */
package com.jalsabex.cobblemonintegrations

import com.cobblemon.mod.common.api.conditional.ItemCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.pokemon.requirements.BiomeRequirement
import com.cobblemon.mod.common.pokemon.requirements.HeldItemRequirement
import com.cobblemon.mod.common.pokemon.requirements.StructureRequirement
import com.cobblemon.mod.common.pokemon.requirements.WeatherRequirement
import com.cobblemon.mod.common.util.cobblemonResource
import com.jalsabex.cobblemonintegrations.TestWorld.BLOOD_MOON
import com.jalsabex.cobblemonintegrations.TestWorld.evolution
import com.jalsabex.cobblemonintegrations.client.ClientCache
import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.data.DataSync
import com.jalsabex.cobblemonintegrations.data.EvoItem
import com.jalsabex.cobblemonintegrations.data.PokemonDrop
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncDropsPacket
import com.jalsabex.cobblemonintegrations.fabric.net.packets.SyncEvoItemsPacket
import com.jalsabex.cobblemonintegrations.jei.CobblemonIntegrationsJeiPlugin
import com.jalsabex.cobblemonintegrations.jei.DropsJeiCategory
import com.jalsabex.cobblemonintegrations.jei.EvoItemsJeiCategory
import com.jalsabex.cobblemonintegrations.jei.PokemonHideMode
import enhancedcelestials.api.EnhancedCelestials
import enhancedcelestials.api.LunarContext
import enhancedcelestials.api.LunarEvent
import java.nio.file.Path
import mezz.jei.library.Slot
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Game

class JeiSyncTest {
    @TempDir
    lateinit var configDir: Path
    private lateinit var game: Game

    private val vulpix = cobblemonResource("vulpix")
    private val eevee = cobblemonResource("eevee")

    @BeforeEach
    fun start() {
        game = TestWorld.start(configDir)
    }

    /**
     * The slot name selects which entry the callback describes, such as drop index "0" or "1".
     */
    private fun tooltip(callback: mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback, slotName: String = "0") =
        Slot("output", 0, 0).setSlotName(slotName).addRichTooltipCallback(callback).let { (it as Slot).tooltip() }

    @Test
    fun `on join the species data reach the client caches and JEI shows them as recipes`() {
        // Joining fires the JOIN hook, which sends both sync packets to the client caches.
        game.join("Ash")
        // The context lists the event, so its name resolves to "Blood Moon"; without it,
        // EnhancedCelestialsHandler would fall back to the raw id.
        EnhancedCelestials.setLunarContext(game.level, LunarContext(listOf(LunarEvent(ResourceLocation.parse(BLOOD_MOON)))))

        val drops = game.jei.recipesOf(CobblemonIntegrationsJeiPlugin.dropRecipeType)
        // Each form that has drops becomes its own recipe.
        assertEquals(listOf("Normal", "Alolan"), drops.map { it.pokemonDrop.form })
        val dropView = game.jei.show(CobblemonIntegrationsJeiPlugin.dropRecipeType, drops[0])
        assertEquals(listOf("1 cobblemon:bone", "1 cobblemon:snowball"), dropView.slots.map { it.stacks.single().toString() })
        // Quantity ranges print as "1-3", a single count prints alone, and each is followed by its
        // chance.
        assertEquals(listOf(listOf("1-3 (25%)"), listOf("2 (5.5%)")), dropView.slots.map { it.tooltip() })

        val evolutions = game.jei.recipesOf(CobblemonIntegrationsJeiPlugin.evoItemsType)
        assertEquals(listOf("cobblemon:vaporeon", "cobblemon:espeon"), evolutions.map { it.evoItem.evoSpecies.toString() })
        assertEquals(listOf(listOf("No requirements")), game.jei.show(CobblemonIntegrationsJeiPlugin.evoItemsType, evolutions[0]).slots.map { it.tooltip() })
        val espeon = game.jei.show(CobblemonIntegrationsJeiPlugin.evoItemsType, evolutions[1]).slots.single()
        // A tag condition expands into every item in the stones tag.
        assertEquals(TestWorld.STONES, espeon.stacks.map { it.item })
        // A header line comes first, then one line per requirement.
        assertEquals(listOf("Requirements:", "During a Blood Moon", "In Summer, Autumn"), espeon.tooltip())
    }

    @Test
    fun `DataSync skips forms without drops and turns quantities and percentages into ranges and fractions`() {
        // Forms without drops are skipped, which leaves Normal and Alolan.
        val drops = DataSync.getPokemonDrops()
        assertEquals(listOf(vulpix to "Normal", vulpix to "Alolan"), drops.map { it.species to it.form })
        // Percentages become fractions, so 25 becomes 0.25 and 5.5 becomes 0.055. A single
        // quantity of 2 becomes the range 2..2.
        assertEquals(listOf(PokemonDrop.ItemDrop(cobblemonResource("bone"), 0.25f, 1..3), PokemonDrop.ItemDrop(cobblemonResource("snowball"), 0.055f, 2..2)), drops[0].itemDrops)
        assertEquals(PokemonDrop.ItemDrop(cobblemonResource("snowball"), 1f, 1..1), drops[1].itemDrops.single())
    }

    @Test
    fun `the sync packets round trip, evolutions as JSON rebuilt by fixJson`() {
        // transfer encodes and decodes through the registered payload codec.
        val drops = PayloadTypeRegistry.playS2C().transfer(SyncDropsPacket(DataSync.getPokemonDrops())).pokemonDrops
        assertEquals(DataSync.getPokemonDrops().map { it.itemDrops }, drops.map { it.itemDrops })

        val item = PayloadTypeRegistry.playS2C().transfer(SyncEvoItemsPacket(DataSync.getEvoItems())).evoItems[1]
        // The evolution object is not carried directly and stays null until fixJson rebuilds it.
        assertNull(item.evolution)
        item.fixJson()
        assertEquals(listOf(eevee, cobblemonResource("espeon")), listOf(item.species, item.evoSpecies))
        val tag = item.evolution!!.requiredContext.items().get() as RegistryLikeTagCondition
        assertEquals(cobblemonResource("stones"), tag.tag.location())
        // This destructuring relies on the lunar requirement coming before the season requirement.
        val (lunar, season) = item.evolution!!.requirements.toList()
        assertEquals(BLOOD_MOON, (lunar as com.jalsabex.cobblemonintegrations.enhancedcelestials.LunarEventRequirement).lunarEvent)
        assertEquals(listOf("SUMMER", "AUTUMN"), (season as com.jalsabex.cobblemonintegrations.sereneseasons.SereneSeasonRequirement).sereneSeasons!!.map { it.name })
    }

    @Test
    fun `the cache filters drop entries whose species or result the client does not know`() {
        val unknown = cobblemonResource("missingno")
        // The entry for the unknown species is removed, and the known vulpix entry stays.
        ClientCache.dropsCache = mutableListOf(PokemonDrop(unknown, "Normal", listOf()), DataSync.getPokemonDrops()[0])
        ClientCache.filterDropsCache()
        assertEquals(listOf(vulpix), ClientCache.dropsCache.map { it.species })

        val known = evolution("vaporeon", RegistryLikeIdentifierCondition(cobblemonResource("water_stone")))
        // Each entry goes through the packet, so each starts with a null evolution. Only the entry
        // whose source and result both resolve, eevee to eevee, survives.
        ClientCache.evoItemsCache = mutableListOf(eevee to unknown, unknown to eevee, eevee to eevee)
            .map { (from, to) -> PayloadTypeRegistry.playS2C().transfer(SyncEvoItemsPacket(listOf(EvoItem(from, setOf(), known, null, to, setOf())))).evoItems[0] }
            .toMutableList()
        ClientCache.filterEvoItemsCache()
        assertEquals(listOf(eevee to eevee), ClientCache.evoItemsCache.map { it.species to it.evoSpecies })
        // Every kept entry ends up with a rebuilt evolution.
        assertTrue(ClientCache.evoItemsCache.all { it.evolution != null })
    }

    /**
     * A requirement with no handler, shown by its class's simple name.
     */
    class Mystery : Requirement

    @Test
    fun `requirement lines follow each handler's rules`() {
        val tag = RegistryLikeTagCondition<Any>(TagKey(ResourceLocation.parse("minecraft:is_forest")))
        val plains = RegistryLikeIdentifierCondition<Any>(ResourceLocation.parse("minecraft:plains"))
        // Wraps a moon-stone espeon evolution with the given requirements and drops the
        // "Requirements:" header line.
        fun lines(vararg requirements: Requirement) =
            tooltip(EvoItemsJeiCategory.EvoItemWrapper(EvoItem(eevee, setOf(), evolution("espeon", RegistryLikeIdentifierCondition(cobblemonResource("moon_stone")), *requirements), null, eevee, setOf()))).drop(1)

        // A tag condition is phrased "In a biome of", while an anticondition alone gives "Not in
        // biome".
        assertEquals(listOf("In a biome of minecraft:is_forest"), lines(BiomeRequirement(tag, plains)))
        assertEquals(listOf("Not in biome minecraft:plains"), lines(BiomeRequirement(biomeAnticondition = plains)))
        // A structure requirement gives one line for the condition and one for the anticondition.
        assertEquals(listOf("Near a structure of minecraft:is_forest", "Away from minecraft:plains"), lines(StructureRequirement(tag, plains)))
        assertEquals(listOf("While not thundering"), lines(WeatherRequirement(isThundering = false)))
        // A held-item requirement with a null condition adds no line.
        assertEquals(listOf<String>(), lines(HeldItemRequirement(ItemCondition(null))))
        assertEquals(listOf("Unknown requirement: Mystery"), lines(Mystery()))
    }

    @Test
    fun `drop chances show one decimal under 10 percent, whole percents above, none at certainty`() {
        // 0.055 gives 5.5% with one decimal, 0.257 gives 25% with the fraction cut, and 1 shows
        // the count with no percentage.
        val drops = listOf(0.055f, 0.257f, 1f).map { PokemonDrop.ItemDrop(cobblemonResource("bone"), it, 1..1) }
        val wrapper = DropsJeiCategory.PokemonDropWrapper(PokemonDrop(vulpix, "Normal", drops))
        assertEquals(listOf("1 (5.5%)", "1 (25%)", "1"), drops.indices.map { tooltip(wrapper, "$it").single() })
    }

    @Test
    fun `the hide mode and Pokedex progress decide between the name or question marks and the model or the platform`() {
        game.join("Ash")
        val recipe = game.jei.recipesOf(CobblemonIntegrationsJeiPlugin.dropRecipeType)[0]
        fun shown(): Pair<Boolean, Boolean> {
            val drawn = game.jei.show(CobblemonIntegrationsJeiPlugin.dropRecipeType, recipe).drawn
            // The name is detected by a drawn text entry for "Vulpix" and the model by any drawn
            // model entry.
            return drawn.any { it.startsWith("text \"Vulpix\"") } to drawn.any { it.startsWith("model") }
        }
        // At NONE, NAME hides the name and keeps the model, POKEMON does the reverse, and BOTH
        // hides both.
        val expected = mapOf(PokemonHideMode.NAME to (false to true), PokemonHideMode.POKEMON to (true to false), PokemonHideMode.BOTH to (false to false))
        for ((mode, nameAndModel) in expected) {
            CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.value = mode
            CobblemonClient.clientPokedexData.knowledge[vulpix] = PokedexEntryProgress.NONE
            assertEquals(nameAndModel, shown(), "$mode")
            CobblemonClient.clientPokedexData.knowledge[vulpix] = PokedexEntryProgress.ENCOUNTERED
            // Once the species is encountered, the name and model both show in every mode.
            assertEquals(true to true, shown(), "$mode")
        }
    }
}
