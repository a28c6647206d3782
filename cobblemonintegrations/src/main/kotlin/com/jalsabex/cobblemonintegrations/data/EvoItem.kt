/*
 * Carries an item-triggered evolution between server and client. On the wire it holds the source
 * species, the source aspects, the evolution as a JSON string, the target species and the target
 * aspects, in that order. An instance decoded from a buffer starts with evolution null and keeps
 * the raw JSON, and fixJson parses that JSON into an evolution on demand. Encoding serializes
 * registry conditions through SerializerFix, which writes them as plain strings.
 */
package com.jalsabex.cobblemonintegrations.data

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition
import com.cobblemon.mod.common.api.net.Encodable
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution
import com.cobblemon.mod.common.util.readString
import com.cobblemon.mod.common.util.writeString
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.resources.ResourceLocation

class EvoItem(
    val species: ResourceLocation,
    val aspects: Set<String>,
    var evolution: ItemInteractionEvolution?,
    private val evolutionJson: String?,
    val evoSpecies: ResourceLocation,
    val evoAspects: Set<String>
) : Encodable {
    /**
     * Fields are read in exactly the order encode writes them, so the two must change together.
     */
    constructor(buffer: RegistryFriendlyByteBuf) : this(
        species = buffer.readResourceLocation(),
        aspects = buffer.readList { buffer.readString() }.toSet(),
        evolution = null,
        evolutionJson = buffer.readString(),
        evoSpecies = buffer.readResourceLocation(),
        evoAspects = buffer.readList { buffer.readString() }.toSet(),
    )

    override fun encode(buffer: RegistryFriendlyByteBuf) {
        buffer.writeResourceLocation(species)
        buffer.writeCollection(aspects) { pb, value -> pb.writeString(value) }
        // A new Gson is built on each encode, copying the species Gson settings and adding
        // SerializerFix for every RegistryLikeCondition subtype.
        val serializer = PokemonSpecies.gson.newBuilder()
            .registerTypeHierarchyAdapter(RegistryLikeCondition::class.java, SerializerFix<Any>())
            .create()
        buffer.writeString(serializer.toJson(evolution))
        buffer.writeResourceLocation(evoSpecies)
        buffer.writeCollection(evoAspects) { pb, value -> pb.writeString(value) }
    }

    // Rebuilds the evolution from the JSON read off the network
    fun fixJson() {
        // Once evolution is set, later calls do nothing, and the stored JSON string is left in
        // place.
        if (evolution == null) {
            // Parsing uses the species Gson without SerializerFix, so conditions are read back by
            // whatever adapters that Gson already registers.
            evolution = PokemonSpecies.gson.fromJson(evolutionJson, ItemInteractionEvolution::class.java)
        }
    }

    // Writes a registry condition as its identifier, or as "#tag" for tag conditions
    private class SerializerFix<B : Any> : JsonSerializer<RegistryLikeCondition<B>> {
        override fun serialize(
            src: RegistryLikeCondition<B>,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // For example, a tag condition at c:ores is written as "#c:ores", while an identifier
            // condition is written as its identifier string.
            when (src) {
                is RegistryLikeIdentifierCondition -> {
                    return JsonPrimitive(src.identifier.toString())
                }
                else -> {
                    // Any condition that is not an identifier condition is cast to a tag
                    // condition, so any other subtype throws ClassCastException.
                    return JsonPrimitive("#${(src as RegistryLikeTagCondition<B>).tag.location()}")
                }
            }
        }
    }
}
