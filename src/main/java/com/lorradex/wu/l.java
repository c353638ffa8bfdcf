package com.lorradex.wu;

import okhttp3.Headers;

/**
 * Headers, handing on to okhttp3's.
 */
public class l {
    private final Headers headers;

    l(Headers headers) {
        this.headers = headers;
    }

    // size
    public int r() {
        return headers.size();
    }

    // name
    public String r(int index) {
        return headers.name(index);
    }

    // value
    public String g(int index) {
        return headers.value(index);
    }
}
