/*
 * Wraps an OkHttp ResponseBody for the SDK. Several accessors tolerate a null body, and the
 * whole-body reads turn any failure into an empty result.
 */
package com.lorradex.okhttp.bridge;

import com.sdk.net.HttpMediaType;
import com.sdk.net.HttpResponseBody;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 31})
public class ResponseBodyAdapter extends HttpResponseBody {

    public ResponseBody body;

    public ResponseBodyAdapter(ResponseBody body) {
        this.body = body;
    }

    @Override
    public long contentLength() {
        // -1 matches OkHttp's value for an unknown length.
        return (body != null ? body.contentLength() : -1);
    }

    @Override
    public HttpMediaType contentType() {
        if (body == null) {
            return null;
        }

        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return null;
        }

        // The charset name is null when the media type has no charset parameter.
        return new HttpMediaType(mediaType.toString(), mediaType.type(), mediaType.subtype(),
                (mediaType.charset() != null ? mediaType.charset().name() : null));
    }

    @Override
    public byte[] bytes() {
        try {
            // OkHttp reads the whole body and closes it. A second read, a null body or an I/O
            // error all end in the catch and yield an empty array.
            return body.bytes();
        } catch (Exception e) {
        }
        return new byte[0];
    }

    @Override
    public String string() {
        try {
            // Follows the same rule as bytes(): one full read that closes the body, and "" for any
            // failure or a null body.
            return body.string();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public InputStream byteStream() {
        // The caller owns the stream and must close it, or close this body, to release the
        // connection.
        return (body != null ? body.byteStream() : null);
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }

}
