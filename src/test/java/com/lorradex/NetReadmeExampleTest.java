/*
 * Runnable example, as main or as a JUnit test, that starts a JDK HttpServer on a free loopback
 * port, sends a POST through ClientAdapter and a raw-mode GET through request.HttpRequest, and
 * prints each result. Nothing is asserted, so the test passes unless a call throws.
 */
package com.lorradex;

import com.lorradex.okhttp.bridge.ClientAdapter;
import com.lorradex.request.HttpRequest;
import com.sdk.net.HttpClient;
import com.sdk.net.HttpRequestBody;
import com.sdk.net.HttpResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

import org.junit.Test;

/** The README's network example: a POST through ClientAdapter and a GET through request.HttpRequest, on loopback. */
public class NetReadmeExampleTest {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The reply echoes method, URI and body, for example "POST /echo hello", or "GET
            // /items?page=2 " with an empty body.
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Server", "loopback");
            // The length given must match the bytes written next, and headers must be sent before
            // the body.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // com.sdk.net through ClientAdapter (OkHttp underneath)
            com.sdk.net.HttpRequest post = new com.sdk.net.HttpRequest.Builder().url(base + "/echo")
                    .method("POST", HttpRequestBody.create("text/plain; charset=utf-8", "hello"))
                    .header("X-Token", "abc").build();
            HttpResponse response = new ClientAdapter(new HttpClient.Builder()).newCall(post).execute();
            System.out.println("ClientAdapter: " + response.code() + " " + response.header("X-Server") + " | " + response.body().string());

            // request.HttpRequest GET, in raw mode: the URL is sent as given
            HttpRequest get = new HttpRequest(new OkHttpClient());
            get.setUrl(base + "/items?page=2");
            get.setRawMode(true);
            com.lorradex.model.HttpResponse result = get.execute();
            // The JDK server's Headers store names with only the first letter upper case, so
            // X-Server goes out as X-server, the key looked up here.
            System.out.println("HttpRequest: " + result.code + " " + result.headers.get("X-server") + " | " + result.body);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void runs() throws Exception {
        main(new String[0]);
    }
}
