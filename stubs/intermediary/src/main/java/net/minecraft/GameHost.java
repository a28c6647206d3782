// Stand-in for the Minecraft launcher and integrated server: runs the loader's entrypoints, builds a world with players, ticks it and plays their actions.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public final class GameHost {
    private static boolean started;
    private final MinecraftServer server;
    private final List<Advancement> advancements = loadAdvancements();
    private final Map<class_3222, Map<class_2960, Set<String>>> progress = new HashMap<>();
    private class_310 client;

    private record Advancement(class_2960 id, Map<String, Criterion<?>> criteria) {
    }

    private record Criterion<T extends class_4558.class_8788>(class_4558<T> trigger, T conditions) {
        void track(class_3222 player, Runnable grant) {
            trigger.beginTracking(player, conditions, grant);
        }
    }

    private GameHost(long seed) {
        this.server = new MinecraftServer(seed);
    }

    /** Runs the "main" and "client" entrypoints the first time, then gives a new world with the world seed. */
    public static synchronized GameHost start(long seed) {
        if (!started) {
            class_2246.field_10124.method_9564();
            class_3417.field_14627.id();
            class_1802.field_8403.method_8389();
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            started = true;
        }
        return new GameHost(seed);
    }

    public static FabricDataGenerator runDatagen(Path output) {
        FabricDataGenerator generator = new FabricDataGenerator(output);
        FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(e -> e.onInitializeDataGenerator(generator));
        return generator;
    }

    public MinecraftServer server() {
        return server;
    }

    public class_1937 world() {
        return server.getWorld();
    }

    public class_310 client() {
        return client;
    }

    /** A player joins at the position; the first one is the local client's player. */
    public class_3222 addPlayer(String name, double x, double y, double z) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(world(), new GameProfile(uuid, name));
        player.setPosition(x, y, z);
        world().spawnEntity(player);
        // The client uses this same server world and player object; the game would keep a separate
        // client-side copy.
        if (client == null) client = new class_310(world(), player);
        for (Advancement advancement : advancements) {
            advancement.criteria().forEach((name2, criterion) -> criterion.track(player, () ->
                progress.computeIfAbsent(player, p -> new HashMap<>()).computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(name2)));
        }
        return player;
    }

    public List<class_2960> completedAdvancements(class_3222 player) {
        Map<class_2960, Set<String>> done = progress.getOrDefault(player, Map.of());
        // An advancement counts as complete only when every one of its criteria is met, because
        // the JSON "requirements" field, which in Minecraft can make criteria alternatives, is
        // never read.
        return advancements.stream().filter(a -> done.getOrDefault(a.id(), Set.of()).containsAll(a.criteria().keySet())).map(Advancement::id).toList();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world().tick();
    }

    public class_1269 useItem(class_3222 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) return class_1269.field_5811;
        // Minecraft's server interaction first checks cooldowns and spectators and afterwards
        // restores a creative player's stack count; none of that happens here.
        class_1271<class_1799> result = stack.getItem().method_7836(world(), player, hand);
        player.setStackInHand(hand, result.value());
        return result.result();
    }

    public class_1269 placeBlock(class_3222 player, class_1268 hand, class_2338 pos) {
        return player.method_5998(hand).getItem() instanceof class_1747 item ? item.place(new class_1750(player, hand, pos)) : class_1269.field_5811;
    }

    public class_1269 useBlock(class_3222 player, class_2338 pos) {
        class_2680 state = world().method_8320(pos);
        // The block's use method runs even for a sneaking player holding an item, where the game
        // would skip the block and go to the item.
        return state.method_26204().method_55766(state, world(), pos, player, new class_3965(pos));
    }

    /** Breaks the block as a player does: onBreak, removal, then the drops unless in creative or the block needs a tool the held item is not correct for. */
    public boolean breakBlock(class_3222 player, class_2338 pos) {
        class_2680 state = world().method_8320(pos);
        class_2586 blockEntity = world().method_8321(pos);
        class_2680 broken = state.method_26204().method_9576(world(), pos, state, player);
        boolean removed = world().method_8652(pos, class_2246.field_10124.method_9564(), 3);
        boolean harvests = !broken.method_26204().settings.toolRequired || player.method_6047().getItem() instanceof class_1810 pickaxe && pickaxe.isCorrectForDrops(broken);
        if (removed && !player.method_7337() && harvests) class_2248.method_9511(broken, world(), pos, blockEntity, player, player.method_6047());
        return removed;
    }

    private static List<Advancement> loadAdvancements() {
        List<Advancement> loaded = new ArrayList<>();
        for (String mod : FabricLoader.getInstance().getModIds()) {
            String folder = "data/" + mod + "/advancement/";
            for (String file : listJsonFiles(folder)) {
                Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : readJson(file).getAsJsonObject("criteria").entrySet()) {
                    JsonObject criterion = entry.getValue().getAsJsonObject();
                    class_4558<?> trigger = class_7923.field_47496.get(class_2960.method_60654(criterion.get("trigger").getAsString()));
                    if (trigger == null) throw new IllegalStateException("Unknown trigger " + criterion.get("trigger") + " in " + file);
                    criteria.put(entry.getKey(), criterion(trigger, criterion.has("conditions") ? criterion.get("conditions") : new JsonObject()));
                }
                loaded.add(new Advancement(class_2960.method_60655(mod, file.substring(folder.length(), file.length() - 5)), criteria));
            }
        }
        return loaded;
    }

    private static <T extends class_4558.class_8788> Criterion<T> criterion(class_4558<T> trigger, JsonElement conditions) {
        return new Criterion<>(trigger, trigger.method_54937().parse(JsonOps.INSTANCE, conditions).getOrThrow());
    }

    private static JsonObject readJson(String file) {
        try (InputStream in = GameHost.class.getClassLoader().getResourceAsStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static List<String> listJsonFiles(String folder) {
        List<String> files = new ArrayList<>();
        try {
            Enumeration<URL> roots = GameHost.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.openConnection() instanceof JarURLConnection connection) {
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        jar.stream().map(JarEntry::getName).filter(name -> name.startsWith(folder) && name.endsWith(".json")).forEach(files::add);
                    }
                } else {
                    try (Stream<Path> paths = Files.list(Paths.get(root.toURI()))) {
                        paths.map(path -> folder + path.getFileName()).filter(name -> name.endsWith(".json")).forEach(files::add);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + folder, e);
        }
        return files;
    }
}
