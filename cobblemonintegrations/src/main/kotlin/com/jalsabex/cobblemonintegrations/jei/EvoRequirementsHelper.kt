/*
 * Turns evolution requirement objects into translated tooltip lines for JEI. The reqHandlers map
 * pairs each supported requirement class with a handler function. Each handler casts the
 * requirement to its concrete class, reads the fields that matter and appends zero, one or two
 * lines to the ITooltipBuilder through tooltipComponent. All text keys hang under one prefix, so
 * every line must have a matching entry in the language files. The lunar event and season handlers
 * call the Enhanced Celestials and Serene Seasons helpers to build their names, and the lunar one
 * needs a client world to be loaded.
 */
package com.jalsabex.cobblemonintegrations.jei

import com.jalsabex.cobblemonintegrations.enhancedcelestials.EnhancedCelestialsHandler
import com.jalsabex.cobblemonintegrations.enhancedcelestials.LunarEventRequirement
import com.jalsabex.cobblemonintegrations.sereneseasons.SereneSeasonRequirement
import com.jalsabex.cobblemonintegrations.sereneseasons.SereneSeasonsHandler
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement
import com.cobblemon.mod.common.api.spawning.condition.MoonPhase
import com.cobblemon.mod.common.pokemon.requirements.AnyRequirement
import com.cobblemon.mod.common.pokemon.requirements.AreaRequirement
import com.cobblemon.mod.common.pokemon.requirements.AttackDefenceRatioRequirement
import com.cobblemon.mod.common.pokemon.requirements.BattleCriticalHitsRequirement
import com.cobblemon.mod.common.pokemon.requirements.BiomeRequirement
import com.cobblemon.mod.common.pokemon.requirements.BlocksTraveledRequirement
import com.cobblemon.mod.common.pokemon.requirements.DamageTakenRequirement
import com.cobblemon.mod.common.pokemon.requirements.DefeatRequirement
import com.cobblemon.mod.common.pokemon.requirements.FriendshipRequirement
import com.cobblemon.mod.common.pokemon.requirements.HeldItemRequirement
import com.cobblemon.mod.common.pokemon.requirements.LevelRequirement
import com.cobblemon.mod.common.pokemon.requirements.MoonPhaseRequirement
import com.cobblemon.mod.common.pokemon.requirements.MoveSetRequirement
import com.cobblemon.mod.common.pokemon.requirements.MoveTypeRequirement
import com.cobblemon.mod.common.pokemon.requirements.PartyMemberRequirement
import com.cobblemon.mod.common.pokemon.requirements.PokemonPropertiesRequirement
import com.cobblemon.mod.common.pokemon.requirements.RecoilRequirement
import com.cobblemon.mod.common.pokemon.requirements.StructureRequirement
import com.cobblemon.mod.common.pokemon.requirements.TimeRangeRequirement
import com.cobblemon.mod.common.pokemon.requirements.UseMoveRequirement
import com.cobblemon.mod.common.pokemon.requirements.WeatherRequirement
import com.cobblemon.mod.common.pokemon.requirements.WorldRequirement

import kotlin.jvm.optionals.toList

import mezz.jei.api.gui.builder.ITooltipBuilder

import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent

/**
 * Holds no mutable state. The map is built once when the object is first used, and the handlers
 * only read the requirement and write to the tooltip they are given.
 */
object EvoRequirementsHelper {
    /**
     * Keys are exact Class objects, and a Map lookup does no subtype matching, so a subclass of a
     * listed requirement finds no handler. Each value takes the base Requirement and casts inside.
     * Pairing a function with the wrong class compiles, but the cast then throws
     * ClassCastException the first time that entry runs.
     */
    val reqHandlers: Map<Class<out Requirement>, (Requirement, ITooltipBuilder) -> Unit> = mapOf(
        AnyRequirement::class.java to ::anyRequirement,
        AreaRequirement::class.java to ::areaRequirement,
        AttackDefenceRatioRequirement::class.java to ::attackDefenceRatioRequirement,
        BattleCriticalHitsRequirement::class.java to ::battleCriticalHitsRequirement,
        BiomeRequirement::class.java to ::biomeRequirement,
        BlocksTraveledRequirement::class.java to ::blocksTraveledRequirement,
        DamageTakenRequirement::class.java to ::damageTakenRequirement,
        DefeatRequirement::class.java to ::defeatRequirement,
        FriendshipRequirement::class.java to ::friendshipRequirement,
        HeldItemRequirement::class.java to ::heldItemRequirement,
        LevelRequirement::class.java to ::levelRequirement,
        MoonPhaseRequirement::class.java to ::moonPhaseRequirement,
        MoveSetRequirement::class.java to ::moveSetRequirement,
        MoveTypeRequirement::class.java to ::moveTypeRequirement,
        PartyMemberRequirement::class.java to ::partyMemberRequirement,
        PokemonPropertiesRequirement::class.java to ::pokemonPropertiesRequirement,
        RecoilRequirement::class.java to ::recoilRequirement,
        StructureRequirement::class.java to ::structureRequirement,
        TimeRangeRequirement::class.java to ::timeRangeRequirement,
        UseMoveRequirement::class.java to ::useMoveRequirement,
        WeatherRequirement::class.java to ::weatherRequirement,
        WorldRequirement::class.java to ::worldRequirement,

        // Mod Requirements
        LunarEventRequirement::class.java to ::lunarEventRequirement,
        SereneSeasonRequirement::class.java to ::seasonRequirement
    )

    /**
     * Every key is built as this prefix, a dot and a suffix. For example, "level" becomes
     * "cobblemonintegrations.jei.evo_items.level".
     */
    const val LANG_ENTRY = "cobblemonintegrations.jei.evo_items"

    /**
     * The args are spread into the translatable component as format arguments for the language
     * string, in the order given. If no entry exists for the key, Minecraft shows the raw key
     * text.
     */
    fun tooltipComponent(requirementName: String, vararg args: Any): MutableComponent {
        return Component.translatable("$LANG_ENTRY.$requirementName", *args)
    }

    //region Requirement Handlers
    fun anyRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) =
        tooltip.add(tooltipComponent("any"))

    /**
     * The box goes in as its toString text, so the coordinates are shown as the class prints them
     * and are not localized.
     */
    fun areaRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as AreaRequirement
        tooltip.add(tooltipComponent("area", requirement.box.toString()))
    }

    fun attackDefenceRatioRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as AttackDefenceRatioRequirement
        // Each of the three ratio values picks its own sub-key under attack_defence_ratio. The
        // ratio itself is not passed as an argument.
        when (requirement.ratio) {
            AttackDefenceRatioRequirement.AttackDefenceRatio.ATTACK_HIGHER ->
                tooltip.add(tooltipComponent("attack_defence_ratio.attack_higher"))
            AttackDefenceRatioRequirement.AttackDefenceRatio.DEFENCE_HIGHER ->
                tooltip.add(tooltipComponent("attack_defence_ratio.defence_higher"))
            AttackDefenceRatioRequirement.AttackDefenceRatio.EQUAL ->
                tooltip.add(tooltipComponent("attack_defence_ratio.equal"))
        }
    }

    /**
     * The amount goes in as the only format argument, so the language string needs exactly one
     * placeholder for it.
     */
    fun battleCriticalHitsRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as BattleCriticalHitsRequirement
        tooltip.add(tooltipComponent("battle_critical_hits", requirement.amount))
    }

    fun biomeRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as BiomeRequirement
        // The condition is checked first. When it is set, the anticondition is never shown, even
        // if it is also present. A condition of any type other than identifier or tag adds no
        // line.
        if (requirement.biomeCondition != null) {
            // The explicit cast repeats the is check because Kotlin cannot smart-cast a property
            // read off another object from a different module. structureRequirement avoids this by
            // copying the values into locals first.
            if (requirement.biomeCondition is RegistryLikeIdentifierCondition<*>) {
                tooltip.add(
                    tooltipComponent(
                        "biome.in",
                        (requirement.biomeCondition as RegistryLikeIdentifierCondition<*>).identifier.toString()
                    )
                )
            } else if (requirement.biomeCondition is RegistryLikeTagCondition<*>) {
                // For a tag, location() gives the tag's resource location, and that is the text
                // shown instead of a single biome id.
                tooltip.add(
                    tooltipComponent(
                        "biome.in_tag",
                        (requirement.biomeCondition as RegistryLikeTagCondition<*>).tag.location().toString()
                    )
                )
            }
        } else if (requirement.biomeAnticondition != null) {
            // This branch is reached only when biomeCondition is null. It shows the biome or tag
            // that the Pokémon must not be in.
            if (requirement.biomeAnticondition is RegistryLikeIdentifierCondition<*>) {
                tooltip.add(
                    tooltipComponent(
                        "biome.not_in",
                        (requirement.biomeAnticondition as RegistryLikeIdentifierCondition<*>).identifier.toString()
                    )
                )
            } else if (requirement.biomeAnticondition is RegistryLikeTagCondition<*>) {
                tooltip.add(
                    tooltipComponent(
                        "biome.not_in_tag",
                        (requirement.biomeAnticondition as RegistryLikeTagCondition<*>).tag.location().toString()
                    )
                )
            }
        }
    }


    fun blocksTraveledRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as BlocksTraveledRequirement
        tooltip.add(tooltipComponent("blocks_traveled", requirement.amount))
    }

    fun damageTakenRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as DamageTakenRequirement
        tooltip.add(tooltipComponent("damage_taken", requirement.amount))
    }

    /**
     * The text key is "defeats" rather than the class name, so the language entry must use that
     * spelling.
     */
    fun defeatRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as DefeatRequirement
        tooltip.add(tooltipComponent("defeats", requirement.amount))
    }

    /**
     * The amount is passed through unchanged, so any scaling or wording belongs in the language
     * string.
     */
    fun friendshipRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as FriendshipRequirement
        tooltip.add(tooltipComponent("friendship", requirement.amount))
    }

    fun heldItemRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as HeldItemRequirement
        // items() is an Optional, so the list has zero or one element. An empty Optional, or a
        // condition that is neither an identifier nor a tag, adds no line.
        val reqItem = requirement.itemCondition.items().toList().firstOrNull()
        if (reqItem is RegistryLikeIdentifierCondition<*>) {
            tooltip.add(tooltipComponent("holding_item", reqItem.identifier.toString()))
        } else if (reqItem is RegistryLikeTagCondition<*>) {
            // A tag condition shows the tag's location, not the list of items in that tag.
            tooltip.add(tooltipComponent("holding_item_tag", reqItem.tag.location().toString()))
        }
    }

    fun levelRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as LevelRequirement
        // Both bounds are always passed, min first and max second. The language string decides
        // whether and how the upper bound appears.
        tooltip.add(tooltipComponent("level", requirement.minLevel, requirement.maxLevel))
    }

    fun moonPhaseRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as MoonPhaseRequirement
        // This is a when expression, so it must cover every MoonPhase. Adding a constant to that
        // enum stops compilation here until it gets a suffix. Each suffix selects a key such as
        // "moon_phase.full_moon".
        val moonPhase = when (requirement.moonPhase) {
            MoonPhase.FULL_MOON -> "full_moon"
            MoonPhase.WANING_GIBBOUS -> "waning_gibbous"
            MoonPhase.THIRD_QUARTER -> "third_quarter"
            MoonPhase.WANING_CRESCENT -> "waning_crescent"
            MoonPhase.NEW_MOON -> "new_moon"
            MoonPhase.WAXING_CRESCENT -> "waxing_crescent"
            MoonPhase.FIRST_QUARTER -> "first_quarter"
            MoonPhase.WAXING_GIBBOUS -> "waxing_gibbous"
        }
        tooltip.add(tooltipComponent("moon_phase.$moonPhase"))
    }

    fun moveSetRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as MoveSetRequirement
        // displayName is a component, not a string, so it is translated again inside the outer
        // line.
        tooltip.add(tooltipComponent("move_set", requirement.move.displayName))
    }

    fun moveTypeRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as MoveTypeRequirement
        tooltip.add(tooltipComponent("move_type", requirement.type.displayName))
    }

    fun partyMemberRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as PartyMemberRequirement
        // The target properties are joined into one string with ", " as the separator and put into
        // a single placeholder.
        tooltip.add(tooltipComponent("party_member", requirement.target.asString(", ")))
    }

    fun pokemonPropertiesRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as PokemonPropertiesRequirement
        // This uses the same joining as partyMemberRequirement but a different key, so the two
        // requirements can read differently.
        tooltip.add(tooltipComponent("pokemon_properties", requirement.target.asString(", ")))
    }

    fun recoilRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as RecoilRequirement
        tooltip.add(tooltipComponent("recoil_damage", requirement.amount))
    }

    fun structureRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as StructureRequirement

        // Copying to locals lets the is checks smart-cast. Unlike the biome handler, condition and
        // anticondition are checked independently, so a requirement with both set adds two lines:
        // near and away.
        val structure = requirement.structureCondition
        val antiStructure = requirement.structureAnticondition
        if (structure is RegistryLikeIdentifierCondition<*>) {
            tooltip.add(tooltipComponent("near_structure", structure.identifier.toString()))
        } else if (structure is RegistryLikeTagCondition<*>) {
            tooltip.add(tooltipComponent("near_structure_tag", structure.tag.location().toString()))
        }
        if (antiStructure is RegistryLikeIdentifierCondition<*>) {
            tooltip.add(tooltipComponent("away_from_structure", antiStructure.identifier.toString()))
        } else if (antiStructure is RegistryLikeTagCondition<*>) {
            tooltip.add(tooltipComponent("away_from_structure_tag", antiStructure.tag.location().toString()))
        }
    }

    /**
     * No fields of the requirement are read, so every time range produces the same fixed line.
     */
    fun timeRangeRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        tooltip.add(tooltipComponent("time_range"))
    }

    fun useMoveRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as UseMoveRequirement
        // The arguments are the move name first and then the required use count; the language
        // string's placeholders must follow that order.
        tooltip.add(tooltipComponent("use_move", requirement.move.displayName, requirement.amount))
    }

    fun weatherRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as WeatherRequirement
        // isRaining is compared with true and false explicitly, so null adds no line. Rain and
        // thunder are checked separately, so one requirement can add up to two lines, for example
        // "raining" and "not thundering".
        if (requirement.isRaining == true) {
            tooltip.add(tooltipComponent("weather.raining"))
        } else if (requirement.isRaining == false) {
            tooltip.add(tooltipComponent("weather.not_raining"))
        }
        if (requirement.isThundering == true) {
            tooltip.add(tooltipComponent("weather.thundering"))
        } else if (requirement.isThundering == false) {
            tooltip.add(tooltipComponent("weather.not_thundering"))
        }
    }

    fun worldRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as WorldRequirement
        // The world's identifier is shown as its raw string, not a translated dimension name.
        tooltip.add(tooltipComponent("world", requirement.identifier.toString()))
    }
    //endregion

    //region Mod Requirements
    fun lunarEventRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as LunarEventRequirement
        // Both !! operators throw NullPointerException when their value is null: a requirement
        // with no lunar event, or no client world loaded. The name comes from
        // EnhancedCelestialsHandler and takes the current client level.
        tooltip.add(tooltipComponent("lunar_event", EnhancedCelestialsHandler.getLunarEventName(requirement.lunarEvent!!, Minecraft.getInstance().level!!)))
    }

    fun seasonRequirement(evoRequirement: Requirement, tooltip: ITooltipBuilder) {
        val requirement = evoRequirement as SereneSeasonRequirement
        // A null season set reads as "any season" instead of listing nothing.
        if (requirement.sereneSeasons == null) {
            tooltip.add(tooltipComponent("season.any"))
        } else {
            // The !! is needed because the property cannot be smart-cast after the null check.
            // SereneSeasonsHandler turns the set into one component that fills the single
            // placeholder.
            tooltip.add(tooltipComponent("season", SereneSeasonsHandler.getSeasonListComponent(requirement.sereneSeasons!!)))
        }
    }
    //endregion
}
