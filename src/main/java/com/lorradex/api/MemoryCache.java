package com.lorradex.api;

/**
 * An in-memory image cache.
 */
public interface MemoryCache {
}
