/*
 * Lists the parts a cache setup can supply, from the engine and executors through the caches to
 * the CacheEnvironment with its directory and size limits.
 */
package com.lorradex.api;

import java.util.concurrent.ExecutorService;

/**
 * Cache configuration; a null part means "use the default".
 */
public interface ConfigProvider {
    Engine getEngine();

    ExecutorService getExecutor();

    DiskCacheFactory getDiskCacheFactory();

    BitmapPool getBitmapPool();

    MemoryCache getMemoryCache();

    DiskCache getDiskCache();

    ConnectivityMonitorFactory getConnectivityMonitorFactory();

    ExecutorFactory getExecutorFactory();

    CacheEnvironment getEnvironment();
}
