/*
 * Runs the cobblemonintegrations mod through one scripted session and prints what each part
 * produces. main starts the game, then registerSpecies adds items, an evolution stone tag and a
 * few species before Ash joins. This order matters because the JEI section shows species data
 * reaching the client on join. The session prints the config and the registrations, walks the
 * Waystones teleport option, and lists the JEI recipes built from the client cache. It then looks
 * at Pokémon and blocks through Jade in several states. Later sections reuse Ash, the spawned
 * Pokémon and the client Pokédex knowledge that earlier ones set.
 */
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
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.block.BerryBlock
import com.cobblemon.mod.common.block.FossilAnalyzerBlock
import com.cobblemon.mod.common.block.HealingMachineBlock
import com.cobblemon.mod.common.block.MonitorBlock
import com.cobblemon.mod.common.block.RestorationTankBlock
import com.cobblemon.mod.common.block.campfirepot.CampfireBlock
import com.cobblemon.mod.common.block.campfirepot.CampfirePotBlock
import com.cobblemon.mod.common.block.entity.CampfireBlockEntity
import com.cobblemon.mod.common.block.entity.FossilMultiblockEntity
import com.cobblemon.mod.common.block.entity.FossilMultiblockStructure
import com.cobblemon.mod.common.block.entity.TMMachineBlockEntity
import com.cobblemon.mod.common.block.tmmachine.TMMachineBlock
import com.cobblemon.mod.common.pokemon.EggGroup
import com.cobblemon.mod.common.pokemon.Nature
import com.cobblemon.mod.common.pokemon.abilities.Ability
import com.cobblemon.mod.common.pokemon.abilities.AbilityPool
import com.cobblemon.mod.common.pokemon.abilities.AbilityTemplate
import com.cobblemon.mod.common.pokemon.abilities.CommonAbility
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility
import com.jalsabex.cobblemonintegrations.mixin.cobblemon.CampfireBlockEntityAccessor
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import snownee.jade.impl.Tooltip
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

/**
 * Initialized when this file's top-level code loads. Abra's learnset and Ash's Abra both use it.
 */
val TELEPORT = Moves.register(MoveTemplate("teleport", ElementalTypes.PSYCHIC))

/**
 * Registers a new plain Item under the parsed id and returns it, so the drop and evolution ids
 * used below resolve to items.
 */
fun item(id: String): Item = BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), Item())

/** The species data the server starts with: forms with item drops, and item evolutions with requirements. */
fun registerSpecies() {
    item("minecraft:bone")
    item("minecraft:snowball")
    item("cobblemon:charcoal_stick")
    val stones = listOf(item("cobblemon:fire_stone"), item("cobblemon:water_stone"), item("cobblemon:moon_stone"))
    // The evolution_stones tag holds the three stones' keys, so the Espeon evolution keyed on the
    // tag accepts any of them.
    BuiltInRegistries.ITEM.tags[ResourceLocation.parse("cobblemon:evolution_stones")] = stones.map { BuiltInRegistries.ITEM.getKey(it)!! }.toMutableSet()
    // Bare species that serve as evolution results.
    for (name in listOf("ninetales", "vaporeon", "espeon")) PokemonSpecies.register(Species(name))
    // A leading # selects a tag: "#cobblemon:evolution_stones" becomes a tag condition on
    // cobblemon:evolution_stones. Any other id must match one item exactly.
    fun itemCondition(id: String) = ItemCondition(
        if (id.startsWith("#")) RegistryLikeTagCondition(TagKey(ResourceLocation.parse(id.drop(1)))) else RegistryLikeIdentifierCondition(ResourceLocation.parse(id)))

    PokemonSpecies.register(Species("abra", FormData(primaryType = ElementalTypes.PSYCHIC, moves = mapOf(TELEPORT to 1))))
    // The base Vulpix form drops 1 to 3 bones at 25% and 2 charcoal sticks at 5.5%, and evolves
    // into Ninetales with a fire stone.
    val normal = FormData(
        primaryType = ElementalTypes.FIRE, evYield = mapOf(Stats.SPEED to 1), eggGroups = setOf(EggGroup.FIELD),
        drops = DropTable(mutableListOf(ItemDropEntry(ResourceLocation.parse("minecraft:bone"), quantityRange = 1..3, percentage = 25f),
            ItemDropEntry(ResourceLocation.parse("cobblemon:charcoal_stick"), quantity = 2, percentage = 5.5f))),
        evolutions = mutableSetOf(ItemInteractionEvolution("fire_stone", PokemonProperties.parse("ninetales"), itemCondition("cobblemon:fire_stone"))),
    )
    // The Alolan form is picked by the alolan aspect and has its own drop table: one snowball
    // entry with ItemDropEntry's defaults.
    val alolan = FormData(
        name = "Alolan", aspects = listOf("alolan"),
        drops = DropTable(mutableListOf(ItemDropEntry(ResourceLocation.parse("minecraft:snowball")))),
    )
    // normal is passed both as the species' base form and as the first of its forms.
    PokemonSpecies.register(Species("vulpix", normal, mutableListOf(normal, alolan)))
    val eeveeAbilities = AbilityPool(listOf(CommonAbility(AbilityTemplate("run_away")), HiddenAbility(AbilityTemplate("anticipation"))))
    // Eevee has two item evolutions. A water stone gives Vaporeon in an ocean-tagged biome while
    // it rains. Any evolution stone gives Espeon at level 20 to 100 under a blood moon in summer
    // or autumn.
    PokemonSpecies.register(Species("eevee", FormData(abilities = eeveeAbilities, evYield = mapOf(Stats.SPECIAL_DEFENCE to 1), eggGroups = setOf(EggGroup.FIELD), evolutions = mutableSetOf(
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
    // Game.start runs the mod's entrypoints, which write the config file printed below. Species
    // are registered next, before anyone joins.
    val game = Game.start()
    registerSpecies()

    println("== Start")
    println("Config ${CobblemonIntegrationsConfig.path}:")
    println(Files.readString(CobblemonIntegrationsConfig.path).prependIndent("  "))
    println("Payload types to the client: ${PayloadTypeRegistry.playS2C().types}")
    println("Payload types to the server: ${PayloadTypeRegistry.playC2S().types}")
    println("Server receivers: ${ServerPlayNetworking.receiverTypes}")
    println("Client receivers: ${ClientPlayNetworking.receiverTypes}")
    // Keeps the variants whose class package starts with com.jalsabex, which leaves out
    // Cobblemon's own requirements.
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
    // Abra gets Teleport in its active move set, Eevee is given no Teleport, and the third Abra
    // has no owner.
    val abra = game.spawn(Pokemon(PokemonSpecies.getByName("abra")!!, 25), ash)
    abra.pokemon.moveSet.add(Move(TELEPORT))
    val eevee = game.spawn(Pokemon(PokemonSpecies.getByName("eevee")!!, 30), ash)
    val wild = game.spawn(Pokemon(PokemonSpecies.getByName("abra")!!, 30))
    for ((label, entity) in listOf("Ash's Abra, level 25, knows Teleport" to abra, "Ash's Eevee, level 30" to eevee, "a wild Abra" to wild)) {
        val options = game.openInteractionWheel(entity).options
        // An empty option list joins to an empty string, which ifEmpty replaces with the no-option
        // text. tooltipText!! fails on an option without tooltip text.
        println("Wheel of $label: " + options.joinToString { "\"${Component.translatable(it.tooltipText!!).string}\" (${if (it.enabled) "enabled" else "disabled"})" }.ifEmpty { "no teleport option" })
        options.filter { it.enabled }.forEach { option ->
            option.onPress()
            // Pressing has the server open a waystone selection menu for Ash; the cast fails if
            // another menu is open. The menu is cleared after printing so the next press is read
            // on its own.
            val menu = ash.containerMenu as WaystoneSelectionMenu
            println("  pressed: the server opened \"${menu.title.string}\" listing ${menu.waystones.joinToString { "${it.name} ${it.pos}" }}")
            ash.containerMenu = null
        }
    }

    println()
    println("== JEI: server species data reach the client on join and become recipes")
    // A blood moon lunar context and a caught Vulpix entry are set before the recipes are drawn,
    // so the recipes show in that state.
    EnhancedCelestials.setLunarContext(game.level, LunarContext(listOf(LunarEvent(ResourceLocation.parse("enhancedcelestials:blood_moon")))))
    CobblemonClient.clientPokedexData.knowledge[PokemonSpecies.getByName("vulpix")!!.resourceIdentifier] = PokedexEntryProgress.CAUGHT
    println("Client cache: ${ClientCache.dropsCache.size} drop entries, ${ClientCache.evoItemsCache.size} item evolutions; " +
        "hide mode ${CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.get()} below ${CobblemonIntegrationsConfig.POKEDEX_HIDE_LEVEL.get()}, Vulpix caught")
    // Drop recipes are named by species and form, evolution recipes by species and aspects on each
    // side of the arrow.
    printRecipes(game, CobblemonIntegrationsJeiPlugin.dropRecipeType) { "${it.pokemonDrop.species} ${it.pokemonDrop.form}" }
    printRecipes(game, CobblemonIntegrationsJeiPlugin.evoItemsType) {
        "${it.evoItem.species}${it.evoItem.aspects} -> ${it.evoItem.evoSpecies}${it.evoItem.evoAspects}"
    }

    println()
    println("== Jade tooltips (Ash looks at each)")
    val gary = game.join("Gary")
    val dex = CobblemonClient.clientPokedexData.knowledge
    val wildVulpix = game.spawn(Pokemon(PokemonSpecies.getByName("vulpix")!!, 12))
    // Ash's Eevee has a nickname, a mint-changed nature, the hidden ability from its pool, some
    // IVs, one hyper-trained IV and 252 Speed EVs. Its tooltip therefore has each of these to
    // show.
    val ownEevee = game.spawn(Pokemon(PokemonSpecies.getByName("eevee")!!, 30).apply {
        nickname = Component.literal("Sparky"); nature = Nature("modest"); mintedNature = Nature("timid"); ability = Ability(AbilityTemplate("anticipation"))
        ivs[Stats.HP] = 31; ivs[Stats.SPEED] = 20; ivs.hyperTrainedIVs[Stats.ATTACK] = 31; evs[Stats.SPEED] = 252
    }, ash)
    val garysAbra = game.spawn(Pokemon(PokemonSpecies.getByName("abra")!!, 18), gary)
    for ((label, entity, progress) in listOf(Triple("a wild Vulpix, unknown to Ash's Pokédex", wildVulpix, PokedexEntryProgress.NONE),
        Triple("a wild Vulpix, encountered", wildVulpix, PokedexEntryProgress.ENCOUNTERED),
        Triple("Gary's Abra, caught before", garysAbra, PokedexEntryProgress.CAUGHT), Triple("Ash's Eevee", ownEevee, PokedexEntryProgress.CAUGHT))) {
        // The species' Pokédex progress is set before each look, so the same wild Vulpix is seen
        // first unknown, then encountered. Vulpix's entry ends at ENCOUNTERED, replacing the
        // CAUGHT set for JEI.
        dex[entity.pokemon.species.resourceIdentifier] = progress
        for (crouching in listOf(false, true)) {
            // Each entity is looked at standing, then crouching, and crouching is reset after the
            // loop.
            ash.isCrouching = crouching
            printTooltip("$label${if (crouching) ", crouching" else ""}", game.jade.lookAt(ash, entity))
        }
    }
    ash.isCrouching = false
    val configText = Files.readString(CobblemonIntegrationsConfig.path)
    // In this raw string \n stays a backslash escape, which the JSON parser turns into a newline,
    // giving a three-line template.
    Files.writeString(CobblemonIntegrationsConfig.path, """{ "POKEMON_TOOLTIP": "%display_name %gender %size\n%ability:hidden_unless_caught\n%egg_groups" }""")
    CobblemonIntegrationsConfig.load()
    printTooltip("Ash's Eevee with the template the config file now sets", game.jade.lookAt(ash, ownEevee))
    // The saved text is written back and reloaded so the later tooltips use the config as it was.
    Files.writeString(CobblemonIntegrationsConfig.path, configText)
    CobblemonIntegrationsConfig.load()

    val tmMachine = TMMachineBlock().defaultBlockState()
    // Each state places the machine again at the origin and applies its lambda to the block entity
    // that setBlock returns. Every lambda except idle sets activeMove itself.
    for ((label, set) in listOf<Pair<String, TMMachineBlockEntity.() -> Unit>>("idle" to {}, "without materials" to { activeMove = "teleport" },
        "ready" to { activeMove = "teleport"; isReadyToCraft = true }, "output blocked" to { activeMove = "teleport"; isOutputBlocked = true },
        "burning" to { activeMove = "teleport"; burnActive = true; burnProgress = 90 }, "finishing" to { activeMove = "teleport"; burnActive = true; burnProgress = 200 })) {
        (game.level.setBlock(BlockPos(0, 0, 0), tmMachine) as TMMachineBlockEntity).set()
        printTooltip("TM machine, $label", game.jade.lookAt(ash, BlockPos(0, 0, 0)))
    }

    // Mixin is not run here: the campfire block entity gets the mod's accessor as the loader would give it.
    val campfire = game.level.setBlock(BlockPos(1, 0, 0), CampfireBlock().defaultBlockState(), ::AccessibleCampfire) as AccessibleCampfire
    // Bones go in slots 1, 2 and 5, two snowballs in slot 10 and a charcoal stick in slot 0, with
    // cooking progress at 100.
    listOf(1, 2, 5).forEach { campfire.items[it] = ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:bone"))) }
    campfire.items[10] = ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:snowball")), 2)
    campfire.items[0] = ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("cobblemon:charcoal_stick")))
    campfire.progress = 100
    printTooltip("Campfire cooking", game.jade.lookAt(ash, BlockPos(1, 0, 0)))
    game.level.setBlock(BlockPos(1, 1, 0), CampfirePotBlock().defaultBlockState())
    printTooltip("Campfire pot block", game.jade.lookAt(ash, BlockPos(1, 1, 0)))

    // One structure object, holding a bone and a quarter of TIME_TO_TAKE left, is shared by all
    // three fossil blocks, so each tooltip reads the same state.
    val structure = FossilMultiblockStructure().apply {
        fossilInventory += ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:bone")))
        timeRemaining = FossilMultiblockStructure.TIME_TO_TAKE / 4
    }
    listOf(FossilAnalyzerBlock(), RestorationTankBlock(), MonitorBlock()).forEachIndexed { i, block ->
        (game.level.setBlock(BlockPos(2, i, 0), block.defaultBlockState()) as FossilMultiblockEntity).multiblockStructure = structure
        printTooltip(block.javaClass.simpleName, game.jade.lookAt(ash, BlockPos(2, i, 0)))
    }
    val berry = BerryBlock()
    // The same position is set at age 2 and then at age 5, so the second state replaces the first.
    for (age in listOf(2, 5)) {
        game.level.setBlock(BlockPos(3, 0, 0), berry.defaultBlockState().setValue(BerryBlock.AGE, age))
        printTooltip("Berry at age $age", game.jade.lookAt(ash, BlockPos(3, 0, 0)))
    }
    game.level.setBlock(BlockPos(4, 0, 0), HealingMachineBlock().defaultBlockState().setValue(HealingMachineBlock.CHARGE_LEVEL, 3))
    printTooltip("Healing machine", game.jade.lookAt(ash, BlockPos(4, 0, 0)))
}

/**
 * progress is delegated to cookingProgress, so writing it changes what the accessor method
 * returns.
 */
class AccessibleCampfire(pos: BlockPos, state: BlockState) : CampfireBlockEntity(pos, state), CampfireBlockEntityAccessor {
    var progress by ::cookingProgress
    override fun `cobblemonintegrations$getCookingProgress`() = cookingProgress
}

/**
 * An empty tooltip prints as (no tooltip), so the label still has a line under it.
 */
fun printTooltip(label: String, tooltip: Tooltip) {
    println("$label:")
    tooltip.text().ifEmpty { listOf("(no tooltip)") }.forEach { println("  $it") }
}

/** Shows each recipe of the type as JEI does and prints what it drew and each slot with its tooltip. */
fun <T> printRecipes(game: Game, type: RecipeType<T>, name: (T) -> String) {
    // first throws if no JEI category has this recipe type.
    val category = game.jei.categories.first { it.recipeType == type }
    for (recipe in game.jei.recipesOf(type)) {
        println("${category.title.string}: ${name(recipe)}")
        val view = game.jei.show(type, recipe)
        view.drawn.forEach { println("  draws $it") }
        view.slots.forEach { println("  ${it.role} slot at ${it.x},${it.y} ${it.stacks}: ${it.tooltip()}") }
    }
}
