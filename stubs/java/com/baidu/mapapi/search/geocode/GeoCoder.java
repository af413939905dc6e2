// Stand-in for the Baidu search SDK (geocode), written for this app: only the members the app calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

/** Answers from the stand-in places list; results reach the listener later, on the main thread. */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the listener and any result still on its way. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
