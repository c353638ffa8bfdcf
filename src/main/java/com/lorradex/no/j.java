package com.lorradex.no;

import okhttp3.CacheControl;

/**
 * CacheControl, handing on to okhttp3's.
 */
public class j {
    final CacheControl cacheControl;

    j(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    /**
     * CacheControl.Builder.
     */
    public static class r {
        private final CacheControl.Builder builder = new CacheControl.Builder();

        // noCache
        public r r() {
            builder.noCache();
            return this;
        }

        // build
        public j ev() {
            return new j(builder.build());
        }
    }
}
