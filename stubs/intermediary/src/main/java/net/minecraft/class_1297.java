// Stand-in for Minecraft: Entity.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1937 world;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private boolean sneaking;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.getServer();
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        // Gives the Java class's simple name, where Minecraft gives the custom name or the entity
        // type's translated name.
        return class_2561.method_43470(getClass().getSimpleName());
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public class_2350 getHorizontalFacing() {
        return class_2350.fromYaw(yaw);
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }
}
