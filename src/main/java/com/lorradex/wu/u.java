package com.lorradex.wu;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * ResponseBody, handing on to okhttp3's.
 */
public class u {
    private final ResponseBody body;

    u(ResponseBody body) {
        this.body = body;
    }

    // string; reads the body and closes it
    public String g() throws IOException {
        return body.string();
    }
}
