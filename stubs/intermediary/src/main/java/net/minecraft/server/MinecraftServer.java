// Stand-in for Minecraft: MinecraftServer, the integrated server of one world.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final class_1937 world;
    private final class_2170 commandManager = new class_2170();

    public MinecraftServer(long seed) {
        this.world = new class_1937(this, seed);
    }

    public class_1937 getWorld() {
        return world;
    }

    /** Runs the task on the server thread, which in the stand-in is the calling thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public class_2168 method_3739() {
        return new class_2168(this, 4, false);
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    @Nullable
    public class_3222 getPlayer(String name) {
        // Names match case-sensitively; Minecraft's player lookup by name ignores case.
        return world.getPlayers().stream().filter(p -> p.method_7334().getName().equals(name)).findFirst().orElse(null);
    }
}
