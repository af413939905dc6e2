/*
 * Stand-in for the Android-PickerView library, written for this app: show() asks for the date
 * (if year, month or day is wanted) and then the time (if hours, minutes or seconds are wanted)
 * in the framework's picker dialogs, then reports the result. Seconds are always 0.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean mDate;
    private final boolean mTime;
    private final Calendar mPicked = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        mContext = context;
        mListener = listener;
        mDate = type != null && type.length > 2 && (type[0] || type[1] || type[2]);
        mTime = type != null && type.length > 5 && (type[3] || type[4] || type[5]);
    }

    public void show() {
        mPicked.setTimeInMillis(System.currentTimeMillis());
        mPicked.set(Calendar.SECOND, 0);
        mPicked.set(Calendar.MILLISECOND, 0);
        if (!mTime) {
            mPicked.set(Calendar.HOUR_OF_DAY, 0);
            mPicked.set(Calendar.MINUTE, 0);
        }
        if (mDate) {
            new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    mPicked.set(year, month, dayOfMonth);
                    if (mTime) {
                        showTime();
                    } else if (mListener != null) {
                        // The view passed here is the dialog's DatePicker (the TimePicker in
                        // showTime), whereas the library passes the view given to show(View),
                        // which is null after a plain show().
                        mListener.onTimeSelect(mPicked.getTime(), view);
                    }
                }
            }, mPicked.get(Calendar.YEAR), mPicked.get(Calendar.MONTH), mPicked.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            showTime();
        }
    }

    private void showTime() {
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mPicked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mPicked.set(Calendar.MINUTE, minute);
                if (mListener != null) {
                    mListener.onTimeSelect(mPicked.getTime(), view);
                }
            }
        }, mPicked.get(Calendar.HOUR_OF_DAY), mPicked.get(Calendar.MINUTE), true).show();
    }
}
