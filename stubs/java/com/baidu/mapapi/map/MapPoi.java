// Stand-in for the Baidu map SDK, written for this app: only the members the app calls.
package com.baidu.mapapi.map;

/** Only a parameter type here: the stand-in map shows no POI labels to tap. */
public class MapPoi {

    private MapPoi() {
    }
}
