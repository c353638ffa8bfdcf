package com.lorradex.api;

/**
 * A pool of reusable bitmaps.
 */
public interface BitmapPool {
}
