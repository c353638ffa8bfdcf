/*
 * Presents an OkHttp interceptor chain as an SDK chain, so SDK interceptors can read the current
 * request and pass it on.
 */
package com.lorradex.okhttp.bridge;

import com.sdk.net.HttpInterceptor;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 123})
public class InterceptorChainAdapter implements HttpInterceptor.Chain {

    public Interceptor.Chain chain;

    public InterceptorChainAdapter(Interceptor.Chain chain) {
        this.chain = chain;
    }

    @Override
    public HttpRequest request() {
        return new RequestAdapter(chain.request());
    }

    @Override
    public HttpResponse proceed(HttpRequest request) throws IOException {
        Request originalRequest = chain.request();
        // Only the URL is taken from the SDK request. The method, headers and body come from the
        // chain's current request, so an interceptor that changes only a header passes the
        // original header downstream.
        Request nextRequest = originalRequest.newBuilder().url(request.url().value()).build();
        return new ResponseAdapter(chain.proceed(nextRequest));
    }
}
