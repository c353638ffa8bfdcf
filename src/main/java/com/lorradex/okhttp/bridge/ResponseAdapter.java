/*
 * Exposes an OkHttp Response as an SDK HttpResponse. Body, headers and handshake are rewrapped on
 * each call, and the remaining methods delegate directly.
 */
package com.lorradex.okhttp.bridge;

import com.sdk.net.HttpHandshake;
import com.sdk.net.HttpHeaders;
import com.sdk.net.HttpResponse;
import com.sdk.net.HttpResponseBody;

import okhttp3.Headers;
import okhttp3.Response;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 80})
public class ResponseAdapter extends HttpResponse {

    public Response response;

    public ResponseAdapter(Response response) {
        this.response = response;
    }

    @Override
    public long requestTimeMillis() {
        // OkHttp records both timestamps with System.currentTimeMillis, so their difference is the
        // round-trip time in milliseconds.
        return this.response.sentRequestAtMillis();
    }

    @Override
    public long responseTimeMillis() {
        return this.response.receivedResponseAtMillis();
    }

    @Override
    public int code() {
        // Only code and handshake tolerate a null response. Every other method here dereferences
        // it directly.
        return (this.response != null ? this.response.code() : 0);
    }

    @Override
    public boolean isSuccessful() {
        return this.response.isSuccessful();
    }

    @Override
    public HttpResponseBody body() {
        // Each call wraps the same one-shot OkHttp body, so reading it through one adapter
        // consumes it for all of them.
        return new ResponseBodyAdapter(response.body());
    }

    @Override
    public HttpHeaders headers() {
        return new HttpHeaders(namesAndValues(response.headers()));
    }

    @Override
    public String message() {
        return this.response.message();
    }

    @Override
    public String header(String name) {
        return this.response.header(name);
    }

    @Override
    public String header(String name, String defaultValue) {
        return this.response.header(name, defaultValue);
    }

    @Override
    public void close() {
        // Closes the response body and releases the connection it holds.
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
        // For a plain-HTTP response OkHttp's handshake is null, and that null is passed into
        // HttpHandshake unchanged.
        return new HttpHandshake(this.response.handshake());
    }

    // The names and values in turn.
    private static String[] namesAndValues(Headers headers) {
        // The array is twice the header count. For example, a single header "Content-Type:
        // text/plain" fills index 0 with the name and index 1 with the value.
        String[] namesAndValues = new String[headers.size() * 2];
        for (int i = 0; i < headers.size(); i++) {
            namesAndValues[2 * i] = headers.name(i);
            namesAndValues[2 * i + 1] = headers.value(i);
        }
        return namesAndValues;
    }

}
