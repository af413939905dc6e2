// Stand-in for the Baidu search SDK (POI search), written for this app: only the members the app calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;

    /** An empty list gives RESULT_NOT_FOUND and no list. */
    PoiResult(List<PoiInfo> found) {
        if (found.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
            allPoi = null;
        } else {
            allPoi = found;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
