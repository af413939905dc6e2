/* Part of the backend stand-in (see Backend): the wallet, vouchers, withdrawing, bound accounts, payment password, bills. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class WalletRoutes {
    /** Bill categories (income_source): 1-3 on the user's side, 4-5 on the shop's side. */
    static final String[] CATS = {"", "代金券激活", "购物消费", "订单退款", "订单收入", "货款提现"};
    /** The users fields holding the bound accounts, by type (1 Alipay, 2 WeChat). */
    static final String[] ACCOUNTS = {"", "alipay_account", "wechat_account"};

    private WalletRoutes() {
    }

    static void register(final Backend b) {
        b.route("wallet/index", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject body = new JsonObject();
                body.addProperty("user_money", UserRoutes.money(cents(user, "user_money") / 100.0));
                body.addProperty("shop_money", UserRoutes.money(cents(user, "shop_money") / 100.0));
                body.addProperty("total_money", UserRoutes.money((cents(user, "user_money") + cents(user, "shop_money")) / 100.0));
                body.addProperty("wx_account", account(user, 2));
                body.addProperty("alipay_account", account(user, 1));
                body.addProperty("check_id", user.has("pay_pass") ? 1 : 0);
                return Backend.ok(body);
            }
        });
        b.route("platform/conversion", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                JsonObject card = c.find("vouchers", "card_num", c.param("card_num").trim());
                if (card == null || !card.get("card_pwd").getAsString().equals(c.param("card_pwd").trim())) {
                    return Backend.fail(2, "激活码或密码错误");
                }
                if (card.get("used_uid").getAsInt() != 0) {
                    return Backend.fail(3, "该代金券已使用");
                }
                card.add("used_uid", user.get("uid"));
                card.addProperty("used_time", UserRoutes.now());
                user.addProperty("user_money", (cents(user, "user_money") + Math.round(card.get("money").getAsDouble() * 100)) / 100.0);
                return Backend.ok(new JsonArray());
            }
        });
        b.route("wallet/withdraw", new Backend.Route() {
            @Override
            public String answer(Call c) {
                JsonObject user = c.user();
                if (user == null) {
                    return Backend.envelope(1, "请先登录", new JsonObject());
                }
                if (user.get("type").getAsInt() == 0) {
                    return Backend.envelope(2, "余额不能提现哦", new JsonObject());
                }
                int type = c.intParam("type", 0);
                if (type != 1 && type != 2 || account(user, type).isEmpty()) {
                    return Backend.envelope(3, "请先绑定提现账号", new JsonObject());
                }
                long money;
                try {
                    money = Math.round(Double.parseDouble(c.param("money").trim()) * 100);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    return Backend.envelope(4, "提现金额必须大于0", new JsonObject());
                }
                if (money > cents(user, "shop_money")) {
                    return Backend.envelope(5, "货款余额不足", new JsonObject());
                }
                user.addProperty("shop_money", (cents(user, "shop_money") - money) / 100.0);
                JsonObject row = new JsonObject();
                row.addProperty("id", c.nextId("withdrawals", "id"));
                row.add("uid", user.get("uid"));
                row.addProperty("type", type);
                row.addProperty("account", account(user, type));
                row.addProperty("money", money / 100.0);
                row.addProperty("time", UserRoutes.now());
                c.table("withdrawals").add(row);
                JsonObject body = new JsonObject();
                body.addProperty("str", "提现申请已提交");
                return Backend.ok(body);
            }
        });
        b.route("usercenter/bindThirdParties", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                int type = c.intParam("type", 0);
                if (type != 1 && type != 2) {
                    return Backend.fail(2, "账号类型不正确");
                }
                if (c.param("account").trim().isEmpty()) {
                    return Backend.fail(2, "请输入账号");
                }
                user.addProperty(ACCOUNTS[type], c.param("account").trim());
                return Backend.ok(new JsonArray());
            }
        });
        b.route("usercenter/removeBind", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                int type = c.intParam("type", 0);
                if (type != 1 && type != 2) {
                    return Backend.fail(2, "账号类型不正确");
                }
                if (account(user, type).isEmpty()) {
                    return Backend.fail(3, "还没有绑定账号");
                }
                user.remove(ACCOUNTS[type]);
                return Backend.ok(new JsonArray());
            }
        });
        b.route("usercenter/setPayPass", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                if (c.param("password").isEmpty()) {
                    return Backend.fail(2, "请输入支付密码");
                }
                user.addProperty("pay_pass", c.param("password"));
                user.addProperty("has_set_pass", 1);
                return Backend.ok(new JsonArray());
            }
        });
        b.route("usercenter/updatePayPass", new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                if (!user.has("pay_pass")) {
                    return Backend.fail(2, "请先设置支付密码");
                }
                if (!user.get("pay_pass").getAsString().equals(c.param("old_pass"))) {
                    return Backend.fail(3, "原密码错误");
                }
                if (c.param("new_pass").isEmpty()) {
                    return Backend.fail(4, "请输入新密码");
                }
                user.addProperty("pay_pass", c.param("new_pass"));
                return Backend.ok(new JsonArray());
            }
        });
        b.route("bill/userBillCat", cats(1, 3));
        b.route("bill/businessBillCat", cats(4, 5));
        b.route("bill/userBillList", list(1, 3));
        b.route("bill/businessBillList", list(4, 5));
    }

    static Backend.Route cats(final int first, final int last) {
        return new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                if (first > 3 && user.get("type").getAsInt() == 0) {
                    return Backend.fail(2, "您还没有店铺");
                }
                JsonArray body = new JsonArray();
                for (int i = first; i <= last; i++) {
                    JsonObject row = new JsonObject();
                    row.addProperty("income_source", i);
                    row.addProperty("income_source_name", CATS[i]);
                    body.add(row);
                }
                return Backend.ok(body);
            }
        };
    }

    static Backend.Route list(final int first, final int last) {
        return new Backend.UserRoute() {
            @Override
            public String answer(Call c, JsonObject user) {
                int source = c.intParam("income_source", 0);
                long from = 0, to = Long.MAX_VALUE;
                try {
                    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                    day.setLenient(false);
                    if (!c.param("startDate").trim().isEmpty()) {
                        from = day.parse(c.param("startDate").trim()).getTime() / 1000;
                    }
                    if (!c.param("endDate").trim().isEmpty()) {
                        to = day.parse(c.param("endDate").trim()).getTime() / 1000 + 24 * 3600 - 1;
                    }
                } catch (ParseException e) {
                    return Backend.fail(2, "日期格式不正确");
                }
                List<JsonObject> entries = new ArrayList<>();
                if (source >= first && source <= last) {
                    for (JsonObject e : entries(c, user, source)) {
                        long time = e.get("date_time").getAsLong();
                        if (time >= from && time <= to) {
                            entries.add(e);
                        }
                    }
                }
                UserRoutes.newestFirst(entries, "date_time");
                JsonArray body = new JsonArray();
                for (JsonObject e : UserRoutes.page(entries, c.intParam("p", 0))) {
                    JsonObject row = new JsonObject();
                    row.add("income", e.get("income"));
                    row.addProperty("date_time", e.get("date_time").getAsString());
                    body.add(row);
                }
                return Backend.ok(body);
            }
        };
    }

    /** The entries of one category, from the vouchers, orders and withdrawals of the user (and the user's shop). */
    static List<JsonObject> entries(Call c, JsonObject user, int source) {
        int uid = user.get("uid").getAsInt();
        int shop = user.get("shop_id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        if (source == 1) {
            for (JsonElement e : c.table("vouchers")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("used_uid").getAsInt() == uid) {
                    out.add(entry(v.get("money").getAsDouble(), v.get("used_time").getAsLong()));
                }
            }
        } else if (source == 5) {
            for (JsonElement e : c.table("withdrawals")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("uid").getAsInt() == uid) {
                    out.add(entry(-w.get("money").getAsDouble(), w.get("time").getAsLong()));
                }
            }
        } else {
            for (JsonElement e : c.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                long paid = secs(o, "pay_time");
                int status = o.get("status").getAsInt();
                double price = o.get("actual_price").getAsDouble();
                if (paid == 0) {
                    continue;
                }
                if (source == 2 && o.get("uid").getAsInt() == uid) {
                    out.add(entry(-price, paid));
                } else if (source == 3 && o.get("uid").getAsInt() == uid && status == 9) {
                    out.add(entry(price, secs(o, "refund_time") > 0 ? secs(o, "refund_time") : paid));
                } else if (source == 4 && shop != 0 && o.get("shop_id").getAsInt() == shop && status != 9) {
                    out.add(entry(price, paid));
                }
            }
        }
        return out;
    }

    static JsonObject entry(double income, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("income", (income < 0 ? "-" : "") + UserRoutes.money(Math.abs(income)));
        row.addProperty("date_time", time);
        return row;
    }

    /** A seconds field of a row; 0 when missing or not a number. */
    static long secs(JsonObject row, String key) {
        try {
            return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsLong() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long cents(JsonObject user, String key) {
        return Math.round(user.get(key).getAsDouble() * 100);
    }

    static String account(JsonObject user, int type) {
        JsonElement value = user.get(ACCOUNTS[type]);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
