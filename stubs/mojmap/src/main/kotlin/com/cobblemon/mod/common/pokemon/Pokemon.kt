// Stand-in for Cobblemon: Pokémon, species, forms and stats.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.drop.DropTable
import com.cobblemon.mod.common.api.moves.BenchedMove
import com.cobblemon.mod.common.api.moves.MoveSet
import com.cobblemon.mod.common.api.moves.MoveTemplate
import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.abilities.Ability
import com.cobblemon.mod.common.pokemon.abilities.AbilityPool
import com.cobblemon.mod.common.pokemon.abilities.AbilityTemplate
import com.cobblemon.mod.common.pokemon.evolution.variants.Evolution
import com.cobblemon.mod.common.util.cobblemonResource
import com.mojang.datafixers.util.Pair
import com.mojang.serialization.DataResult
import java.util.UUID
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtOps
import net.minecraft.nbt.Tag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceLocation

enum class Gender { MALE, FEMALE, GENDERLESS }

enum class EggGroup { MONSTER, FIELD }

class Nature(val name: String) {
    val displayName get() = "cobblemon.nature.$name"
}

class FormData(
    val name: String = "Normal",
    val primaryType: ElementalType = ElementalTypes.NORMAL,
    val secondaryType: ElementalType? = null,
    val aspects: List<String> = emptyList(),
    val abilities: AbilityPool = AbilityPool(),
    val evYield: Map<Stat, Int> = emptyMap(),
    val eggGroups: Set<EggGroup> = emptySet(),
    val drops: DropTable = DropTable(),
    val evolutions: MutableSet<Evolution> = mutableSetOf(),
    /** Level-up moves with the level each is learned at. */
    val moves: Map<MoveTemplate, Int> = emptyMap(),
) {
    val types get() = listOfNotNull(primaryType, secondaryType)
}

class Species(val name: String, val standardForm: FormData = FormData(), val forms: MutableList<FormData> = mutableListOf()) {
    val resourceIdentifier: ResourceLocation get() = cobblemonResource(name)
    val translatedName: MutableComponent get() = Component.translatable("cobblemon.species.$name.name")

    fun getFormByName(name: String) = forms.firstOrNull { it.name.equals(name, true) } ?: standardForm
}

class RenderablePokemon(val species: Species, val aspects: Set<String>)

open class PokemonStats {
    val values = linkedMapOf<Stat, Int>()

    fun getOrDefault(stat: Stat) = values[stat] ?: 0
    operator fun set(stat: Stat, value: Int) { values[stat] = value }
}

/** Writes stats (and hyper-trained IVs) to NBT and reads them back. */
class StatsCodec<T : PokemonStats>(private val factory: () -> T) {
    private fun write(stats: Map<Stat, Int>) = CompoundTag().apply { stats.forEach { (stat, value) -> putInt(stat.identifier.toString(), value) } }
    private fun read(tag: CompoundTag, into: MutableMap<Stat, Int>) =
        Stats.entries.filter { tag.contains(it.identifier.toString()) }.forEach { into[it] = tag.getInt(it.identifier.toString()) }

    /**
     * The ops argument is ignored and a CompoundTag is always built, unlike a Mojang Codec, which
     * encodes through the ops it is given.
     */
    fun encodeStart(ops: NbtOps, value: T): DataResult<Tag> = DataResult.success(write(value.values).apply {
        if (value is IVs) put("hyper_trained", write(value.hyperTrainedIVs))
    })

    /**
     * The ops argument is ignored here too, and anything but a CompoundTag gives an error.
     */
    fun decode(ops: NbtOps, tag: Tag): DataResult<Pair<T, Tag>> {
        val compound = tag as? CompoundTag ?: return DataResult.error { "Not a compound tag: $tag" }
        val stats = factory()
        read(compound, stats.values)
        if (stats is IVs) read(compound.getCompound("hyper_trained"), stats.hyperTrainedIVs)
        return DataResult.success(Pair.of(stats, tag))
    }
}

class IVs : PokemonStats() {
    val hyperTrainedIVs = linkedMapOf<Stat, Int>()

    companion object {
        val CODEC = StatsCodec(::IVs)
    }
}

class EVs : PokemonStats() {
    companion object {
        val CODEC = StatsCodec(::EVs)
    }
}

class Pokemon(var species: Species, var level: Int = 5) {
    val uuid: UUID = UUID.randomUUID()
    var form = species.standardForm
    var entity: PokemonEntity? = null
    var nickname: MutableComponent? = null
    var scaleModifier = 1f
    var gender = Gender.MALE
    /**
     * Every Pokémon starts with the hardy nature here, while Cobblemon picks a random one.
     */
    var nature = Nature("hardy")
    var mintedNature: Nature? = null
    var ability = Ability(form.abilities.firstOrNull()?.template ?: AbilityTemplate("none"))
    val ivs = IVs()
    val evs = EVs()
    val moveSet = MoveSet()
    private val benched = mutableListOf<BenchedMove>()

    fun getBenchedMoves(): MutableList<BenchedMove> = benched

    /** The form's level-up moves up to the Pokémon's level. */
    fun getAllAccessibleMoves(): Set<MoveTemplate> = form.moves.filterValues { it <= level }.keys
}
