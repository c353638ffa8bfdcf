/*
 * Holds a media type that has already been split into parts: the full text plus type, subtype and
 * charset name. toString gives back the full text unchanged.
 */
package com.sdk.net;

/**
 * A media type such as "text/plain; charset=utf-8", with its parts.
 */
public class HttpMediaType {
    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String charsetName;

    public HttpMediaType(String mediaType, String type, String subtype, String charsetName) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charsetName = charsetName;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
