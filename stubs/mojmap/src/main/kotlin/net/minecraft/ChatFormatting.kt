// Stand-in for Minecraft: the text formatting colours.
package net.minecraft

/**
 * Only some colours are defined here; Minecraft's enum also has the others and styles such as
 * BOLD.
 */
enum class ChatFormatting(val color: Int?) {
    DARK_BLUE(0x0000AA), GRAY(0xAAAAAA), DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF),
    RED(0xFF5555), YELLOW(0xFFFF55), WHITE(0xFFFFFF)
}
