package example

import com.cobblemon.mod.common.api.conditional.ItemCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition
import com.cobblemon.mod.common.api.drop.DropTable
import com.cobblemon.mod.common.api.drop.ItemDropEntry
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution
import com.cobblemon.mod.common.pokemon.requirements.BiomeRequirement
import com.cobblemon.mod.common.pokemon.requirements.LevelRequirement
import com.cobblemon.mod.common.pokemon.requirements.WeatherRequirement
import com.jalsabex.cobblemonintegrations.client.ClientCache
import com.jalsabex.cobblemonintegrations.enhancedcelestials.LunarEventRequirement
import com.jalsabex.cobblemonintegrations.jei.CobblemonIntegrationsJeiPlugin
import mezz.jei.api.recipe.RecipeType
import com.jalsabex.cobblemonintegrations.sereneseasons.SereneSeasonRequirement
import enhancedcelestials.api.EnhancedCelestials
import enhancedcelestials.api.LunarContext
import enhancedcelestials.api.LunarEvent
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.item.Item
import sereneseasons.api.season.Season
import com.cobblemon.mod.common.api.moves.Move
import com.cobblemon.mod.common.api.moves.MoveTemplate
import com.cobblemon.mod.common.api.moves.Moves
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import java.nio.file.Files
import net.blay09.mods.waystones.api.PlayerWaystoneManager
import net.blay09.mods.waystones.api.Waystone
import net.blay09.mods.waystones.menu.WaystoneSelectionMenu
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import standin.Game

val TELEPORT = Moves.register(MoveTemplate("teleport", ElementalTypes.PSYCHIC))

fun item(id: String): Item = BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), Item())

/** The species data the server starts with: forms with item drops, and item evolutions with requirements. */
fun registerSpecies() {
    item("minecraft:bone")
    item("minecraft:snowball")
    item("cobblemon:charcoal_stick")
    val stones = listOf(item("cobblemon:fire_stone"), item("cobblemon:water_stone"), item("cobblemon:moon_stone"))
    BuiltInRegistries.ITEM.tags[ResourceLocation.parse("cobblemon:evolution_stones")] = stones.map { BuiltInRegistries.ITEM.getKey(it)!! }.toMutableSet()
    for (name in listOf("ninetales", "vaporeon", "espeon")) PokemonSpecies.register(Species(name))
    fun itemCondition(id: String) = ItemCondition(
        if (id.startsWith("#")) RegistryLikeTagCondition(TagKey(ResourceLocation.parse(id.drop(1)))) else RegistryLikeIdentifierCondition(ResourceLocation.parse(id)))

    PokemonSpecies.register(Species("abra", FormData(primaryType = ElementalTypes.PSYCHIC, moves = mapOf(TELEPORT to 1))))
    val normal = FormData(
        primaryType = ElementalTypes.FIRE,
        drops = DropTable(mutableListOf(ItemDropEntry(ResourceLocation.parse("minecraft:bone"), quantityRange = 1..3, percentage = 25f),
            ItemDropEntry(ResourceLocation.parse("cobblemon:charcoal_stick"), quantity = 2, percentage = 5.5f))),
        evolutions = mutableSetOf(ItemInteractionEvolution("fire_stone", PokemonProperties.parse("ninetales"), itemCondition("cobblemon:fire_stone"))),
    )
    val alolan = FormData(
        name = "Alolan", aspects = listOf("alolan"),
        drops = DropTable(mutableListOf(ItemDropEntry(ResourceLocation.parse("minecraft:snowball")))),
    )
    PokemonSpecies.register(Species("vulpix", normal, mutableListOf(normal, alolan)))
    PokemonSpecies.register(Species("eevee", FormData(evolutions = mutableSetOf(
        ItemInteractionEvolution("water_stone", PokemonProperties.parse("vaporeon"), itemCondition("cobblemon:water_stone"), setOf(
            BiomeRequirement(RegistryLikeTagCondition<Any>(TagKey(ResourceLocation.parse("minecraft:is_ocean")))),
            WeatherRequirement(isRaining = true))),
        ItemInteractionEvolution("any_stone", PokemonProperties.parse("espeon"), itemCondition("#cobblemon:evolution_stones"), setOf(
            LevelRequirement(20, 100),
            LunarEventRequirement("enhancedcelestials:blood_moon"),
            SereneSeasonRequirement(listOf(Season.SUMMER, Season.AUTUMN)))),
    ))))
}

/** Starts the stand-in game with the mod (the loader runs its entrypoints) and plays each of its jobs once. */
fun main() {
    val game = Game.start()
    registerSpecies()

    println("== Start")
    println("Config ${CobblemonIntegrationsConfig.path}:")
    println(Files.readString(CobblemonIntegrationsConfig.path).prependIndent("  "))
    println("Payload types to the client: ${PayloadTypeRegistry.playS2C().types}")
    println("Payload types to the server: ${PayloadTypeRegistry.playC2S().types}")
    println("Server receivers: ${ServerPlayNetworking.receiverTypes}")
    println("Client receivers: ${ClientPlayNetworking.receiverTypes}")
    println("Requirement variants: ${Requirement.variants.filterValues { it.packageName.startsWith("com.jalsabex") }}")
    game.jade.entityData.forEach { (provider, target) -> println("Jade server data: ${provider.getUid()} for ${target.simpleName}") }
    game.jade.blockData.forEach { (provider, target) -> println("Jade server data: ${provider.getUid()} for ${target.simpleName}") }
    game.jade.entityComponents.forEach { (provider, target) -> println("Jade component: ${provider.getUid()} for ${target.simpleName}") }
    game.jade.blockComponents.forEach { (provider, target) -> println("Jade component: ${provider.getUid()} for ${target.simpleName}") }

    val ash = game.join("Ash")
    println("JEI plug-ins: ${game.jei.plugins}")
    game.jei.categories.forEach { println("JEI category: ${it.recipeType.uid} \"${it.title.string}\" ${it.width}x${it.height}") }

    println()
    println("== Waystones teleport (Ash has activated two waystones; teleport needs level ${CobblemonIntegrationsConfig.WAYSTONES_MIN_LEVEL.get()})")
    PlayerWaystoneManager.activateWaystone(ash, Waystone("Pallet Town", BlockPos(0, 64, 0)))
    PlayerWaystoneManager.activateWaystone(ash, Waystone("Mt. Moon", BlockPos(300, 80, -120)))
    val abra = game.spawn(Pokemon(PokemonSpecies.getByName("abra")!!, 25), ash)
    abra.pokemon.moveSet.add(Move(TELEPORT))
    val eevee = game.spawn(Pokemon(PokemonSpecies.getByName("eevee")!!, 30), ash)
    val wild = game.spawn(Pokemon(PokemonSpecies.getByName("abra")!!, 30))
    for ((label, entity) in listOf("Ash's Abra, level 25, knows Teleport" to abra, "Ash's Eevee, level 30" to eevee, "a wild Abra" to wild)) {
        val options = game.openInteractionWheel(entity).options
        println("Wheel of $label: " + options.joinToString { "\"${Component.translatable(it.tooltipText!!).string}\" (${if (it.enabled) "enabled" else "disabled"})" }.ifEmpty { "no teleport option" })
        options.filter { it.enabled }.forEach { option ->
            option.onPress()
            val menu = ash.containerMenu as WaystoneSelectionMenu
            println("  pressed: the server opened \"${menu.title.string}\" listing ${menu.waystones.joinToString { "${it.name} ${it.pos}" }}")
            ash.containerMenu = null
        }
    }

    println()
    println("== JEI: server species data reach the client on join and become recipes")
    EnhancedCelestials.setLunarContext(game.level, LunarContext(listOf(LunarEvent(ResourceLocation.parse("enhancedcelestials:blood_moon")))))
    CobblemonClient.clientPokedexData.knowledge[PokemonSpecies.getByName("vulpix")!!.resourceIdentifier] = PokedexEntryProgress.CAUGHT
    println("Client cache: ${ClientCache.dropsCache.size} drop entries, ${ClientCache.evoItemsCache.size} item evolutions; " +
        "hide mode ${CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.get()} below ${CobblemonIntegrationsConfig.POKEDEX_HIDE_LEVEL.get()}, Vulpix caught")
    printRecipes(game, CobblemonIntegrationsJeiPlugin.dropRecipeType) { "${it.pokemonDrop.species} ${it.pokemonDrop.form}" }
    printRecipes(game, CobblemonIntegrationsJeiPlugin.evoItemsType) {
        "${it.evoItem.species}${it.evoItem.aspects} -> ${it.evoItem.evoSpecies}${it.evoItem.evoAspects}"
    }
}

/** Shows each recipe of the type as JEI does and prints what it drew and each slot with its tooltip. */
fun <T> printRecipes(game: Game, type: RecipeType<T>, name: (T) -> String) {
    val category = game.jei.categories.first { it.recipeType == type }
    for (recipe in game.jei.recipesOf(type)) {
        println("${category.title.string}: ${name(recipe)}")
        val view = game.jei.show(type, recipe)
        view.drawn.forEach { println("  draws $it") }
        view.slots.forEach { println("  ${it.role} slot at ${it.x},${it.y} ${it.stacks}: ${it.tooltip()}") }
    }
}
