package com.obvevio.xiaotuxiansheng.bean;

/**
 * Upload reply body: the address of the stored file.
 */
public class UrlBody {
    private String url;

    public String getUrl() {
        return url;
    }
}
