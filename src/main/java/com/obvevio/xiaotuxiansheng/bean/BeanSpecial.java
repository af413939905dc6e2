package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * Special area reply: the goods of one banner activity.
 */
public class BeanSpecial {
    private List<respBordySpecail> respBody;

    public List<respBordySpecail> getRespBody() {
        return respBody;
    }

    /**
     * One goods picture; both ids are numeric text.
     */
    public static class respBordySpecail {
        private String shop_id;
        private String shop_product_id;
        private String main_img;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_product_id() {
            return shop_product_id;
        }

        public String getMain_img() {
            return main_img;
        }
    }
}
