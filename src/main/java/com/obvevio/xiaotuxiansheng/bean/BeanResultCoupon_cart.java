package com.obvevio.xiaotuxiansheng.bean;

/**
 * shopping/coupons reply: how many coupons the user can still use.
 */
public class BeanResultCoupon_cart {
    private RespBodyEntity respBody;

    public RespBodyEntity getRespBody() {
        return respBody;
    }

    public static class RespBodyEntity {
        private int coupon_total_num;

        public int getCoupon_total_num() {
            return coupon_total_num;
        }
    }
}
