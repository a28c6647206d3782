// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and hands out its entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
    /** System property naming the config folder; "config" in the working folder by default. */
    public static final String CONFIG_DIR_PROPERTY = "fabric.configDir";

    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, JsonObject> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.put(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json files", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Paths.get(System.getProperty(CONFIG_DIR_PROPERTY, "config")).toAbsolutePath();
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public List<String> getModIds() {
        return Collections.unmodifiableList(new ArrayList<>(mods.keySet()));
    }

    /**
     * The entrypoints of every loaded mod under the key, as objects of the type. An entry is a class
     * name (or {"value": name}); a Kotlin object is taken from its INSTANCE field, anything else is
     * constructed.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods.values()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                // An "adapter" key is ignored and a "Class::member" name is not split; Fabric
                // Loader honours both.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                result.add(type.cast(instantiate(name)));
            }
        }
        return result;
    }

    private static Object instantiate(String className) {
        try {
            Class<?> cls = Class.forName(className);
            try {
                Field instance = cls.getField("INSTANCE");
                if (Modifier.isStatic(instance.getModifiers())) return instance.get(null);
            } catch (NoSuchFieldException ignored) {
                // not a Kotlin object
            }
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
