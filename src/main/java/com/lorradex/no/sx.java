package com.lorradex.no;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;

/**
 * OkHttpClient: a thin class handing on to the served okhttp3 client.
 */
public class sx {
    public final OkHttpClient client;

    sx(OkHttpClient client) {
        this.client = client;
    }

    // newCall
    public qj r(m request) {
        return new qj(client.newCall(request.request));
    }

    // dispatcher
    public Dispatcher fv() {
        return new Dispatcher(client.dispatcher());
    }

    /**
     * OkHttpClient.Builder. Timeouts are in milliseconds; null parts keep okhttp3's defaults.
     */
    public static class r {
        public int vv = 10000;
        public boolean d = true;
        public int vd = 10000;
        public boolean gf = true;
        public int m = 10000;
        public SSLSocketFactory o;
        public HostnameVerifier n;
        public Dns et;
        private ex eventListener;
        private final List<w> interceptors = new ArrayList<w>();

        // eventListener
        public r r(ex listener) {
            eventListener = listener;
            return this;
        }

        // addInterceptor
        public r r(w interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        // build
        public sx r() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(vv, TimeUnit.MILLISECONDS)
                    .readTimeout(vd, TimeUnit.MILLISECONDS)
                    .writeTimeout(m, TimeUnit.MILLISECONDS)
                    .followRedirects(d)
                    .retryOnConnectionFailure(gf);
            if (o != null) {
                // okhttp3 needs a trust manager with the factory; the platform's default one is used.
                builder.sslSocketFactory(o, defaultTrustManager());
            }
            if (n != null) {
                builder.hostnameVerifier(n);
            }
            if (et != null) {
                builder.dns(et);
            }
            if (eventListener != null) {
                builder.eventListener(new EventBridge(eventListener));
            }
            for (final w interceptor : interceptors) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return interceptor.r(new ChainBridge(chain)).response;
                    }
                });
            }
            return new sx(builder.build());
        }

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
    }

    private static class ChainBridge implements w.r {
        private final Interceptor.Chain chain;

        ChainBridge(Interceptor.Chain chain) {
            this.chain = chain;
        }

        @Override
        public m r() {
            return new m(chain.request());
        }

        @Override
        public n r(m request) throws IOException {
            return new n(chain.proceed(request.request));
        }
    }

    private static class EventBridge extends EventListener {
        private final ex listener;

        EventBridge(ex listener) {
            this.listener = listener;
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            listener.r(new qj(call), inetSocketAddress, proxy, protocol == null ? null : new vv(protocol), ioe);
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            listener.r(new qj(call), ioe);
        }
    }
}
