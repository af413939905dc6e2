/* Part of the backend stand-in (see Backend): login, the user centre, profile, messages and addresses. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class UserRoutes {
    static final int PAGE = 10;
    static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    static void register(final Backend b) {
        b.route("usercenter/index", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject body = new JsonObject();
                for (String key : new String[]{"user_account", "nick_name", "type", "shop_id", "shop_status", "sex",
                        "is_vip", "has_set_pass"}) {
                    body.add(key, user.get(key));
                }
                body.addProperty("user_money", money(user.get("user_money").getAsDouble()));
                body.addProperty("shop_money", money(user.get("shop_money").getAsDouble()));
                body.addProperty("head_pic_url", headUrl(b, user));
                body.addProperty("total_money", money(user.get("user_money").getAsDouble() + user.get("shop_money").getAsDouble()));
                int coupons = 0;
                for (JsonElement e : c.table("user_coupons")) {
                    if (e.getAsJsonObject().get("uid").getAsInt() == user.get("uid").getAsInt()) {
                        coupons++;
                    }
                }
                body.addProperty("card_num", coupons);
                body.addProperty("ticket_num", coupons);
                int[] counts = new int[10];
                for (JsonElement e : c.table("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (order.get("uid").getAsInt() == user.get("uid").getAsInt() && !isTrue(order, "user_deleted")) {
                        counts[order.get("status").getAsInt()]++;
                    }
                }
                body.addProperty("s1", counts[1]);
                body.addProperty("s2", counts[2]);
                body.addProperty("s3", counts[3]);
                body.addProperty("s4", counts[4]);
                body.addProperty("s5", counts[8]);
                return Backend.ok(body);
            }
        });
        b.route("user/smsUserCode", new Backend.Route() {
            @Override
            public String answer(Call c) {
                String phone = c.param("user_account").trim();
                if (!phone.matches("^1\\d{10}$")) {
                    return Backend.envelope(2, "手机号格式不正确", new JsonObject());
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                JsonObject row = c.find("sms_codes", "phone", phone);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("phone", phone);
                    c.table("sms_codes").add(row);
                }
                row.addProperty("code", code);
                row.addProperty("time", now());
                System.out.println(phone + ": " + code);
                JsonObject body = new JsonObject();
                body.addProperty("Message", "OK");
                body.addProperty("Code", "OK");
                return Backend.envelope(0, "验证码已发送", body);
            }
        });
        b.route("user/login", new Backend.Route() {
            @Override
            public String answer(Call c) {
                String phone = c.param("user_account").trim();
                JsonObject sent = c.find("sms_codes", "phone", phone);
                if (sent == null || c.param("sms_code").trim().isEmpty()
                        || !sent.get("code").getAsString().equals(c.param("sms_code").trim())) {
                    return Backend.fail(3, "验证码错误");
                }
                c.table("sms_codes").remove(sent);
                JsonObject user = c.find("users", "user_account", phone);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("uid", c.nextId("users", "uid"));
                    user.addProperty("user_account", phone);
                    user.addProperty("nick_name", "用户" + phone.substring(7));
                    for (String key : new String[]{"sex", "type", "shop_id", "shop_status", "is_vip", "has_set_pass"}) {
                        user.addProperty(key, 0);
                    }
                    user.addProperty("user_money", 0.0);
                    user.addProperty("shop_money", 0.0);
                    user.addProperty("head_pic_url", "");
                    c.table("users").add(user);
                }
                user.addProperty("rabitID", UUID.randomUUID().toString().replace("-", ""));
                JsonObject body = new JsonObject();
                body.add("rabitID", user.get("rabitID"));
                body.add("rabit_uid", user.get("uid"));
                body.add("service_phone", b.db.get("service_phone"));
                return Backend.ok(body);
            }
        });
        b.route("usercenter/updateName", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                String name = c.param("nick_name").trim();
                if (name.isEmpty() || name.length() > 13) {
                    return Backend.fail(2, "昵称不能为空或超过13个字符");
                }
                user.addProperty("nick_name", name);
                return Backend.ok(new JsonArray());
            }
        });
        b.route("usercenter/updateSex", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                int sex = c.intParam("sex", -1);
                if (sex < 0 || sex > 2) {
                    return Backend.fail(2, "性别不正确");
                }
                user.addProperty("sex", sex);
                return Backend.ok(new JsonArray());
            }
        });
        b.route("aliyunoss/appUploadOne", new Backend.Route() {
            @Override
            public String answer(Call c) {
                if (c.user() == null) {
                    return Backend.envelope(1, "请先登录", new JsonObject());
                }
                if (c.files.isEmpty()) {
                    return Backend.envelope(2, "没有上传文件", new JsonObject());
                }
                String part = c.files.containsKey("file") ? "file" : c.files.keySet().iterator().next();
                String name = c.fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
                JsonObject body = new JsonObject();
                body.addProperty("url", b.keep(name, c.files.get(part)));
                return Backend.ok(body);
            }
        });
        b.route("usercenter/avatar", new Backend.Route() {
            @Override
            public String answer(Call c) {
                JsonObject user = c.user();
                if (user == null) {
                    return Backend.envelope(1, "请先登录", new JsonObject());
                }
                String url = c.param("head_pic_url").trim();
                if (url.isEmpty()) {
                    return Backend.envelope(2, "头像地址不能为空", new JsonObject());
                }
                user.addProperty("head_pic_url", url);
                JsonObject body = new JsonObject();
                body.addProperty("url", headUrl(b, user));
                return Backend.ok(body);
            }
        });
        b.route("platform/messages", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : c.table("messages")) {
                    int to = e.getAsJsonObject().get("uid").getAsInt();
                    if (to == 0 || to == user.get("uid").getAsInt()) {
                        mine.add(e.getAsJsonObject());
                    }
                }
                newestFirst(mine, "date_time");
                JsonArray body = new JsonArray();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                for (JsonObject m : page(mine, c.intParam("p", 0))) {
                    JsonObject row = new JsonObject();
                    row.add("title", m.get("title"));
                    row.addProperty("date_time", format.format(new Date(m.get("date_time").getAsLong() * 1000)));
                    row.add("body", m.get("body"));
                    body.add(row);
                }
                return Backend.ok(body);
            }
        });
        b.route("usercenter/myAddr", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonArray body = new JsonArray();
                for (JsonElement e : c.table("addresses")) {
                    if (e.getAsJsonObject().get("uid").getAsInt() == user.get("uid").getAsInt()) {
                        JsonObject row = e.getAsJsonObject().deepCopy();
                        row.remove("uid");
                        body.add(row);
                    }
                }
                return Backend.ok(body);
            }
        });
        Backend.Route save = new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject row;
                if (c.route.endsWith("insertAddr")) {
                    row = new JsonObject();
                    row.addProperty("address_id", String.valueOf(c.nextId("addresses", "address_id")));
                    row.add("uid", user.get("uid"));
                } else {
                    row = address(c, user, c.param("address_id"));
                    if (row == null) {
                        return Backend.fail(2, "地址不存在");
                    }
                }
                for (String key : new String[]{"consignee", "consignee_mobile", "local_address", "address"}) {
                    if (text(c, key).isEmpty()) {
                        return Backend.fail(2, "请填写完整的收货信息");
                    }
                }
                for (String key : new String[]{"consignee", "consignee_mobile", "address", "local_address", "lat", "lng"}) {
                    row.addProperty(key, text(c, key));
                }
                String isDefault = "1".equals(c.param("is_default").trim()) ? "1" : "0";
                if ("1".equals(isDefault)) {
                    for (JsonElement e : c.table("addresses")) {
                        if (e.getAsJsonObject().get("uid").getAsInt() == user.get("uid").getAsInt()) {
                            e.getAsJsonObject().addProperty("is_default", "0");
                        }
                    }
                }
                row.addProperty("is_default", isDefault);
                if (c.route.endsWith("insertAddr")) {
                    c.table("addresses").add(row);
                }
                return Backend.ok(new JsonArray());
            }
        };
        b.route("usercenter/insertAddr", save);
        b.route("usercenter/updateAddr", save);
        b.route("usercenter/delAddress", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject row = address(c, user, c.param("address_id"));
                if (row == null) {
                    return Backend.fail(2, "地址不存在");
                }
                c.table("addresses").remove(row);
                return Backend.ok(new JsonArray());
            }
        });
        Backend.Route agreement = new Backend.Route() {
            @Override
            public String answer(Call c) {
                boolean shop = c.route.startsWith("index/shopagree");
                String phone = b.db.get("service_phone").getAsString();
                return "<html><head><meta charset=\"utf-8\"><title>" + (shop ? "商家入驻协议" : "用户协议") + "</title></head><body>"
                        + "<h3>" + (shop ? "小兔鲜生商家入驻协议" : "小兔鲜生用户协议") + "</h3>"
                        + (shop ? "<p>商家须如实填写店铺资料，保证所售商品来源合法、质量合格，按时发货并处理售后。</p>"
                        + "<p>货款在订单完成后计入商家货款余额，可申请提现到已绑定的支付宝或微信账户。</p>"
                        : "<p>用户以手机号和短信验证码登录，请妥善保管账号，不要把验证码告诉他人。</p>"
                        + "<p>下单前请核对商品、数量和收货地址；未发货的订单可以取消，已付款的订单可申请退款。</p>")
                        + "<p>客服电话：" + phone + "</p></body></html>";
            }
        };
        b.route("index/agreem", agreement);
        b.route("index/shopagree", agreement);
    }

    /** A field as sent, with the text "null" (an unset value) read as empty. */
    static String text(Call c, String key) {
        String value = c.param(key).trim();
        return "null".equals(value) ? "" : value;
    }

    static JsonObject address(Call c, JsonObject user, String id) {
        JsonObject row = c.find("addresses", "address_id", id.trim());
        return row != null && row.get("uid").getAsInt() == user.get("uid").getAsInt() ? row : null;
    }

    static String headUrl(Backend b, JsonObject user) {
        String pic = user.get("head_pic_url").getAsString();
        return pic.isEmpty() || pic.startsWith("http") ? pic : b.img(pic);
    }

    static boolean isTrue(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsBoolean();
    }

    /** Sorts rows by a seconds field, newest first. */
    static void newestFirst(List<JsonObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(y.get(key).getAsLong(), x.get(key).getAsLong());
            }
        });
    }

    /** Page p (from 0) of PAGE rows; empty past the end. */
    static <T> List<T> page(List<T> rows, int p) {
        int from = Math.max(0, p) * PAGE;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }
}
