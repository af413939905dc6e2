// Stand-in for the Baidu search SDK (POI search), written for this app: only the members the app calls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the stand-in places list by name or address; results reach the listener later, on the
 * main thread.
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, and searches nothing, without a keyword. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.search(option.city, option.keyword.trim())) {
            found.add(p.toPoiInfo());
        }
        final PoiResult result = new PoiResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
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
