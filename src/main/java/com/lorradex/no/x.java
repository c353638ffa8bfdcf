package com.lorradex.no;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/**
 * MediaType, handing on to okhttp3's.
 */
public class x {
    final MediaType mediaType;

    x(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    // parse; null when the text is not a media type
    public static x r(String text) {
        MediaType type = text == null ? null : MediaType.parse(text);
        return type == null ? null : new x(type);
    }

    // type
    public String r() {
        return mediaType.type();
    }

    // subtype
    public String g() {
        return mediaType.subtype();
    }

    // charset; null when none is named
    public Charset ev() {
        return mediaType.charset();
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
