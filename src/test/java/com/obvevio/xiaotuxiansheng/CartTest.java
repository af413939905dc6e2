/*
 * Drives the cart, the order confirmation screen and the coupon picker through Robolectric,
 * seeding the backend's JSON tables and then checking both what the screens draw and what those
 * tables hold afterwards. Before each test the customer logs in and three cart rows are written
 * straight into the carts table; after each test both payment probes go back to unpaid. Tests open
 * the cart the way a user does, through the home menu, and act on rows found by product name. The
 * request field keeps the intent of the last screen started for a result, so that handBack or
 * receiveResult can answer it later.
 */
package com.obvevio.xiaotuxiansheng;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.BannerCommodityDetails;
import com.obvevio.xiaotuxiansheng.activities.CartCoupon;
import com.obvevio.xiaotuxiansheng.activities.CommodityDetails;
import com.obvevio.xiaotuxiansheng.activities.ConfirmationOrder_Aty;
import com.obvevio.xiaotuxiansheng.activities.MyAddressActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalOrderListActivity;
import com.obvevio.xiaotuxiansheng.bean.GoodsInfo;
import com.obvevio.xiaotuxiansheng.fragment.HomeMapFragment;
import com.obvevio.xiaotuxiansheng.fragment.HomeShopCartFragment;
import com.obvevio.xiaotuxiansheng.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.AlipayProbe;
import com.tencent.mm.opensdk.openapi.WxProbe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs C1-C7 and P7: the cart opened from the menu (carts 1-3: 海南香蕉 x2 and 有机小油菜 of 鲜果铺子, 压榨花生油 of
 * 老街粮油, all ticked; freight 5 a shop), checking out, the coupon picker and paying.
 */
@Config(qualifiers = "h2000dp")
public class CartTest extends AppTest {

    /** The last screen started for a result: the order screen, or the coupon picker. */
    private Intent request;

    /**
     * Runs before every test, so each test starts with cart rows 1 to 3, all ticked, owned by user
     * 1.
     */
    @Before
    public void fillTheCart() {
        // The location and phone permissions are granted before any screen opens, so the screens
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        logIn(CUSTOMER);
        // The order of these calls fixes the ids: put numbers rows by table size, so banana,
        // greens and oil become cart ids 1, 2 and 3, which cartRow(1..3) rely on.
        put(201, 2, 1);
        put(203, 1, 1);
        put(301, 1, 1);
    }

    @After
    public void unpaid() {
        WxProbe.paid(false);
        AlipayProbe.paid(false);
    }

    /**
     * Appends a cart row for uid 1 and returns its cart_id, which is the row count after the add:
     * 1 to 3 from setup, then 4 for the first extra put in a test.
     */
    private int put(int goods, int num, int checked) {
        // The carts table is created on demand so the first put also works on a database that has
        // none.
        if (!backend.db.has("carts")) {
            backend.db.add("carts", new JsonArray());
        }
        JsonArray carts = backend.db.getAsJsonArray("carts");
        JsonObject row = new JsonObject();
        row.addProperty("cart_id", carts.size() + 1);
        row.addProperty("uid", 1);
        row.addProperty("shop_product_id", goods);
        row.addProperty("num", num);
        row.addProperty("is_checked", checked);
        carts.add(row);
        return carts.size();
    }

    private JsonObject cartRow(int id) {
        return find("carts", "cart_id", id);
    }

    /**
     * Scans the table in order and returns the first row whose key equals id, or null when none
     * does; the tests use the null to show a row was deleted.
     */
    private JsonObject find(String table, String key, int id) {
        for (JsonElement e : backend.db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The orders made by the tests (the seeded ones end at 1010). */
    private List<JsonObject> newOrders() {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : backend.db.getAsJsonArray("orders")) {
            // Strictly greater than 1010, so the last seeded order is left out and only orders
            // placed during the test count.
            if (e.getAsJsonObject().get("subs_id").getAsInt() > 1010) {
                orders.add(e.getAsJsonObject());
            }
        }
        return orders;
    }

    /**
     * Adds up actual_price over the given orders; for the seeded cart split into one order per
     * shop, the sum should be 86 for goods plus 2 × 5 freight, that is 96.
     */
    private static double paid(List<JsonObject> orders) {
        double sum = 0;
        for (JsonObject o : orders) {
            sum += o.get("actual_price").getAsDouble();
        }
        return sum;
    }

    /** The cart the way a user opens it: the home screen's floating menu, its cart item. */
    private HomeShopCartFragment cart() {
        // btn_main opens the floating menu and btn_two is its cart item; the intent that tap
        // starts is what opens the cart screen.
        HomeMapFragment home = open(HomeMapFragment.class);
        click(home, R.id.btn_main);
        click(home, R.id.btn_two);
        return open(HomeShopCartFragment.class, started(home));
    }

    /**
     * Joins goods subtotal, freight and grand total with single spaces, for example "86.00 ¥10.00
     * ¥96.00" for the seeded cart, so a single assertEquals checks all three.
     */
    private static String totals(Activity cart) {
        return shown(cart, R.id.cart_commodity_total) + " " + shown(cart, R.id.cart_freight) + " " + shown(cart, R.id.cart_all_toal);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches only the children the list has laid out; shop header rows have no product name view
     * and are skipped by the null check, and null comes back when no product row shows the name.
     */
    private static View row(Activity cart, String name) {
        ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.cart_commodity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.item_product_name);
            if (text != null && text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * settle() runs after the click so the server round trip and the redraw finish before the
     * caller asserts anything.
     */
    private void tap(Activity cart, String name, int id) {
        click(row(cart, name).findViewById(id));
        settle();
    }

    /**
     * Presses confirm on the most recent dialog, which is the delete confirmation at the points
     * where this is called.
     */
    private void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialogCustom_confirm));
        settle();
    }

    /**
     * Reads the message of the latest dialog, which is where the order screen reports the payment
     * outcome.
     */
    private static String emoji() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.text_msg)).getText().toString();
    }

    /**
     * Taps the checkout button, takes the intent started for a result, checks its request code is
     * 102, keeps it in request for later answers, and opens the order screen with it.
     */
    private ConfirmationOrder_Aty checkout(HomeShopCartFragment cart) {
        click(cart, R.id.cart_all_goSettle);
        ShadowActivity.IntentForResult go = shadowOf(cart).getNextStartedActivityForResult();
        request = go.intent;
        assertEquals(102, go.requestCode);
        return open(ConfirmationOrder_Aty.class, request);
    }

    /** The order lists started since the last look, draining the started screens. */
    private static List<Intent> orderLists(Activity activity) {
        List<Intent> lists = new ArrayList<>();
        // Keeps calling started() until it returns null, so calling this once throws away earlier
        // starts and a later call sees only new ones.
        for (Intent next = started(activity); next != null; next = started(activity)) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(PersonalOrderListActivity.class.getName())) {
                lists.add(next);
            }
        }
        return lists;
    }

    /** WeChat answers the pay request by starting the app's entry screen, which broadcasts the outcome. */
    private void weChatAnswers(Activity confirm) {
        Intent wx = started(confirm);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // The intent the order screen started is handed to a real entry screen, whose setup
        // broadcasts the probe's outcome back.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        settle();
        // Half a second lets the outcome dialog be drawn while the order screen is still open.
        shows(confirm, 500);
    }

    /** The answer's dialog gets drawn: the order screen closes only after the given pause. */
    private static void shows(Activity confirm, long pause) {
        // Asserting the order screen is still open before the pause proves the dialog shows before
        // it closes.
        assertFalse(confirm.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pause));
    }

    /** Alipay answers on a worker thread; paid or not, its dialog shows and the order screen then closes. */
    private void alipayAnswers(final Activity confirm) {
        settle();
        // Polls until the latest dialog is the outcome dialog, identified by its text_msg view,
        // since Alipay answers from another thread.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog answer = ShadowDialog.getLatestDialog();
                return answer != null && answer.findViewById(R.id.text_msg) != null;
            }
        });
        // Alipay's answer gets a full second before the order screen closes, twice WeChat's pause.
        shows(confirm, 1000);
    }

    @Test
    public void theMenuOpensTheCartGroupedByShopWithTotals() {
        HomeShopCartFragment cart = cart();
        List<String> shown = texts(cart.findViewById(R.id.cart_commodity));
        assertEquals(Arrays.asList("鲜果铺子", "配送费:¥5.0", "海南香蕉", "6.50", "2", "有机小油菜", "4.00", "1",
                "老街粮油", "配送费:¥5.0", "压榨花生油", "69.00", "1"), shown);
        assertEquals("86.00 ¥10.00 ¥96.00", totals(cart));
        assertTrue(((android.widget.CheckBox) cart.findViewById(R.id.cart_selectAll_pay)).isChecked());
    }

    @Test
    public void plusAndMinusChangeTheQuantityWithinStockAndTheFreightCountsOnce() {
        find("goods", "shop_product_id", 201).addProperty("real_store_num", 3); // 海南香蕉
        HomeShopCartFragment cart = cart();
        tap(cart, "海南香蕉", R.id.item_product_add);
        assertEquals("3", shown(row(cart, "海南香蕉"), R.id.item_product_num));
        assertEquals(3, cartRow(1).get("num").getAsInt());
        assertEquals("92.50 ¥10.00 ¥102.50", totals(cart));
        tap(cart, "海南香蕉", R.id.item_product_add);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(3, cartRow(1).get("num").getAsInt());
        tap(cart, "海南香蕉", R.id.item_product_reduce);
        assertEquals("2", shown(row(cart, "海南香蕉"), R.id.item_product_num));
        assertEquals(2, cartRow(1).get("num").getAsInt());
        assertEquals("86.00 ¥10.00 ¥96.00", totals(cart));
    }

    @Test
    public void ticksAndSelectAllSetTheTotalsAndTheServer() {
        HomeShopCartFragment cart = cart();
        tap(cart, "压榨花生油", R.id.item_cart_checkBox);
        assertEquals("17.00 ¥5.00 ¥22.00", totals(cart));
        assertEquals(0, cartRow(3).get("is_checked").getAsInt());
        assertFalse(((android.widget.CheckBox) cart.findViewById(R.id.cart_selectAll_pay)).isChecked());
        tap(cart, "海南香蕉", R.id.item_cart_checkBox);
        tap(cart, "有机小油菜", R.id.item_cart_checkBox);
        assertEquals("0.00 ¥0.00 ¥0.00", totals(cart));
        click(cart, R.id.cart_selectAll_pay);
        settle();
        assertEquals("86.00 ¥10.00 ¥96.00", totals(cart));
        for (int id = 1; id <= 3; id++) {
            assertEquals(1, cartRow(id).get("is_checked").getAsInt());
        }
        click(cart, R.id.cart_selectAll_pay);
        settle();
        assertEquals("0.00 ¥0.00 ¥0.00", totals(cart));
        assertEquals(0, cartRow(2).get("is_checked").getAsInt());
        // With nothing ticked, checkout only shows a toast and starts no order screen.
        click(cart, R.id.cart_all_goSettle);
        assertEquals("暂无选中商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesOneItemAndManyInEditMode() {
        HomeShopCartFragment cart = cart();
        tap(cart, "有机小油菜", R.id.item_product_reduce); // at 1, minus asks to delete
        assertEquals("确定要删除该商品吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialogCustom_message)).getText().toString());
        confirmDialog();
        assertNull(row(cart, "有机小油菜"));
        assertNull(cartRow(2));
        assertEquals("82.00 ¥10.00 ¥92.00", totals(cart));

        click(cart, R.id.title_cart_edit);
        settle();
        assertEquals("完成", shown(cart, R.id.title_cart_edit));
        tap(cart, "海南香蕉", R.id.item_cart_checkBox);
        tap(cart, "压榨花生油", R.id.item_cart_checkBox);
        click(cart, R.id.cart_all_toDelete);
        confirmDialog();
        assertTrue(texts(cart.findViewById(R.id.cart_commodity_empty)).contains("购物车是空滴，不信你看！"));
        assertEquals(0, backend.db.getAsJsonArray("carts").size());
    }

    @Test
    public void invalidItemsStayOutOfSelectAllAndOutOfTheBatchDelete() {
        put(213, 1, 0); // 海南贵妃芒, in the depot: 商品已下架
        HomeShopCartFragment cart = cart();
        assertEquals("商品已下架", shown(row(cart, "海南贵妃芒"), R.id.item_product_lower));
        tap(cart, "压榨花生油", R.id.item_cart_checkBox);
        click(cart, R.id.cart_selectAll_pay);
        settle();
        assertEquals(0, cartRow(4).get("is_checked").getAsInt());
        cart.finish();
        cart = cart();
        assertEquals("86.00 ¥10.00 ¥96.00", totals(cart));
        click(cart, R.id.cart_all_goSettle);
        assertEquals("1,2,3", shadowOf(cart).getNextStartedActivityForResult().intent.getStringExtra("cart_ids"));

        click(cart, R.id.title_cart_edit);
        click(cart, R.id.cart_selectAll_delete);
        click(cart, R.id.cart_all_toDelete);
        confirmDialog();
        assertEquals(Arrays.asList("鲜果铺子", "配送费:¥5.0", "海南贵妃芒", "商品已下架", "12.00"), texts(cart.findViewById(R.id.cart_commodity)));
        assertEquals(1, backend.db.getAsJsonArray("carts").size());
    }

    @Test
    public void anItemOpensItsDetailAndTheCartReloadsOnReturn() {
        put(101, 1, 1); // 高原红富士苹果 of the platform shop
        HomeShopCartFragment cart = cart();
        ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.cart_commodity);
        View banana = row(cart, "海南香蕉");
        list.performItemClick(banana, list.getPositionForView(banana), 0);
        Intent detail = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(CommodityDetails.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getIntExtra("shop_product_id", 0));
        assertEquals(2, detail.getIntExtra("shop_id", 0));
        assertEquals(2, detail.getIntExtra("shop_produce_num", 0));

        View apple = row(cart, "高原红富士苹果");
        list.performItemClick(apple, list.getPositionForView(apple), 0);
        ShadowActivity.IntentForResult banner = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(BannerCommodityDetails.class.getName(), banner.intent.getComponent().getClassName());
        assertEquals(102, banner.requestCode);
        assertEquals(101, banner.intent.getIntExtra("shop_product_id", 0));
        // the details page added an apple to the cart, and answers with its launch extras and product_num
        cartRow(4).addProperty("num", 2);
        Intent answer = new Intent().putExtras(banner.intent).putExtra("product_num", 1);
        shadowOf(cart).receiveResult(banner.intent, 102, answer);
        // Read before settle, so it checks that handling the result leaves the first row's count
        // at 2 even before the reload.
        GoodsInfo first = (GoodsInfo) list.getExpandableListAdapter().getChild(0, 0);
        assertEquals("the first row keeps its count", 2, first.getSum());
        settle();
        assertEquals("2", shown(row(cart, "高原红富士苹果"), R.id.item_product_num));
        // After the reload 145.80 − 86.00 = 59.80 covers two apples, and freight is 15.00 for
        // three shops at 5 each.
        assertEquals("145.80 ¥15.00 ¥160.80", totals(cart));
    }

    @Test
    public void checkOutWithAlipayMakesUnpaidOrdersAndOpensTheUnpaidOnes() {
        HomeShopCartFragment cart = cart();
        ConfirmationOrder_Aty confirm = checkout(cart);
        assertEquals("购物车", request.getStringExtra("Isfrom"));
        assertEquals("1,2,3", request.getStringExtra("cart_ids"));
        List<String> shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张小兔", "13800000001", "北京市东城区东长安街1号3号楼2单元501",
                "¥86.00", "¥10.00", "有1张优惠券未使用", "合计：¥96.00")));
        assertEquals(3, ((RecyclerView) confirm.findViewById(R.id.confirorder_recycle)).getAdapter().getItemCount());
        // Drains the screens started so far so the later call counts only what the payment
        // started.
        orderLists(confirm);

        click(confirm, R.id.confirorder_zhifubao_rl);
        click(confirm, R.id.confirorder_payment);
        alipayAnswers(confirm);
        assertEquals("支付失败", emoji());
        List<Intent> lists = orderLists(confirm);
        assertEquals("one order list", 1, lists.size());
        assertEquals(1, lists.get(0).getIntExtra("type", 0));
        assertTrue(confirm.isFinishing());
        assertTrue(cart.isFinishing());
        List<JsonObject> orders = newOrders();
        assertEquals(2, orders.size()); // one a shop
        for (JsonObject o : orders) {
            assertEquals(1, o.get("status").getAsInt());
            assertEquals(2, o.get("pay_type").getAsInt());
        }
        assertEquals(96.0, paid(orders), 0.001);
        assertEquals(0, backend.db.getAsJsonArray("carts").size());

        PersonalOrderListActivity unpaid = open(PersonalOrderListActivity.class, lists.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the list loads 100 ms after its refresh starts
        settle();
        assertEquals(1, ((TabLayout) unpaid.findViewById(R.id.activity_personal_core_order)).getSelectedTabPosition());
        assertTrue(texts(unpaid.getWindow().getDecorView()).contains("压榨花生油"));
    }

    @Test
    public void aWeChatPaymentThatGoesThroughClosesTheOrderAndTheCartComesBackEmpty() {
        WxProbe.paid(true);
        HomeShopCartFragment cart = cart();
        ConfirmationOrder_Aty confirm = checkout(cart);
        click(confirm, R.id.confirorder_payment); // WeChat is the default
        settle();
        weChatAnswers(confirm);
        assertEquals("支付成功", emoji());
        assertTrue(confirm.isFinishing());
        assertTrue(orderLists(confirm).isEmpty());
        assertFalse(cart.isFinishing());
        List<JsonObject> orders = newOrders();
        assertEquals(4, orders.get(0).get("pay_type").getAsInt());
        assertEquals(1, orders.get(0).get("status").getAsInt());

        shadowOf(cart).receiveResult(request, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(texts(cart.findViewById(R.id.cart_commodity_empty)).contains("购物车是空滴，不信你看"));
    }

    /** 立即购买 of two 阳光玫瑰葡萄 (25.00 each, 5.00 delivery), with no coupon. */
    private static Intent buyNow() {
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrder_Aty.class)
                .putExtra("Isfrom", "单商品").putExtra("cart_ids", "202").putExtra("full", 0).putExtra("substract", 0)
                .putExtra("type", 0).putExtra("product_num", 2).putExtra("couponId", 0);
    }

    @Test
    public void buyingOneItemNowAndCancellingInWeChatLeavesAnUnpaidOrder() {
        Intent now = buyNow();
        ConfirmationOrder_Aty confirm = open(ConfirmationOrder_Aty.class, now);
        assertEquals("¥50.00", shown(confirm, R.id.confirorder_proTotal));
        assertEquals("合计：¥55.00", shown(confirm, R.id.confirorder_total));
        click(confirm, R.id.confirorder_payment);
        settle();
        weChatAnswers(confirm);
        assertEquals("支付取消", emoji());
        List<Intent> lists = orderLists(confirm);
        assertEquals(1, lists.size());
        assertEquals(1, lists.get(0).getIntExtra("type", 0));
        List<JsonObject> orders = newOrders();
        assertEquals(1, orders.size());
        assertEquals(55.0, orders.get(0).get("actual_price").getAsDouble(), 0.001);
        assertEquals(2, orders.get(0).getAsJsonArray("goods").get(0).getAsJsonObject().get("pro_num").getAsInt());
        assertEquals(3, backend.db.getAsJsonArray("carts").size()); // the cart is not touched

        // A copy of the first intent, so the only change between the two openings is the stock the
        // first order used up.
        Intent again = new Intent(now).putExtra("product_num", 2);
        open(ConfirmationOrder_Aty.class, again); // the stock (3) now holds 1 only
        assertEquals("阳光玫瑰葡萄库存不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialogCustom_message)).getText().toString());
    }

    @Test
    public void aSecondWeChatTryListensOnceAndLeavingTheScreenStopsListening() {
        ActivityController<ConfirmationOrder_Aty> screen = Robolectric.buildActivity(ConfirmationOrder_Aty.class, buyNow().putExtra("product_num", 1)).setup();
        settle();
        click(screen.get(), R.id.confirorder_payment);
        settle();
        click(screen.get(), R.id.confirorder_payment); // back from WeChat without an answer, and again
        settle();
        Intent answer = new Intent("ACTION_WECHATPAY");
        // Two taps on pay still leave exactly one receiver for the WeChat answer action, and
        // destroying the screen leaves none.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(answer).size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(answer).isEmpty());
    }

    @Test
    public void theOrderScreenTakesThePickedAddress() {
        HomeShopCartFragment cart = cart();
        ConfirmationOrder_Aty confirm = checkout(cart);
        click(confirm, R.id.receive_addr_rl);
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(MyAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        MyAddressActivity addresses = open(MyAddressActivity.class, pick.intent); // P7: the list in select mode
        // A 100 ms pause lets the address list load before its row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(((RecyclerView) addresses.findViewById(R.id.fragment_address_list)).getChildAt(1));
        assertTrue(addresses.isFinishing());
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李明", shown(confirm, R.id.confirmorder_Name));
        assertEquals("北京市西城区前门西大街12号1号院6号楼302", shown(confirm, R.id.confirorder_Address));
        click(confirm, R.id.confirorder_payment);
        settle();
        assertEquals("李明", newOrders().get(0).getAsJsonObject("address").get("consignee").getAsString());
    }

    /**
     * Taps the coupon row, checks that request code 101 was used, keeps the intent in request for
     * handBack, and opens the picker with it.
     */
    private CartCoupon coupons(ConfirmationOrder_Aty confirm) {
        click(confirm, R.id.confirmCoupon);
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        request = pick.intent;
        assertEquals(101, pick.requestCode);
        return open(CartCoupon.class, pick.intent);
    }

    /**
     * Finds the row whose title matches and clicks it; a missing title throws so a wrong name
     * fails at once instead of passing silently.
     */
    private static void pickCoupon(Activity picker, String title) {
        ListView list = (ListView) picker.findViewById(R.id.Coupon_cart_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.item_CL_form)).getText().toString().equals(title)) {
                list.performItemClick(list.getChildAt(i), i, 0);
                return;
            }
        }
        throw new AssertionError("no coupon " + title);
    }

    /**
     * The picker must already be finishing; its result code and intent are then handed to the
     * order screen under the saved request.
     */
    private void handBack(ConfirmationOrder_Aty confirm, Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        shadowOf(confirm).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Adds a user_coupons row for uid 1 with the given row id and coupon id, using the table's own
     * exprire_time key.
     */
    private void giveCoupon(int id, int couponId) {
        JsonObject uc = new JsonObject();
        uc.addProperty("id", id);
        uc.addProperty("uid", 1);
        uc.addProperty("coupon_id", couponId);
        uc.addProperty("get_time", 1717000000L);
        uc.addProperty("exprire_time", 4102444800L);
        backend.db.getAsJsonArray("user_coupons").add(uc);
    }

    @Test
    public void aCouponIsTakenOnlyWhenTheTotalReachesItAndLowersThePayment() {
        giveCoupon(3, 3); // 满减券: 满100减20
        giveCoupon(4, 1); // 新人专享: 满30减5
        AlipayProbe.paid(true);
        ConfirmationOrder_Aty confirm = checkout(cart());
        assertEquals("有2张优惠券未使用", shown(confirm, R.id.confirmCoupon));
        CartCoupon picker = coupons(confirm);
        assertEquals("购物车", request.getStringExtra("isFrom"));
        assertEquals(86.0f, request.getFloatExtra("total", 0), 0.001);
        // Three rows: the seeded coupon plus the two given above.
        assertEquals(3, ((ListView) picker.findViewById(R.id.Coupon_cart_list)).getCount()); // the unused ones
        pickCoupon(picker, "满减券");
        assertEquals("至少消费100元才可以使用", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        pickCoupon(picker, "新人专享");
        handBack(confirm, picker);
        assertEquals("满30减5", shown(confirm, R.id.confirmCoupon));
        assertEquals("¥81.00", shown(confirm, R.id.confirorder_pay));
        assertEquals("合计：¥91.00", shown(confirm, R.id.confirorder_total));
        assertEquals("¥91.00", shown(confirm, R.id.confirorder_totalBottom));

        picker = coupons(confirm);
        click(picker, R.id.Coupon_cart_checked); // 不使用
        handBack(confirm, picker);
        assertEquals("有2张优惠券未使用", shown(confirm, R.id.confirmCoupon));
        assertEquals("合计：¥96.00", shown(confirm, R.id.confirorder_total));

        picker = coupons(confirm);
        pickCoupon(picker, "无门槛红包"); // 3 off
        handBack(confirm, picker);
        assertEquals("合计：¥93.00", shown(confirm, R.id.confirorder_total));
        click(confirm, R.id.confirorder_zhifubao_rl);
        click(confirm, R.id.confirorder_payment);
        alipayAnswers(confirm);
        assertEquals("支付成功", emoji());
        assertTrue(orderLists(confirm).isEmpty());
        assertEquals(93.0, paid(newOrders()), 0.001);
        assertTrue(find("user_coupons", "id", 1).has("used_subs_id"));
    }

    @Test
    public void aCouponHandedInWithTheOrderIsReplacedOrDroppedOnce() {
        giveCoupon(4, 1); // 新人专享: 满30减5
        Intent withCoupon = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrder_Aty.class)
                .putExtra("Isfrom", "单商品").putExtra("cart_ids", "202").putExtra("full", 30).putExtra("substract", 5)
                .putExtra("type", 1).putExtra("product_num", 2).putExtra("couponId", 4);
        ConfirmationOrder_Aty confirm = open(ConfirmationOrder_Aty.class, withCoupon);
        assertEquals("合计：¥50.00", shown(confirm, R.id.confirorder_total));
        CartCoupon picker = coupons(confirm);
        pickCoupon(picker, "无门槛红包"); // 3 off instead of 5
        handBack(confirm, picker);
        assertEquals("合计：¥52.00", shown(confirm, R.id.confirorder_total));
        picker = coupons(confirm);
        click(picker, R.id.Coupon_cart_checked); // 不使用
        handBack(confirm, picker);
        assertEquals("¥55.00", shown(confirm, R.id.confirorder_totalBottom));
    }

    @Test
    public void couponThresholds() {
        Intent at30 = new Intent(RuntimeEnvironment.getApplication(), CartCoupon.class).putExtra("isFrom", "单商品")
                .putExtra("carts_id", "201").putExtra("total", 30f).putExtra("coupon", 0);
        giveCoupon(4, 1); // 满30减5
        CartCoupon picker = open(CartCoupon.class, at30);
        pickCoupon(picker, "新人专享");
        assertTrue("a full-reduction coupon is taken at exactly its threshold", picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(4, shadowOf(picker).getResultIntent().getIntExtra("couponId", 0));
        assertEquals(5, shadowOf(picker).getResultIntent().getIntExtra("subtract", 0));

        picker = open(CartCoupon.class, new Intent(at30).putExtra("total", 3f));
        pickCoupon(picker, "无门槛红包");
        assertEquals("消费大于3元才可以使用", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    /** In edit mode an item short of stock shows no quantity controls. */
    @Test
    public void editModeHidesTheQuantityOfAnItemShortOfStock() {
        // Stock 1 is below the row's count of 2, which is what marks the banana as short of stock.
        find("goods", "shop_product_id", 201).addProperty("real_store_num", 1); // 海南香蕉 x2: 库存不足
        HomeShopCartFragment cart = cart();
        assertEquals(View.VISIBLE, row(cart, "海南香蕉").findViewById(R.id.item_product_reduce).getVisibility());
        click(cart, R.id.title_cart_edit);
        settle();
        View banana = row(cart, "海南香蕉");
        assertEquals("库存不足，仅剩1件", shown(banana, R.id.item_product_lower));
        for (int id : new int[]{R.id.item_product_reduce, R.id.item_product_add, R.id.item_product_num}) {
            assertEquals(View.GONE, banana.findViewById(id).getVisibility());
        }
    }

    /** 编辑 shows only once the cart's items are in: a cart that could not load offers nothing to edit. */
    @Test
    public void aCartThatCouldNotLoadOffersNoEditing() {
        System.setProperty("xtxs.server", "http://127.0.0.1:1"); // nothing listens there
        HomeShopCartFragment cart = cart();
        assertEquals(View.GONE, cart.findViewById(R.id.title_cart_edit).getVisibility());
    }
}
