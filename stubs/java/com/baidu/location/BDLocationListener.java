// Stand-in for the Baidu location SDK, written for this app: only the members the app calls.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
