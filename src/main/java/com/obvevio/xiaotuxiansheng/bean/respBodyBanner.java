/*
 * Plain data holder for a response whose body describes one product, with its price, stock, shop
 * details, image lists and a list of related items. The outer wrapper holds one RespBodyEntity,
 * and that entity holds string image lists and a list of GuessEntity items. Values go in through
 * setters and come out unchanged through getters, with no parsing, validation or derived fields
 * anywhere. Most values, including the price- and count-like ones, are kept as strings, so callers
 * must parse them. Only is_xt and sales_volume are ints, and they read as 0 until set.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * Wrapper with a single body field; nothing is created eagerly, so a fresh instance has no body
 * until setRespBody is called.
 */
public class respBodyBanner {

    /**
     * Null until setRespBody runs, and getRespBody returns null in that state, so callers must
     * check before reading product fields.
     */
    private RespBodyEntity respBody;

    public void setRespBody(RespBodyEntity respBody) {
        this.respBody = respBody;
    }


    public RespBodyEntity getRespBody() {
        return respBody;
    }


    /**
     * Non-static inner class, so by Java rules each instance must be created through an enclosing
     * respBodyBanner (outer.new RespHeaderEntity()); the wrapper itself holds no field of this
     * type.
     */
    public class RespHeaderEntity {

        /**
         * Primitive int, so it reads 0 until set, and an unset code can't be told apart from a
         * real 0.
         */
        private int resultCode;
        private String message;

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Static nested class, so it can be created on its own with new RespBodyEntity() without an
     * enclosing wrapper instance.
     */
    public static class RespBodyEntity {

        /**
         * Every String field below starts as null and is stored exactly as given, so getters
         * return null for any value that was never set.
         */
        private String banner_id;

        private String main_img;
        /**
         * Kept separately from minimum, each with its own accessors; setting one never changes the
         * other, so code reading a minimum must pick the field its data source fills.
         */
        private String munimum;
        private String shop_name;
        private String shop_id;
        private String product_name;

        private String shop_product_id;
        private String goods_category_id;
        private String goods_category_name;
        private String platform;

        /**
         * Primitive int defaulting to 0, so getIs_xt returns 0 both when set to 0 and when never
         * set.
         */
        private int is_xt;
        private String weight;
        /**
         * Primitive int, unlike month_num and the stock counts, which are strings; it also
         * defaults to 0 when absent.
         */
        private int sales_volume;

        private String product_freight;
        private String shop_desc;
        private String month_num;
        private String virture_store_num;
        /**
         * Independent of munimum above; both may be filled, or only one.
         */
        private String minimum;
        private String shop_phone;
        private String unit_num;
        private String tag;
        private String real_store_num;
        /**
         * Price kept as text, for example "12.50"; any arithmetic needs the caller to parse it
         * first, and a null or malformed value will fail at that parse.
         */
        private String sell_price;
        private String unit;
        private String market_price;

        private String state;
        private String in_store;

        private String subsidy_img;
        private String create_time;

        /**
         * Stored as given with no unit or conversion applied; the getter returns the raw string.
         */
        private String distance;



        /**
         * Both lists are held by reference: the setters keep the caller's list object and the
         * getters hand the same object back, so edits made through either side show up in both.
         */
        private List<String> banner_imgs;
        private List<String> other_img;

        /**
         * Package-private rather than private, so other classes in the bean package can read or
         * replace it directly without going through getGuess or setGuess.
         */
        List<GuessEntity> guess;

        public void setDistance(String distance) {
            this.distance = distance;
        }
        public String getDistance() {
            return distance;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public void setProduct_freight(String product_freight) {
            this.product_freight = product_freight;
        }

        public String getProduct_freight() {
            return product_freight;
        }
        public void setMonth_num(String month_num) {
            this.month_num = month_num;
        }

        public String getMonth_num() {
            return month_num;
        }


        public void setIs_xt(int is_xt) {
            this.is_xt = is_xt;
        }

        public int getIs_xt() {
            return is_xt;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPlatform() {
            return platform;
        }
        public void setVirture_store_num(String virture_store_num) {
            this.virture_store_num = virture_store_num;
        }

        public String getVirture_store_num() {
            return virture_store_num;
        }
        /**
         * Keeps the caller's list object itself, not a copy; passing null clears the images.
         */
        public void setBanner_imgs(List<String> banner_imgs) {
            this.banner_imgs = banner_imgs;
        }

        public List<String> getBanner_imgs() {
            return banner_imgs;
        }

        public void setReal_store_num(String real_store_num) {
            this.real_store_num = real_store_num;
        }

        public String getReal_store_num() {
            return real_store_num;
        }
        public void setUnit_num(String unit_num) {
            this.unit_num = unit_num;
        }

        public String getUnit_num() {
            return unit_num;
        }

        public void setShop_product_id(String shop_product_id) {
            this.shop_product_id = shop_product_id;
        }

        public String getShop_product_id() {
            return shop_product_id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Replaces the state string with no check of its value; null is accepted.
         */
        public void setState(String state) {
            this.state = state;

        }
        public String getState() {
            return state;

        }

        public void setGoods_category_id(String goods_category_id) {
            this.goods_category_id = goods_category_id;
        }

        public String getGoods_category_id() {
            return goods_category_id;
        }

        /**
         * Same reference semantics as setBanner_imgs: the passed list is shared, not copied.
         */
        public void setOther_img(List<String> other_img) {
            this.other_img = other_img;
        }

        public List<String> getOther_img() {
            return other_img;
        }


        /**
         * Accepts any int, including negatives; there is no range check.
         */
        public void setSales_volume(int sales_volume) {
            this.sales_volume = sales_volume;
        }

        public int getSales_volume() {
            return sales_volume;
        }

        public void setSubsidy_img(String subsidy_img) {
            this.subsidy_img = subsidy_img;
        }

        public String getSubsidy_img() {
            return subsidy_img;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setBanner_id(String banner_id) {
            this.banner_id = banner_id;
        }

        public String getBanner_id() {
            return banner_id;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setShop_desc(String shop_desc) {
            this.shop_desc = shop_desc;
        }

        public String getShop_desc() {
            return shop_desc;
        }

        public void setMunimum(String munimum) {
            this.munimum = munimum;
        }

        public String getMunimum() {
            return munimum;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Stores the list reference as given; an empty list and null stay distinct, so callers
         * iterating getGuess must handle null.
         */
        public void setGuess(List<GuessEntity> guess) {
            this.guess = guess;
        }

        public List<GuessEntity> getGuess() {
            return guess;
        }

        public void setIn_store(String in_store) {
            this.in_store = in_store;
        }

        public String getIn_store() {
            return in_store;
        }

        public void setMain_img(String main_img) {
            this.main_img = main_img;
        }

        public String getMain_img() {
            return main_img;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setShop_phone(String shop_phone) {
            this.shop_phone = shop_phone;
        }

        public String getShop_phone() {
            return shop_phone;
        }

        public void setGoods_category_name(String goods_category_name) {
            this.goods_category_name = goods_category_name;
        }

        public String getGoods_category_name() {
            return goods_category_name;
        }

        /**
         * Writes only minimum; getMunimum is unaffected.
         */
        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }

        public String getMinimum() {
            return minimum;
        }


        /**
         * Static nested item type for the related list. Its only constructor takes
         * shop_product_id, so there is no no-arg constructor, and any code building instances must
         * supply an id up front. Every other field stays null until its setter runs.
         */
        public static class GuessEntity {

            private String main_img;
            private String market_price;
            private String state;
            private String product_name;
            private String virture_sell_num;
            private String sell_num;
            private String shop_product_id;
            private String shop_id;
            private String sell_price;
            private String real_store_num;



            /**
             * Stores the given id as is, with null allowed; setShop_product_id can overwrite it
             * later.
             */
            public GuessEntity( String shop_product_id) {


                this.shop_product_id = shop_product_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }
            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            public void setReal_store_num(String real_store_num) {
                this.real_store_num = real_store_num;
            }

            /**
             * Overwrites the id passed to the constructor; there is no guard against replacing it.
             */
            public void setShop_product_id(String shop_product_id) {
                this.shop_product_id = shop_product_id;
            }

            public void setMain_img(String main_img) {
                this.main_img = main_img;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            /**
             * Kept apart from sell_num; the two counts are independent strings, and neither is
             * derived from the other.
             */
            public void setVirture_sell_num(String virture_sell_num) {
                this.virture_sell_num = virture_sell_num;
            }

            public void setSell_num(String sell_num) {
                this.sell_num = sell_num;
            }


            public String getShop_id() {
                return shop_id;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getReal_store_num() {
                return real_store_num;
            }

            public String getShop_product_id() {
                return shop_product_id;
            }

            public String getMain_img() {
                return main_img;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getState() {
                return state;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getVirture_sell_num() {
                return virture_sell_num;
            }

            public String getSell_num() {
                return sell_num;
            }
        }
    }
}
