package com.obvevio.xiaotuxiansheng.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs with String params. Both callbacks run on the main thread; a non-2xx reply counts as
 * a failure.
 */
public class OkHttpManager {
    private static OkHttpManager sInstance;

    private OkHttpManager() {
    }

    public static synchronized OkHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpManager();
        }
        return sInstance;
    }

    public void postNet(String url, final ResultCallBack callBack, Param... params) {
        final FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Param param : params) {
                if (param != null && param.key != null && param.value != null) {
                    form.add(param.key, param.value);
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
                failed(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final String text = response.body() == null ? "" : response.body().string();
                    NetConfig.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(text);
                            }
                        }
                    });
                } catch (IOException e) {
                    failed(request, e, callBack);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void failed(final Request request, final IOException e, final ResultCallBack callBack) {
        NetConfig.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailed(request, e);
                }
            }
        });
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public interface ResultCallBack {
        void onFailed(Request request, IOException e);

        void onSuccess(String response);
    }
}
