// Stand-in of the host.
package com.ds.common.cache;

import java.util.Map;

public class CacheSizes {
    public static int sizeOfMap(Map<?, ?> map) {
        int size = 36;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            size += sizeOf(entry.getKey()) + sizeOf(entry.getValue());
        }
        return size;
    }

    private static int sizeOf(Object value) {
        if (value instanceof String) {
            return 40 + ((String) value).length() * 2;
        }
        if (value instanceof Map) {
            return sizeOfMap((Map<?, ?>) value);
        }
        return 16;
    }
}
