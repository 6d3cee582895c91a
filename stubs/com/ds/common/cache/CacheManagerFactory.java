// Stand-in of the host.
package com.ds.common.cache;

public class CacheManagerFactory {
    public static <K, V> Cache<K, V> createCache(String name, String type, int maxSize, long expireSeconds) {
        return new Cache<>();
    }
}
