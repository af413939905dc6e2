/*
 * Holds wallet figures and payout accounts: user, shop and total money, wx_account and
 * alipay_account strings, and an int check_id, each behind a plain getter and setter.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class WalletBody {

    /**
     * Money amounts are kept as strings, so any sum or comparison needs the caller to parse them
     * first, and total_money is stored as given rather than computed from the other two.
     */
    private String user_money;
    private String shop_money;
    private String total_money;
    private String wx_account;
    private String alipay_account;
    private int check_id;

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getWx_account() {
        return wx_account;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getShop_money() {
        return shop_money;
    }

    public void setShop_money(String shop_money) {
        this.shop_money = shop_money;
    }


    public int getCheck_id() {
        return check_id;
    }

    public void setCheck_id(int check_id) {
        this.check_id = check_id;
    }
}
