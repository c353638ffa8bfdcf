/*
 * Holds every setting for one ad request, filled in by the nested AdRequestBuilder and copied
 * field by field into a new AdRequest by build. All fields are public and, except secure, can
 * still be changed after building; setTimeoutMillis is the only setter on the request itself. The
 * JSON form comes from json when given, otherwise it is produced on demand by the JsonProvider and
 * cached. Every step calls the tracker without a null check, so a request used in a chain needs
 * one.
 */
package com.lorradex.adflow;

import android.view.View;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import com.lorradex.annotation.ClassInfo;

@ClassInfo(created = {0, 1, 301, 153})
public class AdRequest {

    // Shared by all steps of a chain; DirectAdStep, LoadAdStep and TimeoutAdStep each call
    // getTracker() and invoke it directly, so a null here throws when the step runs.
    public AdEventTracker tracker;
    // Read by TimeoutAdStep.handle: a negative value fails that step at once with code 107, zero
    // lets the timer fire straight away, and a positive value is the delay before the timeout; the
    // builder default is 0.
    public int timeoutMillis;

    public String requestId;
    public JSONObject json;
    // Used only while json is null; see getJson.
    public JsonProvider jsonProvider;
    public String adType;
    public String adSource;
    public String unitId;
    public boolean muted;
    // The initializer is always replaced in the constructor by the builder's value, which also
    // defaults to true.
    public boolean autoPlay = true;
    public long expireTime;
    public int width;
    public int rotation;
    public int orientation;

    public String region;
    public int priority;
    public int sortOrder;
    public int cpm;
    public int refreshInterval;
    public int ttl;
    public String creativeId;
    public double bidPrice;

    public int retryCount;
    public Map<String, String> params;

    public boolean preloaded;
    public boolean hidden;
    // Final, so it is fixed at construction; the builder defaults it to true and has no setter for
    // it.
    public final boolean secure;
    public boolean forceReload;

    public boolean debug;
    public int density;
    public String channel;

    public JSONObject payload;
    public JSONObject meta;
    public JSONObject config;
    public String sdkVersion;

    public View container;
    public String placement;

    // Copies references rather than contents, so the params map, the JSON objects and the
    // container view stay shared with the builder and with any other request built from it. Fields
    // with no builder setter, such as jsonProvider, expireTime, rotation, preloaded, bidPrice,
    // secure and debug, come only from direct writes to the builder's public fields.
    public AdRequest(AdRequestBuilder builder) {
        this.json = builder.json;
        this.jsonProvider = builder.jsonProvider;
        this.unitId = builder.unitId;
        this.tracker = builder.tracker;
        this.timeoutMillis = builder.timeoutMillis;

        this.requestId = builder.requestId;
        this.adType = builder.adType;
        this.adSource = builder.adSource;
        this.muted = builder.muted;
        this.orientation = builder.orientation;
        this.expireTime = builder.expireTime;
        this.width = builder.width;
        this.channel = builder.channel;

        this.params = builder.params;
        this.retryCount = builder.retryCount;
        this.preloaded = builder.preloaded;
        this.region = builder.region;
        this.priority = builder.priority;
        this.sortOrder = builder.sortOrder;
        this.cpm = builder.cpm;
        this.refreshInterval = builder.refreshInterval;
        this.ttl = builder.ttl;
        this.creativeId = builder.creativeId;
        this.bidPrice = builder.bidPrice;
        this.rotation = builder.rotation;

        this.debug = builder.debug;
        this.payload = builder.payload;
        this.meta = builder.meta;
        this.config = builder.config;
        this.hidden = builder.hidden;
        this.sdkVersion = builder.sdkVersion;
        this.secure = builder.secure;
        this.autoPlay = builder.autoPlay;
        this.density = builder.density;
        this.placement = builder.placement;
        this.container = builder.container;
        this.forceReload = builder.forceReload;
    }

    public String getPlacement() {
        return placement;
    }

    public View getContainer() {
        return container;
    }

    public boolean isDebug() {
        return debug;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    // When json is null and a provider exists, the provider's toJson result is stored and
    // returned, so later calls reuse it. If the provider returns null the next call asks it again;
    // with neither set the result is null.
    public JSONObject getJson() {
        if (Objects.isNull(json) && Objects.nonNull(this.jsonProvider)) {
            json = jsonProvider.toJson();
        }
        return json;
    }

    public String getUnitId() {
        return unitId;
    }

    public AdEventTracker getTracker() {
        return tracker;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    // TimeoutAdStep reads the value when its handle runs, so a change affects only a step that has
    // not yet started.
    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isMuted() {
        return muted;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getWidth() {
        return width;
    }

    // Returns the shared map itself, so edits through it also show in the builder's map.
    public Map<String, String> getParams() {
        return params;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public String getRegion() {
        return region;
    }

    public int getPriority() {
        return priority;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getCpm() {
        return cpm;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getTtl() {
        return ttl;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isSecure() {
        return secure;
    }

    public int getDensity() {
        return density;
    }

    public boolean isForceReload() {
        return forceReload;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public JSONObject getConfig() {
        return config;
    }

    // Fields can be assigned directly or through the setters, each returning this for chaining.
    // build may be called more than once; each call makes a new AdRequest that shares this
    // builder's object references.
    @ClassInfo(created = {0, 1, 301, 199})
    public static class AdRequestBuilder {

        public JSONObject json;
        public JsonProvider jsonProvider;
        public AdEventTracker tracker;
        public int timeoutMillis;

        public String requestId;
        public String adType;
        public String adSource;
        public String unitId;
        public boolean muted;
        // Defaults to true, so isAutoPlay returns true unless setAutoPlay(false) is called.
        public boolean autoPlay = true;
        public long expireTime;
        public int width;
        public int rotation;
        public int orientation;

        public String region;
        public int priority;
        public int sortOrder;
        public int cpm;
        public int refreshInterval;
        public int ttl;
        public int retryCount;
        public boolean preloaded;

        public String creativeId;
        public double bidPrice;

        public Map<String, String> params;

        public JSONObject payload;
        public JSONObject meta;
        public JSONObject config;

        public boolean hidden;
        // Explicitly false, the same as the Java default; setForceReload is the only setter that
        // turns it on.
        public boolean forceReload = false;

        // Defaults to true and has no setter; the value lands in the request's only final field.
        public boolean secure = true;

        // Defaults to true, unlike most flags here, and has no setter, so it changes only by
        // writing the field.
        public boolean debug = true;
        public int density;

        public String channel;
        public String sdkVersion;

        public View container;
        public String placement;


        public AdRequestBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public AdRequestBuilder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        public AdRequestBuilder setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }


        public AdRequestBuilder setTracker(AdEventTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public AdRequestBuilder setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public AdRequestBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public AdRequestBuilder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public AdRequestBuilder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public AdRequestBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public AdRequestBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdRequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdRequestBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AdRequestBuilder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public AdRequestBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public AdRequestBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public AdRequestBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public AdRequestBuilder setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public AdRequestBuilder setCpm(int cpm) {
            this.cpm = cpm;
            return this;
        }

        public AdRequestBuilder setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public AdRequestBuilder setTtl(int ttl) {
            this.ttl = ttl;
            return this;
        }


        public AdRequestBuilder setCreativeId(String creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        public AdRequestBuilder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public AdRequestBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public AdRequestBuilder setDensity(int density) {
            this.density = density;
            return this;
        }

        // Returns a fresh AdRequest each time; later builder changes to primitive fields do not
        // reach it, but changes inside shared objects do.
        public AdRequest build() {
            return new AdRequest(this);
        }

        public AdRequestBuilder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        public AdRequestBuilder setMeta(JSONObject meta) {
            this.meta = meta;
            return this;
        }

        public AdRequestBuilder setConfig(JSONObject config) {
            this.config = config;
            return this;
        }

        public AdRequestBuilder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public AdRequestBuilder setContainer(View container) {
            this.container = container;
            return this;
        }

        public AdRequestBuilder setForceReload(boolean forceReload) {
            this.forceReload = forceReload;
            return this;
        }
    }
}
