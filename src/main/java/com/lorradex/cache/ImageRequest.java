/*
 * Immutable description of one image load: the constructor stores each argument as given, with no
 * checks, and each getter returns it unchanged. Nothing here computes, scales or decodes anything.
 */
package com.lorradex.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.function.Function;

/**
 * One image load: target size, scale type and bitmap config (null for the defaults), decode options and
 * transformation.
 */
public class ImageRequest {
    /**
     * Width and height are taken as given; zero or negative values are not rejected here.
     */
    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config bitmapConfig;
    /**
     * Stored and returned by reference, so a caller that changes these options changes them for
     * every holder of this request.
     */
    private final BitmapFactory.Options decodeOptions;
    private final Function<Bitmap, Bitmap> transformation;

    public ImageRequest(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config bitmapConfig,
                        BitmapFactory.Options decodeOptions, Function<Bitmap, Bitmap> transformation) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.bitmapConfig = bitmapConfig;
        this.decodeOptions = decodeOptions;
        this.transformation = transformation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public BitmapFactory.Options getDecodeOptions() {
        return decodeOptions;
    }

    public Function<Bitmap, Bitmap> getTransformation() {
        return transformation;
    }
}
