package com.obvevio.xiaotuxiansheng.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvevio.xiaotuxiansheng.R;

import java.util.ArrayList;

/**
 * Loading dialogs. Both calls may come from any thread (the work is posted to the main thread) and
 * any number of times: stopLoading closes every loader still showing.
 */
public class LatteLoader {
    public static final String DEFAULT_LOADER = "BallSpinFadeLoaderIndicator";
    private static final int LOADER_SIZE_SCALE = 8;
    private static final ArrayList<Dialog> LOADERS = new ArrayList<>();

    public static void showLoading(Context context) {
        showLoading(context, null);
    }

    /**
     * Shows indicator, or a new DEFAULT_LOADER view when it is null, in a dialog on the Activity
     * behind context. Nothing is shown without a live Activity.
     */
    public static void showLoading(final Context context, final View indicator) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLoading(context, indicator);
                }
            });
            return;
        }
        final Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(indicator != null ? indicator : LoaderCreator.create(DEFAULT_LOADER, activity));
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        if (window != null) {
            final int size = activity.getResources().getDisplayMetrics().widthPixels / LOADER_SIZE_SCALE;
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = size;
            lp.height = size;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        LOADERS.add(dialog);
        dialog.show();
    }

    public static void stopLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                }
            });
            return;
        }
        for (Dialog dialog : LOADERS) {
            try {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (RuntimeException e) {
                // its Activity is already gone
            }
        }
        LOADERS.clear();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
