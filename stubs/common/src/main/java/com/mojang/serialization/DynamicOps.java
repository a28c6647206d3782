// Stand-in for DataFixerUpper: reads and builds one serialized form (JSON here).
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T empty();

    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createMap(Map<String, T> map);

    DataResult<Map<String, T>> getMap(T input);
}
