package com.lorradex.no;

/**
 * Dispatcher of an sx client, handing on to okhttp3's.
 */
public class Dispatcher {
    private final okhttp3.Dispatcher dispatcher;

    Dispatcher(okhttp3.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    // setMaxRequests
    public void r(int maxRequests) {
        dispatcher.setMaxRequests(maxRequests);
    }

    // setMaxRequestsPerHost
    public void g(int maxRequestsPerHost) {
        dispatcher.setMaxRequestsPerHost(maxRequestsPerHost);
    }
}
