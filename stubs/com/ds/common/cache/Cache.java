// Stand-in of the host.
package com.ds.common.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Cache<K, V> {
    private final Map<K, V> map = Collections.synchronizedMap(new HashMap<>());

    public V get(K key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V remove(K key) {
        return map.remove(key);
    }
}
