package com.obvevio.xiaotuxiansheng.utils.timer;

import java.util.TimerTask;

/**
 * Calls the listener on each tick, on the Timer's thread.
 */
public class BaseTimerTask extends TimerTask {
    private final ITimerListener mTimerListener;

    public BaseTimerTask(ITimerListener timerListener) {
        this.mTimerListener = timerListener;
    }

    @Override
    public void run() {
        if (mTimerListener != null) {
            mTimerListener.onTimer();
        }
    }
}
