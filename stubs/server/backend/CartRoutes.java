/* Part of the backend stand-in (see Backend): the cart, confirming and paying orders, coupons and red packets. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the cart, order-confirmation, coupon and payment routes against the in-memory tables
 * carts, goods, shops, addresses, user_coupons, red_packets and orders. Each request becomes a
 * list of Line items, taken from the user's cart rows in cart_ids or from one shop_product_id and
 * num. These lines are checked by check and failure, then priced by total and the per-shop
 * freight. goPay hands them to place, which writes one unpaid order per shop, all sharing the
 * first order's pay_no. place also lowers stock, removes the ordered cart rows and puts the coupon
 * on the order with the highest total_price. pay then builds the client payment fields for Alipay
 * (pay_type 2) or WeChat (4), and pay/notify sets every unpaid order with that trade number to
 * status 2.
 */
final class CartRoutes {
    /** A shop's delivery fee when its row names none (whole yuan: the app parses it with Integer.valueOf). */
    static final int FREIGHT = 5;
    static final String WX_APPID = "wx7a1b2c3d4e5f6071";
    static final String WX_MCH_ID = "1500000001";
    static final String ALIPAY_APPID = "2019000000000001";

    private CartRoutes() {
    }

    /** One item to order: a goods row and a number, from a cart row or bought at once. */
    static final class Line {
        final JsonObject goods;
        final int num;
        final JsonObject cart;

        Line(JsonObject goods, int num, JsonObject cart) {
            this.goods = goods;
            this.num = num;
            this.cart = cart;
        }
    }

    static void register(final Backend b) {
        b.route("shopping/cartInfo", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonArray body = new JsonArray();
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject row : cart(c, user)) {
                    JsonObject g = goods(c, row.get("shop_product_id").getAsString());
                    String shopId = g.get("shop_id").getAsString();
                    if (!groups.containsKey(shopId)) {
                        JsonObject shop = c.find("shops", "shop_id", shopId);
                        JsonObject group = new JsonObject();
                        group.addProperty("shop_name", shop == null ? "" : shop.get("shop_name").getAsString());
                        group.addProperty("product_freight", freight(shop));
                        group.addProperty("status", 1);
                        group.addProperty("status_name", "营业中");
                        groups.put(shopId, new JsonArray());
                        group.add("goods", groups.get(shopId));
                        body.add(group);
                    }
                    int num = row.get("num").getAsInt();
                    JsonObject item = new JsonObject();
                    item.add("cart_id", row.get("cart_id"));
                    item.add("shop_product_id", g.get("shop_product_id"));
                    item.addProperty("from_shop_id", g.get("shop_id").getAsInt());
                    item.addProperty("product_name", g.get("product_name").getAsString());
                    item.addProperty("pic_url", OrderRoutes.pic(b, g.get("main_img").getAsString()));
                    item.addProperty("now_sell_price", g.get("sell_price").getAsString());
                    item.addProperty("sum", num);
                    item.addProperty("is_checked", row.get("is_checked").getAsInt());
                    item.addProperty("is_failure", failure(g, num));
                    item.addProperty("msg", failureText(g, num));
                    groups.get(shopId).add(item);
                }
                return Backend.ok(body);
            }
        });
        b.route("shopping/isChecked", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                int checked = c.intParam("is_checked", -1);
                if (checked != 0 && checked != 1) {
                    return Backend.fail(2, "参数错误");
                }
                int n = 0;
                for (String id : c.param("cart_ids").split(",")) {
                    JsonObject row = cartRow(c, user, id.trim());
                    if (row != null) {
                        row.addProperty("is_checked", checked);
                        n++;
                    }
                }
                return n == 0 ? Backend.fail(3, "购物车中没有该商品") : Backend.ok(new JsonArray());
            }
        });
        b.route("shopping/updateCart", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject row = cartRow(c, user, c.param("cart_id"));
                JsonObject g = row == null ? null : goods(c, row.get("shop_product_id").getAsString());
                if (g == null) {
                    return Backend.fail(3, "购物车中没有该商品");
                }
                int num = row.get("num").getAsInt();
                int type = c.intParam("type", 0);
                if (type == 1) {
                    if (failure(g, num + 1) != 0) {
                        return Backend.fail(4, failure(g, num + 1) == 1 ? "商品已下架" : "库存不足");
                    }
                    num++;
                } else if (type == 2) {
                    if (num <= 1) {
                        return Backend.fail(4, "数量不能少于1件");
                    }
                    num--;
                } else {
                    return Backend.fail(2, "参数错误");
                }
                row.addProperty("num", num);
                JsonObject body = new JsonObject();
                body.addProperty("is_failure", failure(g, num));
                return Backend.ok(body);
            }
        });
        b.route("shopping/delCart", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                int n = 0;
                for (String id : c.param("cart_ids").split(",")) {
                    JsonObject row = cartRow(c, user, id.trim());
                    if (row != null) {
                        c.table("carts").remove(row);
                        n++;
                    }
                }
                return n == 0 ? Backend.fail(3, "购物车中没有该商品") : Backend.ok(new JsonArray());
            }
        });
        Backend.Route preview = new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                List<Line> lines = lines(c, user);
                String refused = check(lines);
                if (refused != null) {
                    return Backend.fail(4, refused);
                }
                JsonObject a = address(c, user, 0);
                JsonObject body = new JsonObject();
                body.addProperty("address_id", a == null ? 0 : a.get("address_id").getAsInt());
                for (String key : new String[]{"consignee", "consignee_mobile", "local_address", "address", "lng", "lat"}) {
                    body.addProperty(key, text(a, key));
                }
                body.addProperty("has_address", a == null ? 0 : 1);
                body.addProperty("has_beyond", 0);
                body.addProperty("msg", "");
                double total = total(lines);
                int num = 0;
                JsonArray goods = new JsonArray();
                for (Line line : lines) {
                    num += line.num;
                    JsonObject g = new JsonObject();
                    g.addProperty("img_url", OrderRoutes.pic(b, line.goods.get("main_img").getAsString()));
                    g.addProperty("sell_price", line.goods.get("sell_price").getAsString());
                    goods.add(g);
                }
                body.addProperty("coupon_num", coupons(c, user, 1, total).size());
                body.addProperty("goods_num", num);
                body.addProperty("total_money", total);
                body.addProperty("product_freight", String.valueOf(freight(c, lines)));
                body.add("goods", goods);
                return Backend.ok(body);
            }
        };
        b.route("placeorder/index", preview);
        b.route("placeorder/purchaseNow", preview);
        b.route("shopping/coupons", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject body = new JsonObject();
                body.addProperty("coupon_total_num", coupons(c, user, 1, total(lines(c, user))).size());
                return Backend.ok(body);
            }
        });
        b.route("placeorder/chooseCoupon", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonArray body = new JsonArray();
                for (JsonObject uc : coupons(c, user, 1, -1)) {
                    body.add(coupon(c, uc));
                }
                return Backend.ok(body);
            }
        });
        b.route("usercenter/myCoupon", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonArray body = new JsonArray();
                for (JsonObject uc : OrderRoutes.page(coupons(c, user, c.intParam("status", 1), -1), c.intParam("p", 0))) {
                    body.add(coupon(c, uc));
                }
                return Backend.ok(body);
            }
        });
        b.route("coupon/index", new Backend.Route() {
            @Override
            public String answer(Call c) {
                List<JsonObject> offered = new ArrayList<>();
                for (JsonElement e : c.table("red_packets")) {
                    if (onOffer(e.getAsJsonObject())) {
                        offered.add(e.getAsJsonObject());
                    }
                }
                JsonArray body = new JsonArray();
                for (JsonObject rp : OrderRoutes.page(offered, c.intParam("page", 0))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"coupon_id", "type", "is_special", "effective_days", "desc"}) {
                        row.add(key, rp.get(key));
                    }
                    row.addProperty("create_time", OrderRoutes.time(rp.get("start_time").getAsLong(), "yyyy-MM-dd"));
                    row.addProperty("exprire_time", OrderRoutes.time(rp.get("end_time").getAsLong(), "yyyy-MM-dd"));
                    JsonObject data = new JsonObject();
                    data.addProperty("subtract", rp.get("subtract").getAsString());
                    data.addProperty("full", rp.get("full").getAsString());
                    row.add("coupon_data", data);
                    body.add(row);
                }
                return Backend.ok(body);
            }
        });
        b.route("coupon/getNewRedPacket", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject rp = c.find("red_packets", "coupon_id", c.param("coupon_id"));
                if (rp == null || !onOffer(rp)) {
                    return Backend.fail(3, "该红包已过期或不存在");
                }
                for (JsonElement e : c.table("user_coupons")) {
                    JsonObject uc = e.getAsJsonObject();
                    if (uc.get("uid").equals(user.get("uid")) && uc.get("coupon_id").equals(rp.get("coupon_id"))) {
                        return Backend.fail(4, "您已经领取过该红包了");
                    }
                }
                long now = OrderRoutes.now();
                JsonObject uc = new JsonObject();
                uc.addProperty("id", c.nextId("user_coupons", "id"));
                uc.add("uid", user.get("uid"));
                uc.add("coupon_id", rp.get("coupon_id"));
                uc.addProperty("get_time", now);
                uc.addProperty("exprire_time", now + rp.get("effective_days").getAsLong() * 86400);
                c.table("user_coupons").add(uc);
                return Backend.envelope(0, "领取成功", new JsonArray());
            }
        });
        Backend.Route goPay = new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                List<Line> lines = lines(c, user);
                String refused = check(lines);
                if (refused != null) {
                    return Backend.fail(4, refused);
                }
                JsonObject a = c.intParam("address_id", 0) == 0 ? null : address(c, user, c.intParam("address_id", 0));
                if (a == null) {
                    return Backend.fail(5, "请选择收货地址");
                }
                int payType = c.intParam("pay_type", 0);
                if (payType != 2 && payType != 4) {
                    return Backend.fail(6, "请选择支付方式");
                }
                JsonObject coupon = null;
                if (c.intParam("coupon_id", 0) != 0) {
                    for (JsonObject uc : coupons(c, user, 1, total(lines))) {
                        if (uc.get("id").getAsInt() == c.intParam("coupon_id", 0)) {
                            coupon = uc;
                        }
                    }
                    if (coupon == null) {
                        return Backend.fail(7, "该优惠券不可用");
                    }
                }
                return pay(b, place(c, user, lines, a, coupon, payType), payType);
            }
        };
        b.route("shoppay/goPay", goPay);
        b.route("gopay/index", goPay);
        b.route("shoppay/payOrder", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject o = OrderRoutes.order(c, user, false);
                if (o == null) {
                    return Backend.fail(3, "订单不存在");
                }
                if (o.get("status").getAsInt() != 1) {
                    return Backend.fail(4, "该订单不是待付款订单");
                }
                int payType = c.intParam("pay_type", 0);
                if (payType != 2 && payType != 4) {
                    return Backend.fail(6, "请选择支付方式");
                }
                o.addProperty("pay_type", payType);
                o.add("pay_no", o.get("subs_no"));
                List<JsonObject> orders = new ArrayList<>();
                orders.add(o);
                return pay(b, orders, payType);
            }
        });
        // The payment provider's notification: the payment of the order's trade number went through.
        b.route("pay/notify", new Backend.Route() {
            @Override
            public String answer(Call c) {
                // Alipay and WeChat Pay send their notifications as signed fields that carry the
                // merchant's trade number. This route reads only subs_id and checks no signature.
                JsonObject o = c.find("orders", "subs_id", c.param("subs_id"));
                if (o == null) {
                    return Backend.fail(3, "订单不存在");
                }
                if (o.get("status").getAsInt() != 1) {
                    return Backend.fail(4, "该订单不是待付款订单");
                }
                String payNo = (o.has("pay_no") ? o.get("pay_no") : o.get("subs_no")).getAsString();
                for (JsonElement e : c.table("orders")) {
                    JsonObject other = e.getAsJsonObject();
                    String no = (other.has("pay_no") ? other.get("pay_no") : other.get("subs_no")).getAsString();
                    if (other.get("status").getAsInt() == 1 && no.equals(payNo)) {
                        other.addProperty("status", 2);
                        other.addProperty("pay_time", OrderRoutes.now());
                    }
                }
                return Backend.ok(new JsonArray());
            }
        });
    }

    static JsonObject goods(Call c, String id) {
        return c.find("goods", "shop_product_id", id);
    }

    /** The user's cart rows, oldest first; rows whose goods are gone are dropped from the cart. */
    static List<JsonObject> cart(Call c, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (Iterator<JsonElement> it = c.table("carts").iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (!row.get("uid").equals(user.get("uid"))) {
                continue;
            }
            if (goods(c, row.get("shop_product_id").getAsString()) == null) {
                it.remove();
            } else {
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject cartRow(Call c, JsonObject user, String id) {
        JsonObject row = c.find("carts", "cart_id", id);
        return row != null && row.get("uid").equals(user.get("uid")) ? row : null;
    }

    /** 0 a normal item; 1 off the shelf; 2 more wanted than in stock; 3 sold out. */
    static int failure(JsonObject g, int num) {
        if (g.get("state").getAsInt() != 1) {
            return 1;
        }
        int stock = g.get("real_store_num").getAsInt();
        return stock <= 0 ? 3 : num > stock ? 2 : 0;
    }

    static String failureText(JsonObject g, int num) {
        switch (failure(g, num)) {
            case 1:
                return "商品已下架";
            case 2:
                return "库存不足，仅剩" + g.get("real_store_num").getAsInt() + "件";
            case 3:
                return "商品已售罄";
            default:
                return "";
        }
    }

    /** The items asked for: the user's cart rows in cart_ids, or one goods item (shop_product_id) and num. */
    static List<Line> lines(Call c, JsonObject user) {
        List<Line> lines = new ArrayList<>();
        if (!c.param("cart_ids").isEmpty()) {
            for (String id : c.param("cart_ids").split(",")) {
                JsonObject row = cartRow(c, user, id.trim());
                JsonObject g = row == null ? null : goods(c, row.get("shop_product_id").getAsString());
                if (g != null) {
                    lines.add(new Line(g, row.get("num").getAsInt(), row));
                }
            }
        } else if (goods(c, c.param("shop_product_id")) != null) {
            lines.add(new Line(goods(c, c.param("shop_product_id")), c.intParam("num", 1), null));
        }
        return lines;
    }

    /** Why these items can't be ordered, or null. */
    static String check(List<Line> lines) {
        if (lines.isEmpty()) {
            return "没有可购买的商品";
        }
        for (Line line : lines) {
            String name = line.goods.get("product_name").getAsString();
            if (line.num < 1) {
                return "购买数量有误";
            } else if (failure(line.goods, line.num) == 1) {
                return name + "已下架";
            } else if (failure(line.goods, line.num) != 0) {
                return name + "库存不足";
            }
        }
        return null;
    }

    static double total(List<Line> lines) {
        double total = 0;
        for (Line line : lines) {
            total += line.goods.get("sell_price").getAsDouble() * line.num;
        }
        return OrderRoutes.round(total);
    }

    static int freight(JsonObject shop) {
        return shop != null && shop.has("freight") ? shop.get("freight").getAsInt() : FREIGHT;
    }

    /** The delivery fees of the shops the items come from, each once. */
    static int freight(Call c, List<Line> lines) {
        Map<String, Integer> shops = new LinkedHashMap<>();
        for (Line line : lines) {
            String shopId = line.goods.get("shop_id").getAsString();
            shops.put(shopId, freight(c.find("shops", "shop_id", shopId)));
        }
        int sum = 0;
        for (int f : shops.values()) {
            sum += f;
        }
        return sum;
    }

    /** The user's address of that id, or for id 0 the default one (else the first); null when none. */
    static JsonObject address(Call c, JsonObject user, int id) {
        JsonObject first = null;
        for (JsonElement e : c.table("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                continue;
            }
            if (id != 0) {
                if (a.get("address_id").getAsInt() == id) {
                    return a;
                }
            } else if ("1".equals(text(a, "is_default"))) {
                return a;
            } else if (first == null) {
                first = a;
            }
        }
        return first;
    }

    static String text(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? "" : row.get(key).getAsString();
    }

    /** 1 unused, 2 used (by an order), 3 expired. */
    static int state(JsonObject uc) {
        if (uc.has("used_subs_id")) {
            return 2;
        }
        return uc.get("exprire_time").getAsLong() < OrderRoutes.now() ? 3 : 1;
    }

    /** Whether a coupon of this red packet may be used for goods worth total (as the app's coupon picker judges). */
    static boolean fits(JsonObject rp, double total) {
        return rp.get("type").getAsInt() == 1 ? total >= rp.get("full").getAsDouble() : total > rp.get("subtract").getAsDouble();
    }

    /** The user's coupons in a state, newest first; when total is not negative only those fitting it. */
    static List<JsonObject> coupons(Call c, JsonObject user, int state, double total) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.table("user_coupons")) {
            JsonObject uc = e.getAsJsonObject();
            JsonObject rp = c.find("red_packets", "coupon_id", uc.get("coupon_id").getAsString());
            if (uc.get("uid").equals(user.get("uid")) && rp != null && state(uc) == state && (total < 0 || fits(rp, total))) {
                list.add(0, uc);
            }
        }
        return list;
    }

    static JsonObject coupon(Call c, JsonObject uc) {
        JsonObject rp = c.find("red_packets", "coupon_id", uc.get("coupon_id").getAsString());
        JsonObject row = new JsonObject();
        row.add("user_coupon_id", uc.get("id"));
        row.addProperty("full", rp.get("full").getAsInt());
        row.addProperty("subtract", rp.get("subtract").getAsInt());
        row.addProperty("get_time", OrderRoutes.time(uc.get("get_time").getAsLong(), "yyyy-MM-dd"));
        row.addProperty("exprire_time", OrderRoutes.time(uc.get("exprire_time").getAsLong(), "yyyy-MM-dd"));
        row.add("type", rp.get("type"));
        row.add("is_special", rp.get("is_special"));
        row.add("title", rp.get("title"));
        return row;
    }

    static boolean onOffer(JsonObject rp) {
        long now = OrderRoutes.now();
        return rp.get("start_time").getAsLong() <= now && now <= rp.get("end_time").getAsLong();
    }

    /**
     * Makes the unpaid orders, one per shop, sharing one trade number; the coupon goes to the biggest one. The
     * items leave the cart and the stock.
     */
    static List<JsonObject> place(Call c, JsonObject user, List<Line> lines, JsonObject a, JsonObject coupon, int payType) {
        Map<String, List<Line>> byShop = new LinkedHashMap<>();
        for (Line line : lines) {
            String shopId = line.goods.get("shop_id").getAsString();
            if (!byShop.containsKey(shopId)) {
                byShop.put(shopId, new ArrayList<Line>());
            }
            byShop.get(shopId).add(line);
        }
        long now = OrderRoutes.now();
        List<JsonObject> orders = new ArrayList<>();
        JsonObject biggest = null;
        for (Map.Entry<String, List<Line>> shop : byShop.entrySet()) {
            int id = c.nextId("orders", "subs_id");
            JsonObject o = new JsonObject();
            o.addProperty("subs_id", id);
            o.addProperty("subs_no", OrderRoutes.time(now, "yyyyMMddHHmmss") + String.format("%06d", id));
            o.add("uid", user.get("uid"));
            o.addProperty("shop_id", Integer.parseInt(shop.getKey()));
            o.addProperty("status", 1);
            o.addProperty("create_time", now);
            o.addProperty("pay_time", 0);
            o.addProperty("deliv_time", 0);
            o.addProperty("pay_type", payType);
            o.addProperty("total_price", total(shop.getValue()));
            o.addProperty("freight_price", freight(c.find("shops", "shop_id", shop.getKey())));
            o.addProperty("coupon_id", 0);
            o.addProperty("coupon_money", 0);
            JsonObject address = new JsonObject();
            address.addProperty("consignee", text(a, "consignee"));
            address.addProperty("consign_phone", text(a, "consignee_mobile"));
            address.addProperty("consign_addr", text(a, "local_address"));
            address.addProperty("consign_exact_addr", text(a, "address"));
            o.add("address", address);
            JsonArray goods = new JsonArray();
            for (Line line : shop.getValue()) {
                JsonObject g = new JsonObject();
                g.add("shop_product_id", line.goods.get("shop_product_id"));
                g.add("pro_name", line.goods.get("product_name"));
                g.add("main_pic", line.goods.get("main_img"));
                g.addProperty("unit_price", line.goods.get("sell_price").getAsString());
                g.addProperty("pro_num", line.num);
                goods.add(g);
                line.goods.addProperty("real_store_num", line.goods.get("real_store_num").getAsInt() - line.num);
                if (line.cart != null) {
                    c.table("carts").remove(line.cart);
                }
            }
            o.add("goods", goods);
            o.addProperty("pay_no", orders.isEmpty() ? o.get("subs_no").getAsString() : orders.get(0).get("pay_no").getAsString());
            c.table("orders").add(o);
            orders.add(o);
            if (biggest == null || o.get("total_price").getAsDouble() > biggest.get("total_price").getAsDouble()) {
                biggest = o;
            }
        }
        if (coupon != null) {
            JsonObject rp = c.find("red_packets", "coupon_id", coupon.get("coupon_id").getAsString());
            biggest.add("coupon_id", coupon.get("id"));
            biggest.addProperty("coupon_money", rp.get("subtract").getAsDouble());
            coupon.add("used_subs_id", biggest.get("subs_id"));
        }
        for (JsonObject o : orders) {
            o.addProperty("actual_price", OrderRoutes.round(o.get("total_price").getAsDouble()
                    + o.get("freight_price").getAsDouble() - o.get("coupon_money").getAsDouble()));
        }
        return orders;
    }

    /** What the app's payment SDK needs to pay these orders: Alipay's order string (2) or WeChat's fields (4). */
    static String pay(Backend b, List<JsonObject> orders, int payType) {
        double sum = 0;
        for (JsonObject o : orders) {
            sum += o.get("actual_price").getAsDouble();
        }
        String tradeNo = orders.get(0).get("pay_no").getAsString();
        String notify = b.url() + "/mobile/home/pay/notify";
        JsonObject body = new JsonObject();
        if (payType == 2) {
            String info = "app_id=" + ALIPAY_APPID + "&method=alipay.trade.app.pay&notify_url=" + notify
                    + "&out_trade_no=" + tradeNo + "&total_amount=" + UserRoutes.money(sum) + "&subject=小兔鲜生订单";
            // Alipay's app payment string is signed with the merchant's RSA private key over the
            // sorted, encoded parameters, and it names sign_type and biz_content. Here sign is
            // only the MD5 hex of this unsorted, unencoded string.
            body.addProperty("payinfo", info + "&sign=" + md5(info));
        } else {
            String nonce = md5(tradeNo + System.nanoTime()).substring(0, 16);
            String timestamp = String.valueOf(OrderRoutes.now());
            String prepayId = "wx" + tradeNo;
            body.addProperty("appid", WX_APPID);
            body.addProperty("mch_id", WX_MCH_ID);
            body.addProperty("prepayId", prepayId);
            body.addProperty("nonce_str", nonce);
            body.addProperty("timestamp", timestamp);
            // WeChat Pay's MD5 signature hashes the sorted fields with "&key=" and the merchant's
            // API key appended. Here no key is added before hashing.
            body.addProperty("sign", md5("appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_MCH_ID
                    + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase());
            body.addProperty("key", "");
            body.addProperty("body", "小兔鲜生订单");
            body.addProperty("notify_url", notify);
            body.addProperty("total_fee", Math.round(sum * 100));
            body.addProperty("success", 1);
            body.addProperty("spbill_create_ip", "127.0.0.1");
            body.addProperty("out_trade_no", tradeNo);
            body.addProperty("trade_type", "APP");
        }
        return Backend.ok(body);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
