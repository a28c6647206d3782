/*
 * Builds the shared Pokémon data the tests run against and starts the game with a chosen config
 * directory. Because TestWorld is an object, its init block runs on first access. So the first
 * call to start registers the item tag and the species before Game.start runs, and later starts
 * reuse those registrations. Tests then create Pokémon of these species through pokemon().
 */
package com.jalsabex.cobblemonintegrations

import com.cobblemon.mod.common.CobblemonItems
import com.cobblemon.mod.common.api.conditional.ItemCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition
import com.cobblemon.mod.common.api.drop.DropTable
import com.cobblemon.mod.common.api.drop.ItemDropEntry
import com.cobblemon.mod.common.api.moves.MoveTemplate
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution
import com.cobblemon.mod.common.util.cobblemonResource
import com.jalsabex.cobblemonintegrations.enhancedcelestials.LunarEventRequirement
import com.jalsabex.cobblemonintegrations.sereneseasons.SereneSeasonRequirement
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.tags.TagKey
import net.minecraft.world.item.Item
import sereneseasons.api.season.Season
import com.cobblemon.mod.common.api.moves.Moves
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import java.nio.file.Path
import net.fabricmc.loader.api.FabricLoader
import standin.Game

/** The species every test's server starts with (the server computes its synced data once), and the start itself. */
object TestWorld {
    /**
     * Registered once with the object; Abra gets it as a level-1 move, and the Waystones tests add
     * it to move sets.
     */
    val TELEPORT = Moves.register(MoveTemplate("teleport", ElementalTypes.PSYCHIC))

    val STONES = listOf("fire_stone", "water_stone", "moon_stone").map { CobblemonItems.item(it) }
    val BONE = CobblemonItems.item("bone")
    val SNOWBALL = CobblemonItems.item("snowball")
    val BLOOD_MOON = "enhancedcelestials:blood_moon"

    init {
        // The cobblemon:stones tag holds the keys of the three stones, so an evolution conditioned
        // on the tag accepts any of them.
        BuiltInRegistries.ITEM.tags[cobblemonResource("stones")] = STONES.map { BuiltInRegistries.ITEM.getKey(it)!! }.toMutableSet()
        // Plain Psychic species, used as evolution results and, in Kadabra's case, as a Psychic
        // Pokémon that lacks Teleport.
        listOf("kadabra", "ninetales", "vaporeon", "espeon").forEach { PokemonSpecies.register(Species(it, FormData(primaryType = ElementalTypes.PSYCHIC))) }
        PokemonSpecies.register(Species("abra", FormData(primaryType = ElementalTypes.PSYCHIC, moves = mapOf(TELEPORT to 1))))
        // The base Vulpix form drops 1 to 3 bones at 25% and 2 snowballs at 5.5%. The Alolan form,
        // keyed by the alolan aspect, has one snowball entry with ItemDropEntry's defaults.
        val normal = FormData(drops = DropTable(mutableListOf(
            ItemDropEntry(cobblemonResource("bone"), quantityRange = 1..3, percentage = 25f),
            ItemDropEntry(cobblemonResource("snowball"), quantity = 2, percentage = 5.5f),
        )))
        val alolan = FormData("Alolan", aspects = listOf("alolan"), drops = DropTable(mutableListOf(ItemDropEntry(cobblemonResource("snowball")))))
        PokemonSpecies.register(Species("vulpix", normal, mutableListOf(normal, alolan)))
        // Vaporeon needs exactly the water stone. Espeon takes any item in the stones tag but also
        // needs the blood moon lunar event and a summer or autumn season.
        PokemonSpecies.register(Species("eevee", FormData(evolutions = mutableSetOf(
            evolution("vaporeon", RegistryLikeIdentifierCondition(cobblemonResource("water_stone"))),
            evolution("espeon", RegistryLikeTagCondition(TagKey(cobblemonResource("stones"))),
                LunarEventRequirement(BLOOD_MOON), SereneSeasonRequirement(listOf(Season.SUMMER, Season.AUTUMN))),
        ))))
    }

    /**
     * The result name serves as the evolution id and is parsed as the resulting Pokémon's
     * properties. Requirements become a set, so duplicates collapse.
     */
    fun evolution(result: String, item: RegistryLikeCondition<Item>, vararg requirements: Requirement) =
        ItemInteractionEvolution(result, PokemonProperties.parse(result), ItemCondition(item), requirements.toSet())

    fun start(configDir: Path): Game {
        // Must be set before Game.start so the mod reads and writes its config file in the given
        // directory.
        System.setProperty(FabricLoader.CONFIG_DIR_PROPERTY, configDir.toString())
        return Game.start()
    }

    /**
     * Throws on a species name that init did not register, because of the !!.
     */
    fun pokemon(species: String, level: Int) = Pokemon(PokemonSpecies.getByName(species)!!, level)
}
