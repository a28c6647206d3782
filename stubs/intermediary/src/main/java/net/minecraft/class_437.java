// Stand-in for Minecraft: Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_4185> T method_37063(T button) {
        children.add(button);
        return button;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        children.forEach(button -> button.render(context));
    }

    /**
     * Unlike Minecraft's, takes no mouse button and sets no focus or dragging.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        return children.stream().anyMatch(button -> button.click(mouseX, mouseY));
    }
}
