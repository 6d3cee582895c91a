// Stand-in of the host platform that loads the plug-in.
package com.ds.common.cache;

public class CacheManagerFactory {
    public static <K, V> Cache<K, V> createCache(String name, String type, int maxSize, long expireSeconds) {
        return new Cache<>();
    }
}
