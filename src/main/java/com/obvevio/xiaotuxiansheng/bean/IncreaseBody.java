package com.obvevio.xiaotuxiansheng.bean;

/**
 * shopping/updateCart reply; the body tells the item's is_failure after the change.
 */
public class IncreaseBody {
    private RespBodyEntity respBody;

    public RespBodyEntity getRespBody() {
        return respBody;
    }

    public static class RespBodyEntity {
        private int is_failure;

        public int getIs_failure() {
            return is_failure;
        }
    }
}
