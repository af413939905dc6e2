/*
 * Holds the nested shape of a shop order list entry: RespBody carries payment, status and header
 * fields plus a list of ProductInfo items, and ProductInfo exposes its five values through
 * getters.
 */
package com.obvevio.xiaotuxiansheng.activities;

import java.util.List;

public class respBodyShopOrderList {
    /**
     * Non-static, so creating one needs an enclosing respBodyShopOrderList instance.
     */
    public class  RespBody{
        int pay_time;
        String status;
        String status_time;
        String header_url;
        int user_name;

        public  class ProductInfo{
            String pro_num;
            String pro_name;
            int total_price;
            String from_shop_name;
            String main_pic;
            /**
             * Values are stored as given, with no checks; total_price is an int while pro_num is a
             * string.
             */
            public ProductInfo(String pro_num, String pro_name, int total_price, String from_shop_name, String main_pic){
                this.pro_num = pro_num;
                this.pro_name = pro_name;
                this.total_price = total_price;
                this.from_shop_name = from_shop_name;
                this.main_pic = main_pic;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getPro_name() {
                return pro_name;
            }

            public int getTotal_price() {
                return total_price;
            }

            public String getFrom_shop_name() {
                return from_shop_name;
            }

            public String getMain_pic() {
                return main_pic;
            }
        }
        List<ProductInfo> productInfo;

        public class  AddressInfo{
        }
    }

}
