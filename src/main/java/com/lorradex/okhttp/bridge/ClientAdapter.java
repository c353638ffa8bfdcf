package com.lorradex.okhttp.bridge;

import android.text.TextUtils;

import com.lorradex.no.m;
import com.lorradex.no.n;
import com.lorradex.no.rq;
import com.lorradex.no.sx;
import com.lorradex.no.vo;
import com.lorradex.no.w;
import com.lorradex.no.x;
import com.sdk.net.HttpCall;
import com.sdk.net.HttpClient;
import com.sdk.net.HttpDispatcher;
import com.sdk.net.HttpInterceptor;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpRequestBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Builds one client from an HttpClient.Builder and turns each HttpRequest into a call on it.
 */
@com.sdk.meta.ClassInfo(value = {0, 1, 566, 52})
public class ClientAdapter extends HttpClient {

    public sx client;
    public HttpDispatcher dispatcher;

    public ClientAdapter(HttpClient.Builder builder) {
        super(builder);

        // Must run before the dispatcher is created, because it assigns client.
        applyConfig(builder);
        dispatcher = new DispatcherAdapter(client);
    }

    private void applyConfig(HttpClient.Builder builder) {
        sx.r okHttpBuilder = new sx.r();

        // Timeouts are cast to int, so values outside the int range do not survive unchanged.
        okHttpBuilder.vv = (int) builder.connectTimeout;
        okHttpBuilder.d = builder.followRedirects;
        okHttpBuilder.vd = (int) builder.readTimeout;
        okHttpBuilder.gf = builder.retryOnConnectionFailure;
        okHttpBuilder.m = (int) builder.writeTimeout;

        okHttpBuilder.o = builder.sslSocketFactory;
        okHttpBuilder.n = builder.hostnameVerifier;
        okHttpBuilder.et = builder.dns;

        // Installed even when failureListener is null, because the forwarding listener checks for
        // null itself.
        okHttpBuilder.r(new ForwardingEventListener(builder.failureListener));

        List<HttpInterceptor> interceptors = builder.interceptors;
        if (interceptors != null && !interceptors.isEmpty()) {
            // Interceptors are added in list order. Each must return a ResponseAdapter, or the
            // cast throws ClassCastException.
            for (final HttpInterceptor interceptor : interceptors) {
                w v = new w() {
                    @Override
                    public n r(w.r chain) throws IOException {
                        return ((ResponseAdapter) interceptor.intercept(new InterceptorChainAdapter(chain))).response;
                    }
                };
                okHttpBuilder.r(v);
            }
        }

        client = okHttpBuilder.r();
    }

    @Override
    public HttpCall newCall(HttpRequest request) {
        // A null request yields a null call rather than an exception.
        if (request == null) {
            return null;
        }

        m.r builder = new m.r();
        builder.r(request.tag());

        if (request.url() != null) {
            builder.r(request.url().value());
        }

        if (request.body() != null) {
            // The body is chosen by its type and must be non-empty. An empty body or an
            // unrecognized type attaches nothing.
            if (isStringPart(request.body())) {
                builder.r(request.method(), vo.r(x.r(request.body().contentType.toString()), request.body().content));
            } else if (isFilePart(request.body())) {
                // File bytes become a single multipart part under the body's part name and file
                // name, typed multipart/form-data.
                String contentType = "multipart/form-data";
                vo body = vo.r(x.r(contentType), request.body().bytes);
                rq multipartBody = new rq.r().r(rq.qj).r(request.body().partName(), request.body().fileName(), body).r();

                builder.r(request.method(), multipartBody);
            } else if (isByteArrayPart(request.body())) {
                builder.r(request.method(), vo.r(x.r(request.body().contentType.toString()), request.body().bytes));
            }
        }

        if (request.cacheControl() != null && request.cacheControl().noCache) {
            builder.r(new com.lorradex.no.j.r().r().ev());
        }

        if (request.headers() != null && request.headers().size() > 0) {
            // Every value of a multi-valued header is passed to the builder separately.
            for (Map.Entry<String, List<String>> entry : request.headers().entrySet()) {
                for (String value : entry.getValue()) {
                    builder.r(entry.getKey(), value);
                }
            }
        }

        m request2 = builder.r();

        return new ForwardingCall(client.r(request2));
    }

    @Override
    public HttpDispatcher dispatcher() {
        return dispatcher;
    }

    private boolean isFilePart(HttpRequestBody part) {
        if (part == null) {
            return false;
        }

        if (part.type != HttpRequestBody.Type.FILE_TYPE) {
            return false;
        }

        if (part.bytes == null || part.bytes.length <= 0) {
            return false;
        }

        return true;
    }

    private boolean isByteArrayPart(HttpRequestBody part) {
        if (part == null) {
            return false;
        }

        if (part.type != HttpRequestBody.Type.BYTE_ARRAY_TYPE) {
            return false;
        }

        if (part.bytes == null || part.bytes.length <= 0) {
            return false;
        }

        return true;
    }

    private boolean isStringPart(HttpRequestBody part) {
        if (part == null) {
            return false;
        }

        if (part.type != HttpRequestBody.Type.STRING_TYPE) {
            return false;
        }

        if (TextUtils.isEmpty(part.content)) {
            return false;
        }

        return true;
    }
}
