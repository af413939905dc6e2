package com.obvevio.xiaotuxiansheng.utils;

import com.baidu.location.LocationClientOption;

/**
 * 百度定位参数
 */
public class MapBaiduUtil {

    /**
     * High accuracy, bd09ll coordinates (the map's own), with the address of the fix.
     */
    public static LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度模式
        option.setCoorType("bd09ll");// 百度的坐标
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);// 需要地址信息
        return option;
    }
}
