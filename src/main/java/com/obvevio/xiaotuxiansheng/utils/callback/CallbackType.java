/*
 * Declares the four constants that name the kinds of callback.
 */
package com.obvevio.xiaotuxiansheng.utils.callback;

/**
 * DESC：回调的类型
 */
public enum CallbackType {
    ON_CROP, TAG_OPEN_PUSH, TAG_STOP_PUSH, ON_SCAN
}
