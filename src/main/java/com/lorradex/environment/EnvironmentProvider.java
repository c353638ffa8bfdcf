package com.lorradex.environment;

import android.content.Context;

import com.lorradex.api.CacheEnvironment;

import java.io.File;

/**
 * Holds the default cache environment and makes one for a directory.
 */
public final class EnvironmentProvider {
    // Defaults: an eighth of the heap for memory, half that for bitmaps, 50 MB on disk.
    private static final int MEMORY_CACHE_SIZE = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
    private static final long FILE_CACHE_SIZE = 50L * 1024 * 1024;

    private static CacheEnvironment defaultEnvironment;

    private EnvironmentProvider() {
    }

    // A null environment means the default one, in "image_cache" under the app's cache directory.
    public static synchronized void init(Context context, CacheEnvironment environment) {
        if (environment == null) {
            environment = fromDirectory(new File(context.getCacheDir(), "image_cache"));
        }
        defaultEnvironment = environment;
    }

    // Null until init has run.
    public static synchronized CacheEnvironment getDefault() {
        return defaultEnvironment;
    }

    public static CacheEnvironment fromDirectory(File directory) {
        return new CacheEnvironment(directory, MEMORY_CACHE_SIZE, MEMORY_CACHE_SIZE / 2, FILE_CACHE_SIZE);
    }
}
