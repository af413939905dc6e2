/*
 * Adapts HttpUtils to a varargs list of key/value Params. It collects them into a map, posts the
 * map, and maps Error to onFailed and Success to onSuccess.
 */
package com.obvevio.xiaotuxiansheng.net;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Form POSTs with String params, sent through {@link HttpUtils}. Both callbacks run on the main
 * thread; a non-2xx reply counts as a failure.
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
        // A LinkedHashMap keeps params in argument order; a repeated key keeps its first position
        // but takes its last value.
        final Map<String, Object> form = new LinkedHashMap<>();
        if (params != null) {
            for (Param param : params) {
                // Null params and null keys are skipped here; a null value is kept in the map but
                // then left out by HttpUtils.
                if (param != null && param.key != null) {
                    form.put(param.key, param.value);
                }
            }
        }
        // HttpUtils ignores its context argument, so null is passed.
        HttpUtils.getInstance(null).post(url, form, new HttpUtils.HttpCallBack() {
            @Override
            public void Error(IOException e, Request request) {
                if (callBack != null) {
                    callBack.onFailed(request, e);
                }
            }

            @Override
            public void Success(Request request, String result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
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
