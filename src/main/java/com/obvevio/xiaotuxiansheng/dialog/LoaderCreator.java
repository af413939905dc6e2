/*
 * Creates loading-indicator views from an indicator class name, finding the class by reflection
 * and caching one Indicator for each name. Every view created with the same name shares that
 * cached Indicator instance.
 */
package com.obvevio.xiaotuxiansheng.dialog;

import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;

import java.util.WeakHashMap;

final class LoaderCreator {

    /**
     * Maps a name to its Indicator. A failed lookup stores null, so the next create call with that
     * name tries reflection again.
     */
    private static final WeakHashMap<String, Indicator> LOADING_MAP = new WeakHashMap<>();


    // 根据传进来的名字创建相应的 Indicator
    static AVLoadingIndicatorView create(String name, Context context) {
        final AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(context);
        if (LOADING_MAP.get(name) == null) {
            final Indicator indicator = getIndicator(name);
            LOADING_MAP.put(name, indicator);
        }
        avLoadingIndicatorView.setIndicator(LOADING_MAP.get(name));

        return avLoadingIndicatorView;
    }

    // 名字不含包名时默认使用 AVLoadingIndicatorView 的 indicators 包，找不到时返回 null
    private static Indicator getIndicator(String name) {
        // A null or empty name gives null without any class lookup.
        if (name == null || name.isEmpty()) {
            return null;
        }
        final StringBuilder drawableClassName = new StringBuilder();
        if (!name.contains(".")) {
            // 获取包名
            final String defaultPackageName = AVLoadingIndicatorView.class.getPackage().getName();
            drawableClassName.append(defaultPackageName)  // com.wang.avi
                    .append(".indicators")                // com.wang.avi.indicators
                    .append(".");                         // com.wang.avi.indicators.
        }
        // 拼接上你所选用的类名称
        drawableClassName.append(name); // com.xx.xx.BallPulseIndicator
        try {
            // 利用反射得到相应的类，并强转成 indicator 类型
            final Class<?> drawableClass = Class.forName(drawableClassName.toString());
            // The class needs a public no-argument constructor. Any failure, including a class
            // that is not an Indicator, is caught and gives null.
            return (Indicator) drawableClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
