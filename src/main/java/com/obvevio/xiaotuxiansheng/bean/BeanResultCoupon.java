/*
 * Maps a reply whose body is a coupon list; no header is read here.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * Coupon list reply (placeorder/chooseCoupon, usercenter/myCoupon).
 */
public class BeanResultCoupon {
    private List<respBodyCoupon> respBody;

    public List<respBodyCoupon> getRespBody() {
        return respBody;
    }
}
