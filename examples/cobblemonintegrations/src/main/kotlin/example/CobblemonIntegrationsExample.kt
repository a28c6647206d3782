package example

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import java.nio.file.Files
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import standin.Game

/** Starts the stand-in game with the mod (the loader runs its entrypoints) and prints what the mod set up. */
fun main() {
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

    game.join("Ash")
    println("JEI plug-ins: ${game.jei.plugins}")
    game.jei.categories.forEach { println("JEI category: ${it.recipeType.uid} \"${it.title.string}\" ${it.width}x${it.height}") }
}
