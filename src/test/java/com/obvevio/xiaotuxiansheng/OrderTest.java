package com.obvevio.xiaotuxiansheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayProbe;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalOrderDetailsActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalOrderListActivity;
import com.obvevio.xiaotuxiansheng.activities.RefundOrder;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.wxapi.WXPayEntryActivity;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.tencent.mm.opensdk.openapi.WxProbe;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P9-P12 (my orders, their actions, the order detail, the after-sale list) and C8 (paying an unpaid order). */
@Config(qualifiers = "w360dp-h4000dp")
public class OrderTest extends AppTest {

    /**
     * Sets both payment probes back to paid(false) after every test, so a test that switched one
     * to true does not carry that into the next.
     */
    @After
    public void unpaid() {
        AlipayProbe.paid(false);
        WxProbe.paid(false);
    }

    /** Opens the order list the way the personal centre's entry does. */
    private PersonalOrderListActivity orders(int entry) {
        // The entry tap only starts an intent; next() pulls that intent so the list is built from
        // what the centre sent, including its "type" extra, and load() lets the first page's
        // delayed request finish.
        logIn(CUSTOMER);
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, entry);
        PersonalOrderListActivity list = open(PersonalOrderListActivity.class, next(PersonalOrderListActivity.class));
        load();
        return list;
    }

    /**
     * Tabs are picked by position: the tests pair 0 with orderAll_recyeler, 1 with
     * orderUnpaid_recyeler, 2 with orderUnship_recyeler and 3 with ordership_recyeler.
     */
    private void tab(Activity list, int index) {
        ((TabLayout) list.findViewById(R.id.activity_personal_core_order)).getTabAt(index).select();
        load();
    }

    /** Settles, letting the lists' loads run: they start 100 ms after a refresh. */
    private void load() {
        // Each 150 ms idle is longer than the 100 ms delay, and the second round lets a load
        // posted by the first round's work also run; the last settle drains what the final idle
        // posted.
        for (int i = 0; i < 2; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
        settle();
    }

    /** The next screen started of this type (others started before it are passed over). */
    private static Intent next(Class<?> type) {
        // getNextStartedActivity pops intents in start order, so intents of other types skipped
        // here are consumed and no later next() call can see them; null means the queue has run
        // out.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(type + " not started", intent != null);
        return intent;
    }

    /** Opens a row's order detail as a tap on the row does. */
    private PersonalOrderDetailsActivity detail(Activity screen, int list, String text) {
        click(row(screen, list, text));
        PersonalOrderDetailsActivity detail = open(PersonalOrderDetailsActivity.class, next(PersonalOrderDetailsActivity.class));
        load();
        return detail;
    }

    /** Each shown row's texts, joined. */
    private static List<String> rows(Activity screen, int list) {
        RecyclerView rows = screen.findViewById(list);
        List<String> all = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, and the class's 4000dp-tall screen
        // is what lets a whole page of rows be laid out at once. A list that is not VISIBLE yields
        // no rows even if it still holds children.
        for (int i = 0; rows.getVisibility() == View.VISIBLE && i < rows.getChildCount(); i++) {
            all.add(TextUtils.join(" ", texts(rows.getChildAt(i))));
        }
        return all;
    }

    /** The shown row that has this text (its total, e.g. "¥18.00"). */
    private static View row(Activity screen, int list, String text) {
        // The first row whose joined text contains the given text wins, so the text must be unique
        // among shown rows; unlike rows() this ignores visibility. The failure message lists every
        // shown row's text.
        RecyclerView rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TextUtils.join(" ", texts(rows.getChildAt(i))).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(screen, list));
    }

    private static String line(Activity screen, int list, String text) {
        return TextUtils.join(" ", texts(row(screen, list, text)));
    }

    private void tap(Activity screen, int list, String text, int button) {
        click(row(screen, list, text).findViewById(button));
        load();
    }

    /**
     * Returns the stored element itself, not a copy, so addProperty on the result changes what the
     * backend serves next, which is how tests seed statuses.
     */
    private JsonObject order(int subsId) {
        for (JsonElement e : backend.db.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("subs_id").getAsInt() == subsId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + subsId);
    }

    private int status(int subsId) {
        return order(subsId).get("status").getAsInt();
    }

    /** How many of the customer's orders a list of this status (0 all) holds. */
    private int count(int status) {
        int n = 0;
        for (JsonElement e : backend.db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            // Matches what the customer's lists should hold: orders of user 1 not flagged
            // user_deleted, filtered by status unless status is 0; the after-sale list is compared
            // with count(8).
            if (o.get("uid").getAsInt() == 1 && !o.has("user_deleted") && (status == 0 || o.get("status").getAsInt() == status)) {
                n++;
            }
        }
        return n;
    }

    private double money() {
        // Balance of the first user in the store; refund tests expect it to rise, e.g. to 37.0
        // once order 1004 is refunded.
        return backend.db.getAsJsonArray("users").get(0).getAsJsonObject().get("user_money").getAsDouble();
    }

    private static void assertOnce(List<String> rows, int count) {
        assertEquals(rows.toString(), count, rows.size());
        // Comparing the size with the size of a set of the rows fails when two rows have identical
        // text, which is how a page shown twice is caught.
        assertEquals(rows.toString(), count, new HashSet<>(rows).size());
    }

    /** The texts of every dialog shown so far. */
    private static List<String> dialogs() {
        List<String> all = new ArrayList<>();
        // The shown-dialog list is cumulative over the test, so a contains() check cannot tell
        // which action raised a message; tests check the stored status alongside it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            all.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return all;
    }

    /** Taps a button of the dialog shown last (confirm, or a payment choice). */
    private void choose(int button) {
        click(ShadowDialog.getLatestDialog().findViewById(button));
        load();
    }

    /** Plays the payment provider: once the app has the order string, the provider tells the backend it is paid. */
    private void providerNotifies(int subsId, int payType) throws IOException {
        // Polls every 20 ms for up to 15 seconds until the order's pay_type equals the chosen
        // method, the tests pairing 2 with Alipay and 4 with WeChat. That value is the sign the
        // app's pay request reached the server, so the notify is never sent before the order was
        // asked to be paid.
        long end = System.currentTimeMillis() + 15000;
        while (order(subsId).get("pay_type").getAsInt() != payType) {
            assertTrue("payOrder not asked", System.currentTimeMillis() < end);
            sleep(20);
        }
        notifyPaid(subsId);
    }

    private void notifyPaid(int subsId) throws IOException {
        // Posts straight to the backend's notify path, outside the app, as the provider would; any
        // answer but 200 fails the test.
        HttpURLConnection call = (HttpURLConnection) new URL(backend.url() + "/mobile/home/pay/notify?subs_id=" + subsId).openConnection();
        call.setRequestMethod("POST");
        assertEquals(200, call.getResponseCode());
        call.disconnect();
    }

    /** Plays WeChat after the app sent its pay request: the answer comes back through WXPayEntryActivity. */
    private void wechatAnswers() {
        // Builds the answer screen from the intent the app started, so it gets whatever the app
        // put into it.
        open(WXPayEntryActivity.class, next(WXPayEntryActivity.class));
        load();
    }

    /** What the order detail broadcasts after each action. */
    private void refreshBroadcast() {
        // Lets a test make a screen reload without touching its views.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ORDER_ACTION").putExtra("result", "刷新"));
        load();
    }

    @Test
    public void p9_theCentreOpensEachStateOnItsTab() {
        logIn(CUSTOMER);
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        // Each centre entry must start the list with a "type" extra equal to its position here, 0
        // for all orders to 3 for shipped.
        int[] entries = {R.id.fragment_personal_order_all, R.id.daifukuan, R.id.daifahuo, R.id.daishouhuo};
        for (int type = 0; type < entries.length; type++) {
            click(me, entries[type]);
            assertEquals(type, next(PersonalOrderListActivity.class).getIntExtra("type", -1));
        }
        PersonalOrderListActivity list = orders(R.id.daifukuan);
        // Every stored status-1 order of the customer is shown exactly once, and the ¥18.00 row
        // shows shop, state, goods, time, item count, total and its two actions.
        assertOnce(rows(list, R.id.orderUnpaid_recyeler), count(1));
        assertTrue(line(list, R.id.orderUnpaid_recyeler, "¥18.00").matches("鲜果铺子 待付款 海南香蕉 下单时间：2024-06-.. ..:.. 共2件商品 合计：¥18.00 取消订单 去支付"));
        tab(list, 2);
        assertOnce(rows(list, R.id.orderUnship_recyeler), count(2));
        assertTrue(line(list, R.id.orderUnship_recyeler, "¥38.00").matches("鲜果铺子 待发货 阳光玫瑰葡萄 下单时间：.* 共3件商品 合计：¥38.00 提醒发货"));
        tab(list, 3);
        assertOnce(rows(list, R.id.ordership_recyeler), count(3));
        assertTrue(line(list, R.id.ordership_recyeler, "¥11.50").matches("鲜果铺子 已发货 海南香蕉 发货时间：.* 共1件商品 合计：¥11.50 确认收货"));
        tab(list, 0);
        assertOnce(rows(list, R.id.orderAll_recyeler), count(0));
        // The ¥74.00 order (1008) shows a finished refund with a delete action, and the ¥17.00
        // order (1004) offers a refund but no payment.
        assertTrue(texts(row(list, R.id.orderAll_recyeler, "¥74.00")).containsAll(Arrays.asList("老街粮油", "退款成功", "删除订单")));
        List<String> afterSale = texts(row(list, R.id.orderAll_recyeler, "¥17.00"));
        assertTrue(afterSale.toString(), afterSale.contains("申请退款") && !afterSale.contains("去支付"));
    }

    @Test
    public void p10_rowActionsMoveTheOrderAndTheRows() {
        PersonalOrderListActivity list = orders(R.id.fragment_personal_order_all);
        int all = R.id.orderAll_recyeler;
        // The same two row buttons act by state: on the unshipped ¥38.00 order (1002) the right
        // button reminds the shop, leaving status 2 and stamping remind_time.
        tap(list, all, "¥38.00", R.id.item_orderUnPaid_pay);
        assertTrue(dialogs().containsAll(Arrays.asList("已提醒商家尽快发货", "提醒发货成功")));
        assertEquals(2, status(1002));
        assertTrue(order(1002).has("remind_time"));

        // On the shipped ¥11.50 order (1003) the right button confirms receipt, status 5; after
        // that the left button deletes it once the confirm dialog is accepted.
        tap(list, all, "¥11.50", R.id.item_orderUnPaid_pay);
        assertEquals(5, status(1003));
        assertTrue(dialogs().contains("确认收货成功"));
        tap(list, all, "¥11.50", R.id.item_orderUnPaid_cancle);
        choose(R.id.textView_dialogCustom_confirm);
        assertTrue(order(1003).has("user_deleted"));

        tap(list, all, "¥74.00", R.id.item_orderUnPaid_cancle);
        choose(R.id.textView_dialogCustom_confirm);
        assertTrue(order(1008).has("user_deleted"));

        // On the unpaid ¥18.00 order (1001) the left button cancels after confirmation, moving it
        // to status 6.
        tap(list, all, "¥18.00", R.id.item_orderUnPaid_cancle);
        choose(R.id.textView_dialogCustom_confirm);
        assertEquals(6, status(1001));
        assertTrue(dialogs().contains("订单已取消"));

        // count(0) already leaves out 1003 and 1008, flagged user_deleted above, and the list is
        // expected to show one row fewer still.
        assertOnce(rows(list, all), count(0) - 1);
        assertTrue(line(list, all, "¥38.00").endsWith("合计：¥38.00 提醒发货"));
        assertTrue(line(list, all, "¥64.00").endsWith("合计：¥64.00 取消订单 去支付"));

        // Tapping a row's shop name opens that shop with its id, name and the app's latitude as a
        // string.
        click(row(list, all, "¥64.00").findViewById(R.id.item_orderUnPaid_Shname));
        Intent shop = next(ShopMainActivity.class);
        assertEquals(1, shop.getIntExtra("id", -1));
        assertEquals("小兔鲜生直供", shop.getStringExtra("shop_name"));
        assertEquals(String.valueOf(ExampleApp.latitude), shop.getStringExtra("lat"));
    }

    @Test
    public void c8_payAnUnpaidOrderFromTheList() throws IOException {
        PersonalOrderListActivity list = orders(R.id.daifukuan);
        int unpaid = R.id.orderUnpaid_recyeler;
        // With the WeChat probe left unpaid, the answer screen reports a cancel and order 1001
        // stays at status 1.
        tap(list, unpaid, "¥18.00", R.id.item_orderUnPaid_pay);
        choose(R.id.dialog_pay_wechat);
        wechatAnswers();
        assertTrue(dialogs().contains("支付取消"));
        assertEquals(1, status(1001));

        AlipayProbe.paid(true);
        tap(list, unpaid, "¥18.00", R.id.item_orderUnPaid_pay);
        // A plain click rather than choose, so the main looper does not run on before the backend
        // is notified; load() follows once the notify is in.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_zhifubao));
        providerNotifies(1001, 2);
        load();
        assertTrue(dialogs().contains("支付成功"));
        assertEquals(2, status(1001));
        // The paid order leaves the unpaid tab, and the rows still match the stored status-1
        // orders.
        assertOnce(rows(list, unpaid), count(1));
        assertFalse(rows(list, unpaid).toString().contains("¥18.00"));
    }

    @Test
    public void c8_payAnUnpaidOrderFromItsDetail() throws IOException {
        PersonalOrderListActivity list = orders(R.id.fragment_personal_order_all);
        PersonalOrderDetailsActivity detail = detail(list, R.id.orderAll_recyeler, "¥64.00");
        // On an unpaid detail the right button opens the payment choice; Alipay with its probe
        // unpaid fails and order 1009 stays at status 1.
        click(detail, R.id.item_orderdetail_RightB);
        choose(R.id.dialog_pay_zhifubao);
        assertTrue(dialogs().contains("支付失败"));
        assertEquals(1, status(1009));

        WxProbe.paid(true);
        click(detail, R.id.item_orderdetail_RightB);
        choose(R.id.dialog_pay_wechat);
        // The backend is notified before the WeChat answer screen opens, so the detail's refresh
        // finds the order already paid.
        providerNotifies(1009, 4);
        wechatAnswers();
        assertTrue(dialogs().contains("支付成功"));
        assertEquals(2, status(1009));
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The detail redraws itself as an unshipped order with the reminder action, and the unpaid
        // pay-time text is gone.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待发货", "提醒发货")));
        assertFalse(shown.toString(), shown.contains("付款时间：未付款"));
        assertOnce(rows(list, R.id.orderAll_recyeler), count(0));
    }

    @Test
    public void p11_theDetailConfirmsReceiptAndAsksForARefund() {
        PersonalOrderListActivity list = orders(R.id.daishouhuo);
        PersonalOrderDetailsActivity detail = detail(list, R.id.ordership_recyeler, "¥11.50");
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The goods line ¥6.50 plus the ¥5.00 delivery fee gives the ¥11.50 total the detail
        // shows.
        for (String text : new String[]{"待收货", "收货人：小兔", "13800000001", "地址：北京市东城区王府井大街1号院2号楼301", "鲜果铺子",
                "海南香蕉", "1 x ¥6.50", "商品数量：1", "商品总价：¥6.50", "配送费：¥5.00", "¥11.50", "订单编号:20240607224000001003", "确认收货"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        click(detail, R.id.orderdetail_shopName);
        assertEquals(2, next(ShopMainActivity.class).getIntExtra("id", -1));

        // The detail's right button on a shipped order confirms receipt, moving 1003 to status 5.
        click(detail, R.id.item_orderdetail_RightB);
        load();
        assertEquals(5, status(1003));
        assertTrue(dialogs().contains("确认收货成功"));
        // The detail stays open while the answer dialog is drawn and only finishes after a second
        // on the main looper.
        assertFalse("the answer is drawn before the detail closes", detail.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());
        // Hands the list a cancelled result from the detail; the shipped tab then reloads and,
        // with 1003 no longer shipped, shows its empty view.
        shadowOf(list).receiveResult(new Intent(list, PersonalOrderDetailsActivity.class), Activity.RESULT_CANCELED, null);
        load();
        assertTrue(texts(list.findViewById(R.id.orderShip_empty)).contains("然鹅...你并木有订单........"));
        // The empty view's button opens shop 13 and passes the app's longitude as a string.
        click(list.findViewById(R.id.orderShip_empty).findViewById(R.id.layout_empty_button));
        Intent shop = next(ShopMainActivity.class);
        assertEquals(13, shop.getIntExtra("id", -1));
        assertEquals(String.valueOf(ExampleApp.logitude), shop.getStringExtra("lng"));

        tab(list, 0);
        detail = detail(list, R.id.orderAll_recyeler, "¥17.00");
        // On the ¥17.00 order the right button asks for a refund: 1004 moves to status 9 and the
        // balance becomes 37.0.
        click(detail, R.id.item_orderdetail_RightB);
        load();
        assertEquals(9, status(1004));
        assertEquals(37.0, money(), 0.001);
        assertTrue(dialogs().contains("申请退款成功"));
        assertOnce(rows(list, R.id.orderAll_recyeler), count(0));
    }

    @Test
    public void p12_theAfterSaleListRefunds() {
        logIn(CUSTOMER);
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, R.id.shouhoutuikuan);
        RefundOrder refunds = open(RefundOrder.class, next(RefundOrder.class));
        load();
        // The after-sale list shows each stored status-8 order of the customer once.
        assertOnce(rows(refunds, R.id.refund_recycle), count(8));
        assertTrue(line(refunds, R.id.refund_recycle, "合计：12.00").matches("鲜果铺子 有机小油菜 发货时间：.* 共3件商品 合计：12.00 申请退款"));

        // The first tap refunds 1004 (status 9) and the row stays, now labelled as refunded.
        tap(refunds, R.id.refund_recycle, "合计：12.00", R.id.item_refund_Delete);
        assertEquals(9, status(1004));
        assertTrue(line(refunds, R.id.refund_recycle, "合计：12.00").endsWith("合计：12.00 退款成功"));
        // The second tap on the refunded row takes it off the list without crediting the balance
        // again, so the rows again match the status-8 orders.
        tap(refunds, R.id.refund_recycle, "合计：12.00", R.id.item_refund_Delete);
        assertEquals(37.0, money(), 0.001);
        assertOnce(rows(refunds, R.id.refund_recycle), count(8));

        PersonalOrderDetailsActivity detail = detail(refunds, R.id.refund_recycle, "合计：90.00");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("申请退款"));
        // A refund from the detail of order 1010 also reaches the after-sale list, which is left
        // showing its empty text.
        click(detail, R.id.item_orderdetail_RightB);
        load();
        assertEquals(9, status(1010));
        assertEquals(132.0, money(), 0.001);
        assertTrue(texts(refunds.findViewById(R.id.orderRefund_empty)).contains("然鹅...你并木有售后或退款的订单........"));
    }

    /** The after-sale list pages, reloads without doubling its rows, and retries after a network failure. */
    @Test
    public void p12_theAfterSaleListPagesReloadsAndRetries() {
        // Eleven copies of order 1004 with distinct ids, prices and creation times make the
        // after-sale list longer than one page, and the distinct prices keep every row's text
        // different for assertOnce.
        for (int i = 1; i <= 11; i++) {
            JsonObject copy = order(1004).deepCopy();
            copy.addProperty("subs_id", 2000 + i);
            copy.addProperty("actual_price", 100 + i);
            copy.addProperty("total_price", 100 + i);
            copy.addProperty("create_time", 1700000000 - i);
            backend.db.getAsJsonArray("orders").add(copy);
        }
        logIn(CUSTOMER);
        RefundOrder refunds = open(RefundOrder.class);
        load();
        // The first page holds 10 rows; one pull-up brings in the rest.
        assertOnce(rows(refunds, R.id.refund_recycle), 10);
        pullUp(refunds.findViewById(R.id.refundorder_refreshview));
        load();
        assertOnce(rows(refunds, R.id.refund_recycle), count(8));

        refreshBroadcast();
        // The reload starts again from the first page instead of adding to the rows already shown.
        assertOnce(rows(refunds, R.id.refund_recycle), 10);

        String server = System.getProperty("xtxs.server");
        // The request made by this reload fails, so the empty view shows the network message; the
        // server is restored before its retry button is tapped.
        System.setProperty("xtxs.server", "http://127.0.0.1:9");
        refreshBroadcast();
        System.setProperty("xtxs.server", server);
        View empty = refunds.findViewById(R.id.orderRefund_empty);
        assertTrue(texts(empty).contains("你网络不好，知道不？"));
        click(empty.findViewById(R.id.layout_empty_button));
        load();
        assertOnce(rows(refunds, R.id.refund_recycle), 10);
        UltimateRefreshView refresh = refunds.findViewById(R.id.refundorder_refreshview);
        // 50 ms is under the 100 ms load delay, so the rows must already be gone before any answer
        // arrives.
        refresh.headerRefreshing();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame before the reload asks
        assertTrue("no row stands for a dropped order", rows(refunds, R.id.refund_recycle).isEmpty());
        load();
        assertOnce(rows(refunds, R.id.refund_recycle), 10);
        System.setProperty("xtxs.server", "http://127.0.0.1:9");
        pullUp(refresh); // a later page fails: the rows stay and that page is asked for again
        load();
        System.setProperty("xtxs.server", server);
        assertOnce(rows(refunds, R.id.refund_recycle), 10);
        pullUp(refresh);
        load();
        assertOnce(rows(refunds, R.id.refund_recycle), count(8));
    }

    /** A move the order's state no longer allows (the list is stale) is refused with the server's message. */
    @Test
    public void refusedMovesLeaveTheOrder() throws IOException {
        // Paying 1001 on the server side leaves the unpaid tab showing it as still unpaid.
        PersonalOrderListActivity list = orders(R.id.daifukuan);
        int unpaid = R.id.orderUnpaid_recyeler;
        notifyPaid(1001);
        tap(list, unpaid, "¥18.00", R.id.item_orderUnPaid_cancle);
        choose(R.id.textView_dialogCustom_confirm);
        // Both the cancel and the pay attempts are refused with the server's messages as toasts,
        // status stays 2, and the unpaid tab still holds its two rows.
        assertEquals("当前订单状态：待发货，不能取消", ShadowToast.getTextOfLatestToast());
        tap(list, unpaid, "¥18.00", R.id.item_orderUnPaid_pay);
        choose(R.id.dialog_pay_zhifubao);
        assertEquals("该订单不是待付款订单", ShadowToast.getTextOfLatestToast());
        assertEquals(2, status(1001));
        assertOnce(rows(list, unpaid), 2);
    }

    /** The detail's delete button of a completed order deletes it; a refund the server refuses keeps its label. */
    @Test
    public void p11_theDetailDeletesACompletedOrderAndKeepsARefusedRefund() {
        // Stored as completed (status 5) before the list loads, so the detail's right button reads
        // as delete.
        order(1002).addProperty("status", 5);
        PersonalOrderListActivity list = orders(R.id.fragment_personal_order_all);
        PersonalOrderDetailsActivity detail = detail(list, R.id.orderAll_recyeler, "¥38.00");
        TextView delete = detail.findViewById(R.id.item_orderdetail_RightB);
        assertEquals("删除订单", delete.getText().toString());
        click(delete);
        choose(R.id.textView_dialogCustom_confirm);
        assertTrue(order(1002).has("user_deleted"));

        detail = detail(list, R.id.orderAll_recyeler, "¥17.00");
        // The status changes after the detail has loaded, so the detail still offers a refund that
        // the server then refuses; the button keeps its label.
        order(1004).addProperty("status", 9);
        click(detail, R.id.item_orderdetail_RightB);
        load();
        assertEquals("当前订单状态：退款成功，不能申请退款", ShadowToast.getTextOfLatestToast());
        assertEquals("申请退款", ((TextView) detail.findViewById(R.id.item_orderdetail_RightB)).getText().toString());
    }

    /** An order whose goods are gone still shows its own state, total and actions in the list. */
    @Test
    public void p10_anOrderWithoutGoodsKeepsItsOwnRow() {
        // An empty goods array leaves the row without a goods name and with 共0件商品, while its
        // state, total and actions still show.
        order(1001).add("goods", new JsonArray());
        PersonalOrderListActivity list = orders(R.id.daifukuan);
        int unpaid = R.id.orderUnpaid_recyeler;
        assertTrue(line(list, unpaid, "¥18.00").matches("鲜果铺子 待付款 下单时间：.* 共0件商品 合计：¥18.00 取消订单 去支付"));
        tap(list, unpaid, "¥18.00", R.id.item_orderUnPaid_cancle);
        choose(R.id.textView_dialogCustom_confirm);
        assertEquals(6, status(1001));
    }

    /** A pull-down reload empties each list at once: no old row is left to tap while the new page is on its way. */
    @Test
    public void p9_aReloadEmptiesTheListAtOnce() {
        PersonalOrderListActivity list = orders(R.id.fragment_personal_order_all);
        int[] lists = {R.id.orderAll_recyeler, R.id.orderUnpaid_recyeler, R.id.orderUnship_recyeler, R.id.ordership_recyeler};
        int[] refreshes = {R.id.refreshView_personalOrderAll, R.id.refreshView_personalOrderUnpaid,
                R.id.refreshView_personalOrderUnship, R.id.refreshView_personalOrderShip};
        for (int i = 0; i < lists.length; i++) {
            tab(list, i);
            assertFalse(rows(list, lists[i]).isEmpty());
            pullDown(list.findViewById(refreshes[i]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getChildCount is read directly instead of rows(), so even rows in a hidden list
            // would fail this check; 50 ms is below the 100 ms load delay.
            assertEquals(0, ((RecyclerView) list.findViewById(lists[i])).getChildCount());
            load();
            assertFalse(rows(list, lists[i]).isEmpty());
        }
    }

    /** A later page that fails keeps the rows shown and comes on the next pull; the reload button after a failed reload reloads. */
    @Test
    public void p9_aFailedPageKeepsTheRowsAndTheReloadButtonReloads() {
        // Eleven unpaid copies of order 1001 with distinct ids and prices push both the all and
        // unpaid lists past one page; totals are counted before anything changes.
        for (int i = 1; i <= 11; i++) {
            JsonObject copy = order(1001).deepCopy();
            copy.addProperty("subs_id", 2000 + i);
            copy.addProperty("actual_price", 100 + i);
            copy.addProperty("create_time", 1700000000 - i);
            backend.db.getAsJsonArray("orders").add(copy);
        }
        String server = System.getProperty("xtxs.server");
        PersonalOrderListActivity list = orders(R.id.daifukuan);
        int[] lists = {R.id.orderAll_recyeler, R.id.orderUnpaid_recyeler};
        int[] refreshes = {R.id.refreshView_personalOrderAll, R.id.refreshView_personalOrderUnpaid};
        int[] totals = {count(0), count(1)};
        for (int i = 1; i >= 0; i--) {
            tab(list, i);
            RecyclerView rows = list.findViewById(lists[i]);
            // Adapter counts are compared here, so rows not laid out are counted too; a page holds
            // 10.
            assertEquals(10, rows.getAdapter().getItemCount());
            System.setProperty("xtxs.server", "http://127.0.0.1:9");
            pullUp(list.findViewById(refreshes[i]));
            load();
            System.setProperty("xtxs.server", server);
            assertOnce(rows(list, lists[i]), 10);
            pullUp(list.findViewById(refreshes[i]));
            load();
            // After the failed pull-up the next one loads the missing page, giving up to 20 items
            // or the whole list if shorter.
            assertEquals(Math.min(20, totals[i]), rows.getAdapter().getItemCount());
        }

        tab(list, 1);
        System.setProperty("xtxs.server", "http://127.0.0.1:9");
        // A reload that fails on a tab shows the empty view with 重新加载 on its button; tapping it
        // with the server restored brings back the first page of 10 rows.
        pullDown(list.findViewById(R.id.refreshView_personalOrderUnpaid));
        load();
        System.setProperty("xtxs.server", server);
        View empty = list.findViewById(R.id.orderUnpaid_empty);
        assertEquals("重新加载", ((TextView) empty.findViewById(R.id.layout_empty_button)).getText().toString());
        click(empty.findViewById(R.id.layout_empty_button));
        load();
        assertOnce(rows(list, R.id.orderUnpaid_recyeler), 10);
    }
}
