/*
 * Builds the default loader for the given context and shows it through ui.LatteLoader, always from
 * the main thread. Stopping simply forwards to the same shared loader.
 */
package com.obvevio.xiaotuxiansheng.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Same loader as ui.LatteLoader (it keeps the dialogs), so either class stops what the other
 * showed.
 */
public class LatteLoader {

    public static void showLoading(final Context context) {
        // Calls from other threads are re-posted to the main looper, so the dialog is always built
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLoading(context);
                }
            });
            return;
        }
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        com.obvevio.xiaotuxiansheng.ui.LatteLoader.showLoading(context,
                LoaderCreator.create(com.obvevio.xiaotuxiansheng.ui.LatteLoader.DEFAULT_LOADER, context));
    }

    public static void stopLoading() {
        // This forwards directly, without switching to the main thread.
        com.obvevio.xiaotuxiansheng.ui.LatteLoader.stopLoading();
    }
}
