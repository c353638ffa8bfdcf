package com.sdk.net;

import java.io.IOException;

/**
 * Sees each request on its way out and may change it or its response.
 */
public interface HttpInterceptor {

    HttpResponse intercept(Chain chain) throws IOException;

    interface Chain {
        HttpRequest request();

        HttpResponse proceed(HttpRequest request) throws IOException;
    }
}
