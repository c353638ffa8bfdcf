package com.lorradex.wu;

import okhttp3.Response;

/**
 * Response, handing on to okhttp3's.
 */
public class ex {
    private final Response response;

    ex(Response response) {
        this.response = response;
    }

    // headers
    public l nm() {
        return new l(response.headers());
    }

    // body; null when the response has none
    public u l() {
        return response.body() == null ? null : new u(response.body());
    }

    // isSuccessful
    public boolean j() {
        return response.isSuccessful();
    }

    // code
    public int ev() {
        return response.code();
    }

    // message
    public String qj() {
        return response.message();
    }

    // sentRequestAtMillis
    public long g() {
        return response.sentRequestAtMillis();
    }

    // receivedResponseAtMillis
    public long r() {
        return response.receivedResponseAtMillis();
    }
}
