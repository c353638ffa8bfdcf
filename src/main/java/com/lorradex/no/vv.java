package com.lorradex.no;

import okhttp3.Protocol;

/**
 * Protocol; its text is okhttp3's ("http/1.1", "h2", ...).
 */
public class vv {
    private final Protocol protocol;

    vv(Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol.toString();
    }
}
