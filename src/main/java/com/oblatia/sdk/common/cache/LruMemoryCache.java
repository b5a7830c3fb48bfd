package com.oblatia.sdk.common.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存LRU缓存：超过容量时丢掉最久未访问的一项。
 */
public class LruMemoryCache<K, V> {

    private final LinkedHashMap<K, V> map;

    public LruMemoryCache(final int maxSize) {
        // Access order makes every get move the entry to the end, so the eldest is the least
        // recently used.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }
}
