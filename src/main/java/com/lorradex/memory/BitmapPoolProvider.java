package com.lorradex.memory;

import com.lorradex.api.BitmapPool;

/**
 * Makes bitmap pools.
 */
public final class BitmapPoolProvider {

    private BitmapPoolProvider() {
    }

    public static BitmapPool create(int maxSize) {
        return new Sized(maxSize);
    }

    /**
     * A pool of at most maxSize bytes.
     */
    public static class Sized implements BitmapPool {
        public final int maxSize;

        Sized(int maxSize) {
            this.maxSize = maxSize;
        }
    }
}
