// Stand-in for the Baidu search SDK (geocode), written for this app: only the members the app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Only a parameter type here: the app never asks for a forward geocode. */
public class GeoCodeResult extends SearchResult {

    private GeoCodeResult() {
    }
}
