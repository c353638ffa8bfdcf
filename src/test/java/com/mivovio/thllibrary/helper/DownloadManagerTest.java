/*
 * Tests DownloadManager against a local HttpServer on a free loopback port that serves a fixed
 * body and counts requests. download() starts one DownloadManager with its view and toasts off,
 * then polls until the listener reports a saved path or an error. One test checks the saved file
 * and that an uppercase or lowercase digest both match. It also checks that a second download into
 * the same directory reuses the file without a request. The other test checks that a mismatched
 * digest fails and leaves no file.
 */
package com.mivovio.thllibrary.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final byte[] BODY = "font bytes".getBytes(StandardCharsets.UTF_8);
    /**
     * A fixed 32-digit hex digest that the rejection test expects not to match BODY.
     */
    private static final String MD5 = "7e9d3d0e0c2b5d7b3d4f0e2e1b7c5a11";

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server to build
        // url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/font.ttf", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/font.ttf";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs a download and waits for its result: the saved path, or "error". */
    private String download(String md5, File dir) throws InterruptedException {
        String[] result = new String[1];
        new DownloadManager()
                .setDownloadResultListener(new DownloadManager.DownloadResultListener() {
                    @Override
                    public void onSuccess(String savePath) {
                        result[0] = savePath;
                    }

                    @Override
                    public void onError() {
                        result[0] = "error";
                    }
                })
                .setIsNeedShowView(false)
                .setFileMd5(md5)
                .setToast(false)
                .setUrl(url, dir)
                .start();
        // Polls at most 500 rounds of 10 ms, about 5 seconds, idling the main looper so listener
        // calls posted there can run; on timeout the method returns null.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void savesFileCheckedByMd5AndSkipsItNextTime() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fonts");
        StringBuilder md5 = new StringBuilder();
        // Builds the uppercase hex digest of BODY, two digits per byte, so the 16 digest bytes
        // give 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(BODY)) {
            md5.append(String.format("%02X", b));
        }
        String path = download(md5.toString(), dir);
        assertEquals(new File(dir, "font.ttf").getAbsolutePath(), path);
        assertEquals("font bytes", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertEquals(path, download(md5.toString().toLowerCase(), dir));
        // hits stays 1: the second call finds the matching file already saved and reports it
        // without contacting the server.
        assertEquals(1, hits.get());
    }

    @Test
    public void rejectsWrongMd5() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad");
        assertEquals("error", download(MD5, dir));
        assertFalse(new File(dir, "font.ttf").exists());
    }
}
