package com.obvevio.xiaotuxiansheng.bean;

/**
 * placeorder/index and placeorder/purchaseNow reply: the order to confirm.
 */
public class BeanConfirmOrder {
    private respBodyConfirm respBody;

    public respBodyConfirm getRespBody() {
        return respBody;
    }
}
