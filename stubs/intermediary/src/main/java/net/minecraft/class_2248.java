// Stand-in for Minecraft: Block; broken blocks drop what their loot table (data/<ns>/loot_table/blocks) names.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        builder.properties.forEach(property -> values.put(property, property.getValues().get(0)));
        field_10647 = new class_2689<>(new class_2680(this, values));
        defaultState = field_10647.method_11664();
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(class_2248::new);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    @Nullable
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {}

    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    public class_2561 method_9518() {
        class_2960 id = class_7923.field_41175.getId(this);
        return class_2561.method_43471("block." + id.namespace() + "." + id.path());
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.BLOCK_ITEMS.get(this);
    }

    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, @Nullable class_2586 blockEntity, @Nullable class_1297 entity, class_1799 tool) {
        class_2960 id = class_7923.field_41175.getId(state.method_26204());
        String file = "data/" + id.namespace() + "/loot_table/blocks/" + id.path() + ".json";
        try (InputStream in = class_2248.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return;
            JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement pool : table.getAsJsonArray("pools")) {
                List<JsonObject> items = new ArrayList<>();
                pool.getAsJsonObject().getAsJsonArray("entries").forEach(entry -> {
                    // Only plain item entries are kept here; Minecraft also expands tag,
                    // alternatives and nested loot table entries.
                    if (entry.getAsJsonObject().get("type").getAsString().equals("minecraft:item")) items.add(entry.getAsJsonObject());
                });
                // Rolls must be a plain integer here, while Minecraft also accepts number
                // providers such as uniform ranges.
                for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt() && !items.isEmpty(); roll++) {
                    // Each roll picks one entry uniformly and ignores weights, conditions,
                    // functions, the tool and the entity, all of which Minecraft's loot tables
                    // apply.
                    JsonObject entry = items.get(world.method_8409().method_43048(items.size()));
                    class_1792 item = class_7923.field_41178.get(class_2960.method_60654(entry.get("name").getAsString()));
                    world.spawnEntity(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(item)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }
}
