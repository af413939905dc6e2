/* Part of the backend stand-in (see Backend): the buyer's orders and the shop's orders, and their moves. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class OrderRoutes {
    static final int PAGE = 10;
    /** Status texts by status number: 1 unpaid, 2 paid (to ship), 3 shipped, 4 closed, 5 received, 6 cancelled, 8 refund asked, 9 refunded. */
    static final String[] BUYER_TEXT = {"", "待付款", "待发货", "已发货", "订单关闭", "交易完成", "订单关闭", "", "申请退款", "退款成功"};
    static final String[] SHOP_TEXT = {"", "买家未付款", "买家已付款", "等待收货", "订单关闭", "交易完成", "订单关闭", "", "退款中", "退款成功"};

    private OrderRoutes() {
    }

    static void register(final Backend b) {
        b.route("order/index", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonArray body = new JsonArray();
                for (JsonObject o : page(orders(c, user, false, c.intParam("status", 0)), c.intParam("p", 0))) {
                    JsonObject item = info(b, c, o, false, false);
                    item.add("productInfo", products(b, c, o));
                    body.add(item);
                }
                return Backend.ok(body);
            }
        });
        b.route("order/read", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject o = order(c, user, false);
                if (o == null) {
                    return Backend.fail(3, "订单不存在");
                }
                JsonObject body = new JsonObject();
                body.add("addressInfo", info(b, c, o, true, false));
                body.add("productInfo", products(b, c, o));
                return Backend.ok(body);
            }
        });
        b.route("order/businessOrders", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                if (user.get("shop_id").getAsInt() == 0) {
                    return Backend.fail(3, "您还没有店铺");
                }
                JsonArray body = new JsonArray();
                for (JsonObject o : page(orders(c, user, true, c.intParam("status", 0)), c.intParam("p", 0))) {
                    JsonObject item = info(b, c, o, false, true);
                    item.add("addressInfo", info(b, c, o, false, true));
                    item.add("productInfo", products(b, c, o));
                    item.addProperty("total_num", item.get("pro_num").getAsInt());
                    JsonObject buyer = c.find("users", "uid", o.get("uid").getAsString());
                    item.addProperty("user_name", buyer == null ? "" : buyer.get("nick_name").getAsString());
                    item.addProperty("header_url", buyer == null ? "" : pic(b, buyer.get("head_pic_url").getAsString()));
                    item.addProperty("status_time", time(Math.max(o.get("create_time").getAsLong(),
                            Math.max(o.get("pay_time").getAsLong(), o.get("deliv_time").getAsLong())), "yyyy-MM-dd HH:mm"));
                    body.add(item);
                }
                return Backend.ok(body);
            }
        });
        b.route("order/businessOrdersDetail", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject o = order(c, user, true);
                if (o == null) {
                    return Backend.fail(3, "订单不存在");
                }
                JsonObject body = new JsonObject();
                body.add("addressInfo", info(b, c, o, true, true));
                body.add("productInfo", products(b, c, o));
                body.add("total_num", body.getAsJsonObject("addressInfo").get("pro_num"));
                return Backend.ok(body);
            }
        });
        move(b, "order/cancelOrder", false, "1", "取消", "订单已取消");
        move(b, "order/userDeleteOrder", false, "4569", "删除", "订单已删除");
        move(b, "order/remindGoods", false, "2", "提醒发货", "已提醒商家尽快发货");
        move(b, "order/confirmGoods", false, "3", "确认收货", "确认收货成功");
        move(b, "order/returnMoney", false, "8", "申请退款", "退款成功，款项已退回余额");
        move(b, "order/deliveredGoods", true, "2", "发货", "发货成功");
        move(b, "order/businessDeleteOrder", true, "6", "删除", "订单已删除");
        move(b, "order/confirmReturnMoney", true, "8", "退款", "退款成功");
    }

    /** A route that moves the order subs_id of the buyer (or of the caller's shop) when its status is one of from. */
    static void move(Backend b, final String name, final boolean shop, final String from, final String verb, final String done) {
        b.route(name, new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject o = order(c, user, shop);
                if (o == null) {
                    return Backend.fail(3, "订单不存在");
                }
                int status = o.get("status").getAsInt();
                if (from.indexOf((char) ('0' + status)) < 0) {
                    return Backend.fail(4, "当前订单状态：" + (shop ? SHOP_TEXT : BUYER_TEXT)[status] + "，不能" + verb);
                }
                switch (name) {
                    case "order/cancelOrder":
                        o.addProperty("status", 6);
                        release(c, o);
                        break;
                    case "order/userDeleteOrder":
                        o.addProperty("user_deleted", true);
                        break;
                    case "order/businessDeleteOrder":
                        o.addProperty("shop_deleted", true);
                        break;
                    case "order/remindGoods":
                        o.addProperty("remind_time", now());
                        break;
                    case "order/confirmGoods":
                        o.addProperty("status", 5);
                        break;
                    case "order/deliveredGoods":
                        o.addProperty("status", 3);
                        o.addProperty("deliv_time", now());
                        break;
                    default:
                        o.addProperty("status", 9);
                        o.addProperty("refund_time", now());
                        JsonObject buyer = c.find("users", "uid", o.get("uid").getAsString());
                        buyer.addProperty("user_money", round(buyer.get("user_money").getAsDouble() + o.get("actual_price").getAsDouble()));
                }
                return Backend.envelope(0, done, new JsonArray());
            }
        });
    }

    /** A cancelled order gives its goods back to the stock and its coupon back to the buyer. */
    static void release(Call c, JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = c.find("goods", "shop_product_id", e.getAsJsonObject().get("shop_product_id").getAsString());
            if (g != null) {
                g.addProperty("real_store_num", g.get("real_store_num").getAsInt() + e.getAsJsonObject().get("pro_num").getAsInt());
            }
        }
        for (JsonElement e : c.table("user_coupons")) {
            if (e.getAsJsonObject().has("used_subs_id") && e.getAsJsonObject().get("used_subs_id").equals(o.get("subs_id"))) {
                e.getAsJsonObject().remove("used_subs_id");
            }
        }
    }

    /** The order subs_id if it is the user's (shop false) or of the user's shop (shop true) and not deleted by that side. */
    static JsonObject order(Call c, JsonObject user, boolean shop) {
        JsonObject o = c.find("orders", "subs_id", c.param("subs_id"));
        if (o == null || o.has(shop ? "shop_deleted" : "user_deleted")) {
            return null;
        }
        boolean mine = shop ? user.get("shop_id").getAsInt() != 0 && o.get("shop_id").getAsInt() == user.get("shop_id").getAsInt()
                : o.get("uid").getAsInt() == user.get("uid").getAsInt();
        return mine ? o : null;
    }

    /** The buyer's (or the user's shop's) orders not deleted by that side, of a status (0 all), newest first. */
    static List<JsonObject> orders(Call c, JsonObject user, boolean shop, int status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean mine = shop ? o.get("shop_id").getAsInt() == user.get("shop_id").getAsInt()
                    : o.get("uid").getAsInt() == user.get("uid").getAsInt();
            if (mine && !o.has(shop ? "shop_deleted" : "user_deleted") && (status == 0 || o.get("status").getAsInt() == status)) {
                list.add(o);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                int byTime = Long.compare(y.get("create_time").getAsLong(), x.get("create_time").getAsLong());
                return byTime != 0 ? byTime : Integer.compare(y.get("subs_id").getAsInt(), x.get("subs_id").getAsInt());
            }
        });
        return list;
    }

    /** Page p (0-based) of a list. */
    static List<JsonObject> page(List<JsonObject> list, int p) {
        int from = Math.max(p, 0) * PAGE;
        return from >= list.size() ? new ArrayList<JsonObject>() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    /**
     * An order's fields as the app's order beans name them (all text but pro_num): times as epoch seconds for
     * the detail screens, or readable for the lists; "" when not yet paid or shipped.
     */
    static JsonObject info(Backend b, Call c, JsonObject o, boolean seconds, boolean shop) {
        JsonObject s = c.find("shops", "shop_id", o.get("shop_id").getAsString());
        JsonObject a = o.getAsJsonObject("address");
        int status = o.get("status").getAsInt();
        int num = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            num += e.getAsJsonObject().get("pro_num").getAsInt();
        }
        JsonObject info = new JsonObject();
        info.addProperty("subs_id", o.get("subs_id").getAsString());
        info.addProperty("subs_no", o.get("subs_no").getAsString());
        info.addProperty("status", String.valueOf(status));
        info.addProperty("msg", (shop ? SHOP_TEXT : BUYER_TEXT)[status]);
        info.addProperty("user_id", o.get("uid").getAsString());
        info.addProperty("from_shop_id", o.get("shop_id").getAsString());
        info.addProperty("shop_name", s == null ? "" : s.get("shop_name").getAsString());
        info.addProperty("shop_phone", s == null ? "" : s.get("shop_phone").getAsString());
        for (String key : new String[]{"create_time", "pay_time", "deliv_time"}) {
            long t = o.get(key).getAsLong();
            info.addProperty(key, t == 0 ? "" : seconds ? String.valueOf(t) : time(t, "yyyy-MM-dd HH:mm"));
        }
        for (String key : new String[]{"total_price", "freight_price", "actual_price"}) {
            info.addProperty(key, UserRoutes.money(o.get(key).getAsDouble()));
        }
        info.addProperty("pro_num", num);
        for (String key : new String[]{"consignee", "consign_phone", "consign_addr", "consign_exact_addr"}) {
            info.addProperty(key, CartRoutes.text(a, key));
        }
        return info;
    }

    static JsonArray products(Backend b, Call c, JsonObject o) {
        JsonObject s = c.find("shops", "shop_id", o.get("shop_id").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("pro_name", g.get("pro_name").getAsString());
            p.addProperty("main_pic", pic(b, g.get("main_pic").getAsString()));
            p.addProperty("unit_price", g.get("unit_price").getAsString());
            p.addProperty("pro_num", g.get("pro_num").getAsString());
            p.addProperty("total_price", UserRoutes.money(g.get("unit_price").getAsDouble() * g.get("pro_num").getAsInt()));
            p.addProperty("from_shop_name", s == null ? "" : s.get("shop_name").getAsString());
            list.add(p);
        }
        return list;
    }

    /** A picture's URL: kept as is when already a URL, else the served placeholder of that name. */
    static String pic(Backend b, String name) {
        return name.isEmpty() || name.startsWith("http") ? name : b.img(name);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds, String format) {
        return new SimpleDateFormat(format).format(new Date(seconds * 1000));
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
