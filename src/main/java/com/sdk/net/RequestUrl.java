package com.sdk.net;

/**
 * The URL of a request, kept as its text.
 */
public class RequestUrl {
    private final String url;

    private RequestUrl(String url) {
        this.url = url;
    }

    // A null text gives a null URL.
    public static RequestUrl parse(String url) {
        return url == null ? null : new RequestUrl(url);
    }

    public String value() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
