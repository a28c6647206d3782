// Stand-in for Minecraft: DrawContext; each drawing call records what was drawn and where.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft, nothing is rendered; calls become text lines, dropping u, v and texture size.
 */
public final class class_332 {
    private final List<String> drawn = new ArrayList<>();

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("texture " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add("texture " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void drawText(class_2561 text, int x, int y) {
        drawn.add("text \"" + text.getString() + "\" at " + x + "," + y);
    }

    public List<String> drawn() {
        return drawn;
    }
}
