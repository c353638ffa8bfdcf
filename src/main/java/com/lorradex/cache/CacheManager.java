/*
 * Resolves each part of the cache system from a ConfigProvider, using the configured object when
 * one is present and a provider default otherwise. Memory caches, bitmap pools and disk caches are
 * created lazily and kept in maps keyed by an environment's cache directory, so callers asking
 * with the same directory get the same instance, and a null environment means
 * EnvironmentProvider's default. The engine, disk cache factory and monitor factory are created on
 * first request and then cached in fields. The constructor initialises EnvironmentProvider with
 * the context and the config's environment before any lookup can run.
 */
package com.lorradex.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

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
import com.lorradex.core.EngineProvider;
import com.lorradex.core.ExecutorProvider;
import com.lorradex.disk.FileDiskCache;
import com.lorradex.environment.EnvironmentProvider;
import com.lorradex.factory.DiskCacheFactoryProvider;
import com.lorradex.memory.BitmapPoolProvider;
import com.lorradex.memory.MemoryCacheProvider;
import com.lorradex.request.RequestSpec;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 缓存管理器
 */
@ClassInfo({0, 1, 332, 52})
public class CacheManager {
    /**
     * 缓存配置
     */
    public final ConfigProvider config;
    /**
     * 等待队列
     */
    public Map<String, List<ImageRequest>> pendingRequests = new ConcurrentHashMap<String, List<ImageRequest>>();

    // Per-directory instance caches keyed by getCacheDir().toString(); the get methods below fill
    // them lazily and this class never removes entries.
    public Map<String, MemoryCache> memoryCaches = new HashMap<String, MemoryCache>();
    public Map<String, BitmapPool> bitmapPools = new HashMap<String, BitmapPool>();
    public Map<String, DiskCache> diskCaches = new HashMap<String, DiskCache>();
    // Cached fallback executor, used only when the config's executor factory is absent or returns
    // null.
    public ExecutorService diskExecutor;
    public DiskCacheFactory diskCacheFactory;
    public Engine engine;
    public ConnectivityMonitorFactory connectivityMonitorFactory;

    /**
     * 构造函数
     *
     * @param context 上下文。
     * @param config  缓存配置。
     */
    public CacheManager(Context context, ConfigProvider config) {
        // A null config fails with NullPointerException here, before EnvironmentProvider is
        // touched.
        this.config = Preconditions.requireNonNull(config);
        EnvironmentProvider.init(context, config.getEnvironment());
    }

    public Collection<MemoryCache> getMemoryCaches() {
        // Returns the map's live values view, so caches created afterwards also appear in it.
        return memoryCaches.values();
    }

    public Collection<BitmapPool> getBitmapPools() {
        return bitmapPools.values();
    }

    public Collection<DiskCache> getDiskCaches() {
        return diskCaches.values();
    }

    /**
     * 获取内存缓存对象
     *
     * @param context 环境
     * @return 内存缓存对象
     */
    public MemoryCache getMemoryCache(CacheEnvironment context) {
        // Null selects the default environment, so this case shares entries with callers that pass
        // an environment with the same directory.
        if (context == null) {
            context = EnvironmentProvider.getDefault();
        }
        // The key is the directory path alone, so two environments with different sizes but the
        // same directory share one cache, sized by whichever asked first.
        String key = context.getCacheDir().toString();
        MemoryCache cache = memoryCaches.get(key);
        if (cache == null) {
            cache = createMemoryCache(context);
            memoryCaches.put(key, cache);
        }
        return cache;
    }

    /**
     * 创建内存缓存
     *
     * @param context 环境
     * @return 内存缓存
     */
    private MemoryCache createMemoryCache(CacheEnvironment context) {
        MemoryCache cache = config.getMemoryCache();
        if (cache != null) {
            // Wrapped again for every new directory key, so each key holds its own wrapper around
            // the one configured cache.
            return MemoryCacheProvider.wrap(cache);
        } else {
            // The size comes from the environment of the first request for this directory.
            return MemoryCacheProvider.create(context.getMemoryCacheSize());
        }
    }

    /**
     * 获取图片缓冲池
     *
     * @param context 环境
     * @return 图片缓冲池
     */
    public BitmapPool getBitmapPool(CacheEnvironment context) {
        if (context == null) {
            context = EnvironmentProvider.getDefault();
        }
        String key = context.getCacheDir().toString();
        BitmapPool cache = bitmapPools.get(key);
        if (cache == null) {
            cache = createBitmapPool(context);
            bitmapPools.put(key, cache);
        }
        return cache;
    }

    /**
     * 创建图片缓冲池
     *
     * @param context 环境
     * @return 图片缓冲池
     */
    private BitmapPool createBitmapPool(CacheEnvironment context) {
        BitmapPool cache = config.getBitmapPool();
        if (cache != null) {
            // The configured pool is returned unwrapped, so every directory key maps to the same
            // pool object.
            return cache;
        } else {
            return BitmapPoolProvider.create(context.getRawMemoryCacheSize());
        }
    }

    /**
     * 获取到磁盘缓存。
     *
     * @param context 环境。
     * @return 文件缓存。
     */
    public DiskCache getDiskCache(CacheEnvironment context) {
        if (context == null) {
            context = EnvironmentProvider.getDefault();
        }
        String key = context.getCacheDir().toString();
        DiskCache cache = diskCaches.get(key);
        if (cache == null) {
            cache = createDiskCache(context);
            diskCaches.put(key, cache);
        }
        return cache;
    }

    /**
     * 获取到磁盘缓存。
     *
     * @param path 路径。
     * @return 文件缓存。
     */
    public DiskCache getDiskCacheForPath(String path) {
        // Builds an environment from the path; reuse then depends on the cache directory that
        // environment reports, not on the raw path string.
        return getDiskCache(EnvironmentProvider.fromDirectory(new File(path)));
    }

    /**
     * 创建磁盘缓存；如果指定了磁盘缓存就使用指定的磁盘缓存，否则就新建。
     *
     * @param context 环境
     * @return 磁盘缓存。
     */
    private DiskCache createDiskCache(CacheEnvironment context) {
        DiskCache cache = config.getDiskCache();
        if (cache != null) {
            // A configured disk cache is shared by every directory, and the requested directory
            // and file cache size are ignored.
            return cache;
        }
        // The executor comes from getDiskExecutor, so a configured executor factory takes
        // precedence here as well.
        return new FileDiskCache(context.getCacheDir(), context.getFileCacheSize(), getDiskExecutor());
    }

    /**
     * 获取到磁盘缓存工厂。
     *
     * @return 磁盘缓存工厂。
     */
    public DiskCacheFactory getDiskCacheFactory() {
        // The config is read only on the first call; a factory the config returns later is not
        // picked up.
        if (diskCacheFactory == null) {
            diskCacheFactory = createDiskCacheFactory();
        }
        return diskCacheFactory;
    }

    /**
     * 创建磁盘缓存工厂。
     *
     * @return 磁盘缓存工厂。
     */
    private DiskCacheFactory createDiskCacheFactory() {
        DiskCacheFactory diskCacheFactory = config.getDiskCacheFactory();
        if (diskCacheFactory == null) {
            return DiskCacheFactoryProvider.getDefault();
        }
        return diskCacheFactory;
    }

    /**
     * 获取到加载引擎。
     *
     * @return 加载引擎。
     */
    public Engine getEngine() {
        if (engine == null) {
            engine = createEngine();
        }
        return engine;
    }

    /**
     * 创建加载引擎；如果没有制定就使用默认的。
     *
     * @return 加载引擎。
     */
    private Engine createEngine() {
        Engine engine = config.getEngine();
        if (engine != null) {
            return engine;
        } else {
            return EngineProvider.getDefault();
        }
    }

    /**
     * 获取到线程（任务队列）。
     *
     * @return 线程。
     */
    public ExecutorService getDiskExecutor() {
        // The factory is asked on every call and its result is not cached, unlike the fallback
        // below.
        ExecutorFactory executorFactory = config.getExecutorFactory();
        if (executorFactory != null) {
            ExecutorService executor = executorFactory.getExecutor();
            if (executor != null) {
                return executor;
            }
        }
        // Created once, from config.getExecutor() or ExecutorProvider's default, and reused after
        // that.
        if (diskExecutor == null) {
            diskExecutor = createDiskExecutor();
        }
        return diskExecutor;
    }

    private ExecutorService createDiskExecutor() {
        ExecutorService executor = config.getExecutor();
        if (executor != null) {
            return executor;
        } else {
            return ExecutorProvider.getDefault();
        }
    }

    /**
     * 获取到等待队列（正在执行加载/未执行结束的）。
     *
     * @return 等待队列。
     */
    public Map<String, List<ImageRequest>> getPendingRequests() {
        // Returns the concurrent map itself, not a copy.
        return pendingRequests;
    }

    /**
     * 构建请求的参数描述
     *
     * @param request 请求
     * @return 规格说明
     */
    public RequestSpec buildRequestSpec(ImageRequest request) {
        // Only the scale type and bitmap config are replaced by RequestSpec defaults when they are
        // null; width, height, decode options and transformation pass through unchanged, even when
        // null or zero.
        ImageView.ScaleType type = request.getScaleType();
        if (type == null) {
            type = RequestSpec.DEFAULT_SCALE_TYPE;
        }
        Bitmap.Config config = request.getBitmapConfig();
        if (config == null) {
            config = RequestSpec.DEFAULT_CONFIG;
        }
        return new RequestSpec(request.getWidth(), request.getHeight(), type, config, request.getDecodeOptions(), request.getTransformation());
    }

    /**
     * 获取到网络监视工厂
     *
     * @return 网络监视工厂
     */
    public ConnectivityMonitorFactory getConnectivityMonitorFactory() {
        if (connectivityMonitorFactory == null) {
            connectivityMonitorFactory = createConnectivityMonitorFactory();
        }
        return connectivityMonitorFactory;
    }

    /**
     * 创建网络监视工厂
     *
     * @return 网络监视工厂
     */
    private ConnectivityMonitorFactory createConnectivityMonitorFactory() {
        ConnectivityMonitorFactory connectivityMonitorFactory = config.getConnectivityMonitorFactory();
        if (connectivityMonitorFactory == null) {
            // Null from the config yields a DefaultMonitorFactory, which declares no members of
            // its own beyond the ConnectivityMonitorFactory interface.
            connectivityMonitorFactory = new DefaultMonitorFactory();
        }
        return connectivityMonitorFactory;
    }
}
