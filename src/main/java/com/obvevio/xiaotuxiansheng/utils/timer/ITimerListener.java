/*
 * A single-method hook that a timer implementation calls on each tick.
 */
package com.obvevio.xiaotuxiansheng.utils.timer;

public interface ITimerListener {
    //定义了一个时间到的监听，用来每次到时间后，执行什么动作
    void onTimer();
}
