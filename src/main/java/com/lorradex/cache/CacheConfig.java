/*
 * Holds the pluggable parts of the cache (engine, executors, disk and memory caches, bitmap pool,
 * environment and monitor factory) as a ConfigProvider whose getters simply return fields. The
 * nested Builder collects values through public fields or chained setters, and build() passes
 * itself to the private constructor, which copies each field through Builder's static readers.
 * Anything left unset stays null, and CacheManager treats a null from these getters as a cue to
 * use its own default, so a config only needs the parts it overrides.
 */
package com.lorradex.cache;

import android.content.Context;

import com.lorradex.annotation.ClassInfo;
import com.lorradex.api.BitmapPool;
import com.lorradex.api.CacheEnvironment;
import com.lorradex.api.ConfigProvider;
import com.lorradex.api.ConnectivityMonitorFactory;
import com.lorradex.api.DiskCache;
import com.lorradex.api.DiskCacheFactory;
import com.lorradex.api.Engine;
import com.lorradex.api.ExecutorFactory;
import com.lorradex.api.MemoryCache;

import java.util.concurrent.ExecutorService;

/**
 * 缓存配置：负责管理缓存的配置。
 */
@ClassInfo({0, 1, 332, 123})
public class CacheConfig implements ConfigProvider {
    /**
     * 上下文
     */
    public CacheEnvironment context;
    /**
     * 磁盘缓存器
     */
    public DiskCacheFactory diskCacheFactory;
    /**
     * 引擎
     */
    public Engine engine;
    /**
     * 线程
     */
    public ExecutorService executor;
    /**
     * Raw bitmap 缓存池。
     */
    public BitmapPool bitmapPool;
    /**
     * 内存缓存。
     */
    public MemoryCache memoryCache;
    /**
     * 磁盘缓存。
     */
    public DiskCache diskCache;
    /**
     * 网络监视工厂
     */
    public ConnectivityMonitorFactory connectivityMonitorFactory;
    /**
     * 线程工厂
     */
    public ExecutorFactory executorFactory;

    /**
     * 获取到引擎配置。
     *
     * @return 引擎。
     */
    @Override
    public Engine getEngine() {
        // Returned as set at build time; null makes CacheManager.createEngine substitute
        // EngineProvider's default.
        return engine;
    }

    /**
     * 获取到线程配置。
     *
     * @return 线程。
     */
    @Override
    public ExecutorService getExecutor() {
        // CacheManager consults this only after the executor factory yields no executor; null here
        // falls back to ExecutorProvider's default.
        return executor;
    }

    /**
     * 获取到磁盘缓存器。
     *
     * @return 磁盘缓存器。
     */
    @Override
    public DiskCacheFactory getDiskCacheFactory() {
        // Null leads CacheManager to DiskCacheFactoryProvider's default factory.
        return diskCacheFactory;
    }

    /**
     * 获取到Raw bitmap 缓存池。
     *
     * @return Raw bitmap 缓存池。
     */
    @Override
    public BitmapPool getBitmapPool() {
        // CacheManager returns a non-null pool as is for every cache directory, so all directories
        // share this one pool.
        return bitmapPool;
    }

    /**
     * 获取到图片内存缓存器。
     *
     * @return 图片内存缓存器。
     */
    @Override
    public MemoryCache getMemoryCache() {
        // CacheManager does not use a non-null cache directly but wraps it through
        // MemoryCacheProvider once per cache directory.
        return memoryCache;
    }

    /**
     * 获取到图片磁盘缓存器。
     *
     * @return 图片磁盘缓存器。
     */
    @Override
    public DiskCache getDiskCache() {
        // When set, this single instance serves every directory and CacheManager creates no
        // FileDiskCache.
        return diskCache;
    }

    /**
     * 获取到监控工厂。
     *
     * @return 监控工厂。
     */
    @Override
    public ConnectivityMonitorFactory getConnectivityMonitorFactory() {
        // Null makes CacheManager create a DefaultMonitorFactory instead.
        return connectivityMonitorFactory;
    }

    /**
     * 获取到线程工厂。
     *
     * @return 线程工厂。
     */
    @Override
    public ExecutorFactory getExecutorFactory() {
        // CacheManager.getDiskExecutor checks this on every call, and it takes precedence over
        // getExecutor whenever it yields a non-null executor.
        return executorFactory;
    }

    /**
     * 获取到设备层配置。
     *
     * @return 环境。
     */
    @Override
    public CacheEnvironment getEnvironment() {
        // Returns the field named context; CacheManager passes it to EnvironmentProvider.init when
        // it is constructed.
        return context;
    }

    /**
     * 构造函数
     *
     * @param builder 构建器。
     */
    private CacheConfig(Builder builder) {
        // Copies every Builder field once, so later assignments on the builder do not change this
        // config, although both hold the same referenced objects.
        engine = Builder.getEngine(builder);
        executor = Builder.getExecutor(builder);
        diskCacheFactory = Builder.getDiskCacheFactory(builder);
        memoryCache = Builder.getMemoryCache(builder);
        bitmapPool = Builder.getBitmapPool(builder);
        diskCache = Builder.getDiskCache(builder);
        context = Builder.getContext(builder);
        connectivityMonitorFactory = Builder.getConnectivityMonitorFactory(builder);
        executorFactory = Builder.getExecutorFactory(builder);
    }

    /**
     * 创建默认的缓存配置。
     *
     * @param context Context对象。
     * @return 缓存配置对象。
     */
    public static CacheConfig create(Context context) {
        // Builds from a fresh Builder with nothing set, so every getter of the result returns
        // null.
        return new Builder().build();
    }

    /**
     * 缓存构建器：使用建造者模式构建缓存配置器。
     * <p>
     */
    @ClassInfo({0, 1, 332, 483})
    public static class Builder {
        /**
         * 设备信息
         */
        public CacheEnvironment context;
        /**
         * 磁盘缓存工厂
         */
        public DiskCacheFactory diskCacheFactory;
        /**
         * 引擎
         */
        public Engine engine;
        /**
         * 线程
         */
        public ExecutorService executor;

        /**
         * 线程工厂；如果此设置优先于Executor。
         */
        public ExecutorFactory executorFactory;

        /**
         * 内存缓存器
         */
        public MemoryCache memoryCache;

        /**
         * 磁盘缓存器
         */
        public DiskCache diskCache;
        /**
         * 图片缓冲池
         */
        public BitmapPool bitmapPool;
        /**
         * 网络监视工厂
         */
        public ConnectivityMonitorFactory connectivityMonitorFactory;

        /**
         * 获取到磁盘缓存工厂。
         *
         * @param builder 构建器
         * @return 磁盘缓存工厂
         */
        public static DiskCacheFactory getDiskCacheFactory(Builder builder) {
            // Static readers like this one give the private CacheConfig constructor a single path
            // to builder state; each returns its field unchanged, or null if it was never set.
            return builder.diskCacheFactory;
        }

        /**
         * 获取到线程
         *
         * @param builder 构造器
         * @return 线程
         */
        public static ExecutorService getExecutor(Builder builder) {
            return builder.executor;
        }

        /**
         * 获取到内存缓存器
         *
         * @param builder 构建器
         * @return 内存缓存器
         */
        public static MemoryCache getMemoryCache(Builder builder) {
            return builder.memoryCache;
        }

        /**
         * 获取到磁盘缓存器
         *
         * @param builder 构建器
         * @return  磁盘缓存器
         */
        public static DiskCache getDiskCache(Builder builder) {
            return builder.diskCache;
        }

        /**
         * 获取到上下文
         *
         * @param builder 构建器
         * @return 上下文
         */
        public static CacheEnvironment getContext(Builder builder) {
            return builder.context;
        }

        /**
         * 获取对象池
         *
         * @param builder 构建器
         * @return 图片缓冲池
         */
        public static BitmapPool getBitmapPool(Builder builder) {
            return builder.bitmapPool;
        }

        /**
         * 获取到加载引擎
         *
         * @param builder 构建器
         * @return 加载引擎
         */
        public static Engine getEngine(Builder builder) {
            return builder.engine;
        }

        /**
         * 获取到线程工厂
         *
         * @param builder 构建器
         * @return 线程工厂
         */
        public static ExecutorFactory getExecutorFactory(Builder builder) {
            return builder.executorFactory;
        }

        /**
         * 获取到网络监视工厂
         *
         * @param builder 构建器
         * @return 网络监视工厂
         */
        public static ConnectivityMonitorFactory getConnectivityMonitorFactory(Builder builder) {
            return builder.connectivityMonitorFactory;
        }

        /**
         * 设置设备配置
         *
         * @param context 设备配置
         * @return 构建器；以便连续构建。
         */
        public Builder setContext(CacheEnvironment context) {
            // Only context, executor and diskCacheFactory have chained setters; the other builder
            // fields are public and are assigned directly.
            this.context = context;
            return this;
        }

        /**
         * 设置线程池。
         *
         * @return 构建器；以便连续构建。
         */
        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        /**
         * 设置缓存工厂。
         *
         * @return 构建器；以便连续构建。
         */
        public Builder setDiskCacheFactory(DiskCacheFactory diskCacheFactory) {
            this.diskCacheFactory = diskCacheFactory;
            return this;
        }

        /**
         * 构建成缓存配置器。
         *
         * @return 缓存配置器。
         */
        public CacheConfig build() {
            // Each call creates a new CacheConfig from the builder's current fields, so one
            // builder can produce several configs.
            return new CacheConfig(this);
        }
    }
}
