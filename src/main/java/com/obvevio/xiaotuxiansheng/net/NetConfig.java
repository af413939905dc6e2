package com.obvevio.xiaotuxiansheng.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Shared by RestClient, OkHttpManager and HttpUtils: the API host, the one OkHttp client and the
 * main-thread handler their callbacks run on.
 */
public final class NetConfig {
    /** Relative urls resolve against this. */
    private static final String API_HOST = "https://mobile.shop.example/mobile/home/";
    /**
     * System property, e.g. "http://127.0.0.1:8080". When set, every request goes to its scheme,
     * host and port, keeping its own path and query.
     */
    public static final String SERVER_PROPERTY = "xtxs.server";

    private static OkHttpClient sClient;

    private NetConfig() {
    }

    public static String requestUrl(String url) {
        String full = url == null ? "" : url.trim();
        if (!full.startsWith("http://") && !full.startsWith("https://")) {
            full = API_HOST + (full.startsWith("/") ? full.substring(1) : full);
        }
        final String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return full;
        }
        final HttpUrl target = HttpUrl.parse(full);
        final HttpUrl base = HttpUrl.parse(server.trim());
        if (target == null || base == null) {
            return full;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .build().toString();
    }

    static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
