// Stand-in for the Baidu location SDK, written for this app: only the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reports one network fix (type 161), posted to the main thread, to every registered
 * listener. The device position is the system property xtxs.location ("lat,lng", bd09ll),
 * 39.915,116.404 when it is not set or not readable.
 */
public class LocationClient {

    static final String POSITION_PROPERTY = "xtxs.location";
    private static final double DEFAULT_LAT = 39.915;
    private static final double DEFAULT_LNG = 116.404;
    /** The places listed around a fix when a POI list is asked for. */
    private static final double NEARBY_METERS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    /** A fix not yet delivered is dropped. */
    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        LatLng position = devicePosition();
        PlaceList.Place place = option.isNeedAddress ? PlaceList.nearest(position) : null;
        List<Poi> pois = null;
        if (option.isNeedLocationPoiList) {
            pois = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.byDistance(position, NEARBY_METERS)) {
                pois.add(new Poi());
            }
        }
        return new BDLocation(position.latitude, position.longitude, place, pois);
    }

    private static LatLng devicePosition() {
        String value = System.getProperty(POSITION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new LatLng(DEFAULT_LAT, DEFAULT_LNG);
    }
}
