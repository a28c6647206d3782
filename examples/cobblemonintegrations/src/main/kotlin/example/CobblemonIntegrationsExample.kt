package example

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

/** The species data the server starts with. */
fun registerSpecies() {
    PokemonSpecies.register(Species("abra", FormData(primaryType = ElementalTypes.PSYCHIC, moves = mapOf(TELEPORT to 1))))
    PokemonSpecies.register(Species("eevee"))
}

/** Starts the stand-in game with the mod (the loader runs its entrypoints) and plays each of its jobs once. */
fun main() {
    registerSpecies()
    val game = Game.start()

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
}
