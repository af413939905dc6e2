/*
 * Tests the app's net layer against a local HTTP server that echoes each request's URI and body,
 * answering 500 for paths ending in "broken" and 200 otherwise. start() points the net layer at
 * that server through a system property, and stop() removes it. Each test calls post(), which
 * records the first callback's outcome in got, then checks that outcome.
 */
package com.obvevio.xiaotuxiansheng.net;

import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The net layer's rules, against a small server on this machine that echoes what it got. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private HttpServer server;
    /**
     * Each callback adds one entry here, and the tests read only index 0.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the server property is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = ex.getRequestBody();
                for (int b; (b = in.read()) >= 0; ) {
                    body.write(b);
                }
                // An empty body still leaves the trailing space, e.g.
                // "/mobile/home/shopping/delCart?x=1 " in the absolute-URL test.
                String seen = ex.getRequestURI() + " " + body.toString("UTF-8");
                byte[] answer = seen.getBytes("UTF-8");
                // The status is chosen from the path alone, so "broken" yields 500 whatever the
                // body holds.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("broken") ? 500 : 200, answer.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
        // Cleared in stop() so a later test or class does not inherit this server's address.
        System.setProperty(NetConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty(NetConfig.SERVER_PROPERTY);
        server.stop(0);
    }

    private void post(String url, WeakHashMap<String, Object> params) {
        RestClient.builder().url(url).params(params).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                got.add(response);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                got.add("failure");
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                got.add("error " + code);
            }
        }).build().post();
        // Spins the main looper until a callback has recorded something or ten seconds pass; if
        // nothing arrives, got stays empty and got.get(0) in the test throws.
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void relativeUrlsGoUnderTheApiPathWithTheirFormParams() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("p", 2);
        // A null value is expected to be left out of the form body entirely.
        params.put("rabitID", null);
        params.put("name", "小兔");
        post("order/index", params);
        String seen = got.get(0);
        assertTrue(seen, seen.startsWith("/mobile/home/order/index "));
        assertTrue(seen, seen.contains("p=2") && seen.contains("name=%E5%B0%8F%E5%85%94") && !seen.contains("rabitID"));
    }

    @Test
    public void absoluteUrlsKeepTheirPathAndGoToTheSetServer() {
        post("https://api.shop.example/mobile/home/shopping/delCart?x=1", new WeakHashMap<String, Object>());
        assertEquals("/mobile/home/shopping/delCart?x=1 ", got.get(0));
    }

    @Test
    public void withoutTheSettingUrlsGoOutAsWritten() {
        // With the property cleared, the net layer is expected to fall back to its built-in host
        // for relative URLs and to leave absolute ones as written.
        System.clearProperty(NetConfig.SERVER_PROPERTY);
        assertEquals("https://mobile.shop.example/mobile/home/index/index", NetConfig.requestUrl("index/index"));
        assertEquals("https://update.example/version.php", NetConfig.requestUrl("https://update.example/version.php"));
    }

    @Test
    public void aRefusedAnswerReachesErrorAndAnUnreachableServerReachesFailure() {
        post("broken", new WeakHashMap<String, Object>());
        assertEquals("error 500", got.get(0));
        got.clear();
        // With the server stopped the connection is refused, which must land in failure rather
        // than error.
        server.stop(0);
        post("order/index", new WeakHashMap<String, Object>());
        assertEquals("failure", got.get(0));
    }
}
