/*
 * Tests the text and data helpers: stat-line formatting with colours, EV yield text, stat maps
 * saved to compound tags and back, and word wrapping. colors() flattens a component's siblings
 * into text-and-colour pairs so that single parts of a formatted line can be checked by index.
 */
package com.jalsabex.cobblemonintegrations

import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokemon.IVs
import com.jalsabex.cobblemonintegrations.util.formatEvYield
import com.jalsabex.cobblemonintegrations.util.formatStats
import com.jalsabex.cobblemonintegrations.util.loadStatMapFromCompoundTag
import com.jalsabex.cobblemonintegrations.util.saveStatMapToCompoundTag
import com.jalsabex.cobblemonintegrations.util.wrapString
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.MutableComponent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class UtilsTest {
    private fun colors(component: MutableComponent) = component.siblings.map { it.string to (it as MutableComponent).color }

    @Test
    fun `formatStats colours each value on the gradient, hyper-trained ones apart, and totals the shown values`() {
        val ivs = IVs()
        // Sets the first six stats to 31, 0, 31, 0, 31, 0, so the shown total is 93 of 186, which
        // prints as 50%.
        listOf(31, 0, 31, 0, 31, 0).forEachIndexed { i, value -> ivs[Stats.entries[i]] = value }

        val plain = formatStats(ivs, 31, 186)
        assertEquals("31/0/31/0/31/0 (50%)", plain.string)
        // Values sit at even sibling indexes with separators between them. Index 0 is the first
        // 31, index 2 the first 0, and index 12 holds the percentage.
        assertEquals(ChatFormatting.GREEN.color, colors(plain)[0].second)
        assertEquals(ChatFormatting.RED.color, colors(plain)[2].second)
        assertEquals("50%" to ChatFormatting.YELLOW.color, colors(plain)[12])

        val trained = formatStats(ivs, 31, 186, hyperTrainedStats = mapOf(Stats.SPEED to 31))
        // Hyper-training Speed to 31 shows 31 in sixth place in aqua and lifts the total to 124 of
        // 186. That is 66.7%, printed as 66%, so the percentage is cut, not rounded.
        assertEquals("31/0/31/0/31/31 (66%)", trained.string)
        assertEquals("31" to ChatFormatting.AQUA.color, colors(trained)[10])
    }

    @Test
    fun `formatEvYield lists the non-zero stats in stat order`() {
        assertEquals("2 Atk, 1 Spe", formatEvYield(mapOf(Stats.SPEED to 1, Stats.HP to 0, Stats.ATTACK to 2)).string)
        assertEquals("", formatEvYield(mapOf(Stats.HP to 0)).string)
    }

    @Test
    fun `stat maps survive a compound tag and unknown keys are dropped`() {
        val tag = saveStatMapToCompoundTag(mapOf(Stats.HP to 4, Stats.SPEED to 252))
        tag.putInt("cobblemon:luck", 7)
        // The cobblemon:luck key names no stat, so loading skips it and only HP and Speed come
        // back.
        assertEquals(mapOf(Stats.HP to 4, Stats.SPEED to 252), loadStatMapFromCompoundTag(tag))
    }

    @Test
    fun `wrapString breaks between words and keeps long words whole`() {
        assertEquals(listOf("the quick", "brown fox"), wrapString("the quick brown fox", 9))
        // A 12-letter word wider than the limit of 5 gets a line of its own rather than being
        // split.
        assertEquals(listOf("a", "verylongword", "b"), wrapString("a verylongword b", 5))
        assertEquals(emptyList<String>(), wrapString("", 5))
    }
}
