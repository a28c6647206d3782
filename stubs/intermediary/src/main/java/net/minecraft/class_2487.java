// Stand-in for Minecraft: NbtCompound, named values of the NBT types the mods use.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class class_2487 {
    private static final Map<Class<?>, Integer> TYPES = Map.of(Byte.class, 1, Integer.class, 3, String.class, 8, int[].class, 11);
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        values.put(key, value.clone());
    }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        method_10539(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        // Only exact type ids match here; Minecraft also accepts 99 for any numeric type.
        return value != null && TYPES.get(value.getClass()) == type;
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Byte value && value != 0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int[] method_10561(String key) {
        return values.get(key) instanceof int[] value ? value.clone() : new int[0];
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof int[] value && value.length == 4;
    }

    public UUID method_25926(String key) {
        int[] v = method_10561(key);
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    @Override
    public String toString() {
        // Prints plain key: value pairs here, not Minecraft's SNBT, which marks bytes with b and
        // int arrays with I;.
        StringBuilder text = new StringBuilder("{");
        values.forEach((key, value) -> text.append(text.length() > 1 ? ", " : "").append(key).append(": ")
            .append(value instanceof int[] array ? java.util.Arrays.toString(array) : value));
        return text.append('}').toString();
    }
}
