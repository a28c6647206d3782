/*
 * Looks up a translation and fills in its format arguments, and greedily wraps text into lines of
 * bounded length.
 */
package com.jalsabex.cobblemonintegrations.util

import net.minecraft.locale.Language

fun translateText(entry: String, vararg args: Any?): String {
    val s = Language.getInstance().getOrDefault(entry)
    return String.format(s, *args)
}

fun wrapString(input: String, maxLength: Int): List<String> {
    val wrappedLines = mutableListOf<String>()
    val words = input.split(" ")
    var currentLine = StringBuilder()

    for (word in words) {
        // Words are split on single spaces, and a word longer than maxLength still gets its own
        // line. "aa bb cc" with 5 gives "aa bb" and "cc", and empty input returns an empty list.
        if (currentLine.isNotEmpty() && currentLine.length + word.length + 1 > maxLength) {
            wrappedLines.add(currentLine.toString())
            currentLine = StringBuilder()
        }

        if (currentLine.isNotEmpty()) {
            currentLine.append(" ")
        }
        currentLine.append(word)
    }

    if (currentLine.isNotEmpty()) {
        wrappedLines.add(currentLine.toString())
    }

    return wrappedLines
}
