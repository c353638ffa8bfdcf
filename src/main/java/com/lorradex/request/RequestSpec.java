/*
 * An immutable set of decode settings for one image request; the constructor stores each argument
 * as given, so null or zero values pass through unchanged.
 */
package com.lorradex.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.function.Function;

/**
 * Decode spec for one image request: target size, scale type, bitmap config, decode options and transformation.
 */
public class RequestSpec {
    /**
     * Defaults a caller can pass in; the constructor never substitutes them, so a null scaleType
     * or config stays null.
     */
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.FIT_CENTER;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public final int width;
    public final int height;
    public final ImageView.ScaleType scaleType;
    public final Bitmap.Config config;
    /**
     * The options object is shared, not copied, so later changes to it show through this spec.
     */
    public final BitmapFactory.Options decodeOptions;
    public final Function<Bitmap, Bitmap> transformation;

    public RequestSpec(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config,
                       BitmapFactory.Options decodeOptions, Function<Bitmap, Bitmap> transformation) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
        this.decodeOptions = decodeOptions;
        this.transformation = transformation;
    }
}
