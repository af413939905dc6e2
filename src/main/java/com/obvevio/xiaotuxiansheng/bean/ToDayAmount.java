package com.obvevio.xiaotuxiansheng.bean;

/**
 * One of today's takings: add_time is shown as sent, so it is a readable date text.
 */
public class ToDayAmount {
    private String img_url;
    private String show_name;
    private String total_price;
    private String add_time;
    private String subs_no;

    public String getImg_url() {
        return img_url;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSubs_no() {
        return subs_no;
    }
}
