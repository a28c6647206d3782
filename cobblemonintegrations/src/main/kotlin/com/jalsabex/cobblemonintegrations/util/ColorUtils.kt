package com.jalsabex.cobblemonintegrations.util

import kotlin.math.roundToInt

/** Mixes two RGB colours channel by channel: weight 0 gives the first, 1 the second. */
fun blendColor(from: Int, to: Int, weight: Double): Int {
    var color = 0
    for (shift in intArrayOf(16, 8, 0)) {
        val start = (from shr shift) and 0xFF
        val end = (to shr shift) and 0xFF
        // Red going from 0x00 to 0xFF at weight 0.5 is 127.5, which rounds to 0x80.
        color = color or ((start + (end - start) * weight).roundToInt() shl shift)
    }
    return color
}
