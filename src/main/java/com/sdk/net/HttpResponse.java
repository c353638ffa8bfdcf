/*
 * A response that implementations fill in: status code and message, headers, body, TLS handshake,
 * and the request and response times.
 */
package com.sdk.net;

/**
 * The answer to one call.
 */
public abstract class HttpResponse {

    public abstract long requestTimeMillis();

    public abstract long responseTimeMillis();

    public abstract int code();

    public abstract boolean isSuccessful();

    public abstract HttpResponseBody body();

    public abstract HttpHeaders headers();

    public abstract String message();

    public abstract String header(String name);

    public abstract String header(String name, String defaultValue);

    public abstract void close();

    public abstract HttpHandshake handshake();
}
