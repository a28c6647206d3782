// Stand-in for Cobblemon: the species registry with its Gson, and Pokémon property strings.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.pokemon.Species
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey

/** Space-separated properties: `key=value` pairs, a species name, or aspect flags (as "shiny"). */
class PokemonProperties(private val tokens: List<String>) {
    var species: String? = tokens.firstOrNull { '=' !in it && PokemonSpecies.getByName(it) != null }
    var aspects: Set<String> = emptySet()

    fun updateAspects() { aspects = tokens.filter { '=' !in it && it != species }.toSet() }
    fun asString(separator: String = " ") = tokens.joinToString(separator)

    companion object {
        // Tokens holding '=' are kept here only for asString, whereas Cobblemon's parser reads
        // such pairs, as level=5, into properties of their own.
        fun parse(text: String) = PokemonProperties(text.split(' ').filter { it.isNotEmpty() })
    }
}

object PokemonSpecies {
    private val byId = linkedMapOf<ResourceLocation, Species>()
    val species: Collection<Species> get() = byId.values

    private fun builder() = GsonBuilder()
        .registerTypeAdapter(ResourceLocation::class.java, object : TypeAdapter<ResourceLocation>() {
            override fun write(out: JsonWriter, value: ResourceLocation) { out.value(value.toString()) }
            override fun read(reader: JsonReader) = ResourceLocation.parse(reader.nextString())
        }.nullSafe())
        .registerTypeHierarchyAdapter(RegistryLikeCondition::class.java, JsonDeserializer { json, _, _ ->
            val text = json.asString
            if (text.startsWith("#")) RegistryLikeTagCondition<Any>(TagKey(ResourceLocation.parse(text.drop(1))))
            else RegistryLikeIdentifierCondition<Any>(ResourceLocation.parse(text))
        })

    private val requirementFields = builder().create()

    /** Reads and writes species data; requirements carry their variant name. */
    val gson: Gson = builder().registerTypeHierarchyAdapter(Requirement::class.java, object : JsonSerializer<Requirement>, JsonDeserializer<Requirement> {
        override fun serialize(src: Requirement, type: Type, context: JsonSerializationContext) = JsonObject().apply {
            addProperty("variant", Requirement.variants.entries.first { it.value == src.javaClass }.key)
            for (field in src.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }) {
                field.isAccessible = true
                field.get(src)?.let { add(field.name, context.serialize(it)) }
            }
        }

        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): Requirement {
            val variant = json.asJsonObject["variant"]?.asString
            val cls = Requirement.variants[variant] ?: throw JsonParseException("Unknown requirement variant $variant")
            return requirementFields.fromJson(json, cls)
        }
    }).create()

    fun register(species: Species) = species.also { byId[it.resourceIdentifier] = it }
    fun clear() = byId.clear()
    fun getByName(name: String) = species.firstOrNull { it.name == name }
    fun getByIdentifier(id: ResourceLocation) = byId[id]
}
