// Stand-in for the engine's persistent key-value storage, kept in memory.
package com.bralevo.ngm.uicore.utils.storage;

import java.util.HashMap;
import java.util.Map;

public class Storage {

    private final Map<String, String> items = new HashMap<>();

    public String getItem(String key) {
        return items.get(key);
    }

    public void setItem(String key, String value) {
        items.put(key, value);
    }
}
