// Stand-in for Minecraft: GUI drawing, recording what was drawn (text or texture, position) instead of rendering.
package net.minecraft.client.gui

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Font
import net.minecraft.network.chat.Component

class GuiGraphics {
    private val pose = PoseStack()
    /** What was drawn, in order, as text lines. */
    val drawn: MutableList<String> get() = pose.drawn

    fun pose() = pose

    /**
     * Width is six per character here; Minecraft measures the font's glyphs.
     */
    fun drawString(font: Font, text: Component, x: Int, y: Int, color: Int): Int {
        drawn += "text \"${text.string}\" at ${pose.at(x, y)} color #%06X".format(color)
        return x + text.string.length * 6
    }

    fun enableScissor(left: Int, top: Int, right: Int, bottom: Int) { drawn += "clip $left,$top to $right,$bottom" }
    fun disableScissor() { drawn += "clip off" }
}
