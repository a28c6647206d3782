// Stand-in for Minecraft: ServerCommandSource.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final int level;
    private final boolean silent;

    public class_2168(MinecraftServer server, int level, boolean silent) {
        this.server = server;
        this.level = level;
        this.silent = silent;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermissionLevel(int level) {
        return this.level >= level;
    }

    public class_2168 method_9217() {
        return new class_2168(server, level, true);
    }

    public class_2168 method_9206(int level) {
        return new class_2168(server, level, silent);
    }
}
