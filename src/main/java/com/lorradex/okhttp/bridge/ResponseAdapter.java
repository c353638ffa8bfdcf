package com.lorradex.okhttp.bridge;

import com.lorradex.no.n;
import com.sdk.net.HttpHandshake;
import com.sdk.net.HttpHeaders;
import com.sdk.net.HttpResponse;
import com.sdk.net.HttpResponseBody;

/**
 * Only code() and handshake() tolerate a null response. Every other accessor then throws
 * NullPointerException.
 */
@com.sdk.meta.ClassInfo(value = {0, 1, 566, 80})
public class ResponseAdapter extends HttpResponse {

    public n response;

    public ResponseAdapter(n response) {
        this.response = response;
    }

    @Override
    public long requestTimeMillis() {
        return this.response.jb();
    }

    @Override
    public long responseTimeMillis() {
        return this.response.ys();
    }

    @Override
    public int code() {
        // 0 stands in for the status code when there is no response.
        return (this.response != null ? this.response.ev() : 0);
    }

    @Override
    public boolean isSuccessful() {
        return this.response.j();
    }

    @Override
    public HttpResponseBody body() {
        return new ResponseBodyAdapter(response.z());
    }

    @Override
    public HttpHeaders headers() {
        return new HttpHeaders(response.nm().r);
    }

    @Override
    public String message() {
        return this.response.qj();
    }

    @Override
    public String header(String name) {
        return this.response.r(name);
    }

    @Override
    public String header(String name, String defaultValue) {
        return this.response.r(name, defaultValue);
    }

    @Override
    public void close() {
        this.response.close();
    }

    @Override
    public String toString() {
        return this.response.toString();
    }

    @Override
    public HttpHandshake handshake() {
        if (this.response == null) {
            return null;
        }
        return new HttpHandshake(this.response.c());
    }

}
