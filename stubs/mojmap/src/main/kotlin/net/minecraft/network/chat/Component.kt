// Stand-in for Minecraft: chat components, literal or translated through the language table, with siblings and a colour.
package net.minecraft.network.chat

import net.minecraft.ChatFormatting
import net.minecraft.locale.Language

interface Component {
    /** The text as a player reads it. */
    val string: String

    fun copy(): MutableComponent

    companion object {
        fun literal(text: String) = MutableComponent(text, null, emptyArray())

        fun translatable(key: String, vararg args: Any?) = MutableComponent(null, key, args)

        fun empty() = literal("")
    }
}

class MutableComponent(private val text: String?, private val key: String?, private val args: Array<out Any?>) : Component {
    val siblings = mutableListOf<Component>()
    var color: Int? = null
        private set

    /**
     * Formats with String.format, so a bad pattern throws here; Minecraft's translatable text
     * shows the raw string instead.
     */
    override val string: String
        get() = (text ?: String.format(Language.getInstance().getOrDefault(key!!), *args.map { if (it is Component) it.string else it }.toTypedArray())) +
            siblings.joinToString("") { it.string }

    override fun copy() = MutableComponent(text, key, args).also { it.color = color; it.siblings += siblings }

    fun append(component: Component) = apply { siblings += component }
    fun append(text: String) = append(Component.literal(text))

    fun withColor(color: Int) = apply { this.color = color }

    fun withStyle(format: ChatFormatting) = apply { color = format.color }

    override fun toString() = string
}
