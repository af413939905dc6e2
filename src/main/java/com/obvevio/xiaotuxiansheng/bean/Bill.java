package com.obvevio.xiaotuxiansheng.bean;

/**
 * One bill entry: the amount as text and date_time in unix seconds as text.
 */
public class Bill {
    private String income;
    private String date_time;

    public String getIncome() {
        return income;
    }

    public String getDate_time() {
        return date_time;
    }
}
