package com.lorradex.disk;

import com.lorradex.api.DiskCache;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Disk cache in one directory, bounded by maxSize bytes; disk work runs on the executor.
 */
public class FileDiskCache implements DiskCache {
    public final File directory;
    public final long maxSize;
    public final ExecutorService executor;

    public FileDiskCache(File directory, long maxSize, ExecutorService executor) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.executor = executor;
    }
}
