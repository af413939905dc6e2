/*
 * Stand-in for the TimeSelector library, written for this app: picks a date (MODE.YMD, the only
 * mode the app uses) between the start and end given as "yyyy-MM-dd HH:mm" (trailing seconds are
 * ignored) in the framework's date picker dialog, and hands the choice to the ResultHandler as
 * "yyyy-MM-dd 00:00".
 */
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context mContext;
    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mContext = context;
        mHandler = resultHandler;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            mStart.setTime(format.parse(startDate));
            mEnd.setTime(format.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /** YMD is the only mode. */
    public void setMode(MODE mode) {
    }

    /** Whether the wheels wrap around; the framework picker has no such option. */
    public void setIsLoop(boolean isLoop) {
    }

    public void show() {
        final Calendar picked = Calendar.getInstance();
        if (picked.after(mEnd)) {
            picked.setTime(mEnd.getTime());
        }
        if (picked.before(mStart)) {
            picked.setTime(mStart.getTime());
        }
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                picked.set(year, month, dayOfMonth, 0, 0, 0);
                deliver(picked);
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(mStart.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(mEnd.getTimeInMillis());
        dialog.show();
    }

    private void deliver(Calendar picked) {
        if (mHandler != null) {
            mHandler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(picked.getTime()));
        }
    }
}
