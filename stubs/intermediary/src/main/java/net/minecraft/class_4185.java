// Stand-in for Minecraft: ButtonWidget.
package net.minecraft;

public class class_4185 {
    private static final class_2960 BUTTON = class_2960.method_60655("minecraft", "widget/button");
    private static final class_2960 BUTTON_DISABLED = class_2960.method_60655("minecraft", "widget/button_disabled");
    public boolean field_22763 = true;
    private class_2561 message;
    private final class_4241 onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static class_7845 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7845(message, onPress);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    void render(class_332 context) {
        context.method_25302(field_22763 ? BUTTON : BUTTON_DISABLED, x, y, 0, 0, width, height);
        // Assumes 6 pixels a character, unlike Minecraft, which measures with the text renderer
        // and scrolls text too wide for the button.
        context.drawText(message, x + (width - message.getString().length() * 6) / 2, y + (height - 8) / 2);
    }

    /** A click inside an active button presses it. */
    boolean click(double mouseX, double mouseY) {
        // Unlike Minecraft, no mouse button or visibility is checked and no click sound plays.
        if (!field_22763 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7845 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7845(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7845 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7845 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
