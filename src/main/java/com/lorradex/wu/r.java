package com.lorradex.wu;

import okhttp3.CacheControl;

/**
 * CacheControl, handing on to okhttp3's.
 */
public class r {
    final CacheControl cacheControl;

    r(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    /**
     * CacheControl.Builder.
     */
    public static class r_2 {
        private final CacheControl.Builder builder = new CacheControl.Builder();

        // noCache
        public r_2 r() {
            builder.noCache();
            return this;
        }

        // build
        public com.lorradex.wu.r g() {
            return new com.lorradex.wu.r(builder.build());
        }
    }
}
