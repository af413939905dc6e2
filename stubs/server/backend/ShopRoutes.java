/* Part of the backend stand-in (see Backend): browsing shops and goods, adding to the cart, the platform's lists. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

final class ShopRoutes {
    static final int PAGE = 10;

    private ShopRoutes() {
    }

    static void register(final Backend b) {
        b.route("myshop/index", new Backend.Route() {
            @Override
            public String answer(Call c) {
                JsonObject shop = c.find("shops", "shop_id", c.param("shop_id"));
                if (shop == null) {
                    return Backend.fail(2, "店铺不存在");
                }
                JsonObject body = new JsonObject();
                body.addProperty("shop_pic", pic(b, str(shop, "shop_pic")));
                body.addProperty("shop_name", str(shop, "shop_name"));
                body.addProperty("distance", distance(c, shop));
                body.addProperty("shop_address", str(shop, "shop_address"));
                body.addProperty("shop_phone", str(shop, "shop_phone"));
                int num = 0;
                double money = 0;
                JsonObject user = c.user();
                for (JsonElement e : c.table("carts")) {
                    JsonObject row = e.getAsJsonObject();
                    JsonObject g = c.find("goods", "shop_product_id", row.get("shop_product_id").getAsString());
                    if (user != null && row.get("uid").equals(user.get("uid")) && g != null && g.get("shop_id").equals(shop.get("shop_id"))) {
                        num += row.get("num").getAsInt();
                        money += row.get("num").getAsInt() * g.get("sell_price").getAsDouble();
                    }
                }
                body.addProperty("cart_num", String.valueOf(num));
                body.addProperty("cart_money", UserRoutes.money(money));
                JsonArray classes = new JsonArray();
                for (JsonElement e : c.table("categories")) {
                    if (e.getAsJsonObject().get("shop_id").equals(shop.get("shop_id"))) {
                        JsonObject row = new JsonObject();
                        row.add("category_id", e.getAsJsonObject().get("category_id"));
                        row.add("category_name", e.getAsJsonObject().get("category_name"));
                        classes.add(row);
                    }
                }
                body.add("product_class", classes);
                return Backend.ok(body);
            }
        });
        b.route("myshop/products", new Backend.Route() {
            @Override
            public String answer(Call c) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : onSale(c, c.intParam("shop_id", -1))) {
                    if (g.get("category_id").getAsInt() == c.intParam("category_id", -1)) {
                        rows.add(goodsJson(c, g));
                    }
                }
                return Backend.ok(page(rows, c.intParam("p", 0)));
            }
        });
        b.route("shopping/addCart", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject g = c.find("goods", "shop_product_id", c.param("shop_product_id"));
                int num = c.intParam("num", 1);
                if (g == null || g.get("state").getAsInt() != 1) {
                    return Backend.fail(2, "商品已下架");
                }
                if (num < 1) {
                    return Backend.fail(2, "购买数量不正确");
                }
                if (user.get("shop_id").getAsInt() != 0 && g.get("shop_id").getAsInt() == user.get("shop_id").getAsInt()) {
                    return Backend.fail(3, "不能购买自己店铺的东西！");
                }
                JsonObject row = null;
                for (JsonElement e : c.table("carts")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("uid").equals(user.get("uid")) && r.get("shop_product_id").equals(g.get("shop_product_id"))) {
                        row = r;
                    }
                }
                int have = row == null ? 0 : row.get("num").getAsInt();
                int stock = g.get("real_store_num").getAsInt();
                if (have + num > stock) {
                    return Backend.fail(4, stock - have <= 0 ? "库存不足" : "库存不足，最多还能加入" + (stock - have) + "件");
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("cart_id", c.nextId("carts", "cart_id"));
                    row.add("uid", user.get("uid"));
                    row.add("shop_product_id", g.get("shop_product_id"));
                    c.table("carts").add(row);
                }
                row.addProperty("num", have + num);
                row.addProperty("is_checked", 1);
                JsonObject body = new JsonObject();
                body.add("cart_id", row.get("cart_id"));
                body.add("num", row.get("num"));
                return Backend.ok(body);
            }
        });
        b.route("myshop/goodsInfo", new Backend.Route() {
            @Override
            public String answer(Call c) {
                JsonObject g = c.find("goods", "shop_product_id", c.param("shop_product_id"));
                JsonObject shop = g == null ? null : c.find("shops", "shop_id", g.get("shop_id").getAsString());
                if (shop == null) {
                    return Backend.fail(2, "商品不存在");
                }
                JsonObject o = goodsJson(c, g);
                o.remove("sell_num");
                o.addProperty("goods_category_id", o.get("goods_category_id").getAsString());
                o.addProperty("shop_product_id", o.get("shop_product_id").getAsString());
                o.addProperty("sales_volume", g.get("sales_volume").getAsInt());
                o.addProperty("weight", str(g, "unit_num"));
                o.addProperty("product_freight", "0");
                o.addProperty("create_time", str(g, "create_time"));
                o.addProperty("munimum", shop.has("munimum") ? str(shop, "munimum") : "0");
                o.addProperty("month_num", String.valueOf(monthOrders(c, g)));
                o.addProperty("shop_name", str(shop, "shop_name"));
                o.addProperty("shop_phone", str(shop, "shop_phone"));
                o.addProperty("distance", distance(c, shop));
                o.addProperty("platform", String.valueOf(HomeRoutes.platformId(c)));
                String banner = "0";
                for (JsonElement e : c.table("banner_goods")) {
                    if (e.getAsJsonObject().get("shop_product_id").equals(g.get("shop_product_id"))) {
                        banner = e.getAsJsonObject().get("banner_id").getAsString();
                    }
                }
                o.addProperty("banner_id", banner);
                JsonArray gallery = new JsonArray();
                for (String img : new LinkedHashSet<>(images(g))) {
                    gallery.add(pic(b, img));
                }
                JsonArray detail = new JsonArray();
                if (g.has("banner_imgs")) {
                    for (JsonElement e : g.getAsJsonArray("banner_imgs")) {
                        detail.add(pic(b, e.getAsString()));
                    }
                } else {
                    detail.addAll(gallery);
                }
                // The platform shop's goods are read by BannerCommodityDetails (lists), the others by CommodityDetails (JSON text).
                if (shop.get("is_platform").getAsInt() == 1) {
                    o.add("other_img", gallery);
                    o.add("banner_imgs", detail);
                } else {
                    o.addProperty("other_img", gallery.toString());
                    o.addProperty("banner_imgs", detail.toString());
                }
                JsonArray guess = new JsonArray();
                for (JsonObject other : onSale(c, g.get("shop_id").getAsInt())) {
                    if (guess.size() < 6 && !other.get("shop_product_id").equals(g.get("shop_product_id"))) {
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"shop_product_id", "shop_id", "product_name", "sell_price", "market_price",
                                "real_store_num", "state"}) {
                            row.addProperty(key, str(other, key));
                        }
                        row.addProperty("main_img", pic(b, str(other, "main_img")));
                        row.addProperty("sell_num", str(other, "sales_volume"));
                        row.addProperty("virture_sell_num", str(other, "sales_volume"));
                        guess.add(row);
                    }
                }
                o.add("guess", guess);
                return Backend.ok(o);
            }
        });
        b.route("platform/index", new Backend.Route() {
            @Override
            public String answer(Call c) {
                JsonObject shop = c.find("shops", "shop_id", String.valueOf(c.intParam("shop_id", HomeRoutes.platformId(c))));
                if (shop == null || shop.get("is_platform").getAsInt() != 1) {
                    return Backend.fail(2, "不是平台直供店铺");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : onSale(c, shop.get("shop_id").getAsInt())) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"shop_product_id", "product_name", "sell_price", "market_price", "unit", "unit_num",
                            "real_store_num", "minimum"}) {
                        row.addProperty(key, str(g, key));
                    }
                    row.addProperty("main_img", pic(b, str(g, "main_img")));
                    row.addProperty("munimum", shop.has("munimum") ? str(shop, "munimum") : "0");
                    rows.add(row);
                }
                return Backend.ok(page(rows, c.intParam("p", 0)));
            }
        });
        b.route("platform/bannergoodslist", new Backend.Route() {
            @Override
            public String answer(Call c) {
                if (c.find("banners", "banner_id", c.param("banner_id")) == null) {
                    return Backend.fail(2, "活动不存在");
                }
                JsonArray body = new JsonArray();
                for (JsonElement e : c.table("banner_goods")) {
                    JsonObject g = c.find("goods", "shop_product_id", e.getAsJsonObject().get("shop_product_id").getAsString());
                    if (e.getAsJsonObject().get("banner_id").getAsString().equals(c.param("banner_id")) && g != null
                            && g.get("state").getAsInt() == 1) {
                        JsonObject row = new JsonObject();
                        row.addProperty("shop_id", str(g, "shop_id"));
                        row.addProperty("shop_product_id", str(g, "shop_product_id"));
                        row.addProperty("main_img", pic(b, str(g, "main_img")));
                        row.addProperty("product_name", str(g, "product_name"));
                        row.addProperty("sell_price", str(g, "sell_price"));
                        body.add(row);
                    }
                }
                return Backend.ok(body);
            }
        });
    }

    /** A shop's goods on sale, in id order. */
    static List<JsonObject> onSale(Call c, int shopId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("shop_id").getAsInt() == shopId && g.get("state").getAsInt() == 1) {
                rows.add(g);
            }
        }
        return rows;
    }

    /** A goods row as the app's ShopGoodsInfoBody reads it (storefront, merchant lists, the editor). */
    static JsonObject goodsJson(Call c, JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("shop_product_id", g.get("shop_product_id").getAsInt());
        o.addProperty("shop_id", str(g, "shop_id"));
        o.addProperty("category_id", g.get("category_id").getAsInt());
        o.addProperty("product_name", str(g, "product_name"));
        o.addProperty("main_img", pic(c.backend, str(g, "main_img")));
        // JSON text of the main image followed by the other images, as ShopGoodsEditActivity splits it.
        StringBuilder other = new StringBuilder();
        for (String img : images(g)) {
            other.append(other.length() == 0 ? "[" : ",").append('"').append(pic(c.backend, img)).append('"');
        }
        o.addProperty("other_img", other.append(']').toString());
        JsonObject category = c.find("categories", "category_id", str(g, "category_id"));
        o.addProperty("goods_category_id", g.has("goods_category_id") ? g.get("goods_category_id").getAsInt() : 0);
        o.addProperty("goods_category_name", g.has("goods_category_name") ? str(g, "goods_category_name")
                : category == null ? "" : str(category, "category_name"));
        o.addProperty("shop_desc", desc(g));
        for (String key : new String[]{"sell_price", "market_price", "state", "real_store_num", "sales_volume", "unit", "unit_num", "minimum"}) {
            o.addProperty(key, str(g, key));
        }
        o.addProperty("virture_store_num", g.has("virture_store_num") ? str(g, "virture_store_num") : "0");
        o.addProperty("sell_num", str(g, "sales_volume"));
        return o;
    }

    /** The stored image names or URLs: main_img, then other_img. */
    static List<String> images(JsonObject g) {
        List<String> list = new ArrayList<>();
        list.add(str(g, "main_img"));
        if (g.has("other_img")) {
            for (JsonElement e : g.getAsJsonArray("other_img")) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /** shop_desc as JSON text {freight (规格), format (重量), expire, desc}; built from the unit when none was written. */
    static String desc(JsonObject g) {
        if (g.has("shop_desc")) {
            return str(g, "shop_desc");
        }
        JsonObject d = new JsonObject();
        d.addProperty("freight", str(g, "unit_num") + "/" + str(g, "unit"));
        d.addProperty("format", str(g, "unit_num"));
        d.addProperty("expire", "");
        d.addProperty("desc", "");
        return d.toString();
    }

    /** Paid orders of the last 30 days holding this goods item. */
    static int monthOrders(Call c, JsonObject g) {
        int n = 0;
        long since = System.currentTimeMillis() / 1000 - 30 * 86400L;
        for (JsonElement e : c.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!MerchantRoutes.paid(o) || MerchantRoutes.paidAt(o) < since) {
                continue;
            }
            for (JsonElement item : o.getAsJsonArray("goods")) {
                if (item.getAsJsonObject().get("shop_product_id").equals(g.get("shop_product_id"))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** The distance of a shop from the lat/lng fields, e.g. "850m" or "2.3km"; "" without a position. */
    static String distance(Call c, JsonObject shop) {
        try {
            double km = HomeRoutes.km(Double.parseDouble(c.param("lat")), Double.parseDouble(c.param("lng")), shop);
            return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static JsonArray page(List<JsonObject> rows, int p) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(p, 0) * PAGE; i < rows.size() && i < (Math.max(p, 0) + 1) * PAGE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static String str(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A stored picture (a served image's name, or a full URL) as a URL. */
    static String pic(Backend b, String name) {
        return name.isEmpty() || name.startsWith("http") ? name : b.img(name);
    }

    /** A picture URL as stored: this stand-in's /img/NAME.png URLs by their name, others as sent. */
    static String unpic(String url) {
        return url.matches("^https?://[^/]+/img/[^/]+\\.png$") ? url.replaceFirst("^.*/img/", "").replaceFirst("\\.png$", "") : url;
    }
}
