/*
 * Converts between date strings, epoch values and human-readable labels. Parsing uses
 * SimpleDateFormat in the device's default time zone, and "now" is read either from
 * System.currentTimeMillis or from android.text.format.Time. time() builds on getNowTime,
 * getNowDay and getTimeDifference to pick a relative label, and stampToDate falls back to
 * getNowTime. A new formatter is made on each call, so no formatter state is shared.
 */
package com.obvevio.xiaotuxiansheng.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtils {

    /*
     * 将时间字符串解析为Date
     */
    public static Date dateToStamp(String s) throws ParseException {
        // Accepts only "yyyy-MM-dd HH:mm:ss" input; anything else throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.parse(s);
    }
    public static String timeToStamp(String s) throws ParseException {
        // With no date part, the parsed Date falls on the epoch day. For example, "00:00:10" in a
        // UTC zone gives "10" (seconds).
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
         long ts = date.getTime();
        return String.valueOf(ts / 1000);
    }
    /**
        计算两个时间的差得到分钟
     */
    public static int minutesBetween(Date start, Date end) {
        // Positive when start is later than end. Integer division truncates toward zero: 330 s
        // gives 5 minutes.
        long interval = (start.getTime() - end.getTime()) / 1000L;
        return (int) (interval / 60);
    }
    public static String getTime(String start,String end) throws ParseException {
        return minutesBetween(dateToStamp(start), dateToStamp(end)) + "";
    }

    /*
     * 将时间戳转换为时间
     */
    public static String stampToDate(String s,String format) {
        String res;
        if (format==null||format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // s must be non-null, and it is epoch seconds, not milliseconds. The literal text "null"
        // returns the current time in getNowTime's minute format, whatever format was asked for,
        // and non-numeric text throws NumberFormatException.
        if (!s.equals("null")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            long seconds = new Long(s);
            Date date = new Date(seconds * 1000);
            res = simpleDateFormat.format(date);
        } else {
            res = getNowTime();
        }
        return res;
    }
    /*
        获取当前时间戳
    */
    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static Map<String, String> getNowDay() {
        Map<String, String> map = new HashMap<>();
        Time time = new Time();
        time.setToNow();
        // Time.month is zero-based, hence the +1. Both values are padded to two digits.
        String month = thanTen(time.month + 1);
        String monthDay = thanTen(time.monthDay);
        map.put("month", month);
        map.put("monthDay", monthDay);
        return map;
    }

    public static String getNowTime() {
        Time time = new Time();
        time.setToNow();
        return thanTen(time.year) + "-" + thanTen((time.month + 1)) + "-" + thanTen(time.monthDay) + " " + thanTen(time.hour) + ":" + thanTen(time.minute);
    }

    /**
     * Pads values below 10 with a leading zero: 5 becomes "05" and 12 stays "12".
     */
    public static String thanTen(int i) {
        return i < 10 ? "0" + i : i + "";
    }

    /*
     * java获取两个时间差(返回小时)
     * */
    public static long getTimeDifference(String date1, String date2) {
        // parse(String) may stop before the end of the input, so trailing seconds such as ":45"
        // are ignored.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timeDiff = 0;
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            //毫秒ms
            long diff = d2.getTime() - d1.getTime();
            // Whole hours from date1 to date2, truncated and negative when date2 is earlier. It
            // stays 0 if either string fails to parse.
            timeDiff = diff / (1000 * 60 * 60);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeDiff;
    }

    //获取两个时间差
    public static Map<String, String> getDistanceTime(long time1, long time2) {
        Map<String, String> map = new HashMap<>();
        long diff;
        if (time1 < time2) {
            diff = time2 - time1;
        } else {
            diff = time1 - time2;
        }
        // Example: diff 3,725,000 ms gives day 0, hour 1, min 2, sec 5. Only min (0–59 within the
        // hour) and sec are returned.
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        map.put("min", "" + min);
        map.put("sec", "" + sec);
        return map;
    }

    public static boolean compareNowTime(String oldTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = format.format(new Date());
        // True when oldTime is at or before now at minute precision. A parse failure also leaves
        // it true.
        boolean res = true;
        try {
            Date d1 = format.parse(oldTime);
            Date d2 = format.parse(nowTime);
            long diff = d2.getTime() - d1.getTime();
            if (diff < 0) {
                res = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return res;
    }


    public static String time(String time) {
        String text = "";
        String nowTime = getNowTime();
        Map<String, String> nowDay = getNowDay();
        String[] split = time.split(" ");
        String dayTime = split[0];
        String[] dateParts = dayTime.split("-");
        long timeDifference = getTimeDifference(time, nowTime);
        // Compares only the day-of-month fields, not whole dates.
        long days = Long.valueOf(nowDay.get("monthDay")) - Long.valueOf(dateParts[2]);
        // A future time gives a negative difference and takes this branch as well. Something 30
        // hours old falls into the next branch and gets "昨天".
        if (timeDifference < 24) {
            text = "" + split[1];
            if (days == 0) {
                text = split[1] + "";
            } else if (days == 1) {
                text = "昨天" + split[1] + "";
            } else {
                text = dateParts[1] + "月" + dateParts[2] + "日";
            }
        } else if (24 <= timeDifference && timeDifference < 48) {
            text = "昨天" + split[1];
        }
        else if (timeDifference >= 48) {
            text = split[0] + "";
        }
        return text;

    }
    public static String timeAgo(long time){
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
//        如果时间为0,直接格式化0时刻
        if (time==0){
            return format.format(new Date(0));
        }
        long now = System.currentTimeMillis();
        //得到分钟差
        long minutes = (now - time) / 1000 / 60;
//        一分钟内前，显示‘刚刚’
        if (minutes <= 1) {
            return "刚刚";
        } else if (minutes <= 60) {
//            一小时前，显示：x分钟前
            return minutes + "分钟前";
        } else if (minutes <= 60 * 24) {
//            一天前，显示：x小时前
            return minutes / 60 + "小时前";
        } else if (minutes <= 60 * 24 * 2) {
//            两天前，显示：x天前
            return minutes / 60 / 24 + "天前";
        } else {
//            大于两天，显示：MM-dd HH:mm
//            返回时间
            return format.format(time);
        }
    }
}
