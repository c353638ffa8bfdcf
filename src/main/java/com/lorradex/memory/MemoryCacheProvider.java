package com.lorradex.memory;

import com.lorradex.api.MemoryCache;

/**
 * Makes memory caches, or wraps a configured one.
 */
public final class MemoryCacheProvider {

    private MemoryCacheProvider() {
    }

    public static MemoryCache wrap(MemoryCache cache) {
        return new Wrapped(cache);
    }

    public static MemoryCache create(int maxSize) {
        return new Sized(maxSize);
    }

    /**
     * A configured cache seen through one directory's key.
     */
    public static class Wrapped implements MemoryCache {
        public final MemoryCache cache;

        Wrapped(MemoryCache cache) {
            this.cache = cache;
        }
    }

    /**
     * A cache of at most maxSize bytes.
     */
    public static class Sized implements MemoryCache {
        public final int maxSize;

        Sized(int maxSize) {
            this.maxSize = maxSize;
        }
    }
}
