package com.sdk.net;

import okhttp3.Handshake;

/**
 * The TLS handshake of a response; null inside for plain HTTP.
 */
public class HttpHandshake {
    public final Handshake handshake;

    public HttpHandshake(Handshake handshake) {
        this.handshake = handshake;
    }
}
