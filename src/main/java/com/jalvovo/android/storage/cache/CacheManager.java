/*
 * Holds one process-wide pair of caches, created lazily by getInstance, so every caller sees the
 * same user map and keyed data store. DataCache synchronizes each of its own calls, while
 * userCache is a plain HashMap with no locking of its own.
 */
package com.jalvovo.android.storage.cache;

import com.jalvovo.android.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory caches of the signed-in user's data: users by id, and loaded server data by key.
 */
public final class CacheManager {
    private static CacheManager instance;

    public final Map<String, User> userCache = new HashMap<>();
    public final DataCache dataCache = new DataCache();

    /**
     * Synchronized so that two first calls cannot each create an instance; every later call
     * returns the same one.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public static final class DataCache {
        private final Map<String, Object> entries = new HashMap<>();

        public synchronized Object get(String key) {
            return entries.get(key);
        }

        public synchronized void put(String key, Object value) {
            entries.put(key, value);
        }

        public synchronized void clearAll() {
            entries.clear();
        }
    }
}
