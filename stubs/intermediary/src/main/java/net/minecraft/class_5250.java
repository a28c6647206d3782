// Stand-in for Minecraft: MutableText; a translatable text resolves through the loaded lang/en_us.json files.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public List<class_124> getFormatting() {
        return formatting;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        String template = language().getOrDefault(key, key);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        // Unlike Minecraft, which takes only %s and %n$s and shows the raw template on error,
        // String.format may throw here.
        return String.format(template, values);
    }

    @Override
    public String toString() {
        return getString();
    }

    /**
     * Reads each mod's en_us file once, unlike Minecraft, which follows the chosen language and
     * reloads with resource packs.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String mod : FabricLoader.getInstance().getModIds()) {
                try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + mod + "/lang/en_us.json")) {
                    if (in == null) continue;
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read the language file of " + mod, e);
                }
            }
        }
        return language;
    }
}
