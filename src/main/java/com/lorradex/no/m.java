package com.lorradex.no;

import okhttp3.Request;

/**
 * Request, handing on to okhttp3's.
 */
public class m {
    public final Request request;

    m(Request request) {
        this.request = request;
    }

    // method
    public String g() {
        return request.method();
    }

    // url
    public HttpUrl r() {
        return new HttpUrl(request.url());
    }

    // headers
    public Headers ev() {
        return new Headers(request.headers());
    }

    // tag
    public Object qj() {
        return request.tag();
    }

    // newBuilder
    public r l() {
        return new r(request.newBuilder());
    }

    @Override
    public String toString() {
        return request.toString();
    }

    /**
     * Request.Builder.
     */
    public static class r {
        private final Request.Builder builder;

        public r() {
            this(new Request.Builder());
        }

        r(Request.Builder builder) {
            this.builder = builder;
        }

        // tag
        public r r(Object tag) {
            builder.tag(tag);
            return this;
        }

        // url
        public r r(String url) {
            builder.url(url);
            return this;
        }

        // method
        public r r(String method, vo body) {
            builder.method(method, body == null ? null : body.body);
            return this;
        }

        // cacheControl
        public r r(j cacheControl) {
            builder.cacheControl(cacheControl.cacheControl);
            return this;
        }

        // addHeader: an earlier value of the same name is kept
        public r r(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        // build
        public m r() {
            return new m(builder.build());
        }
    }
}
