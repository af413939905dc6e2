/*
 * Defines a generic callback whose only method takes one argument of type T that may be null.
 */
package com.obvevio.xiaotuxiansheng.utils.callback;

import android.support.annotation.Nullable;

/**
 * DESC：UI或者其它回调函数的执行接口
 */
public interface IGlobalCallback<T> {
    void executeCallback(@Nullable T args);
}
