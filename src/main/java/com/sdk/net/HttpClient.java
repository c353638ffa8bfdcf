package com.sdk.net;

import com.lorradex.okhttp.bridge.CallFailureListener;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dns;

/**
 * An HTTP client: turns requests into calls. Implementations read their settings from a Builder.
 */
public abstract class HttpClient {

    public HttpClient(Builder builder) {
    }

    public abstract HttpCall newCall(HttpRequest request);

    public abstract HttpDispatcher dispatcher();

    /**
     * Client settings. Timeouts are in milliseconds; a null part means the engine's default.
     */
    public static class Builder {
        public long connectTimeout = 10000;
        public long readTimeout = 10000;
        public long writeTimeout = 10000;
        public boolean followRedirects = true;
        public boolean retryOnConnectionFailure = true;
        public SSLSocketFactory sslSocketFactory;
        public HostnameVerifier hostnameVerifier;
        public Dns dns;
        public CallFailureListener failureListener;
        public List<HttpInterceptor> interceptors;
    }
}
