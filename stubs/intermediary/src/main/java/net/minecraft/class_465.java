// Stand-in for Minecraft: HandledScreen, a screen over a screen handler.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected final T field_2797;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    public T method_17577() {
        return field_2797;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** Draws the tooltip of the slot under the mouse; the stand-in has no hovered slot. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        // Draws only the title; Minecraft also draws the inventory title.
        context.drawText(field_22785, (field_22789 - field_2792) / 2 + field_25267, (field_22790 - field_2779) / 2 + field_25268);
    }
}
