/*
 * An immutable holder of one response: the constructor sets every field once and stores the
 * headers map as given, without copying it.
 */
package com.lorradex.model;

import java.util.Map;

/**
 * The result of a request.HttpRequest: status, headers, body text and the send and receive times.
 */
public class HttpResponse {
    /**
     * The flag is passed in separately, so it is not worked out here from the code.
     */
    public final boolean successful;
    public final int code;
    public final String message;
    public final Map<String, String> headers;
    public final String body;
    public final long requestTimeMillis;
    public final long responseTimeMillis;

    public HttpResponse(boolean successful, int code, String message, Map<String, String> headers, String body,
                        long requestTimeMillis, long responseTimeMillis) {
        this.successful = successful;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.requestTimeMillis = requestTimeMillis;
        this.responseTimeMillis = responseTimeMillis;
    }
}
