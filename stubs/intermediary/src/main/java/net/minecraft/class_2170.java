// Stand-in for Minecraft: CommandManager; a command runs the handler registered for its first word.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_2170 {
    private static final Map<String, Registered> COMMANDS = new HashMap<>();
    private final List<String> log = new ArrayList<>();

    private record Registered(int permissionLevel, Handler handler) {
    }

    @FunctionalInterface
    public interface Handler {
        /** Runs the command with the words after its name; 0 means it failed. */
        int run(class_2168 source, String[] arguments);
    }

    public static void register(String name, int permissionLevel, Handler handler) {
        COMMANDS.put(name, new Registered(permissionLevel, handler));
    }

    public void method_44252(class_2168 source, String command) {
        // Words are split on single spaces only, where Minecraft parses commands with Brigadier.
        String[] words = (command.startsWith("/") ? command.substring(1) : command).split(" ");
        Registered registered = COMMANDS.get(words[0]);
        int result = registered == null || !source.hasPermissionLevel(registered.permissionLevel()) ? 0
            : registered.handler().run(source, Arrays.copyOfRange(words, 1, words.length));
        log.add("/" + command + " -> " + result);
    }

    /** The commands run, each with its result. */
    public List<String> log() {
        return log;
    }
}
