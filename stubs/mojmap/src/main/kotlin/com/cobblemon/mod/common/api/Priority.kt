// Stand-in for Cobblemon: event subscription priorities.
package com.cobblemon.mod.common.api

enum class Priority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
