/*
 * Carries the settings of one request and sends them either as a form POST or as a multipart
 * upload through NetConfig's shared client. Both paths go through request, which shows the loader,
 * enqueues the call and passes the outcome to deliver as a status code and text. deliver then
 * stops the loader on the main thread and calls at most one callback. The code -1 stands for any
 * local failure: a missing upload file, a bad url or an I/O error.
 */
package com.obvevio.xiaotuxiansheng.net;

import android.content.Context;

import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request built by {@link RestClientBuilder}. Params go as a form POST (null values are
 * skipped), upload() sends the file as multipart part "file" with the params. Callbacks run on the
 * main thread, after the loader (if any) is stopped: 2xx -> success, other codes -> error (or
 * failure when no error callback is set), I/O errors -> failure.
 */
public class RestClient {
    private final String URL;
    /**
     * PARAMS must be non-null, since post and upload iterate it directly.
     */
    private final Map<String, Object> PARAMS;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    /**
     * This is the context for the loading dialog; with null, no loader is shown or stopped.
     */
    private final Context LOADER;
    /**
     * This is the path of the file for upload; post does not use it.
     */
    private final String FILE;

    RestClient(String url, Map<String, Object> params, ISuccess success, IFailure failure,
               IError error, Context loader, String file) {
        this.URL = url;
        this.PARAMS = params;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.LOADER = loader;
        this.FILE = file;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    public final void post() {
        final FormBody.Builder form = new FormBody.Builder();
        // Values are sent as String.valueOf text, and entries with a null key or value are left
        // out.
        for (Map.Entry<String, Object> entry : PARAMS.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        request(form.build());
    }

    public final void upload() {
        final File file = FILE == null ? null : new File(FILE);
        // A null path, or one that is not a regular file, skips the network. The loader is still
        // started here, deliver stops it, and FAILURE runs because -1 never goes to ERROR.
        if (file == null || !file.isFile()) {
            startLoader();
            deliver(-1, null);
            return;
        }
        final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : PARAMS.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The type is guessed from the file extension, e.g. photo.jpg gives image/jpeg; an unknown
        // extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        // The file part comes after the params, under the field name file.
        multipart.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file));
        request(multipart.build());
    }

    private void request(RequestBody body) {
        startLoader();
        final Request request;
        try {
            // A malformed url makes the builder throw IllegalArgumentException. That is reported
            // as -1, and since the loader has already been started, deliver still stops it.
            request = new Request.Builder().url(NetConfig.requestUrl(URL)).post(body).build();
        } catch (IllegalArgumentException e) {
            deliver(-1, null);
            return;
        }
        NetConfig.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read for both outcomes. For an error reply, the reason phrase is
                    // preferred, with the body text as the fallback when the phrase is empty.
                    final String text = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliver(response.code(), text);
                    } else {
                        final String msg = response.message();
                        deliver(response.code(), msg == null || msg.isEmpty() ? text : msg);
                    }
                } catch (IOException e) {
                    deliver(-1, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void startLoader() {
        if (LOADER != null) {
            LatteLoader.showLoading(LOADER);
        }
    }

    /** code -1: I/O failure; 2xx: text is the body; otherwise text is the error message. */
    private void deliver(final int code, final String text) {
        NetConfig.runOnMain(new Runnable() {
            @Override
            public void run() {
                // The loader is stopped before any callback runs, so a callback that starts a new
                // request can show its own loader without this one closing it.
                if (LOADER != null) {
                    LatteLoader.stopLoading();
                }
                // Any 2xx code goes to SUCCESS. Any other real status code goes to ERROR if one is
                // set. -1, or a status code with no ERROR set, goes to FAILURE, so a 500 with no
                // ERROR callback ends in onFailure.
                if (code >= 200 && code < 300) {
                    if (SUCCESS != null) {
                        SUCCESS.onSuccess(text);
                    }
                } else if (code != -1 && ERROR != null) {
                    ERROR.onError(code, text);
                } else if (FAILURE != null) {
                    FAILURE.onFailure();
                }
            }
        });
    }
}
