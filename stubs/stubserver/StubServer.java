// A small working replacement of the app's backend, which can't be had here: the HTTP side (JDK
// com.sun.net.httpserver). It answers every ApiService call and the advert library's calls at
// "/<method name>" by GET or POST, reads query parameters, the encrypted APIDATA form (decrypted with
// FH_CipherUtilWithPHP) and multipart parts, replies in the {code,msg,data} envelope, and serves the
// static files under stubs/stubserver/files at "/files/...". The rules and state are in StubBackend.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.mvp.base.model.aes.FH_CipherUtilWithPHP;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer shared;

    private final HttpServer http;
    public final StubBackend backend;

    private StubServer(int port, File home) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend = new StubBackend(home, base);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, home());
    }

    /**
     * For tests: one server per class loader, on a free port, with every host of the app pointed
     * at it (Constant.setHost, which also covers AdvertConfig and the pages).
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
        }
        Constant.setHost(shared.baseUrl());
        return shared;
    }

    public String baseUrl() {
        return backend.base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The folder holding catalogue.json and files/: -Dstubserver.home, else stubs/stubserver. */
    static File home() {
        String dir = System.getProperty("stubserver.home");
        File f = new File(dir != null ? dir : "stubs/stubserver");
        if (!new File(f, "catalogue.json").isFile()) {
            throw new IllegalStateException("catalogue.json not found in " + f.getAbsolutePath());
        }
        return f;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 18080);
        StubServer server = start(port);
        System.out.println("Stub server running at " + server.baseUrl() + " (Ctrl+C stops it)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/uploads/")) {
                byte[] body = backend.file(URLDecoder.decode(path.substring(1), "UTF-8"));
                if (body == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), body);
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            List<StubBackend.Upload> uploads = new ArrayList<>();
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject reply = new JsonObject();
            try {
                readParams(ex, params, uploads);
                Object data = backend.call(name, params, uploads);
                reply.addProperty("code", StubBackend.OK);
                reply.addProperty("msg", "success");
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (StubBackend.Fail f) {
                reply.addProperty("code", f.code);
                reply.addProperty("msg", f.getMessage());
                reply.add("data", null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Query parameters (the first of repeated keys wins, as the no-aes client puts the endpoint's
     * own ones first), then form fields, then the decrypted APIDATA JSON (the aes client copies the
     * query over the common fields, so it already holds the final values), then multipart parts.
     */
    private static void readParams(HttpExchange ex, Map<String, String> params, List<StubBackend.Upload> uploads)
            throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(new String(body, StandardCharsets.UTF_8), form);
            String apiData = form.remove("APIDATA");
            params.putAll(form);
            if (apiData != null) {
                String json = new FH_CipherUtilWithPHP().decrypt(apiData);
                if (json == null) {
                    throw new StubBackend.Fail(StubBackend.BAD_REQUEST, "APIDATA 解密失败");
                }
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonNull() ? "" :
                            e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type, params, uploads);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.putIfAbsent(key, value);
        }
    }

    /** Splits a multipart body: parts with a filename become uploads, the others text parameters. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params,
                                       List<StubBackend.Upload> uploads) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                uploads.add(new StubBackend.Upload(name, fileName, content));
            } else if (name != null) {
                params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String guess = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".ttf") ? "font/ttf" : path.endsWith(".mp4") ? "video/mp4" : null;
        if (guess == null) {
            guess = java.net.URLConnection.guessContentTypeFromName(path);
        }
        if (guess != null && guess.startsWith("text/")) {
            guess += "; charset=utf-8";
        }
        return guess != null ? guess : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
