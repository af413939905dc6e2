package com.obvevio.xiaotuxiansheng.bean;

import java.io.Serializable;

/**
 * The merchant dashboard (shop/index), also passed to the settings screen as the "shop" extra.
 * s1..s5 count the orders unpaid, to ship, shipped, in refund and in all; todayNum and allNum are
 * today's and all takings. Everything is text, as it goes straight into views.
 */
public class ShopCordInfoBody implements Serializable {
    private String shopPic;
    private String shopName;
    private String address;
    private String business_start;
    private String business_end;
    private String status;
    private String s1;
    private String s2;
    private String s3;
    private String s4;
    private String s5;
    private String todayNum;
    private String allNum;

    public String getShopPic() {
        return shopPic;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public String getBusiness_start() {
        return business_start;
    }

    public String getBusiness_end() {
        return business_end;
    }

    public String getStatus() {
        return status;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }

    public String getS5() {
        return s5;
    }

    public String getTodayNum() {
        return todayNum;
    }

    public String getAllNum() {
        return allNum;
    }
}
