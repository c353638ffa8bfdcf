package com.lorradex.api;

/**
 * An on-disk image cache.
 */
public interface DiskCache {
}
