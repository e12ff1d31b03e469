// Stand-in for the maker's batch of keyed results, kept in insertion order.
package com.bralevo.utils.concurrent;

import java.util.LinkedHashMap;
import java.util.Map;

public class Batch<K, V> {

    private final Map<K, Future<V>> items = new LinkedHashMap<>();

    public void put(K key, Future<V> item) {
        items.put(key, item);
    }

    public Future<V> getItem(K key) {
        return items.get(key);
    }

    public Iterable<K> getKeys() {
        return items.keySet();
    }
}
