package com.lorradex.okhttp.bridge;

import com.lorradex.no.m;
import com.lorradex.no.w;
import com.sdk.net.HttpInterceptor;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpResponse;

import java.io.IOException;

/**
 * Lets an HttpInterceptor drive the wrapped chain.
 */
@com.sdk.meta.ClassInfo(value = {0, 1, 566, 123})
public class InterceptorChainAdapter implements HttpInterceptor.Chain {

    public w.r chain;

    public InterceptorChainAdapter(w.r chain) {
        this.chain = chain;
    }

    @Override
    public HttpRequest request() {
        return new RequestAdapter(chain.r());
    }

    @Override
    public HttpResponse proceed(HttpRequest request) throws IOException {
        // Only request.url() is read from the argument; its other fields are ignored. A null URL
        // throws.
        m originalRequest = chain.r();
        m nextRequest = originalRequest.l().r(request.url().value()).r();
        return new ResponseAdapter(chain.r(nextRequest));
    }
}
