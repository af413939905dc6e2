/*
 * Stores the application context in Latte when the process starts; the static fields are shared
 * mutable slots with no synchronization.
 */
package com.obvevio.xiaotuxiansheng.application;

import android.app.Application;

import com.obvevio.xiaotuxiansheng.app.Latte;

public class ExampleApp extends Application {
    //最近一次定位的坐标和首页轮播所属平台
    public static double latitude;
    public static double logitude;
    public static String shopid;

    @Override
    public void onCreate() {
        super.onCreate();
        Latte.init(this);
    }
}
