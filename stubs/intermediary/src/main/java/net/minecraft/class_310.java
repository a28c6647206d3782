// Stand-in for Minecraft: MinecraftClient, the local player's client with its open screen.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_310 {
    private static class_310 instance;
    public final class_1937 field_1687;
    public final class_1657 player;
    public final class_327 textRenderer = new class_327();
    @Nullable
    public class_437 currentScreen;

    public class_310(class_1937 world, class_1657 player) {
        this.field_1687 = world;
        this.player = player;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void setScreen(@Nullable class_437 screen) {
        currentScreen = screen;
        // The size is fixed at 427 by 240; Minecraft passes the scaled window size.
        if (screen != null) screen.init(this, 427, 240);
    }

    /** Draws the open screen into a fresh recording context. */
    public class_332 render() {
        class_332 context = new class_332();
        if (currentScreen != null) currentScreen.method_25394(context, 0, 0, 1.0f);
        return context;
    }
}
