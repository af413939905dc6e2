// Stand-in for the Baidu location SDK, written for this app: only the members the app calls.
package com.baidu.location;

/** A place near a fix (BDLocation.getPoiList); the app only holds these. */
public class Poi {

    Poi() {
    }
}
