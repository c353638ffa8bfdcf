/*
 * Passes the SDK's dispatcher limits to the dispatcher of the OkHttpClient it wraps, which
 * ClientAdapter builds.
 */
package com.lorradex.okhttp.bridge;

import com.sdk.net.HttpDispatcher;

import okhttp3.OkHttpClient;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 50})
public class DispatcherAdapter extends HttpDispatcher {

    public OkHttpClient client;

    public DispatcherAdapter(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void setMaxRequests(int maxRequests) {
        // No clamping is done here. OkHttp's dispatcher rejects values below 1 with
        // IllegalArgumentException.
        client.dispatcher().setMaxRequests(maxRequests);
    }

    @Override
    public void setMaxRequestsPerHost(int maxRequestsPerHost) {
        // Values below five are raised to five.
        if (maxRequestsPerHost >= 5) {
            client.dispatcher().setMaxRequestsPerHost(maxRequestsPerHost);
        } else {
            client.dispatcher().setMaxRequestsPerHost(5);
        }
    }

}
