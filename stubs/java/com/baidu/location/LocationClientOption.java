// Stand-in for the Baidu location SDK, written for this app: only the members the app calls.
package com.baidu.location;

/**
 * Only the address and POI-list requests change what the stand-in reports; the other settings
 * are accepted and have no effect (it reports one fix per start, in bd09ll).
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean isNeedAddress;
    boolean isNeedLocationPoiList;

    public void setPriority(int priority) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
