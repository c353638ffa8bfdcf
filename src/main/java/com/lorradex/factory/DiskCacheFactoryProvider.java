package com.lorradex.factory;

import com.lorradex.api.DiskCacheFactory;

/**
 * The default disk-cache factory, one for the process.
 */
public final class DiskCacheFactoryProvider {
    private static final DiskCacheFactory DEFAULT = new DiskCacheFactory() {
    };

    private DiskCacheFactoryProvider() {
    }

    public static DiskCacheFactory getDefault() {
        return DEFAULT;
    }
}
