/*
 * Collects a request's URL, parameters, callbacks, loader context and file path through chained
 * setters, then passes them all to a RestClient in build(). Each setter stores its value and
 * returns the same builder, so calls can come in any order, and a later call to a single-value
 * setter overwrites the earlier one.
 */
package com.obvevio.xiaotuxiansheng.net;

import android.content.Context;

import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class RestClientBuilder {
    private String mUrl;
    /**
     * Keys keep their insertion order, and a repeated key keeps its latest value; build() hands
     * this map itself to the RestClient constructor.
     */
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private ISuccess mSuccess;
    private IFailure mFailure;
    private IError mError;
    private Context mLoader;
    private String mFile;

    /**
     * Package-private, so only code in this package can create a builder.
     */
    RestClientBuilder() {
    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder params(WeakHashMap<String, Object> params) {
        // A null map is ignored; otherwise its entries are merged into those already set, and
        // matching keys are overwritten.
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public final RestClientBuilder params(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public final RestClientBuilder loader(Context context) {
        this.mLoader = context;
        return this;
    }

    public final RestClientBuilder file(String path) {
        this.mFile = path;
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.mSuccess = success;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.mFailure = failure;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.mError = error;
        return this;
    }

    public final RestClient build() {
        return new RestClient(mUrl, mParams, mSuccess, mFailure, mError, mLoader, mFile);
    }
}
