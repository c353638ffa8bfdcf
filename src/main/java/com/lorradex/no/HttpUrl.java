package com.lorradex.no;

import java.net.URL;

/**
 * HttpUrl of a request, handing on to okhttp3's.
 */
public class HttpUrl {
    private final okhttp3.HttpUrl url;

    HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    // url
    public URL r() {
        return url.url();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
