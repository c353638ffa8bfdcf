package com.lorradex.okhttp.bridge;

import com.lorradex.no.sx;
import com.sdk.net.HttpDispatcher;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 50})
public class DispatcherAdapter extends HttpDispatcher {

    public sx client;

    public DispatcherAdapter(sx client) {
        this.client = client;
    }

    // Passed through unchanged, unlike the per-host limit below.
    @Override
    public void setMaxRequests(int maxRequests) {
        client.fv().r(maxRequests);
    }

    // For example, 3 becomes 5, while 8 stays 8.
    @Override
    public void setMaxRequestsPerHost(int maxRequestsPerHost) {
        // Values below five are raised to five.
        if (maxRequestsPerHost >= 5) {
            client.fv().g(maxRequestsPerHost);
        } else {
            client.fv().g(5);
        }
    }

}
