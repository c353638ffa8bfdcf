package com.lorradex.api;

/**
 * Makes disk caches.
 */
public interface DiskCacheFactory {
}
