/*
 * Tests that CacheManager keeps one disk cache per directory path, one shared memory cache and
 * fixed defaults. It also checks that a memory cache or scale type supplied through the builder or
 * the request is used.
 */
package com.lorradex;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorradex.api.MemoryCache;
import com.lorradex.cache.CacheConfig;
import com.lorradex.cache.CacheManager;
import com.lorradex.cache.DefaultMonitorFactory;
import com.lorradex.cache.ImageRequest;
import com.lorradex.core.EngineProvider;
import com.lorradex.core.ExecutorProvider;
import com.lorradex.disk.FileDiskCache;
import com.lorradex.memory.MemoryCacheProvider;
import com.lorradex.request.RequestSpec;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    @Test
    public void oneCachePerDirectoryAndDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        CacheManager manager = new CacheManager(context, CacheConfig.create(context));
        File a = new File(context.getCacheDir(), "a");
        // Asking twice for one path returns the same cache, and another path gets a new one.
        assertSame(manager.getDiskCacheForPath(a.getPath()), manager.getDiskCacheForPath(a.getPath()));
        assertNotSame(manager.getDiskCacheForPath(a.getPath()), manager.getDiskCacheForPath(a.getPath() + "2"));
        assertEquals(a, ((FileDiskCache) manager.getDiskCacheForPath(a.getPath())).directory);
        assertSame(manager.getMemoryCache(null), manager.getMemoryCache(null));
        assertEquals(new File(context.getCacheDir(), "image_cache"), ((FileDiskCache) manager.getDiskCache(null)).directory);
        // Three caches exist by now: "a", "a2" and the default image_cache one.
        assertEquals(3, manager.getDiskCaches().size());
        assertSame(EngineProvider.getDefault(), manager.getEngine());
        assertSame(ExecutorProvider.getDefault(), manager.getDiskExecutor());
        assertTrue(manager.getConnectivityMonitorFactory() instanceof DefaultMonitorFactory);
        // A request with no scale type gets the default scale type and ARGB_8888.
        RequestSpec spec = manager.buildRequestSpec(new ImageRequest(40, 30, null, null, null, null));
        assertEquals(RequestSpec.DEFAULT_SCALE_TYPE, spec.scaleType);
        assertEquals(Bitmap.Config.ARGB_8888, spec.config);

        CacheConfig.Builder builder = new CacheConfig.Builder();
        builder.memoryCache = new MemoryCache() { };
        CacheManager configured = new CacheManager(context, builder.build());
        // The memory cache from the builder comes back wrapped, with the given instance held in
        // its cache field.
        assertSame(builder.memoryCache, ((MemoryCacheProvider.Wrapped) configured.getMemoryCache(null)).cache);
        // A scale type set on the request is kept.
        assertEquals(ImageView.ScaleType.CENTER, configured.buildRequestSpec(
                new ImageRequest(1, 1, ImageView.ScaleType.CENTER, null, null, null)).scaleType);
    }
}
