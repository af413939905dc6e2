package com.obvevio.xiaotuxiansheng.bean;

/**
 * shop/totalAmount body: today's total as decimal text.
 */
public class TotalAmount {
    private String total;

    public String getTotal() {
        return total;
    }
}
