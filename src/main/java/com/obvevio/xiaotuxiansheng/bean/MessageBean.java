/*
 * Holds one system message as received; all three fields are read-only text, the date included.
 */
package com.obvevio.xiaotuxiansheng.bean;

/**
 * One system message.
 */
public class MessageBean {
    private String title;
    private String date_time;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getBody() {
        return body;
    }
}
