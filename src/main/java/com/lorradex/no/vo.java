package com.lorradex.no;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * RequestBody, handing on to okhttp3's.
 */
public class vo {
    final RequestBody body;

    vo(RequestBody body) {
        this.body = body;
    }

    // create from text
    public static vo r(x contentType, String content) {
        return new vo(RequestBody.create(type(contentType), content));
    }

    // create from bytes
    public static vo r(x contentType, byte[] content) {
        return new vo(RequestBody.create(type(contentType), content));
    }

    private static MediaType type(x contentType) {
        return contentType == null ? null : contentType.mediaType;
    }
}
