package com.lorradex.wu;

import okhttp3.HttpUrl;

/**
 * HttpUrl, handing on to okhttp3's.
 */
public class nm {
    final HttpUrl url;

    nm(HttpUrl url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url.toString();
    }

    /**
     * HttpUrl.Builder.
     */
    public static class r {
        private final HttpUrl.Builder builder = new HttpUrl.Builder();

        // scheme
        public r r(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        // host
        public r g(String host) {
            builder.host(host);
            return this;
        }

        // port; -1 (none given) keeps the scheme's default
        public r j(int port) {
            if (port != -1) {
                builder.port(port);
            }
            return this;
        }

        // addEncodedPathSegments
        public r ev(String encodedPathSegments) {
            builder.addEncodedPathSegments(encodedPathSegments);
            return this;
        }

        // addEncodedQueryParameter
        public r r(String encodedName, String encodedValue) {
            builder.addEncodedQueryParameter(encodedName, encodedValue);
            return this;
        }

        // build
        public nm g() {
            return new nm(builder.build());
        }
    }
}
