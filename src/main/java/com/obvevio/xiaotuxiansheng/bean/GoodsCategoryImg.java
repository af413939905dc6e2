package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * One type for three replies: a goods category (goods_category_id, cate_name, ids), a first-level
 * image category (pro_category_id, cate_name) and a second-level one that also lists its images.
 */
public class GoodsCategoryImg {
    private int goods_category_id;
    private String cate_name;
    private String ids;
    private int pro_category_id;
    private List<ImagesBean> images;

    public int getGoods_category_id() {
        return goods_category_id;
    }

    public void setGoods_category_id(int goods_category_id) {
        this.goods_category_id = goods_category_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getPro_category_id() {
        return pro_category_id;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {
        private String goods_pic_url;

        public String getGoods_pic_url() {
            return goods_pic_url;
        }
    }
}
