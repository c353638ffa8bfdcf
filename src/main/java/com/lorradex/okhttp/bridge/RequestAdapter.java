/*
 * Gives a read-only SDK view of an OkHttp Request, where each accessor reads the wrapped request
 * at the time it is called.
 */
package com.lorradex.okhttp.bridge;

import com.sdk.net.HttpCacheControl;
import com.sdk.net.HttpRequest;
import com.sdk.net.RequestUrl;

import java.util.Map;

import okhttp3.Request;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 46})
public class RequestAdapter extends HttpRequest {

    public Request request;

    public RequestAdapter(Request request) {
        this.request = request;
    }

    @Override
    public String method() {
        return request.method();
    }

    @Override
    public RequestUrl url() {
        // The URL is rendered as java.net.URL text and reparsed by RequestUrl on every call.
        return RequestUrl.parse(request.url().url().toString());
    }

    @Override
    public Map headers() {
        // OkHttp's toMultimap lowercases header names, so keys differ in case from those
        // originally added.
        return request.headers().toMultimap();
    }

    @Override
    public Object tag() {
        return this.request.tag();
    }

    @Override
    public HttpCacheControl cacheControl() {
        // Always a new no-cache control, whatever cache header the wrapped request carries.
        return new HttpCacheControl.Builder().noCache().build();
    }

    @Override
    public String toString() {
        return request.toString();
    }

    @Override
    public HttpRequest.Builder newBuilder() {
        return super.newBuilder();
    }
}
