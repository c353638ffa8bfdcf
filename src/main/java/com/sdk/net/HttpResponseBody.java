/*
 * Reads a response body's length, media type and content, as bytes, as text or as a stream.
 */
package com.sdk.net;

import java.io.InputStream;

/**
 * The body of a response.
 */
public abstract class HttpResponseBody {

    public abstract long contentLength();

    public abstract HttpMediaType contentType();

    public abstract byte[] bytes();

    public abstract String string();

    public abstract InputStream byteStream();

    public abstract void close();
}
