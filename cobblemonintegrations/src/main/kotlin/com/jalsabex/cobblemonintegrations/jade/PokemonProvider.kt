package com.jalsabex.cobblemonintegrations.jade

import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.jade.PokemonTooltip.TooltipResult
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.api.text.add
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.network.chat.MutableComponent
import snownee.jade.api.EntityAccessor
import snownee.jade.api.IEntityComponentProvider
import snownee.jade.api.IServerDataProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.config.IPluginConfig
import snownee.jade.api.ui.IElement

object PokemonProvider : IEntityComponentProvider, IServerDataProvider<EntityAccessor> {
    val ID: ResourceLocation = modResource("pokemon_entity")
    override fun getUid() = ID

    const val LANG_ENTRY = "cobblemonintegrations.jade.pokemon_entity"

    private val placeholderRegex = Regex("""([\$%#]\w+)(?::([\w_&]+))?""") // Match placeholders
    /**
     * This pattern must run before crouchRegex, because crouchRegex would also match the "{...}"
     * inside "!{...}". Neither pattern supports nested braces.
     */
    private val noCrouchRegex = Regex("""(?s)!\{[^}]*}""") // Sections shown when not crouching
    private val crouchRegex = Regex("""(?s)\{[^}]*}""") // Sections shown when crouching

    override fun appendServerData(data: CompoundTag, accessor: EntityAccessor) {
        if (accessor.entity !is PokemonEntity) return
        getAllRequiredTooltips().forEach {
            it.appendServerData(data, accessor.entity as PokemonEntity)
        }
    }

    override fun appendTooltip(tooltip: ITooltip, accessor: EntityAccessor, config: IPluginConfig) {
        if (accessor.entity !is PokemonEntity) return
        val pokemonEntity = accessor.entity as PokemonEntity
        // Jade's default lines are dropped, so the configured template fully defines the tooltip.
        tooltip.clear()

        val baseTooltip = getPokemonTooltip(accessor.player)

        val requiredTooltips = PokemonTooltip.entries.filter { it.placeholder in baseTooltip }

        // Create a list of pairs with
        // Key: Placeholder text to replace
        // Value: Result with default text/element
        val placeholderMap = placeholderRegex.findAll(baseTooltip)
            .mapNotNull mapNotNull@{ matchResult ->
                val fullPlaceholder = matchResult.groups[0]!!.value
                val placeholderKey = matchResult.groups[1]!!.value

                // Placeholders that start with '$' are kept even with no matching PokemonTooltip
                // entry, so they fall back to a translated language key. Unmatched '%' or '#'
                // placeholders are left as literal text.
                if (requiredTooltips.none { it.placeholder == placeholderKey } && placeholderKey.first() != '$') {
                    return@mapNotNull null
                }

                val (hidden, unknown) = matchResult.groups[2]?.let { conditionValue ->
                    evaluateConditions(
                        conditions = conditionValue.value,
                        pokemonEntity = pokemonEntity,
                        player = accessor.player
                    )
                } ?: Pair(false, false)

                // The language key drops the leading sigil. Example: "$name" becomes
                // "cobblemonintegrations.jade.pokemon_entity.name".
                val result = requiredTooltips.firstOrNull { it.placeholder == placeholderKey }
                    ?.computeTooltipResult(accessor.serverData, pokemonEntity, unknown)
                    ?: TooltipResult(
                        Component.translatable("$LANG_ENTRY.${placeholderKey.substring(1)}")
                    )

                // We need to do weird things for placeholders that use elements
                if (hidden) {
                    // Just remove it, don't worry about padding it
                    listOf(
                        "\n$fullPlaceholder" to TooltipResult(),
                        " $fullPlaceholder" to TooltipResult(),
                        "$fullPlaceholder\n" to TooltipResult(),
                        "$fullPlaceholder " to TooltipResult(),
                        fullPlaceholder to TooltipResult()
                    )
                } else if (result.element != null && result.component == null) {
                    // An element-only result takes its surrounding newlines with it, because the
                    // element is placed on its own row and would otherwise leave blank lines. On
                    // the first or last line, or after another element, only one side has one.
                    listOf(
                        "\n$fullPlaceholder\n" to result,
                        "$fullPlaceholder\n" to result,
                        "\n$fullPlaceholder" to result,
                        fullPlaceholder to result
                    )
                } else {
                    listOf(fullPlaceholder to result)
                }
            }
            .flatten()
            .toMutableList()

        // Split each string based on the placeholdermap
        val tooltipList = mutableListOf<Any>(getPokemonTooltip(accessor.player))

        // Keys of a hidden placeholder with a newline or space next to it come before the bare one,
        // so that neighbour is removed along with it; a space before it goes before a newline
        // after it, so a placeholder ending a row after other text keeps the row's line break.
        placeholderMap.forEach { (placeholder, result) ->
            // A key ending in the placeholder matches only where placeholderRegex ends it too, so a
            // shorter placeholder never cuts a longer one that starts with its text.
            val end = if (placeholder.last().isWhitespace()) "" else if (':' in placeholder) "(?![\\w&])" else "(?!\\w|:[\\w&])"
            val placeholderPattern = Regex(Regex.escape(placeholder) + end)
            var i = 0
            while(i < tooltipList.size) {
                if (tooltipList[i] !is String) {
                    ++i
                    continue
                }
                val tooltip = tooltipList[i] as String
                // Splitting yields one more piece than there are occurrences, so the result is
                // inserted after every piece except the last. Example: "a$x b$x" split on "$x"
                // gives ["a", " b", ""], and two results are added.
                val split = tooltip.split(placeholderPattern).toMutableList<Any>()
                var j = 0
                // The inner increments skip over the inserted values, so every new gap sits
                // between two original pieces. When a result has both a component and an element,
                // the component comes first.
                while(j < split.size - 1) {
                    result.component?.let {
                        split.add(j+1, it)
                        ++j
                    }
                    result.element?.let {
                        split.add(j+1, it)
                        ++j
                    }
                    ++j
                }
                // An empty piece, left where the key began or ended the text, would render as a
                // blank row before or after an element.
                split.removeAll { it == "" }

                tooltipList.removeAt(i)
                tooltipList.addAll(i, split)
                // Moves past the whole split, so inserted results are never examined again for the
                // same placeholder.
                i += split.size
            }
        }

        val combinedTooltipList = combineStrings(tooltipList)

        // Now that we have all the text chunks with the right objects in each, nicely render to tooltip
        val stackedTextFormatting = mutableListOf<Char>()
        // Holds the last, unfinished line of text so that following components or text can be
        // appended to that same line. It is flushed when an element or the end of the list is
        // reached.
        var placeholderElement: MutableComponent? = null
        combinedTooltipList.forEach {
            if (it is IElement) {
                placeholderElement?.let{ tooltip.add(it) }
                tooltip.add(it)
                placeholderElement = null
            } else if (it is MutableComponent) {
                placeholderElement = placeholderElement?.apply { add(it) } ?: it
            } else if (it is String) {
                // Formatting codes do not carry across separate components, so the active '§'
                // codes from earlier lines are prefixed to each new line. A '§r' clears them.
                val expandedMutableComponent = it.split("\n").map { s ->
                    val padding = stackedTextFormatting.joinToString("") { c -> "§$c" }
                    val formattedString = Component.literal(padding + s)
                    val chars = s.split("§").drop(1)
                    chars.forEach { c ->
                        val f = c.first()
                        if (f == 'r') {
                            stackedTextFormatting.clear()
                        } else {
                            stackedTextFormatting.add(f)
                        }
                    }
                    formattedString
                }.toMutableList()
                placeholderElement?.let{
                    expandedMutableComponent[0] = it.add(expandedMutableComponent.first())
                    placeholderElement = null
                }
                // The final line of a chunk may continue into the next chunk, so it is held back
                // instead of being added to the tooltip right away.
                placeholderElement = expandedMutableComponent.removeLast()
                tooltip.addAll(expandedMutableComponent.toList())
            }
        }
        placeholderElement?.let{ tooltip.add(it) }
    }

    private fun getPokemonTooltip(player: Player): String {
        return CobblemonIntegrationsConfig.POKEMON_TOOLTIP.get().trim().replace("\r", "").let {
            var output = it
            if (player.isCrouching) {
                output = noCrouchRegex.replace(output, "") // Remove !{...} (not crouching)
                output = crouchRegex.replace(output) { match -> match.value.replace("{", "").replace("}", "") } // Remove brackets if crouching
            } else {
                output = noCrouchRegex.replace(output) { match -> match.value.replace("!{", "").replace("}", "") } // Remove brackets if not crouching
                output = crouchRegex.replace(output, "") // Remove {...} (crouching)
            }
            output
        }
    }

    private fun getAllRequiredTooltips(): List<PokemonTooltip> {
        // This is not trimmed and not filtered by crouch state, so the server sends data for every
        // placeholder that the client might show in either state.
        val baseTooltip = CobblemonIntegrationsConfig.POKEMON_TOOLTIP.get().replace("\r", "")
        return PokemonTooltip.entries.filter { it.placeholder in baseTooltip }
    }

    private fun evaluateConditions(
        conditions: String,
        pokemonEntity: PokemonEntity,
        player: Player
    ) : Pair<Boolean, Boolean> {
        var unknown = false
        var hidden = false
        // Each condition has the form "hidden|unknown_when|<other>_<condition>" and is joined with
        // '&'. Any middle word other than "when" inverts the condition. Statements with an unknown
        // condition are ignored. A statement with fewer than three parts throws an exception.
        conditions.split('&').forEach { val statement = it.split('_')
            PokemonTooltipCondition.entries.find { it.placeholder == statement[2] }?.let {
                val invert = statement[1] != "when"
                if (it.evaluateCondition(pokemonEntity, player) xor invert) {
                    if (statement[0] == "hidden") hidden = true
                    if (statement[0] == "unknown") unknown = true
                }
            }
        }
        return Pair(hidden, unknown)
    }

    private fun combineStrings(list: List<Any>): MutableList<Any> {
        var nextString: Any? = null
        val newList = mutableListOf<Any>()

        list.forEach {
            // Merges neighbouring strings that were separated during splitting, so formatting and
            // newline handling work on continuous text.
            if (nextString is String && it is String) {
                nextString = nextString as String + it
            } else {
                nextString?.let { string ->
                    newList.add(string)
                }
                nextString = it
            }
        }
        nextString?.let { string ->
            newList.add(string)
        }
        return newList
    }
}
