// Stand-in for Minecraft: PickaxeItem; correct for drops on the blocks of the minecraft:mineable/pickaxe tag, read from the mods' data.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class class_1810 extends class_1792 {
    private static final String MINEABLE_TAG = "data/minecraft/tags/block/mineable/pickaxe.json";
    private static final Set<class_2960> MINEABLE = readTag();

    public class_1810(class_1793 settings) {
        super(settings);
    }

    /**
     * Any block in the mineable/pickaxe tag counts in this stub; in Minecraft an iron pickaxe also
     * fails on blocks tagged as needing a better tool.
     */
    public boolean isCorrectForDrops(class_2680 state) {
        return MINEABLE.contains(class_7923.field_41175.getId(state.method_26204()));
    }

    private static Set<class_2960> readTag() {
        Set<class_2960> mineable = new HashSet<>();
        try {
            Enumeration<URL> files = class_1810.class.getClassLoader().getResources(MINEABLE_TAG);
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream()) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")
                        .forEach(value -> mineable.add(class_2960.method_60654(value.getAsString())));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + MINEABLE_TAG, e);
        }
        return mineable;
    }
}
