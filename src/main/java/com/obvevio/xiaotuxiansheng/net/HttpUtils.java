/*
 * Sends a Map as a URL-encoded form POST through NetConfig's shared client and reports the outcome
 * to an HttpCallBack on the main thread. Relative urls are resolved by NetConfig.requestUrl.
 * Network failures, non-2xx codes and body-read errors all go to Error, and only a 2xx reply,
 * together with its body text, goes to Success.
 */
package com.obvevio.xiaotuxiansheng.net;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST of a Map; null values are skipped. Callbacks run on the main thread; a non-2xx reply
 * is reported through Error.
 */
public class HttpUtils {
    private static HttpUtils sInstance;

    private HttpUtils() {
    }

    /**
     * The context is not used; one instance is created lazily and then shared.
     */
    public static synchronized HttpUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpUtils();
        }
        return sInstance;
    }

    public void post(String url, Map<String, Object> params, final HttpCallBack callBack) {
        final FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values become text through String.valueOf, so an Integer 5 is sent as "5".
                // Entries with a null key or value are left out.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        final Request request = new Request.Builder()
                .url(NetConfig.requestUrl(url))
                .post(form.build())
                .build();
        NetConfig.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx code is turned into an IOException so it shares the error
                        // path, with the code and reason in its message, e.g. "HTTP 404 Not
                        // Found".
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // The body is read here, on OkHttp's callback thread, and only the finished
                    // text is posted to the main thread.
                    final String text = response.body() == null ? "" : response.body().string();
                    NetConfig.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.Success(request, text);
                            }
                        }
                    });
                } catch (IOException e) {
                    error(request, e, callBack);
                } finally {
                    // Closing in finally releases the response on both the success and the error
                    // path.
                    response.close();
                }
            }
        });
    }

    /**
     * This is posted to the main thread like Success, so callers may touch views in either
     * callback.
     */
    private static void error(final Request request, final IOException e, final HttpCallBack callBack) {
        NetConfig.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.Error(e, request);
                }
            }
        });
    }

    public interface HttpCallBack {
        void Error(IOException e, Request request);

        void Success(Request request, String result);
    }
}
