/*
 * Each enum constant is one placeholder token for a Jade tooltip about a Pokémon entity, and it
 * knows how to render that token. On the server, `appendServerData` writes values into a shared
 * `CompoundTag` under constant-specific `ci_` keys. On the client, `computeTooltipResult` reads
 * the same keys back, or reads the entity and client data directly, and returns either a
 * translatable text component or a Jade element. When `unknown` is true or a key is absent, most
 * constants fall back to a "?" or "???" text. `toString` returns the token, which lets
 * `defaultConfig` build the default layout by string interpolation.
 */
package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.util.formatEvYield
import com.jalsabex.cobblemonintegrations.util.formatStats
import com.jalsabex.cobblemonintegrations.util.hasHiddenAbility
import com.jalsabex.cobblemonintegrations.util.loadStatMapFromCompoundTag
import com.jalsabex.cobblemonintegrations.util.saveStatMapToCompoundTag
import com.jalsabex.cobblemonintegrations.util.translateText
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.text.add
import com.cobblemon.mod.common.api.text.aqua
import com.cobblemon.mod.common.api.text.blue
import com.cobblemon.mod.common.api.text.darkGray
import com.cobblemon.mod.common.api.text.green
import com.cobblemon.mod.common.api.text.red
import com.cobblemon.mod.common.api.text.white
import com.cobblemon.mod.common.api.text.yellow
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.keybind.CobblemonKeyBinds
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.EVs
import com.cobblemon.mod.common.pokemon.IVs
import net.minecraft.ChatFormatting
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtOps
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import snownee.jade.api.ui.IElement
import snownee.jade.impl.ui.HealthElement
import snownee.jade.util.CommonProxy

@Suppress("unused")
enum class PokemonTooltip(val placeholder: String) {
    DEX_STATUS("%dex_status") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            // The inner `when` is an expression without an `else` branch, so it must cover every
            // `PokedexEntryProgress` value. Its `return` leaves the function directly. Progress
            // comes from the client's own Pokédex data, so this constant needs no server data.
            return if (!unknown) {
                val dexStatus =
                    CobblemonClient.clientPokedexData.getKnowledgeForSpecies(pokemonEntity.pokemon.species.resourceIdentifier)
                return when (dexStatus) {
                    PokedexEntryProgress.NONE -> TooltipResult(component = tooltipComponent(X_MARK).red())
                    PokedexEntryProgress.ENCOUNTERED -> TooltipResult(component = tooltipComponent(X_MARK).yellow())
                    PokedexEntryProgress.CAUGHT -> TooltipResult(component = tooltipComponent(CHECK_MARK).green())
                }
            } else {
                TooltipResult(component = tooltipComponent("?").white())
            }
        }
    },
    SIZE("%size") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown) {
                // Formats with two decimals using the default locale, so a scale of 1.0 shows as
                // "1.00", or with a comma in locales that use one.
                val size = "%.2f".format(pokemonEntity.pokemon.scaleModifier)
                TooltipResult(component = tooltipComponent(size.white()))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    DISPLAY_NAME("%display_name") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown) {
                // `copy()` gives a `MutableComponent` to colour, so the styling lands on the copy
                // and not on the entity's own name component.
                TooltipResult(component = tooltipComponent(pokemonEntity.name.copy().white()))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    NICKNAME("%nickname") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            // A Pokémon without a nickname shows the same "???" as an unknown one, and the `!!` on
            // the next line is reached only after this null check.
            return if (!unknown && pokemonEntity.pokemon.nickname != null) {
                TooltipResult(component = tooltipComponent(pokemonEntity.pokemon.nickname!!.copy().white()))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    SPECIES("%species") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown) {
                val speciesComponent = pokemonEntity.pokemon.species.translatedName.white()
                // Only non-standard forms get a suffix, so the result reads like "Name
                // (FormName)". `append` changes `speciesComponent` in place, which is why nothing
                // is reassigned.
                if (pokemonEntity.pokemon.form != pokemonEntity.pokemon.species.standardForm) {
                    speciesComponent.append(Component.literal(" (${pokemonEntity.pokemon.form.name})").white())
                }
                TooltipResult(component = tooltipComponent(speciesComponent))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    GENDER("%gender") {
        private val genderTag = "ci_gender"
        override fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {
            // Stores the enum constant's name, and the client matches on that exact text.
            data.putString(genderTag, pokemonEntity.pokemon.gender.name)
        }

        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            // The tag is absent when the server side did not add data, and that case shows "?"
            // just like an unknown Pokémon.
            return if (!unknown && data.contains(genderTag)) {
                when (data.getString(genderTag)) {
                    "MALE" -> TooltipResult(component = tooltipComponent(GENDER_MALE).blue())
                    "FEMALE" -> TooltipResult(component = tooltipComponent(GENDER_FEMALE).red())
                    else -> {
                        // Any gender name other than "MALE" or "FEMALE" is shown as a plain dash.
                        TooltipResult(component = tooltipComponent(Component.literal("-").white()))
                    }
                }
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("?").white()))
            }
        }
    },
    /**
     * This is the only token here that starts with '#' rather than '%', and the only one that
     * yields a Jade element instead of a text component.
     */
    HEALTH("#health") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown) {
                // Passes max health first and current health second, both read live from the
                // client-side entity.
                TooltipResult(element = HealthElement(pokemonEntity.maxHealth, pokemonEntity.health))
            } else {
                // Both fields are null, so an unknown Pokémon gets neither a health bar nor any
                // text for this token.
                TooltipResult()
            }
        }
    },
    LEVEL("%level") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown) {
                TooltipResult(component = tooltipComponent(pokemonEntity.pokemon.level.toString().white()))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("?").white()))
            }
        }
    },
    TYPING("%typing") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown) {
                // The first type starts the component, and each further type is appended after a
                // white "/", each in its own hue. Two types render as "A/B".
                val firstType = pokemonEntity.form.types.first()
                var typingComponent = firstType.displayName.copy().withColor(firstType.hue)
                pokemonEntity.form.types.drop(1).forEach {
                    // The result of `add` is reassigned on every step, so the chain keeps growing
                    // from the last returned component.
                    typingComponent = typingComponent.add(Component.literal("/").white())
                    typingComponent = typingComponent.add(it.displayName.copy().withColor(it.hue))
                }
                TooltipResult(component = tooltipComponent(typingComponent))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    EV_YIELD("%ev_yield") {
        private val evYieldTag = "ci_ev_yield"
        override fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {
            // The yield map is stored through the shared stat-map helpers, and the client decodes
            // it with the matching loader.
            data.put(evYieldTag, saveStatMapToCompoundTag(pokemonEntity.form.evYield))
        }

        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown && data.contains(evYieldTag)) {
                val evYield = data.getCompound(evYieldTag)
                TooltipResult(component = tooltipComponent(formatEvYield(loadStatMapFromCompoundTag(evYield))))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    NATURE("%nature") {
        private val natureTag = "ci_nature"
        private val mintedNatureTag = "ci_minted_nature"
        override fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {
            // Exactly one of the two keys is written: the minted nature when one exists, otherwise
            // the natural one.
            if (pokemonEntity.pokemon.mintedNature == null) {
                data.putString(natureTag, pokemonEntity.pokemon.nature.displayName)
            } else {
                data.putString(mintedNatureTag, pokemonEntity.pokemon.mintedNature!!.displayName)
            }
        }

        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown) {
                // The natural nature is checked first and shown white, while a minted nature is
                // shown yellow. If neither key arrived, the text is "???".
                if (data.contains(natureTag)) {
                    val nature = data.getString(natureTag)
                    // The stored `displayName` goes through `translateText` before it is wrapped
                    // as a literal component.
                    TooltipResult(component = tooltipComponent(Component.literal(translateText(nature)).white()))
                } else if (data.contains(mintedNatureTag)) {
                    val nature = data.getString(mintedNatureTag)
                    TooltipResult(component = tooltipComponent(Component.literal(translateText(nature)).yellow()))
                } else {
                    TooltipResult(component = tooltipComponent(Component.literal("???").white()))
                }
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    ABILITY("%ability") {
        private val abilityNameTag = "ci_ability_name"
        private val abilityHiddenTag = "ci_ability_hidden"
        override fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {
            // The ability's `displayName` is stored as text and used on the client as a
            // translation key.
            data.putString(abilityNameTag, pokemonEntity.pokemon.ability.displayName)

            // Don't show if only one ability, even if it's the hidden ability for the species
            val hasMultipleAbilities = pokemonEntity.pokemon.form.abilities.map { it.template }.toSet().size > 1
            // The form's abilities are reduced to a set of templates first, so one template listed
            // twice still counts as one. The flag is true only when `hasHiddenAbility` holds and
            // at least two distinct templates exist.
            data.putBoolean(abilityHiddenTag, hasHiddenAbility(pokemonEntity.pokemon) && hasMultipleAbilities)
        }

        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (data.contains(abilityNameTag) && !unknown) {
                val ability = Component.translatable(data.getString(abilityNameTag))

                // A stored true flag colours the ability aqua, and anything else leaves it white.
                // A missing boolean key reads as false.
                if (data.getBoolean(abilityHiddenTag)) {
                    ability.aqua()
                } else {
                    ability.white()
                }

                TooltipResult(component = tooltipComponent(ability))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    IVS("%ivs") {
        private val ivsTag = "ci_ivs"
        override fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {
            // Encodes the IVs to NBT with their codec. `result().get()` throws if encoding
            // produced no result.
            data.put(ivsTag, IVs.CODEC.encodeStart(NbtOps.INSTANCE, pokemonEntity.pokemon.ivs).result().get())
        }

        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (data.contains(ivsTag) && !unknown) {
                // Decodes the compound back with the same codec. `.first` takes the decoded value
                // out of the returned pair, and `get()` throws when decoding fails.
                val ivs = IVs.CODEC.decode(
                    NbtOps.INSTANCE,
                    data.getCompound(ivsTag)
                ).result().get().first
                // The hyper-trained IVs are passed along separately as `hyperTrainedStats`.
                TooltipResult(component = tooltipComponent(formatStats(ivs, 31, 186, hyperTrainedStats = ivs.hyperTrainedIVs)))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    EVS("%evs") {
        private val evsTag = "ci_evs"
        override fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {
            // Uses the same encode-and-get pattern as IVS, so a failed encoding throws here too.
            data.put(evsTag, EVs.CODEC.encodeStart(NbtOps.INSTANCE, pokemonEntity.pokemon.evs).result().get())
        }

        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (data.contains(evsTag) && !unknown) {
                val evs = EVs.CODEC.decode(
                    NbtOps.INSTANCE,
                    data.getCompound(evsTag)
                ).result().get().first
                // Two colours are passed in, gray and aqua. The `!!` is needed because
                // `ChatFormatting.color` is nullable.
                TooltipResult(
                    component = tooltipComponent(
                        formatStats(
                            evs,
                            252,
                            510,
                            arrayOf(ChatFormatting.GRAY.color!!, ChatFormatting.AQUA.color!!)
                        )
                    )
                )
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    TRAINER("%trainer") {
        private val trainerUuidTag = "ci_trainer_uuid"
        private val trainerNameTag = "ci_trainer_name"
        override fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {
            // Nothing is written for a Pokémon without an owner UUID, so the client shows "???".
            // The name key is added only when the server's last-known username lookup returns one.
            pokemonEntity.ownerUUID?.let { uuid ->
                data.putUUID(trainerUuidTag, uuid)
                CommonProxy.getLastKnownUsername(uuid)?.let { username ->
                    data.putString(trainerNameTag, username)
                }
            }
        }

        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            // The UUID key decides whether a trainer exists at all, and the name key only decides
            // where the name comes from.
            return if (!unknown && data.contains(trainerUuidTag)) {
                if (data.contains(trainerNameTag)) {
                    TooltipResult(component = tooltipComponent(Component.literal(data.getString(trainerNameTag)).white()))
                } else {
                    // When the server had no name, the client tries its own last-known lookup for
                    // the UUID, and shows "???" when neither side knows the name.
                    val username = CommonProxy.getLastKnownUsername(data.getUUID(trainerUuidTag))
                    TooltipResult(component = tooltipComponent(Component.literal(username ?: "???").white()))
                }
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    EGG_GROUPS("%egg_groups") {
        private val eggGroupsTag = "ci_egg_groups"
        override fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {
            val eggGroups = pokemonEntity.pokemon.form.eggGroups
            // Stores the egg groups as lowercase names joined by commas, so two groups become
            // "a,b".
            data.putString(eggGroupsTag, eggGroups.joinToString(",") { it.name.lowercase() })
        }

        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown && data.contains(eggGroupsTag)) {
                // Splits the stored text on commas and translates each part as
                // "cobblemon.egg_group.<name>". For "a,b" the separator is appended only after
                // index 0, so the result reads "A, B" with no trailing comma.
                val eggGroups = data.getString(eggGroupsTag).split(",")
                var combinedGroupsComponent = Component.empty()
                eggGroups.forEachIndexed { index, it ->
                    combinedGroupsComponent.append(Component.translatable("cobblemon.egg_group.$it").white())
                    if (index < eggGroups.size - 1) {
                        combinedGroupsComponent.append(Component.literal(", ").white())
                    }
                }
                TooltipResult(component = tooltipComponent(combinedGroupsComponent))
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    BATTLE_MESSAGE("%battle_message") {
        override fun computeTooltipResult(
            data: CompoundTag,
            pokemonEntity: PokemonEntity,
            unknown: Boolean
        ): TooltipResult {
            return if (!unknown) {
                // Shows the translated key message of the send-out keybinding in dark gray, read
                // on the client with no server data.
                TooltipResult(
                    component = tooltipComponent(
                        CobblemonKeyBinds.SEND_OUT_POKEMON.translatedKeyMessage.copy().darkGray()
                    )
                )
            } else {
                TooltipResult(component = tooltipComponent(Component.literal("???").white()))
            }
        }
    },
    ;

    /**
     * The default does nothing, so constants that do not override it rely only on the client-side
     * entity and client data.
     */
    open fun appendServerData(data: CompoundTag, pokemonEntity: PokemonEntity) {}
    /**
     * Implementations treat `unknown` as a request to hide details. Every constant returns a
     * fallback result instead of failing when data is missing.
     */
    abstract fun computeTooltipResult(data: CompoundTag, pokemonEntity: PokemonEntity, unknown: Boolean): TooltipResult
    /**
     * Each constant shown sets at most one of the two fields, and HEALTH with `unknown` true
     * leaves both null.
     */
    data class TooltipResult(
        val component: Component? = null,
        val element: IElement? = null
    )

    /**
     * Drops the token's first character, whether '%' or '#'. For example, "%dex_status" becomes
     * "cobblemonintegrations.jade.pokemon_entity.dex_status" and "#health" becomes
     * "cobblemonintegrations.jade.pokemon_entity.health".
     */
    private val langEntry = "cobblemonintegrations.jade.pokemon_entity.${placeholder.substring(1)}"
    /**
     * Every text token goes through this, so the translation for its lang entry receives the
     * rendered value, string or component, as its argument.
     */
    protected fun tooltipComponent(vararg args: Any): MutableComponent {
        return Component.translatable(langEntry, *args)
    }

    /**
     * Returning the placeholder makes `$DEX_STATUS` and similar references in `defaultConfig`
     * interpolate to tokens such as "%dex_status".
     */
    override fun toString(): String {
        return placeholder
    }

    companion object {
        private const val CHECK_MARK = "\u2714"
        private const val X_MARK = "\u2718"
        private const val GENDER_MALE = "\u2642"
        private const val GENDER_FEMALE = "\u2640"

        /**
         * The "$" is concatenated separately because "$crouch_message" inside one Kotlin string
         * literal would be read as a template reference. This keeps a literal dollar sign in the
         * token.
         */
        private const val CROUCH_MESSAGE = "$" + "crouch_message"
        private const val SPECIES_LABEL = "$" + "species_label"
        /**
         * These option names follow a token after ':' in the layout, and several are joined with
         * '&', as in ":hidden_when_nicknamed&unknown_when_unknown".
         */
        private const val HIDDEN_WHEN_UNKNOWN = "hidden_when_unknown"
        private const val UNKNOWN_WHEN_UNKNOWN = "unknown_when_unknown"
        private const val HIDDEN_UNLESS_CAUGHT = "hidden_unless_caught"
        private const val HIDDEN_WHEN_CAUGHT = "hidden_when_caught"
        private const val HIDDEN_WHEN_WILD = "hidden_when_wild"
        private const val HIDDEN_UNLESS_WILD = "hidden_unless_wild"
        private const val HIDDEN_UNLESS_NICKNAMED = "hidden_unless_nicknamed"
        private const val HIDDEN_WHEN_NICKNAMED = "hidden_when_nicknamed"

        /**
         * The getter rebuilds the text on each access from the enum tokens and option constants.
         * Each line holds space-separated tokens, and the last lines form two brace-wrapped groups
         * joined by "!". `trimIndent` strips the shared indentation, and a final newline is
         * appended.
         */
        val defaultConfig: String
            get() = """
            $DEX_STATUS $NICKNAME:$HIDDEN_UNLESS_NICKNAMED $SPECIES:$HIDDEN_WHEN_NICKNAMED&$UNKNOWN_WHEN_UNKNOWN $GENDER:$HIDDEN_WHEN_UNKNOWN $LEVEL
            $HEALTH
            $SPECIES_LABEL:$HIDDEN_UNLESS_NICKNAMED $SPECIES:$HIDDEN_UNLESS_NICKNAMED&$UNKNOWN_WHEN_UNKNOWN
            $TRAINER:$HIDDEN_WHEN_WILD
            $TYPING:$UNKNOWN_WHEN_UNKNOWN
            $EV_YIELD:$UNKNOWN_WHEN_UNKNOWN
            {$NATURE:$HIDDEN_UNLESS_CAUGHT
            $ABILITY:$HIDDEN_UNLESS_CAUGHT
            $IVS:$HIDDEN_UNLESS_CAUGHT
            $EVS:$HIDDEN_UNLESS_CAUGHT&$HIDDEN_WHEN_WILD
            $BATTLE_MESSAGE:$HIDDEN_UNLESS_WILD}!{$CROUCH_MESSAGE:$HIDDEN_UNLESS_CAUGHT
            $BATTLE_MESSAGE:$HIDDEN_UNLESS_WILD&$HIDDEN_WHEN_CAUGHT}
            """.trimIndent() + "\n"
    }
}
