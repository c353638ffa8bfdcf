package com.lorradex.api;

import java.io.File;

/**
 * Cache settings for one directory: memory cache and bitmap pool sizes and the disk cache size, in bytes.
 */
public class CacheEnvironment {
    private final File cacheDir;
    private final int memoryCacheSize;
    private final int rawMemoryCacheSize;
    private final long fileCacheSize;

    public CacheEnvironment(File cacheDir, int memoryCacheSize, int rawMemoryCacheSize, long fileCacheSize) {
        this.cacheDir = cacheDir;
        this.memoryCacheSize = memoryCacheSize;
        this.rawMemoryCacheSize = rawMemoryCacheSize;
        this.fileCacheSize = fileCacheSize;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public int getRawMemoryCacheSize() {
        return rawMemoryCacheSize;
    }

    public long getFileCacheSize() {
        return fileCacheSize;
    }
}
