package com.lorradex.wu;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient: a thin class handing on to the served okhttp3 client.
 */
public class e {
    private final OkHttpClient client;

    public e() {
        this(new OkHttpClient());
    }

    public e(OkHttpClient client) {
        this.client = client;
    }

    // newCall
    public g r(jb request) {
        return new g(client.newCall(request.request));
    }
}
