package com.sdk.net;

/**
 * Limits on how many calls run at once.
 */
public abstract class HttpDispatcher {

    public abstract void setMaxRequests(int maxRequests);

    public abstract void setMaxRequestsPerHost(int maxRequestsPerHost);
}
