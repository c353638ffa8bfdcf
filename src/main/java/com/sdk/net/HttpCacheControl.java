/*
 * Holds a request's cache directives. noCache is the only one; the Builder starts it false, and
 * each build copies it into a new instance.
 */
package com.sdk.net;

/**
 * Cache directives of a request.
 */
public class HttpCacheControl {
    public boolean noCache;

    public static class Builder {
        private boolean noCache;

        public Builder noCache() {
            noCache = true;
            return this;
        }

        public HttpCacheControl build() {
            HttpCacheControl cacheControl = new HttpCacheControl();
            cacheControl.noCache = noCache;
            return cacheControl;
        }
    }
}
