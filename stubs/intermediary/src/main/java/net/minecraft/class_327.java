// Stand-in for Minecraft: TextRenderer, with every glyph 6 pixels wide.
package net.minecraft;

public final class class_327 {
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
