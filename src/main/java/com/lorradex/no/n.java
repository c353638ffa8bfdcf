package com.lorradex.no;

import okhttp3.Handshake;
import okhttp3.Response;

/**
 * Response, handing on to okhttp3's.
 */
public class n {
    public final Response response;

    n(Response response) {
        this.response = response;
    }

    // sentRequestAtMillis
    public long jb() {
        return response.sentRequestAtMillis();
    }

    // receivedResponseAtMillis
    public long ys() {
        return response.receivedResponseAtMillis();
    }

    // code
    public int ev() {
        return response.code();
    }

    // isSuccessful
    public boolean j() {
        return response.isSuccessful();
    }

    // body; null when the response has none
    public d z() {
        return response.body() == null ? null : new d(response.body());
    }

    // headers
    public Headers nm() {
        return new Headers(response.headers());
    }

    // message
    public String qj() {
        return response.message();
    }

    // header
    public String r(String name) {
        return response.header(name);
    }

    public String r(String name, String defaultValue) {
        return response.header(name, defaultValue);
    }

    public void close() {
        response.close();
    }

    // handshake; null for plain HTTP
    public Handshake c() {
        return response.handshake();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
