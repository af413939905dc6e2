/*
 * Carries one shop product's fields as Strings: ids, category and product names, realStoreNum and
 * virtureStoreNum, sell and market prices, freight, shop description and main image. It implements
 * Serializable, and since every field is a String, instances go through default Java serialization
 * as they are.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.io.Serializable;

public class ShopGoodsAddBody implements Serializable {
    public  String getRabitID() {
        return rabitID;
    }

    public  void setRabitID(String rabitID) {
        this.rabitID = rabitID;
    }

    private String rabitID;
    public  String getShopProductId() {
        return shopProductId;
    }

    public  void setShopProductId(String shopProductId) {
        this.shopProductId = shopProductId;
    }

    private String shopProductId;
    private String cateName;

    public  String getProductName() {
        return ProductName;
    }

    public  void setProductName(String productName) {
        // ProductName starts with a capital, so the lower-case parameter does not shadow it and
        // the assignment works without this.
        ProductName = productName;
    }

    private String ProductName;

    public  String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public  void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    private String goodsCategoryId;

    public  String getCateName() {
        return cateName;
    }

    public  void setCateName(String cateName) {
        this.cateName = cateName;
    }


    /**
     * Stock counts are strings, so a caller parses them before arithmetic, and the setters accept
     * any text, including empty or non-numeric values.
     */
    private String realStoreNum;
    private String virtureStoreNum;

    public  String getRealStoreNum() {
        return realStoreNum;
    }

    public  void setRealStoreNum(String realStoreNum) {
        this.realStoreNum = realStoreNum;
    }

    public  String getVirtureStoreNum() {
        return virtureStoreNum;
    }

    public  void setVirtureStoreNum(String virtureStoreNum) {
        this.virtureStoreNum = virtureStoreNum;
    }

    public  String getSellPrice() {
        return sellPrice;
    }

    public  void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * Prices and productFreight are strings as well, and nothing here checks sellPrice against
     * marketPrice.
     */
    private String sellPrice;
    private String marketPrice;


    public  String getMarketPrice() {
        return marketPrice;
    }

    public  void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }



    public  String getProductFreight() {
        return productFreight;
    }

    public  void setProductFreight(String productFreight) {
        this.productFreight = productFreight;
    }

    private String productFreight;



    public  String getShopDesc() {
        return shopDesc;
    }

    public  void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    private String shopDesc;

    public  String getMainImg() {
        return mainImg;
    }

    public  void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    private String mainImg;




}
