// Stand-in for Minecraft: World; it keeps block states, block entities, entities and players, and records sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_1937 implements class_4538 {
    /**
     * Fixed at false in this stub; Minecraft sets it for each world and it is true on client
     * worlds.
     */
    public final boolean field_9236 = false;
    private final MinecraftServer server;
    private class_5819 random;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private long time;

    public record Sound(class_3414 sound, double x, double y, double z, float volume, float pitch) {
        @Override
        public String toString() {
            return sound.id() + " at (" + x + ", " + y + ", " + z + ") pitch " + pitch;
        }
    }

    public class_1937(MinecraftServer server, long seed) {
        this.server = server;
        this.random = class_5819.create(seed);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public class_5819 method_8409() {
        return random;
    }

    public void setRandom(class_5819 random) {
        this.random = random;
    }

    public long method_8510() {
        return time;
    }

    public int method_31600() {
        // Fixed at 320 here, with -64 as the bottom in method_8652; Minecraft takes both limits
        // from the dimension type.
        return 320;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Sets the state; false when the position is outside the world or already holds it. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (pos.method_10264() < -64 || pos.method_10264() >= method_31600() || old.equals(state)) return false;
        if (state.method_27852(class_2246.field_10124)) blocks.remove(pos);
        else blocks.put(pos, state);
        old.method_26204().method_9536(old, this, pos, state, false);
        if (!old.method_26204().equals(state.method_26204())) {
            blockEntities.remove(pos);
            class_2586 blockEntity = state.method_26204() instanceof class_2237 provider ? provider.method_10123(pos, state) : null;
            if (blockEntity != null) blockEntities.put(pos, blockEntity);
        }
        if (blockEntities.containsKey(pos)) blockEntities.get(pos).placed(this, state);
        return true;
    }

    /** Tells clients that the block changed; client and server share this world, so nothing is sent. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // The excluded player is ignored and the sound is only recorded in this stub; Minecraft
        // plays it to nearby players other than that one.
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public void spawnEntity(class_1297 entity) {
        entities.add(entity);
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    public List<class_3222> getPlayers() {
        return entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }

    @Nullable
    public class_1657 method_18470(UUID uuid) {
        return getPlayers().stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        time++;
        for (class_2586 blockEntity : List.copyOf(blockEntities.values())) {
            class_2680 state = blockEntity.method_11010();
            if (state.method_26204() instanceof class_2237 provider) {
                class_5558<class_2586> ticker = provider.method_31645(this, state, (class_2591<class_2586>) blockEntity.getType());
                if (ticker != null) ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
            }
        }
        getPlayers().forEach(class_3222::tick);
    }
}
