package com.lorradex.okhttp.bridge;

import com.lorradex.no.d;
import com.lorradex.no.x;
import com.sdk.net.HttpMediaType;
import com.sdk.net.HttpResponseBody;

import java.io.InputStream;

/**
 * Without a body, the length is -1 and the stream and type are null.
 */
@com.sdk.meta.ClassInfo(value = {0, 1, 566, 31})
public class ResponseBodyAdapter extends HttpResponseBody {

    public d body;

    public ResponseBodyAdapter(d body) {
        this.body = body;
    }

    @Override
    public long contentLength() {
        return (body != null ? body.g() : -1);
    }

    @Override
    public HttpMediaType contentType() {
        if (body == null) {
            return null;
        }

        x mediaType = body.r();
        if (mediaType == null) {
            return null;
        }

        return new HttpMediaType(mediaType.toString(), mediaType.r(), mediaType.g(),
                (mediaType.ev() != null ? mediaType.ev().name() : null));
    }

    // Any failure, including a missing body, yields an empty array instead of an exception.
    @Override
    public byte[] bytes() {
        try {
            return body.qj();
        } catch (Exception e) {
        }
        return new byte[0];
    }

    @Override
    public String string() {
        // As with bytes(), any failure, including a missing body, yields an empty string.
        try {
            return body.l();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public InputStream byteStream() {
        return (body != null ? body.j() : null);
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }

}
