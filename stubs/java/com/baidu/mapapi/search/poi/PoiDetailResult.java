// Stand-in for the Baidu search SDK (POI search), written for this app: only the members the app calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Only a parameter type here: the app makes no such search. */
public class PoiDetailResult extends SearchResult {

    private PoiDetailResult() {
    }
}
