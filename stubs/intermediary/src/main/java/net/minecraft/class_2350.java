// Stand-in for Minecraft: Direction (the horizontal ones).
package net.minecraft;

public enum class_2350 {
    field_11035("south"),
    field_11039("west"),
    field_11043("north"),
    field_11034("east");

    private final String name;

    class_2350(String name) {
        this.name = name;
    }

    public class_2350 method_10153() {
        return values()[(ordinal() + 2) % 4];
    }

    /** The horizontal direction an entity with this yaw faces (0 is south, 90 west). */
    public static class_2350 fromYaw(float yaw) {
        return values()[Math.floorMod(Math.round(yaw / 90.0f), 4)];
    }

    @Override
    public String toString() {
        return name;
    }
}
