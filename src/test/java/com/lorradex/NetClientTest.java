/*
 * Runs com.sdk.net requests through ClientAdapter on OkHttp. The first test posts to a loopback
 * MockWebServer and checks the request on the wire (method, repeated header, cache control, body)
 * and the response read back (code, header in either case, body). The second connects to a port
 * with no listener and checks that a subclassed ConnectionFailureReporter and the event service
 * registered in ServiceRegistry both see the failure, in a fixed order.
 */
package com.lorradex;

import static org.junit.Assert.*;

import com.lorradex.okhttp.bridge.ClientAdapter;
import com.lorradex.okhttp.bridge.ConnectionFailureReporter;
import com.sdk.event.EventTracker;
import com.sdk.net.HttpCacheControl;
import com.sdk.net.HttpClient;
import com.sdk.net.HttpRequest;
import com.sdk.net.HttpRequestBody;
import com.sdk.net.HttpResponse;
import com.sdk.service.ServiceRegistry;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The com.sdk.net client over OkHttp: ClientAdapter against a loopback server, and failure reporting. */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
    @Test
    public void sendsRequestAndReturnsResponse() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(201).addHeader("X-Reply", "yes").setBody("done"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            // Two header() calls with one name add a value rather than replace it, as the [a, b]
            // check shows, and noCache() must come out as a Cache-Control: no-cache header.
            HttpRequest request = new HttpRequest.Builder().url(server.url("/orders").toString())
                    .method("POST", HttpRequestBody.create("application/json; charset=utf-8", "{\"id\":7}"))
                    .header("X-Token", "a").header("X-Token", "b")
                    .cacheControl(new HttpCacheControl.Builder().noCache().build()).build();
            HttpResponse response = new ClientAdapter(new HttpClient.Builder()).newCall(request).execute();
            RecordedRequest recorded = server.takeRequest();
            assertEquals("POST /orders HTTP/1.1", recorded.getRequestLine());
            assertEquals("[a, b]", recorded.getHeaders().values("X-Token").toString());
            assertEquals("no-cache", recorded.getHeader("Cache-Control"));
            assertEquals("{\"id\":7}", recorded.getBody().readUtf8());
            assertEquals(201, response.code());
            assertEquals("yes", response.header("X-Reply"));
            // Lookup through headers() ignores case: x-reply finds the X-Reply the server sent.
            assertEquals("yes", response.headers().get("x-reply"));
            assertEquals("done", response.body().string());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void failedConnectIsReported() throws Exception {
        int port;
        // The socket is closed as soon as its free port is read, so the port then has no listener
        // and the connect is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final List<String> seen = new ArrayList<>();
        ServiceRegistry.register("event", (EventTracker) (name, params, error) -> seen.add(name + " " + params.optString("url")));
        HttpClient.Builder builder = new HttpClient.Builder();
        // With retries off the single route is tried once, so the listener adds exactly one entry.
        builder.retryOnConnectionFailure = false;
        builder.failureListener = new ConnectionFailureReporter() {
            @Override
            public void onConnectFailed(com.sdk.net.HttpCall call, java.net.InetSocketAddress address, java.net.Proxy proxy,
                                        com.sdk.net.HttpProtocol protocol, IOException ioe) {
                seen.add("listener " + address.getPort());
                // Calling super keeps the reporter's own event reporting, whose entries the
                // expected list places after the listener's.
                super.onConnectFailed(call, address, proxy, protocol, ioe);
            }
        };
        String url = "http://127.0.0.1:" + port + "/x";
        try {
            new ClientAdapter(builder).newCall(new HttpRequest.Builder().url(url).build()).execute();
            fail("connect should fail");
        } catch (IOException expected) {
        } finally {
            ServiceRegistry.register("event", null);
        }
        // Listener entry first, then okhttp_connectFailed and okhttp_callFailed, each tracked
        // event carrying the full URL from its params.
        assertEquals("[listener " + port + ", okhttp_connectFailed " + url + ", okhttp_callFailed " + url + "]", seen.toString());
    }
}
