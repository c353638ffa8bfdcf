/*
 * Sends request.HttpRequest GETs to a loopback MockWebServer and checks both the path the server
 * recorded and the response handed back. Each test loop runs once through execute() and once
 * through enqueue(), and send() hides the difference so both paths face the same assertions. Every
 * request is preceded by its own queued MockResponse and followed by takeRequest(), which keeps
 * replies and recorded requests paired in order.
 */
package com.lorradex;

import static org.junit.Assert.*;

import com.lorradex.callback.RequestCallback;
import com.lorradex.model.HttpResponse;
import com.lorradex.request.HttpRequest;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** request.HttpRequest GETs: query parameters merged into the URL, or the URL kept as given in raw mode. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    /**
     * With enqueue false the call blocks in execute(). Otherwise the callback completes a future,
     * so an onFailure error comes out of get() wrapped in ExecutionException, and a callback that
     * never fires ends in a TimeoutException after ten seconds.
     */
    static HttpResponse send(HttpRequest request, boolean enqueue) throws Exception {
        if (!enqueue) {
            return request.execute();
        }
        CompletableFuture<HttpResponse> result = new CompletableFuture<>();
        request.enqueue(new RequestCallback() {
            public void onResponse(HttpRequest sent, HttpResponse response) { result.complete(response); }
            public void onFailure(HttpRequest sent, IOException e) { result.completeExceptionally(e); }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void buildsUrlOrKeepsItRaw() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The URL gives no port (so port 80), so the test client routes it to the server.
        OkHttpClient okHttp = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request original = chain.request();
            // Only the port is swapped, so the path and query the server records are exactly those
            // HttpRequest produced.
            return chain.proceed(original.newBuilder().url(original.url().newBuilder().port(server.getPort()).build()).build());
        }).build();
        try {
            for (boolean enqueue : new boolean[]{false, true}) {
                server.enqueue(new MockResponse().addHeader("X-Reply", "1").setBody("built"));
                HttpRequest built = new HttpRequest(okHttp);
                built.setUrl("http://127.0.0.1/a/b?x=1");
                built.addQueryParam("q", "a b");
                built.addHeader("X-Id", "7");
                HttpResponse response = send(built, enqueue);
                String path = server.takeRequest().getPath();
                // Either order of x=1 and q is accepted; what is fixed is that the existing x=1
                // survives and the space in "a b" arrives as "+".
                assertTrue(path, path.equals("/a/b?x=1&q=a+b") || path.equals("/a/b?q=a+b&x=1"));
                assertEquals(200, response.code);
                assertEquals("1", response.headers.get("X-Reply"));
                assertEquals("built", response.body);

                server.enqueue(new MockResponse().setBody("raw"));
                HttpRequest raw = new HttpRequest(okHttp);
                // Raw mode must drop the added q=1 and pass the %20 escape through unchanged,
                // which the exact path check enforces.
                raw.setUrl("http://127.0.0.1:" + server.getPort() + "/raw?k=%20v");
                raw.addQueryParam("q", "1");
                raw.setRawMode(true);
                assertEquals("raw", send(raw, enqueue).body);
                assertEquals("/raw?k=%20v", server.takeRequest().getPath());
            }
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void builtUrlKeepsItsPort() throws Exception {
        // Unlike the first test, this plain client has no port-rewriting interceptor, so the
        // request only reaches the server if the rebuilt URL keeps the explicit port.
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            for (boolean enqueue : new boolean[]{false, true}) {
                server.enqueue(new MockResponse().setBody("port"));
                HttpRequest request = new HttpRequest(new OkHttpClient());
                request.setUrl("http://127.0.0.1:" + server.getPort() + "/p?x=1");
                assertEquals("port", send(request, enqueue).body);
                assertEquals("/p?x=1", server.takeRequest().getPath());
            }
        } finally {
            server.shutdown();
        }
    }
}
