// Stand-in for the Baidu map SDK, written for this app: only the members the app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    /** The stand-in needs no key check and loads no native code: nothing to do. */
    public static void initialize(Context context) {
    }
}
