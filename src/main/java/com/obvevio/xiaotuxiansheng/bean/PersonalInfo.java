/*
 * Holds one user's profile and account figures: account, nickname, avatar URL, card and ticket
 * counts, shop id and status, money amounts, sex, VIP and payment-password flags, plus type and s1
 * to s5. It implements Serializable, and since every field is a String or an int, the whole object
 * goes through default Java serialization without extra handling.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
    private String head_pic_url;//头像url
    private String user_account;//帐号
    private String nick_name;//昵称
    private int card_num;//卡券数量
    private int type;
    private int shop_id;//店铺id
    private int shop_status;//是否开通店铺标记
    /**
     * Money amounts are strings, so callers parse them before any arithmetic; total_money is
     * stored as set and is not derived here from user_money or shop_money.
     */
    private String user_money;//余额
    private String total_money;//总金额
    private String shop_money;
    /**
     * ticket_num is a separate int count from card_num; neither setter rejects negative values.
     */
    private int ticket_num;
    private int sex;//性别
    /**
     * s1 to s5 are plain ints read and written only through their getters and setters; nothing in
     * this class gives them a meaning.
     */
    private int s1;
    private int s2;
    private int s3;
    private int s4;
    private int s5;
    /**
     * is_vip and has_set_pass are ints rather than booleans, and their setters accept any int, not
     * only 0 or 1.
     */
    private int is_vip;//是否是VIP
    private int has_set_pass;//是否已设置支付密码
    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }


    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public int getShop_status() {
        return shop_status;
    }

    public void setShop_status(int shop_status) {
        this.shop_status = shop_status;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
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

    public int getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(int ticket_num) {
        this.ticket_num = ticket_num;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getS1() {
        return s1;
    }

    public void setS1(int s1) {
        this.s1 = s1;
    }

    public int getS2() {
        return s2;
    }

    public void setS2(int s2) {
        this.s2 = s2;
    }

    public int getS3() {
        return s3;
    }

    public void setS3(int s3) {
        this.s3 = s3;
    }

    public int getS4() {
        return s4;
    }

    public void setS4(int s4) {
        this.s4 = s4;
    }

    public int getS5() {
        return s5;
    }

    public void setS5(int s5) {
        this.s5 = s5;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getHas_set_pass() {
        return has_set_pass;
    }

    public void setHas_set_pass(int has_set_pass) {
        this.has_set_pass = has_set_pass;
    }
}
