package com.lorradex.no;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * ResponseBody, handing on to okhttp3's.
 */
public class d {
    private final ResponseBody body;

    d(ResponseBody body) {
        this.body = body;
    }

    // contentLength
    public long g() {
        return body.contentLength();
    }

    // contentType; null when unknown
    public x r() {
        MediaType type = body.contentType();
        return type == null ? null : new x(type);
    }

    // bytes
    public byte[] qj() throws IOException {
        return body.bytes();
    }

    // string
    public String l() throws IOException {
        return body.string();
    }

    // byteStream
    public InputStream j() {
        return body.byteStream();
    }

    public void close() {
        body.close();
    }
}
