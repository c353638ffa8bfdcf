/*
 * Adapts the SDK's HTTP client onto a single OkHttpClient. The constructor copies the builder's
 * settings into that client and then wraps the client's dispatcher. newCall turns each SDK request
 * into an OkHttp Request and returns a ForwardingCall around the resulting OkHttp call. SDK
 * interceptors are wrapped so they receive an InterceptorChainAdapter. Failure events go through a
 * ForwardingEventListener to the builder's failure listener.
 */
package com.lorradex.okhttp.bridge;

import android.text.TextUtils;

import com.sdk.net.HttpCall;
import com.sdk.net.HttpClient;
import com.sdk.net.HttpDispatcher;
import com.sdk.net.HttpInterceptor;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpRequestBody;

import java.io.IOException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@com.sdk.meta.ClassInfo(value = {0, 1, 566, 52})
public class ClientAdapter extends HttpClient {

    // Assigned only by applyConfig. It is shared by every call that newCall creates and by the
    // dispatcher adapter.
    public OkHttpClient client;
    public HttpDispatcher dispatcher;

    public ClientAdapter(HttpClient.Builder builder) {
        super(builder);

        // This must run first, because applyConfig assigns client. Otherwise the DispatcherAdapter
        // would wrap a null client.
        applyConfig(builder);
        dispatcher = new DispatcherAdapter(client);
    }

    private void applyConfig(HttpClient.Builder builder) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        // The builder's timeouts are taken as milliseconds and narrowed to int before they are
        // passed on.
        okHttpBuilder.connectTimeout((int) builder.connectTimeout, TimeUnit.MILLISECONDS);
        okHttpBuilder.followRedirects(builder.followRedirects);
        okHttpBuilder.readTimeout((int) builder.readTimeout, TimeUnit.MILLISECONDS);
        okHttpBuilder.retryOnConnectionFailure(builder.retryOnConnectionFailure);
        okHttpBuilder.writeTimeout((int) builder.writeTimeout, TimeUnit.MILLISECONDS);

        // Null parts keep OkHttp's defaults. OkHttp needs a trust manager with the socket factory;
        // the platform's default one is used.
        if (builder.sslSocketFactory != null) {
            okHttpBuilder.sslSocketFactory(builder.sslSocketFactory, defaultTrustManager());
        }
        if (builder.hostnameVerifier != null) {
            okHttpBuilder.hostnameVerifier(builder.hostnameVerifier);
        }
        if (builder.dns != null) {
            okHttpBuilder.dns(builder.dns);
        }

        // Always installed, even when failureListener is null, because ForwardingEventListener
        // checks for null itself.
        okHttpBuilder.eventListener(new ForwardingEventListener(builder.failureListener));

        List<HttpInterceptor> interceptors = builder.interceptors;
        if (interceptors != null && !interceptors.isEmpty()) {
            // Interceptors are added in list order, so OkHttp runs them in the same order they
            // appear in the builder's list.
            for (final HttpInterceptor interceptor : interceptors) {
                okHttpBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The SDK interceptor's result must be a ResponseAdapter, such as the one
                        // InterceptorChainAdapter.proceed returns. Any other HttpResponse type
                        // fails this cast with a ClassCastException.
                        return ((ResponseAdapter) interceptor.intercept(new InterceptorChainAdapter(chain))).response;
                    }
                });
            }
        }

        client = okHttpBuilder.build();
    }

    // A factory initialised with a null KeyStore uses the platform's default trust store, and the
    // first X509TrustManager it offers is returned. Any lookup failure becomes an
    // IllegalStateException, which propagates out of the ClientAdapter constructor.
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    @Override
    public HttpCall newCall(HttpRequest request) {
        // A null request gives a null call instead of an exception.
        if (request == null) {
            return null;
        }

        Request.Builder builder = new Request.Builder();
        // The tag is copied so that RequestAdapter.tag can return it later from the OkHttp
        // request.
        builder.tag(request.tag());

        // With no URL set, the builder.build() call below throws IllegalStateException.
        if (request.url() != null) {
            builder.url(request.url().value());
        }

        // At most one branch applies. A body of an unmatched type, or with empty content or bytes,
        // is left out, and request.method() is then never set.
        if (request.body() != null) {
            if (isStringPart(request.body())) {
                builder.method(request.method(), RequestBody.create(MediaType.parse(request.body().contentType.toString()), request.body().content));
            } else if (isFilePart(request.body())) {
                // A file body is sent as a one-part form: the bytes become one form-data part
                // named partName(), with filename fileName().
                String contentType = "multipart/form-data";
                RequestBody body = RequestBody.create(MediaType.parse(contentType), request.body().bytes);
                MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(request.body().partName(), request.body().fileName(), body).build();

                builder.method(request.method(), multipartBody);
            } else if (isByteArrayPart(request.body())) {
                builder.method(request.method(), RequestBody.create(MediaType.parse(request.body().contentType.toString()), request.body().bytes));
            }
        }

        // Only the no-cache directive is carried over; no other cache setting is copied.
        if (request.cacheControl() != null && request.cacheControl().noCache) {
            builder.cacheControl(new CacheControl.Builder().noCache().build());
        }

        // Each value is added separately, so {"Accept": ["a", "b"]} gives two Accept header lines.
        if (request.headers() != null && request.headers().size() > 0) {
            for (Map.Entry<String, List<String>> entry : request.headers().entrySet()) {
                for (String value : entry.getValue()) {
                    builder.addHeader(entry.getKey(), value);
                }
            }
        }

        Request okHttpRequest = builder.build();

        return new ForwardingCall(client.newCall(okHttpRequest));
    }

    @Override
    public HttpDispatcher dispatcher() {
        return dispatcher;
    }

    // Requires FILE_TYPE and at least one byte. A zero-length array counts as no file.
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

    // Requires BYTE_ARRAY_TYPE and at least one byte.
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

    // Requires STRING_TYPE and content that is neither null nor "".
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
