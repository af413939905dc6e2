/* Part of the backend stand-in (see Backend): applying for a shop, the shop's dashboard, settings, takings and goods. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MerchantRoutes {
    /** Shop application states (users.shop_status): none or refused, pending, approved. */
    static final int NONE = 0, PENDING = 1, APPROVED = 2;
    static final String PRICE = "^(0|[1-9]\\d{0,8})(\\.\\d{1,2})?$";

    private MerchantRoutes() {
    }

    static void register(final Backend b) {
        b.route("shop/getCategory", new Backend.Route() {
            @Override
            public String answer(Call c) {
                return Backend.ok(c.table("shop_categories"));
            }
        });
        b.route("shop/applyForShop", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                if (user.get("type").getAsInt() != 0) {
                    return Backend.fail(2, "您已经是商家");
                }
                JsonObject apply = new JsonObject();
                apply.addProperty("apply_id", c.nextId("shop_applications", "apply_id"));
                apply.add("uid", user.get("uid"));
                for (String key : new String[]{"shop_name", "shop_address", "lat", "lng", "category_id", "category_name", "user_name",
                        "id_card", "shop_phone", "id_card_url1", "id_card_url2", "license"}) {
                    apply.addProperty(key, c.param(key).trim());
                }
                apply.addProperty("create_time", System.currentTimeMillis() / 1000);
                apply.addProperty("status", PENDING);
                c.table("shop_applications").add(apply);
                user.addProperty("shop_status", PENDING);
                // The platform's review: a complete application is approved at once, an incomplete one refused.
                String missing = missing(c);
                if (missing != null) {
                    apply.addProperty("status", 3);
                    apply.addProperty("reason", missing);
                    user.addProperty("shop_status", NONE);
                    return Backend.fail(2, "审核未通过：" + missing);
                }
                JsonObject shop = new JsonObject();
                int id = c.nextId("shops", "shop_id");
                shop.addProperty("shop_id", id);
                shop.addProperty("is_platform", 0);
                shop.add("uid", user.get("uid"));
                shop.addProperty("shop_name", c.param("shop_name").trim());
                shop.addProperty("lat", Double.parseDouble(c.param("lat")));
                shop.addProperty("lng", Double.parseDouble(c.param("lng")));
                shop.addProperty("shop_pic", "shop" + id);
                shop.addProperty("shop_address", c.param("shop_address").trim());
                shop.addProperty("shop_phone", c.param("shop_phone").trim());
                shop.addProperty("category_id", c.intParam("category_id", 0));
                shop.addProperty("business_start", "08:00:00");
                shop.addProperty("business_end", "22:00:00");
                shop.addProperty("status", 1);
                c.table("shops").add(shop);
                apply.addProperty("status", APPROVED);
                apply.addProperty("shop_id", id);
                user.addProperty("type", 1);
                user.addProperty("shop_id", id);
                user.addProperty("shop_status", APPROVED);
                return Backend.ok(new JsonObject());
            }
        });
        b.route("shop/index", new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                JsonObject body = new JsonObject();
                body.addProperty("shopPic", ShopRoutes.pic(b, ShopRoutes.str(shop, "shop_pic")));
                body.addProperty("shopName", ShopRoutes.str(shop, "shop_name"));
                body.addProperty("address", ShopRoutes.str(shop, "shop_address"));
                body.addProperty("business_start", shop.has("business_start") ? ShopRoutes.str(shop, "business_start") : "08:00:00");
                body.addProperty("business_end", shop.has("business_end") ? ShopRoutes.str(shop, "business_end") : "22:00:00");
                body.addProperty("status", shop.has("status") ? ShopRoutes.str(shop, "status") : "1");
                int[] counts = new int[10];
                int all = 0;
                for (JsonElement e : c.table("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("shop_id").equals(shop.get("shop_id")) && !o.has("shop_deleted")) {
                        counts[o.get("status").getAsInt()]++;
                        all++;
                    }
                }
                body.addProperty("s1", String.valueOf(counts[1]));
                body.addProperty("s2", String.valueOf(counts[2]));
                body.addProperty("s3", String.valueOf(counts[3]));
                body.addProperty("s4", String.valueOf(counts[8]));
                body.addProperty("s5", String.valueOf(all));
                body.addProperty("todayNum", UserRoutes.money(sum(takings(c, shop, true))));
                body.addProperty("allNum", UserRoutes.money(sum(takings(c, shop, false))));
                return Backend.ok(body);
            }
        });
        b.route("shop/setInfo", new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                // The app reads a reply with '[' in it as a failure text, so every reply here has an object body.
                String error = c.param("url").isEmpty() ? "请选择您的店铺LOGO" : c.param("shop_name").trim().isEmpty() ? "请输入您的店铺名称"
                        : c.param("address").trim().isEmpty() ? "请选择您的店铺地址" : null;
                double[] at = null;
                try {
                    if (!c.param("lat").isEmpty() || !c.param("lng").isEmpty()) {
                        at = new double[]{Double.parseDouble(c.param("lat")), Double.parseDouble(c.param("lng"))};
                    }
                } catch (NumberFormatException e) {
                    error = "店铺位置不正确";
                }
                for (String key : new String[]{"business_start", "business_end"}) {
                    if (!c.param(key).isEmpty() && !c.param(key).matches("^([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?$")) {
                        error = "营业时间不正确";
                    }
                }
                if (!c.param("status").isEmpty() && !c.param("status").matches("^[01]$")) {
                    error = "营业状态不正确";
                }
                if (error != null) {
                    return Backend.envelope(2, error, new JsonObject());
                }
                if (at != null) {
                    shop.addProperty("lat", at[0]);
                    shop.addProperty("lng", at[1]);
                }
                shop.addProperty("shop_pic", ShopRoutes.unpic(c.param("url")));
                shop.addProperty("shop_name", c.param("shop_name").trim());
                shop.addProperty("shop_address", c.param("address").trim());
                for (String key : new String[]{"business_start", "business_end"}) {
                    if (!c.param(key).isEmpty()) {
                        shop.addProperty(key, c.param(key).length() == 5 ? c.param(key) + ":00" : c.param(key));
                    }
                }
                if (!c.param("status").isEmpty()) {
                    shop.addProperty("status", c.intParam("status", 1));
                }
                return Backend.ok(new JsonObject());
            }
        });
        Backend.Route total = new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                JsonObject body = new JsonObject();
                body.addProperty("total", UserRoutes.money(sum(takings(c, shop, true))));
                return Backend.ok(body);
            }
        };
        b.route("shop/totalAmount", total);
        b.route("usercenter/totalAmount", total);
        Backend.Route today = new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : takings(c, shop, true)) {
                    JsonArray goods = o.getAsJsonArray("goods");
                    JsonObject first = goods.size() > 0 ? goods.get(0).getAsJsonObject() : new JsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("img_url", ShopRoutes.pic(b, ShopRoutes.str(first, "main_pic")));
                    row.addProperty("show_name", ShopRoutes.str(first, "pro_name") + (goods.size() > 1 ? " 等" + goods.size() + "件商品" : ""));
                    row.addProperty("total_price", UserRoutes.money(o.get("actual_price").getAsDouble()));
                    row.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(paidAt(o) * 1000)));
                    row.addProperty("subs_no", ShopRoutes.str(o, "subs_no"));
                    rows.add(row);
                }
                return Backend.ok(ShopRoutes.page(rows, c.intParam("p", 0)));
            }
        };
        b.route("shop/todayAmount", today);
        b.route("usercenter/todayAmount", today);
        b.route("goods/goodsList", new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : goods(c, shop, c.intParam("state", 1))) {
                    rows.add(ShopRoutes.goodsJson(c, g));
                }
                Collections.reverse(rows);
                return Backend.ok(ShopRoutes.page(rows, c.intParam("p", 0)));
            }
        });
        b.route("goods/read", new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                JsonObject g = myGoods(c, shop);
                return g == null ? notMine() : Backend.ok(ShopRoutes.goodsJson(c, g));
            }
        });
        b.route("goods/goodsStatus", new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                JsonObject g = myGoods(c, shop);
                int state = c.intParam("state", -1);
                if (g == null) {
                    return notMine();
                }
                if (state < 0 || state > 2) {
                    return Backend.fail(2, "商品状态不正确");
                }
                g.addProperty("state", state);
                return Backend.ok(new JsonArray());
            }
        });
        b.route("goods/delete", new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                JsonObject g = myGoods(c, shop);
                if (g == null) {
                    return notMine();
                }
                c.table("goods").remove(g);
                return Backend.ok(new JsonArray());
            }
        });
        b.route("goods/changeMoreState", new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                if (c.intParam("state", -1) != 0 && c.intParam("state", -1) != 2) {
                    return Backend.fail(2, "商品状态不正确");
                }
                for (JsonObject g : goods(c, shop, c.intParam("state", -1))) {
                    g.addProperty("state", 1);
                }
                return Backend.ok(new JsonArray());
            }
        });
        b.route("goods/deleteMoreState", new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                if (c.intParam("state", -1) != 0 && c.intParam("state", -1) != 2) {
                    return Backend.fail(2, "只能清空仓库或下架的商品");
                }
                for (JsonObject g : goods(c, shop, c.intParam("state", -1))) {
                    c.table("goods").remove(g);
                }
                return Backend.ok(new JsonArray());
            }
        });
        b.route("goods/goodsCategory", new Backend.Route() {
            @Override
            public String answer(Call c) {
                return Backend.ok(c.table("goods_categories"));
            }
        });
        b.route("goods/imgFirstCategory", new Backend.Route() {
            @Override
            public String answer(Call c) {
                JsonArray body = new JsonArray();
                for (String id : c.param("ids").split(",")) {
                    JsonObject pc = c.find("pic_categories", "pro_category_id", id.trim());
                    if (pc != null && pc.get("parent_id").getAsInt() == 0) {
                        JsonObject row = new JsonObject();
                        row.add("pro_category_id", pc.get("pro_category_id"));
                        row.add("cate_name", pc.get("cate_name"));
                        body.add(row);
                    }
                }
                return Backend.ok(body);
            }
        });
        b.route("goods/imgSecondCategory", new Backend.Route() {
            @Override
            public String answer(Call c) {
                JsonArray body = new JsonArray();
                for (JsonElement e : c.table("pic_categories")) {
                    JsonObject pc = e.getAsJsonObject();
                    if (pc.get("parent_id").getAsString().equals(c.param("pro_category_id"))) {
                        JsonObject row = new JsonObject();
                        row.add("pro_category_id", pc.get("pro_category_id"));
                        row.add("cate_name", pc.get("cate_name"));
                        JsonArray images = new JsonArray();
                        for (JsonElement img : pc.getAsJsonArray("images")) {
                            JsonObject one = new JsonObject();
                            one.addProperty("goods_pic_url", b.img(img.getAsString()));
                            images.add(one);
                        }
                        row.add("images", images);
                        body.add(row);
                    }
                }
                return Backend.ok(body);
            }
        });
        Backend.Route save = new ShopRoute() {
            @Override
            public String answer(Call c, JsonObject shop) {
                JsonObject g = null;
                if (c.route.equals("goods/update") && (g = myGoods(c, shop)) == null) {
                    return notMine();
                }
                String error = check(c, g == null);
                JsonArray other = new JsonArray();
                try {
                    if (!c.param("other_img").isEmpty()) {
                        for (JsonElement e : JsonParser.parseString(c.param("other_img")).getAsJsonArray()) {
                            other.add(ShopRoutes.unpic(e.getAsString()));
                        }
                    }
                } catch (RuntimeException e) {
                    error = "图片格式不正确";
                }
                if (error != null) {
                    return Backend.fail(2, error);
                }
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("shop_product_id", c.nextId("goods", "shop_product_id"));
                    g.add("shop_id", shop.get("shop_id"));
                    g.addProperty("sales_volume", 0);
                    g.addProperty("unit", "件");
                    g.addProperty("minimum", "1");
                    g.addProperty("create_time", System.currentTimeMillis() / 1000);
                    c.table("goods").add(g);
                }
                // The editor can't change the category of existing goods; goods made before the category list keep theirs.
                JsonObject gc = c.find("goods_categories", "goods_category_id", c.param("goods_category_id"));
                if (gc != null) {
                    g.addProperty("category_id", shopCategory(c, shop, gc));
                    g.add("goods_category_id", gc.get("goods_category_id"));
                    g.add("goods_category_name", gc.get("cate_name"));
                }
                g.addProperty("product_name", c.param("product_name").trim());
                g.addProperty("main_img", ShopRoutes.unpic(c.param("main_img")));
                g.add("other_img", other);
                g.addProperty("sell_price", c.param("sell_price").trim());
                g.addProperty("market_price", c.param("market_price").trim());
                g.addProperty("real_store_num", c.intParam("real_store_num", 0));
                g.addProperty("virture_store_num", c.intParam("virture_store_num", 0));
                g.addProperty("product_freight", c.param("product_freight").isEmpty() ? "0" : c.param("product_freight"));
                g.addProperty("shop_desc", c.param("shop_desc"));
                if (!g.has("unit_num")) {
                    try {
                        g.addProperty("unit_num", JsonParser.parseString(c.param("shop_desc")).getAsJsonObject().get("freight").getAsString());
                    } catch (RuntimeException e) {
                        g.addProperty("unit_num", "");
                    }
                }
                g.addProperty("state", c.intParam("state", 2));
                JsonObject body = new JsonObject();
                body.add("shop_product_id", g.get("shop_product_id"));
                return Backend.ok(body);
            }
        };
        b.route("goods/addGoods", save);
        b.route("goods/update", save);
    }

    /** Why a goods form can't be saved (the editor's own checks and messages), or null. */
    static String check(Call c, boolean add) {
        if (c.param("main_img").isEmpty()) {
            return "请选择图片";
        }
        if (c.param("product_name").trim().isEmpty()) {
            return "请输入商品名称";
        }
        if (add && c.find("goods_categories", "goods_category_id", c.param("goods_category_id")) == null) {
            return "请选择商品分类";
        }
        int real = c.intParam("real_store_num", -1);
        int virtual = c.param("virture_store_num").trim().isEmpty() ? 0 : c.intParam("virture_store_num", -1);
        if (real < 0 || virtual < 0) {
            return real < 0 && c.param("real_store_num").trim().isEmpty() ? "请输入库存" : "库存数不正确";
        }
        if (real > 100000 || virtual > 100000) {
            return "库存数不能大于100000";
        }
        if (c.param("sell_price").trim().isEmpty()) {
            return "请输入价格";
        }
        if (!price(c.param("sell_price")) || !price(c.param("market_price"))) {
            return "请查看价格是否合法";
        }
        if (Double.parseDouble(c.param("sell_price").trim()) >= 10000) {
            return "价格必须小于10000";
        }
        if (Double.parseDouble(c.param("market_price").trim()) >= 10000) {
            return "市场价格必须小于10000";
        }
        if (c.param("shop_desc").isEmpty()) {
            return "请输入您的描述信息";
        }
        if (c.intParam("state", -1) < 0 || c.intParam("state", -1) > 2) {
            return "商品状态不正确";
        }
        return null;
    }

    static boolean price(String text) {
        return text.trim().matches(PRICE) && Double.parseDouble(text.trim()) > 0;
    }

    /** What an application lacks, or null when it is complete. */
    static String missing(Call c) {
        String[][] fields = {{"shop_name", "店铺名称"}, {"shop_address", "店铺地址"}, {"category_id", "店铺类别"}, {"user_name", "姓名"},
                {"id_card", "身份证号"}, {"shop_phone", "电话号码"}, {"id_card_url1", "身份证正面照"}, {"id_card_url2", "身份证背面照"}};
        for (String[] f : fields) {
            if (c.param(f[0]).trim().isEmpty() || "null".equals(c.param(f[0]))) {
                return "缺少" + f[1];
            }
        }
        if (c.find("shop_categories", "category_id", c.param("category_id")) == null) {
            return "店铺类别不正确";
        }
        try {
            Double.parseDouble(c.param("lat"));
            Double.parseDouble(c.param("lng"));
        } catch (NumberFormatException e) {
            return "缺少店铺位置";
        }
        return null;
    }

    /** The logged-in merchant's shop, or null. */
    /** A route for a merchant's own shop: others get the not-logged-in or not-a-merchant answer. */
    abstract static class ShopRoute implements Backend.Route {
        @Override
        public String answer(Call c) {
            JsonObject shop = myShop(c);
            return shop == null ? notMerchant(c) : answer(c, shop);
        }

        abstract String answer(Call c, JsonObject shop);
    }

    static JsonObject myShop(Call c) {
        JsonObject user = c.user();
        return user == null || user.get("type").getAsInt() == 0 ? null : c.find("shops", "shop_id", user.get("shop_id").getAsString());
    }

    static String notMerchant(Call c) {
        return c.user() == null ? Call.notLoggedIn() : Backend.fail(2, "您还不是商家");
    }

    /** The goods item shop_product_id if it belongs to the shop, or null. */
    static JsonObject myGoods(Call c, JsonObject shop) {
        JsonObject g = c.find("goods", "shop_product_id", c.param("shop_product_id"));
        return g != null && g.get("shop_id").equals(shop.get("shop_id")) ? g : null;
    }

    static String notMine() {
        return Backend.fail(2, "商品不存在或不属于您的店铺");
    }

    /** The shop's goods in a state, in id order. */
    static List<JsonObject> goods(Call c, JsonObject shop, int state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("shop_id").equals(shop.get("shop_id")) && g.get("state").getAsInt() == state) {
                rows.add(g);
            }
        }
        return rows;
    }

    /** The shop's goods class for a goods category: the one its goods of that category use, else one of its name, made when missing. */
    static int shopCategory(Call c, JsonObject shop, JsonObject gc) {
        String name = gc.get("cate_name").getAsString();
        for (JsonElement e : c.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("shop_id").equals(shop.get("shop_id")) && gc.get("goods_category_id").equals(g.get("goods_category_id"))
                    && c.find("categories", "category_id", g.get("category_id").getAsString()) != null) {
                return g.get("category_id").getAsInt();
            }
        }
        for (JsonElement e : c.table("categories")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("shop_id").equals(shop.get("shop_id")) && row.get("category_name").getAsString().equals(name)) {
                return row.get("category_id").getAsInt();
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("category_id", c.nextId("categories", "category_id"));
        row.add("shop_id", shop.get("shop_id"));
        row.addProperty("category_name", name);
        c.table("categories").add(row);
        return row.get("category_id").getAsInt();
    }

    /** Paid orders: paid and not refunded (2 to ship, 3 shipped, 5 received). */
    static boolean paid(JsonObject o) {
        int s = o.get("status").getAsInt();
        return s == 2 || s == 3 || s == 5;
    }

    static long paidAt(JsonObject o) {
        long pay = o.has("pay_time") ? o.get("pay_time").getAsLong() : 0;
        return pay > 0 ? pay : o.get("create_time").getAsLong();
    }

    /** The shop's paid orders (only those paid today when today is true), newest payment first. */
    static List<JsonObject> takings(Call c, JsonObject shop, boolean today) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("shop_id").equals(shop.get("shop_id")) && paid(o)
                    && (!today || day.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(paidAt(o) * 1000))))) {
                rows.add(o);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(paidAt(y), paidAt(x));
            }
        });
        return rows;
    }

    static double sum(List<JsonObject> orders) {
        double total = 0;
        for (JsonObject o : orders) {
            total += o.get("actual_price").getAsDouble();
        }
        return total;
    }
}
