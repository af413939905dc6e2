package com.obvevio.xiaotuxiansheng.bean;

/**
 * A shop category (shop/getCategory), also a goods class of a shop (ShopInfo.product_class).
 */
public class ShopCategoryBody {
    private int category_id;
    private String category_name;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
