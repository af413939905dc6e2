package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * shopping/cartInfo reply: one respBody per shop in the cart.
 */
public class BeanResult {
    private List<respBody> respBody;

    public List<respBody> getRespBody() {
        return respBody;
    }
}
