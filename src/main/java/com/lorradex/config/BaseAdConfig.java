/*
 * Reads ad settings out of a SparseArray by integer key through two helpers. value returns the
 * stored object only if it is an instance of the wanted type, and number builds on it to give a
 * Number or 0. Each getter pairs one key constant with one of these helpers, or with a direct
 * Boolean.TRUE check for the flag keys. The array is kept by reference, so later changes to it
 * show up in the getters.
 */
package com.lorradex.config;

import android.util.SparseArray;

/**
 * Ad configuration kept in the SparseArray it is given; each getter reads one key (the constants
 * below). A missing or mistyped value reads as null, false or 0.
 */
public class BaseAdConfig {
    /**
     * Keys 1 to 26, one per getter; a writer must store each value under the same key and with the
     * type its getter expects.
     */
    public static final int TITLE = 1;
    public static final int SUBTITLE = 2;
    public static final int ICON_URL = 3;
    public static final int IMAGE_URL = 4;
    public static final int AUTO_PLAY = 5;
    public static final int WIDTH = 6;
    public static final int HEIGHT = 7;
    public static final int WIDTH_RATIO = 8;
    public static final int HEIGHT_RATIO = 9;
    public static final int VISIBLE = 10;
    public static final int CLOSABLE = 11;
    public static final int DURATION = 12;
    public static final int TEMPLATE = 13;
    public static final int PLACEMENT = 14;
    public static final int TTL = 15;
    public static final int AD_TYPE = 16;
    public static final int SIZES = 17;
    public static final int PRIORITY = 18;
    public static final int LANDING_URL = 19;
    public static final int ROTATION = 20;
    public static final int TRACKING_TOKEN = 21;
    public static final int DEEP_LINK = 22;
    public static final int EXTRA = 23;
    public static final int PACKAGE_NAME = 24;
    public static final int SORT_ORDER = 25;
    public static final int INSTALLED = 26;

    /**
     * Public and shared with whoever built it; nothing here copies or changes it.
     */
    public final SparseArray<Object> values;

    public BaseAdConfig(SparseArray<Object> values) {
        this.values = values;
    }

    public String getTitle() {
        return value(TITLE, String.class);
    }

    public String getSubtitle() {
        return value(SUBTITLE, String.class);
    }

    public String getIconUrl() {
        return value(ICON_URL, String.class);
    }

    public String getImageUrl() {
        return value(IMAGE_URL, String.class);
    }

    public boolean isAutoPlay() {
        // Only a Boolean true counts; a String "true" or the number 1 reads as false.
        return Boolean.TRUE.equals(values.get(AUTO_PLAY));
    }

    public int getWidth() {
        // Any Number type is accepted and narrowed, e.g. a Double 2.7 gives 2, and a Long above
        // the int range wraps.
        return number(WIDTH).intValue();
    }

    public int getHeight() {
        return number(HEIGHT).intValue();
    }

    public float getWidthRatio() {
        return number(WIDTH_RATIO).floatValue();
    }

    public float getHeightRatio() {
        return number(HEIGHT_RATIO).floatValue();
    }

    public boolean isVisible() {
        return Boolean.TRUE.equals(values.get(VISIBLE));
    }

    public boolean isClosable() {
        return Boolean.TRUE.equals(values.get(CLOSABLE));
    }

    public int getDuration() {
        return number(DURATION).intValue();
    }

    public String getTemplate() {
        return value(TEMPLATE, String.class);
    }

    public String getPlacement() {
        return value(PLACEMENT, String.class);
    }

    public int getTtl() {
        return number(TTL).intValue();
    }

    public int getAdType() {
        return number(AD_TYPE).intValue();
    }

    public int[] getSizes() {
        // Returns the stored array itself, not a copy; any other array type, such as Integer[],
        // reads as null.
        return value(SIZES, int[].class);
    }

    public int getPriority() {
        return number(PRIORITY).intValue();
    }

    public String getLandingUrl() {
        return value(LANDING_URL, String.class);
    }

    public int getRotation() {
        return number(ROTATION).intValue();
    }

    public String getTrackingToken() {
        return value(TRACKING_TOKEN, String.class);
    }

    public String getDeepLink() {
        return value(DEEP_LINK, String.class);
    }

    public Object getExtra() {
        // Returns the raw value with no type check, so it may be of any type or null.
        return values.get(EXTRA);
    }

    public String getPackageName() {
        return value(PACKAGE_NAME, String.class);
    }

    public int getSortOrder() {
        return number(SORT_ORDER).intValue();
    }

    public boolean isInstalled() {
        return Boolean.TRUE.equals(values.get(INSTALLED));
    }

    private <T> T value(int key, Class<T> type) {
        Object v = values.get(key);
        // isInstance is false for null, so a missing key and a value of the wrong type both give
        // null.
        return type.isInstance(v) ? type.cast(v) : null;
    }

    private Number number(int key) {
        Number n = value(key, Number.class);
        return n == null ? 0 : n;
    }
}
