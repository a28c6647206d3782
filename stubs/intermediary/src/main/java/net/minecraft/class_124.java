// Stand-in for Minecraft: Formatting (the colours the mods use).
package net.minecraft;

public enum class_124 {
    field_1063,
    field_1080
}
