/*
 * Creates an AVLoadingIndicatorView for an animation named by a type string. The name is resolved
 * to an Indicator class by reflection, and the result is cached in a shared static map. create
 * checks the map first and calls getIndicator only when the entry is missing or null, so every
 * view made with the same type shares one Indicator instance.
 */
package com.obvevio.xiaotuxiansheng.ui;

import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;

import java.util.WeakHashMap;

final class LoaderCreator {

    /**
     * Keyed by the type string. Because this is a WeakHashMap, an entry can vanish once its key
     * string is not strongly referenced elsewhere, and the next create then rebuilds it.
     */
    private static final WeakHashMap<String, Indicator> LOADING_MAP = new WeakHashMap<>();

    static AVLoadingIndicatorView create(String type, Context context) {
        final AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(context);
//        这里获取到类名,也就是动画的名字
//        判断类名是否存在,如果存在就直接获取,没有就创建
        if (LOADING_MAP.get(type) == null) {
            // A failed lookup stores null, so that type is looked up again on every later call.
            final Indicator indicator = getIndicator(type);
            LOADING_MAP.put(type, indicator);
        }
//        获取存储的动画实例,
        avLoadingIndicatorView.setIndicator(LOADING_MAP.get(type));
//        返回本身
        return avLoadingIndicatorView;

    }

    private static Indicator getIndicator(String name) {
//        如果为空,直接返回空
        if (name == null || name.isEmpty()) {
            return null;
        }
//        创建拼接字符串
        final StringBuilder stringBuilder = new StringBuilder();
//        拼接包名和动画的名字
        if (!name.contains(".")) {
//           获取到view这个类的包名
            final String defaultPackageName = AVLoadingIndicatorView.class.getPackage().getName();

            stringBuilder.append(defaultPackageName);
            stringBuilder.append(".indicators");
            stringBuilder.append(".");
        }
//        老样子,拼接到一起
        stringBuilder.append(name);
        try {
//            根据包名+类名通过反射的机制实例化
            final Class<?> drawableClass = Class.forName(stringBuilder.toString());
//            实例化完成后强行转换成Indicator类
            return (Indicator) drawableClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
