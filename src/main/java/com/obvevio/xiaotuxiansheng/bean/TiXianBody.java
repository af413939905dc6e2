package com.obvevio.xiaotuxiansheng.bean;

/**
 * Withdrawal reply body: str is the text shown to the user.
 */
public class TiXianBody {
    private String str;

    public String getStr() {
        return str;
    }
}
