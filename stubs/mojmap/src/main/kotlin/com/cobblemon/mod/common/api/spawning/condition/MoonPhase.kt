// Stand-in for Cobblemon: moon phases.
package com.cobblemon.mod.common.api.spawning.condition

enum class MoonPhase { FULL_MOON, WANING_GIBBOUS, THIRD_QUARTER, WANING_CRESCENT, NEW_MOON, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS }
