/*
 * Maps protocol identifier text to constants and back.
 */
package com.sdk.net;

import java.io.IOException;

/**
 * The protocol a connection speaks, named by its ALPN text.
 */
public enum HttpProtocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    SPDY_3("spdy/3.1"),
    HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    QUIC("quic");

    private final String text;

    HttpProtocol(String text) {
        this.text = text;
    }

    /**
     * Matches each constant's text exactly, with case, so parse("h2") gives HTTP_2, while "H2" or
     * null throws IOException.
     */
    public static HttpProtocol parse(String text) throws IOException {
        for (HttpProtocol protocol : values()) {
            if (protocol.text.equals(text)) {
                return protocol;
            }
        }
        throw new IOException("Unexpected protocol: " + text);
    }

    /**
     * Returns the identifier text, so parse(p.toString()) gives back p.
     */
    @Override
    public String toString() {
        return text;
    }
}
