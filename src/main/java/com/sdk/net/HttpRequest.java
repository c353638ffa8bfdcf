/*
 * HttpRequest is abstract, and BuiltRequest, made by the nested Builder, is its one concrete form.
 * The Builder collects method, url, multi-valued headers, tag, cache control and body. build
 * copies them into a BuiltRequest with final fields. newBuilder goes the other way, copying a
 * request's values into a fresh Builder so a changed request can be made without touching the
 * original.
 */
package com.sdk.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request. New requests come from a Builder; newBuilder copies a request into one.
 */
public abstract class HttpRequest {

    public abstract String method();

    public abstract RequestUrl url();

    public abstract Map<String, List<String>> headers();

    public abstract Object tag();

    public abstract HttpCacheControl cacheControl();

    // Only requests made by a Builder carry a body.
    public HttpRequestBody body() {
        return null;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        /**
         * A new Builder sends GET unless method is called.
         */
        private String method = "GET";
        private RequestUrl url;
        /**
         * LinkedHashMap keeps header names in the order they were first added, and each name maps
         * to all of its values.
         */
        private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        private Object tag;
        private HttpCacheControl cacheControl;
        private HttpRequestBody body;

        public Builder() {
        }

        /**
         * Each header list is copied, so adding values here leaves the source request's lists
         * alone. The url, tag, cache control and body objects are shared by reference, and a null
         * header map leaves the builder with none.
         */
        Builder(HttpRequest request) {
            method = request.method();
            url = request.url();
            Map<String, List<String>> given = request.headers();
            if (given != null) {
                for (Map.Entry<String, List<String>> entry : given.entrySet()) {
                    headers.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
                }
            }
            tag = request.tag();
            cacheControl = request.cacheControl();
            body = request.body();
        }

        public Builder url(String url) {
            // A null text leaves url null, because RequestUrl.parse returns null for it.
            this.url = RequestUrl.parse(url);
            return this;
        }

        // Adds a value; an existing value of the same name is kept.
        public Builder header(String name, String value) {
            // Example: header("Accept", "a") then header("Accept", "b") keeps both values, giving
            // Accept -> [a, b].
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                headers.put(name, values);
            }
            values.add(value);
            return this;
        }

        /**
         * Method and body are set together, so passing a null body clears one set earlier.
         */
        public Builder method(String method, HttpRequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder cacheControl(HttpCacheControl cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public HttpRequest build() {
            return new BuiltRequest(this);
        }
    }

    // Keeps its own copy of the builder's values, so later builder changes do not reach it.
    private static class BuiltRequest extends HttpRequest {
        private final String method;
        private final RequestUrl url;
        private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        private final Object tag;
        private final HttpCacheControl cacheControl;
        private final HttpRequestBody body;

        BuiltRequest(Builder builder) {
            method = builder.method;
            url = builder.url;
            for (Map.Entry<String, List<String>> entry : builder.headers.entrySet()) {
                headers.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
            }
            tag = builder.tag;
            cacheControl = builder.cacheControl;
            body = builder.body;
        }

        @Override
        public String method() {
            return method;
        }

        @Override
        public RequestUrl url() {
            return url;
        }

        @Override
        public Map<String, List<String>> headers() {
            return headers;
        }

        @Override
        public Object tag() {
            return tag;
        }

        @Override
        public HttpCacheControl cacheControl() {
            return cacheControl;
        }

        @Override
        public HttpRequestBody body() {
            return body;
        }
    }
}
