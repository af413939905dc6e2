/*
 * Stand-in for the Android-PickerView library, written for this app: receives the picked date and
 * time (fields that were not shown keep today's date / 00:00:00) and the picker view it came from.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
