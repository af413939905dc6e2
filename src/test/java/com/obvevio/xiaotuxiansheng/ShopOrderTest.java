/*
 * Drives the merchant's order list and order detail screens under Robolectric against the test
 * backend, whose JSON store backend.db the tests both read and edit. The helpers open the list
 * from a dashboard entry, find the current tab's page fragment through the ViewPager's tag, read
 * the attached rows and their status texts, and tap the confirm dialog an action raises. Each test
 * then checks the screen and the stored order fields. Because the store is live, editing an order
 * mid-test acts as a change made elsewhere between the screen's load and the merchant's tap.
 */
package com.obvevio.xiaotuxiansheng;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.ShopCoreInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopOrderActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopOrderDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M7 and M8: the shop's orders in five tabs, one order's details, and their moves. */
@Config(qualifiers = "h2400dp")
public class ShopOrderTest extends AppTest {

    /** The merchant opens the dashboard and taps one of its order entries. */
    private ShopOrderActivity orders(int entry) {
        // The merchant logs in before anything opens, so the dashboard and the order screens after
        // it load that account's orders.
        logIn(MERCHANT);
        ShopCoreInfoActivity core = open(ShopCoreInfoActivity.class);
        click(core, entry);
        // The order screen is opened with the very intent the dashboard started, so its extras
        // choose the first tab as in the app: the to-ship entry opens tab 1, the refund entry tab
        // 3 and the all entry tab 4, as the tests assert.
        return open(ShopOrderActivity.class, started(core));
    }

    private ShopOrderDetailsActivity details(ShopOrderActivity orders, String status) {
        click(row(orders, status));
        // The detail screen opens from the intent the row tap started; it carries the order id as
        // the subsId extra, 1002 for the paid order.
        return open(ShopOrderDetailsActivity.class, started(orders));
    }

    private static int tab(ShopOrderActivity a) {
        // Index of the tab the ViewPager shows; the tests use 1 for paid orders waiting to ship, 2
        // for shipped, 3 for refunds and 4 for all.
        return ((ViewPager) a.findViewById(R.id.activity_shop_core_order_info_list)).getCurrentItem();
    }

    private void select(ShopOrderActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.activity_shop_core_order)).getTabAt(tab).select();
        // Settling after the tab change lets the page's request be answered and its rows laid out
        // before the next read.
        settle();
    }

    /** The rows the current tab shows (none while its list is hidden). */
    private static List<View> rows(ShopOrderActivity a) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id and
        // the position, so this finds the fragment of the current tab.
        Fragment page = a.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.activity_shop_core_order_info_list + ":" + tab(a));
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.orderAll_recyeler);
        List<View> rows = new ArrayList<>();
        // The isShown check sits in the loop condition, so a hidden list (the no-orders text shown
        // instead) gives no rows even while it still holds children; only attached children count,
        // not every adapter item.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> statuses(ShopOrderActivity a) {
        List<String> all = new ArrayList<>();
        for (View row : rows(a)) {
            // Status texts in screen order, which is what the list assertions compare against.
            all.add(((TextView) row.findViewById(R.id.SOL_status)).getText().toString());
        }
        return all;
    }

    private static View row(ShopOrderActivity a, String status) {
        for (View row : rows(a)) {
            // The first row whose status text matches wins, so when two rows share a status the
            // upper one is taken.
            if (((TextView) row.findViewById(R.id.SOL_status)).getText().toString().equals(status)) {
                return row;
            }
        }
        // The failure lists the statuses shown, which makes a wrong tab or a stale list visible in
        // the message.
        throw new AssertionError("no row " + status + " in " + statuses(a));
    }

    private static TextView action(View row) {
        return (TextView) row.findViewById(R.id.SOL_Do);
    }

    /** The detail screen's order button: on the last product row. */
    private static TextView action(ShopOrderDetailsActivity d) {
        RecyclerView goods = (RecyclerView) d.findViewById(R.id.SOD_goods_list);
        // The order button sits on the last product row, so the last attached child of the product
        // list is used.
        return (TextView) goods.getChildAt(goods.getChildCount() - 1).findViewById(R.id.item_orderdetail_RightB);
    }

    private static String status(ShopOrderDetailsActivity d) {
        return ((TextView) d.findViewById(R.id.activity_shop_order_details_status)).getText().toString();
    }

    /** Taps the confirm button of the dialog just shown; then the text of the answer's dialog, if one came. */
    private String confirm() {
        // The dialogs shown so far are counted first, so that only those appearing after the tap
        // are searched for the answer.
        int before = ShadowDialog.getShownDialogs().size();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialogCustom_confirm));
        settle();
        String answer = null;
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Of the new dialogs, the last one holding a text_msg view gives the answer; when the
        // server answers with a toast instead, as for the refused refund, none matches and null
        // comes back.
        for (Dialog dialog : shown.subList(before, shown.size())) {
            if (dialog.findViewById(R.id.text_msg) != null) {
                answer = ((TextView) dialog.findViewById(R.id.text_msg)).getText().toString();
            }
        }
        return answer;
    }

    private JsonObject order(int id) {
        // Reads the live store, so what the app's requests changed is seen at once; null when no
        // order has that subs_id.
        for (JsonElement e : backend.db.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("subs_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private double buyerMoney() {
        for (JsonElement e : backend.db.getAsJsonArray("users")) {
            // uid 1 is the user whose user_money the refund tests expect to grow by the refunded
            // amount.
            if (e.getAsJsonObject().get("uid").getAsInt() == 1) {
                return e.getAsJsonObject().get("user_money").getAsDouble();
            }
        }
        throw new AssertionError();
    }

    @Test
    public void m7ShipsFromTheToShipTabOpenedOnTheDashboard() {
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_unship);
        // The to-ship entry opens on tab 1, which holds only order 1002.
        assertEquals(1, tab(a));
        View row = row(a, "买家已付款");
        assertEquals(1, rows(a).size());
        assertTrue(texts(row).contains("共3件商品"));
        assertEquals("发货", action(row).getText().toString());
        // Shipping sets status 3 and a delivery time, and the tab drops the row at once, leaving
        // the no-orders text.
        click(action(row));
        assertEquals("发货成功", confirm());
        assertEquals(3, order(1002).get("status").getAsInt());
        assertTrue(order(1002).get("deliv_time").getAsLong() > 0);
        assertEquals(0, rows(a).size());
        assertTrue(texts(a.getWindow().getDecorView()).contains("然鹅...你并木有订单........"));
        // The shipped tab now has two rows, its earlier one and order 1002; the fourth text of a
        // shipped row is its delivery time.
        select(a, 2);
        assertEquals(2, rows(a).size());
        assertTrue(texts(row(a, "等待收货")).get(3).startsWith("发货时间："));
    }

    @Test
    public void m8DetailShipsCallsTheBuyerAndTheListFollows() {
        // Granted up front, since the dial tap is expected to start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_unship);
        ShopOrderDetailsActivity d = details(a, "买家已付款");
        assertEquals("1002", d.getIntent().getExtras().getString("subsId"));
        List<String> shown = texts(d.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("订单详情", "买家已付款", "小兔", "13800000001",
                "商品数量：3", "阳光玫瑰葡萄", "有机小油菜", "¥38.00", "发货时间：待发货")));

        click(d, R.id.shop_orderdetail_phone_Seller);
        // The phone dialog is a DialogFragment tagged PhoneDialog; it shows the buyer's number
        // from the order.
        Dialog phone = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("PhoneDialog")).getDialog();
        assertEquals("13800000001", ((TextView) phone.findViewById(R.id.dialog_kefu_phone)).getText().toString());
        click(phone.findViewById(R.id.dialog_kefu_phone_submit));
        Intent call = started(d);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        assertEquals("发货", action(d).getText().toString());
        // Shipping from the detail screen updates that screen's status and also empties the
        // to-ship tab of the list behind it, without reselecting the tab.
        click(action(d));
        assertEquals("发货成功", confirm());
        assertEquals("等待收货", status(d));
        assertFalse(texts(d.getWindow().getDecorView()).contains("发货时间：待发货"));
        assertEquals(3, order(1002).get("status").getAsInt());
        assertEquals(0, rows(a).size());
        select(a, 4);
        // The all tab keeps its six orders; 1002 now reads as shipped, so two rows share that
        // status.
        assertEquals(Arrays.asList("买家未付款", "等待收货", "等待收货", "退款中", "订单关闭", "交易完成"), statuses(a));
    }

    @Test
    public void theAllTabRefundsAndDeletesWithoutDoublingRows() {
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_all);
        // Tab 4 lists all six seeded orders.
        assertEquals(4, tab(a));
        assertEquals(6, rows(a).size());
        double money = buyerMoney();
        View refund = row(a, "退款中");
        assertEquals("退款", action(refund).getText().toString());
        click(action(refund));
        // Refunding order 1004 sets status 9 and credits the buyer: the stored balance ends 17
        // above the value read before.
        confirm();
        assertEquals(9, order(1004).get("status").getAsInt());
        assertEquals(money + 17, buyerMoney(), 0.001);
        // The row changes in place: still six rows in the same order, with no copies added when
        // the action reloads the list.
        assertEquals(Arrays.asList("买家未付款", "买家已付款", "等待收货", "退款成功", "订单关闭", "交易完成"), statuses(a));

        View closed = row(a, "订单关闭");
        assertEquals("删除订单", action(closed).getText().toString());
        click(action(closed));
        // Deleting order 1005 only marks it shop_deleted in the store; the list drops its row.
        assertEquals("订单已删除", confirm());
        assertTrue(order(1005).get("shop_deleted").getAsBoolean());
        assertEquals(Arrays.asList("买家未付款", "买家已付款", "等待收货", "退款成功", "交易完成"), statuses(a));
        // A shipped order offers the merchant no action, so its button is gone.
        assertEquals(View.GONE, action(row(a, "等待收货")).getVisibility());
    }

    @Test
    public void theDetailRefundsAndDeletesAndTheTabsReload() {
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_tuikuan);
        // The refund entry opens on tab 3.
        assertEquals(3, tab(a));
        double money = buyerMoney();
        ShopOrderDetailsActivity d = details(a, "退款中");
        assertEquals("退款中", status(d));
        assertEquals("退款", action(d).getText().toString());
        click(action(d));
        confirm();
        assertEquals(9, order(1004).get("status").getAsInt());
        assertEquals(money + 17, buyerMoney(), 0.001);
        assertEquals("退款成功", status(d));
        // After the refund the detail screen shows the new status on both the status line and the
        // button, and the refund tab behind it is left empty.
        assertEquals("退款成功", action(d).getText().toString());
        assertEquals(0, rows(a).size());

        select(a, 4);
        d = details(a, "订单关闭");
        click(action(d));
        assertEquals("订单已删除", confirm());
        // Deleting from the detail screen closes it, and the all tab reloads without the closed
        // order.
        assertTrue(d.isFinishing());
        assertEquals(Arrays.asList("买家未付款", "买家已付款", "等待收货", "退款成功", "交易完成"), statuses(a));
    }

    @Test
    public void refusedMovesLeaveTheOrderAndSayWhy() {
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_all);
        ShopOrderDetailsActivity d = details(a, "买家已付款");
        order(1002).addProperty("status", 8); // the buyer asked for a refund meanwhile
        // The detail screen still shows the paid order and offers shipping; the server checks the
        // stored status, refuses, and its reason comes back in a dialog.
        click(action(d));
        assertEquals("当前订单状态：退款中，不能发货", confirm());
        // The refusal leaves the stored order as it was: status 8 and no delivery time.
        assertEquals(8, order(1002).get("status").getAsInt());
        assertEquals(0, order(1002).get("deliv_time").getAsLong());

        order(1004).addProperty("status", 9); // refunded meanwhile
        double money = buyerMoney();
        // The all tab still shows 1004 awaiting refund, so its row offers a refund that the server
        // refuses.
        click(action(row(a, "退款中")));
        confirm();
        // This refusal arrives as a toast rather than a dialog, and neither the balance nor
        // refund_time changes.
        assertEquals("当前订单状态：退款成功，不能退款", ShadowToast.getTextOfLatestToast());
        assertEquals(money, buyerMoney(), 0.001);
        assertNull(order(1004).get("refund_time"));
    }

    @Test
    public void theShippedTabDropsRowsThatLeftIt() {
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_ship);
        assertEquals(Arrays.asList("等待收货"), statuses(a));
        order(1003).addProperty("status", 5); // the buyer confirmed receipt
        // Selecting another tab and coming back makes tab 2 load again, and the order that left
        // the shipped state is dropped, leaving the no-orders text.
        select(a, 1);
        select(a, 2);
        assertEquals(0, rows(a).size());
        assertTrue(texts(a.getWindow().getDecorView()).contains("然鹅...你并木有订单........"));
    }

    @Test
    public void aReloadDropsTheShownRowsAtOnceAndLoadsThemOnce() {
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_all);
        // Walks the tabs from all down to the first, pulling each one down to reload it.
        for (int tab = 4; tab >= 0; tab--) {
            select(a, tab);
            int shown = rows(a).size();
            assertTrue(shown > 0);
            View page = page(a, tab);
            synchronized (backend) { // the stand-in answers under this lock: the reload stays pending
                // While the backend is held, the pull-down starts a reload whose answer cannot
                // arrive yet; the looper runs a few times and the rows shown before must already
                // be gone.
                pullDown(page.findViewById(R.id.refreshView_personalOrderAll));
                for (int i = 0; i < 5; i++) {
                    ShadowLooper.idleMainLooper();
                }
                assertEquals(0, rows(a).size());
            }
            // Once the lock is released, the single answer fills the list with exactly the rows it
            // had before, not twice as many.
            settle();
            assertEquals(shown, rows(a).size());
        }
    }

    @Test
    public void anAnswerWithoutABodyShowsNoOrdersInEveryTab() {
        // The orders route answers success with only a header and no body, which every tab must
        // show as no orders.
        backend.route("order/businessOrders", c -> "{\"respHeader\":{\"resultCode\":0,\"message\":\"成功\"}}");
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_all);
        for (int tab = 4; tab >= 0; tab--) {
            select(a, tab);
            assertEquals(0, rows(a).size());
            assertTrue(texts(a.getWindow().getDecorView()).contains("然鹅...你并木有订单........"));
        }
    }

    @Test
    public void aFailedNextPageKeepsTheRowsAndIsAskedAgain() {
        // Adds ten copies of each of orders 1001 to 1004 with ids id*10+i (1001 gives 10011 to
        // 10020) and slightly older create times, so each of those statuses has eleven orders and
        // the all tab 46.
        for (int id = 1001; id <= 1004; id++) {
            for (int i = 1; i <= 10; i++) {
                JsonObject copy = order(id).deepCopy();
                copy.addProperty("subs_id", id * 10 + i);
                copy.addProperty("create_time", 1600000000 - i);
                backend.db.getAsJsonArray("orders").add(copy);
            }
        }
        ShopOrderActivity a = orders(R.id.activity_shop_core_info_all);
        // The server property is saved here and restored after the failing request, so the later
        // requests in the loop reach the backend again.
        String server = System.getProperty("xtxs.server");
        for (int tab = 4; tab >= 0; tab--) {
            select(a, tab);
            View page = page(a, tab);
            RecyclerView list = (RecyclerView) page.findViewById(R.id.orderAll_recyeler);
            // Scrolling to position 9 brings the end of the first page of ten into view before
            // pulling up.
            list.scrollToPosition(9);
            settle();
            // Pointing the server property elsewhere makes the next-page request fail.
            System.setProperty("xtxs.server", "http://127.0.0.1:9");
            pullUp(page.findViewById(R.id.refreshView_personalOrderAll));
            settle();
            System.setProperty("xtxs.server", server);
            // After the failure the list stays shown with its first ten items.
            assertTrue(list.isShown());
            assertEquals(10, list.getAdapter().getItemCount());
            pullUp(page.findViewById(R.id.refreshView_personalOrderAll));
            settle();
            // The second pull asks for the same page again: the all tab grows to 20, and a
            // single-status tab holding eleven orders grows to 11, one past its first page.
            assertEquals(tab == 4 ? 20 : 11, list.getAdapter().getItemCount());
        }
    }

    private static View page(ShopOrderActivity a, int tab) {
        // The same tag lookup rows uses, but for any tab position; gives the page fragment's view.
        return a.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.activity_shop_core_order_info_list + ":" + tab).getView();
    }
}
