package com.obvevio.xiaotuxiansheng.widget;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity's window. From API 21 the window draws the bar in the
 * tint colour itself (the translucent flag cleared), so no view covers the content; below API 21
 * it does nothing.
 */
public class SystemBarTintManager {
    private final Window mWindow;
    private int mColor;
    private boolean mEnabled;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mEnabled = enabled;
        apply();
    }

    public void setStatusBarTintColor(int color) {
        mColor = color;
        apply();
    }

    private void apply() {
        if (Build.VERSION.SDK_INT >= 21 && mEnabled) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(mColor);
        }
    }
}
