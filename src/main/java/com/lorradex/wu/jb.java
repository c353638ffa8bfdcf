package com.lorradex.wu;

import okhttp3.Request;

/**
 * Request, handing on to okhttp3's.
 */
public class jb {
    final Request request;

    jb(Request request) {
        this.request = request;
    }

    /**
     * Request.Builder.
     */
    public static class r {
        private final Request.Builder builder = new Request.Builder();

        // url
        public r r(String url) {
            builder.url(url);
            return this;
        }

        public r r(nm url) {
            builder.url(url.url);
            return this;
        }

        // cacheControl; null leaves it unset
        public r r(com.lorradex.wu.r cacheControl) {
            if (cacheControl != null) {
                builder.cacheControl(cacheControl.cacheControl);
            }
            return this;
        }

        // tag
        public r r(Object tag) {
            builder.tag(tag);
            return this;
        }

        // header: replaces an earlier value of the same name
        public r g(String name, String value) {
            builder.header(name, value);
            return this;
        }

        // get
        public r r() {
            builder.get();
            return this;
        }

        // build
        public jb g() {
            return new jb(builder.build());
        }
    }
}
