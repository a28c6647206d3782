// Stand-in for JEI: something drawable.
package mezz.jei.api.gui.drawable

import net.minecraft.client.gui.GuiGraphics

interface IDrawable {
    fun draw(guiGraphics: GuiGraphics, x: Int, y: Int)
}
