/*
 * Takes a fixed snapshot of a BaseAdConfig. The constructor calls each of the source's getters
 * once and stores the result in a final field. Every overridden getter then returns that field
 * instead of calling the base class. The base is built around a new, empty SparseArray, not the
 * source's own data. The source must be non-null, because each field is read by calling a method
 * on it.
 */
package com.lorradex.ads;

import android.util.SparseArray;

import com.lorradex.config.BaseAdConfig;

@com.lorradex.meta.ClassInfo(value = {0, 1, 387, 11})
public class AdConfig extends BaseAdConfig {

    public final String title;
    public final String subtitle;
    public final String iconUrl;
    public final String imageUrl;
    public final boolean autoPlay;
    public final int width;
    public final int height;
    public final float widthRatio;
    public final float heightRatio;
    public final boolean visible;
    public final boolean closable;
    public final int duration;
    public final String template;
    public final int priority;
    public final String landingUrl;
    public final int rotation;
    public final String trackingToken;
    public final String deepLink;
    // Holds whatever object the source's getExtra returned; getExtra below hands out that same
    // reference unchanged.
    public final Object extra;
    public final String packageName;
    public final int sortOrder;
    public final boolean installed;
    // Stores the array reference the source's getSizes returned, without copying its contents.
    public final int[] sizes;
    public final int ttl;
    public final String placement;
    public final int adType;

    /**
     * 构造函数 / Constructor
     * @param source 被复制全部字段的配置 / Config whose fields are copied
     */
    public AdConfig(BaseAdConfig source) {
        // The base gets its own fresh, empty SparseArray, so this object does not share that
        // storage with the source.
        super(new SparseArray<>());
        // A null source throws a NullPointerException here, after the base constructor has already
        // run; values are read once, and no getter below consults the source again.
        this.title = source.getTitle();
        this.subtitle = source.getSubtitle();
        this.iconUrl = source.getIconUrl();
        this.imageUrl = source.getImageUrl();
        this.autoPlay = source.isAutoPlay();
        this.width = source.getWidth();
        this.height = source.getHeight();
        this.widthRatio = source.getWidthRatio();
        this.heightRatio = source.getHeightRatio();
        this.visible = source.isVisible();
        this.closable = source.isClosable();
        this.duration = source.getDuration();
        this.template = source.getTemplate();
        this.priority = source.getPriority();
        this.landingUrl = source.getLandingUrl();
        this.rotation = source.getRotation();
        this.trackingToken = source.getTrackingToken();
        this.deepLink = source.getDeepLink();
        this.extra = source.getExtra();
        this.packageName = source.getPackageName();
        this.sortOrder = source.getSortOrder();
        this.installed = source.isInstalled();
        this.sizes = source.getSizes();
        this.ttl = source.getTtl();
        this.placement = source.getPlacement();
        this.adType = source.getAdType();
    }

    // This and each following override return the field captured in the constructor, so every
    // result stays fixed for the life of the object.
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getWidthRatio() {
        return widthRatio;
    }

    @Override
    public float getHeightRatio() {
        return heightRatio;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isClosable() {
        return closable;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getTemplate() {
        return template;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public int getTtl() {
        return ttl;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    // Returns the stored array itself, so every caller receives the same reference and a change to
    // its entries is seen by all of them.
    @Override
    public int[] getSizes() {
        return sizes;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    @Override
    public String getTrackingToken() {
        return trackingToken;
    }

    @Override
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public Object getExtra() {
        return extra;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public boolean isInstalled() {
        return installed;
    }
}
