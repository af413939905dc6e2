/*
 * Drives the shop storefront, the two goods-detail screens, the subsidy area, the direct-supply
 * list and the share sheet under Robolectric, against the backend that AppTest starts for each
 * test. Helpers build the intents that a marker tap or a detail row would send, read cart rows
 * straight from backend.db, and reach the storefront's badge count through reflection. A typical
 * test logs in, opens a screen, clicks, calls settle so requests and answers finish, then checks
 * shown texts, started intents, toasts, dialogs or backend rows. Some tests edit backend.db before
 * opening a screen, so that the app reads the changed rows.
 */
package com.obvevio.xiaotuxiansheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.BannerCommodityDetails;
import com.obvevio.xiaotuxiansheng.activities.CommodityDetails;
import com.obvevio.xiaotuxiansheng.activities.ConfirmationOrder_Aty;
import com.obvevio.xiaotuxiansheng.activities.Direct_supply;
import com.obvevio.xiaotuxiansheng.activities.LoginActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;
import com.obvevio.xiaotuxiansheng.activities.Specialarea;
import com.obvevio.xiaotuxiansheng.dialog.ShareDialog;
import com.obvevio.xiaotuxiansheng.fragment.HomeMapFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1-B6: the shop storefront, the goods details, the subsidy area, direct supply, share. */
public class BrowseTest extends AppTest {

    /**
     * JUnit runs this after the superclass's startBackend. Every test therefore starts with the
     * permissions granted, including tests that open HomeMapFragment through plain open rather
     * than openHome.
     */
    @Before
    public void grant() {
        grantLocation();
    }

    /** The storefront of shop 2 as its marker on the home map opens it. */
    private Intent shopIntent() {
        // openHome returns only once the three shop markers are on the map, so the loop below sees
        // all of them.
        HomeMapFragment home = openHome();
        // Taps only the marker whose extra info carries id 2. If none matches, nothing is tapped,
        // and started returns whatever the home started before, possibly null.
        for (Marker marker : MapProbe.markers(((MapView) home.findViewById(R.id.mmap)).getMap())) {
            if (marker.getExtraInfo().getInt("id") == 2) {
                MapProbe.tap(((MapView) home.findViewById(R.id.mmap)).getMap(), marker);
            }
        }
        return started(home);
    }

    /**
     * Builds the storefront intent directly, with lat and lng as strings, so that tests can skip
     * the home map and its markers.
     */
    private static Intent marker(int shopId) {
        return new Intent(RuntimeEnvironment.getApplication(), ShopMainActivity.class).putExtra("id", shopId)
                .putExtra("lat", "39.915").putExtra("lng", "116.404").putExtra("shop_name", "鲜果铺子");
    }

    /**
     * Both detail screens take the same extras: group and child positions of -1, and a quantity of
     * 1. The caller picks the screen class.
     */
    private static Intent detail(Class<?> screen, int shopId, int productId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("groupposition", -1)
                .putExtra("childposition", -1).putExtra("shop_id", shopId).putExtra("shop_product_id", productId)
                .putExtra("shop_produce_num", 1);
    }

    /** The laid-out row of a list that shows the given text. */
    private static View row(ViewGroup list, String text) {
        // Scans only the children that are laid out now. A row scrolled off screen is not found,
        // and the error lists the texts that are shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static int goodsCount(Activity shop) {
        // Counts every loaded item in the adapter, not only the rows on screen. That is 10 after
        // the first page and 11 once the second page is appended.
        return ((RecyclerView) shop.findViewById(R.id.activity_shop_main_goods)).getAdapter().getItemCount();
    }

    private static int badge(ShopMainActivity shop) throws Exception {
        // The badge number sits in the private field qBadgeView, then in the int field mNumber
        // declared on that field's declared type. If either is renamed, NoSuchFieldException fails
        // the test.
        Field view = ShopMainActivity.class.getDeclaredField("qBadgeView");
        view.setAccessible(true);
        Field number = view.getType().getDeclaredField("mNumber");
        number.setAccessible(true);
        return number.getInt(view.get(shop));
    }

    private static List<String> dialogTexts() {
        // Takes the dialog shown most recently anywhere in the test, so it must be called right
        // after the action that raises the dialog being checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return texts(dialog.getWindow().getDecorView());
    }

    private JsonObject shop(int id) {
        // Returns the live JsonObject from backend.db rather than a copy, so addProperty on it
        // changes what the backend serves afterwards.
        for (JsonElement e : backend.db.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("shop_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no shop " + id);
    }

    /** The user's cart quantity of a goods item in the backend, 0 if none. */
    private int inCart(int uid, int productId) {
        // The carts array can be absent before any add. Only the first row matching both uid and
        // product is read.
        if (backend.db.getAsJsonArray("carts") == null) {
            return 0;
        }
        for (JsonElement e : backend.db.getAsJsonArray("carts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsInt() == uid && row.get("shop_product_id").getAsInt() == productId) {
                return row.get("num").getAsInt();
            }
        }
        return 0;
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        // The intents are explicit, so comparing the component's class name identifies the screen
        // that was started.
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertSingleOrder(Intent order, String productId, int num) {
        // The -1 defaults make a missing extra fail. cart_ids carries the product id as a string,
        // and type and couponId must both be 0 for a single-item order.
        assertStarted(ConfirmationOrder_Aty.class, order);
        assertEquals("单商品", order.getStringExtra("Isfrom"));
        assertEquals(productId, order.getStringExtra("cart_ids"));
        assertEquals(num, order.getIntExtra("product_num", -1));
        assertEquals(0, order.getIntExtra("type", -1));
        assertEquals(0, order.getIntExtra("couponId", -1));
    }

    @Test
    public void b1TheShopShowsItsCategoriesAndGoodsAndAddsToTheCart() throws Exception {
        logIn(CUSTOMER);
        // Opens the storefront through a real marker tap on the home map, not through the
        // hand-built marker intent.
        ShopMainActivity shop = open(ShopMainActivity.class, shopIntent());
        List<String> shown = texts(shop.getWindow().getDecorView());
        assertTrue(shown.contains("鲜果铺子"));
        assertTrue(shown.contains("地址： 北京市东城区王府井大街88号"));
        assertTrue(texts(shop.findViewById(R.id.activity_shop_main_sort)).contains("新鲜蔬菜"));
        // Ten goods are on the first page before any paging.
        assertEquals(10, goodsCount(shop));
        RecyclerView goods = (RecyclerView) shop.findViewById(R.id.activity_shop_main_goods);
        click(row(goods, "海南香蕉").findViewById(R.id.activity_shop_main_right_item_add));
        settle();
        // uid 1 is the CUSTOMER token's user. One tap on add makes a cart row with num 1 for
        // product 201.
        assertEquals(1, inCart(1, 201));
        assertEquals(1, badge(shop));
        // One item at 6.50 gives a total of ¥6.5.
        assertTrue(texts(shop.findViewById(R.id.activity_shop_main_price)).contains("¥6.5"));
        // Picking the category narrows the goods list to that category's single item.
        click(row((ViewGroup) shop.findViewById(R.id.activity_shop_main_sort), "新鲜蔬菜"));
        settle();
        assertEquals(1, goodsCount(shop));
        assertTrue(texts(goods).contains("有机小油菜"));
    }

    @Test
    public void theShopPagesItsGoodsAndReloadsTheFirstPageOnReturn() {
        logIn(CUSTOMER);
        // Keeps the controller so the test can later drive the activity through stop and restart.
        ActivityController<ShopMainActivity> controller = Robolectric.buildActivity(ShopMainActivity.class, marker(2)).setup();
        settle();
        ShopMainActivity shop = controller.get();
        RecyclerView goods = (RecyclerView) shop.findViewById(R.id.activity_shop_main_goods);
        // Scrolling to the last of the ten loaded items asks for page two, which adds one more
        // item: 10 + 1 = 11.
        goods.smoothScrollToPosition(9);
        settle();
        assertEquals("the second page follows the first", 11, goodsCount(shop));
        click(row((ViewGroup) shop.findViewById(R.id.activity_shop_main_sort), "新鲜蔬菜"));
        settle();
        // Drives the restart path. Afterwards the list holds the unfiltered first page of 10
        // again, and the item picked through the category is gone.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(10, goodsCount(shop));
        assertFalse(texts(goods).contains("有机小油菜"));
    }

    @Test
    public void theShopRefusesOwnGoodsLoggedOutUsersAndEmptyStock() throws Exception {
        logIn(MERCHANT);
        ShopMainActivity own = open(ShopMainActivity.class, marker(2));
        // MERCHANT's user is uid 2. Adding goods from shop 2 is refused with a dialog, and the
        // cart for uid 2 stays empty.
        click(row((ViewGroup) own.findViewById(R.id.activity_shop_main_goods), "海南香蕉").findViewById(R.id.activity_shop_main_right_item_add));
        settle();
        assertTrue(dialogTexts().contains("不能购买自己店铺的东西！"));
        assertEquals(0, inCart(2, 201));

        logIn(CUSTOMER);
        ShopMainActivity shop = open(ShopMainActivity.class, marker(2));
        View grapes = row((ViewGroup) shop.findViewById(R.id.activity_shop_main_goods), "阳光玫瑰葡萄");
        // Calls settle after each tap, so each add is answered before the next. With a stock of 3,
        // the fourth tap is refused.
        for (int i = 0; i < 4; i++) {
            click(grapes.findViewById(R.id.activity_shop_main_right_item_add));
            settle();
        }
        assertEquals("only the stock of 3", 3, inCart(1, 202));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(3, badge(shop));

        // An empty token counts as logged out. Tapping add starts LoginActivity and finishes the
        // storefront.
        logIn("");
        ShopMainActivity out = open(ShopMainActivity.class, marker(2));
        click(row((ViewGroup) out.findViewById(R.id.activity_shop_main_goods), "海南香蕉").findViewById(R.id.activity_shop_main_right_item_add));
        assertStarted(LoginActivity.class, started(out));
        assertTrue(out.isFinishing());
    }

    @Test
    public void b2TheGoodsDetailAddsBuysCallsAndGuesses() {
        logIn(CUSTOMER);
        ShopMainActivity shop = open(ShopMainActivity.class, marker(2));
        // Tapping a goods row starts CommodityDetails, and the captured intent is then used to
        // open it.
        click(row((ViewGroup) shop.findViewById(R.id.activity_shop_main_goods), "海南香蕉"));
        Intent opened = started(shop);
        assertStarted(CommodityDetails.class, opened);
        CommodityDetails detail = open(CommodityDetails.class, opened);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("海南香蕉"));
        assertTrue(shown.contains("库存 40"));
        assertTrue(shown.contains("6.50"));
        assertTrue(shown.contains("13800000002"));
        assertTrue(shown.contains("规格：1斤/斤"));
        assertTrue("the guesses", texts(detail.findViewById(R.id.Commodity_detail_recycleView)).contains("阳光玫瑰葡萄"));

        // add only raises the shown quantity, here from 1 to 2. increase then sends that quantity
        // to the cart, giving num 2.
        click(detail, R.id.CommDe_product_add);
        assertTrue(texts(detail.findViewById(R.id.CommDe_product_num)).contains("2"));
        click(detail, R.id.commodity_detail_increase);
        settle();
        assertEquals(2, inCart(1, 201));
        assertTrue(dialogTexts().contains("已经加入购物车"));

        // buy now carries the shown quantity, still 2, into a single-item order.
        click(detail, R.id.commodity_detail_buyN);
        assertSingleOrder(started(detail), "201", 2);

        // The phone button shows a DialogFragment under the tag PhoneDialog. It is dismissed so
        // later dialogs are not confused with it.
        click(detail, R.id.commodity_detail_rll);
        settle();
        DialogFragment phone = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("PhoneDialog");
        assertTrue(texts(phone.getDialog().getWindow().getDecorView()).contains("13800000002"));
        phone.dismiss();

        RecyclerView guesses = (RecyclerView) detail.findViewById(R.id.Commodity_detail_recycleView);
        // A guessed item from shop 2 opens that shop's storefront with id 2.
        click(row(guesses, "阳光玫瑰葡萄"));
        Intent back = started(detail);
        assertStarted(ShopMainActivity.class, back);
        assertEquals(2, back.getIntExtra("id", -1));
    }

    @Test
    public void theDetailsAskToLogInRefuseOwnGoodsAndKeepTheMinimum() {
        // No one is logged in yet, because startBackend clears Constant.rabitID. increase
        // therefore starts LoginActivity.
        CommodityDetails out = open(CommodityDetails.class, detail(CommodityDetails.class, 2, 201));
        click(out, R.id.commodity_detail_increase);
        assertStarted(LoginActivity.class, started(out));

        logIn(CUSTOMER);
        // Sets the field munimum on the live shop rows to give each shop a minimum order value.
        shop(2).addProperty("munimum", "13");
        shop(1).addProperty("munimum", "118");
        CommodityDetails bananas = open(CommodityDetails.class, detail(CommodityDetails.class, 2, 201));
        // 1 × 6.50 = 6.5 is below 13, so buy now only shows a toast and starts nothing. After one
        // add, 2 × 6.50 = 13 meets the minimum.
        click(bananas, R.id.commodity_detail_buyN);
        assertEquals("满13可下单", ShadowToast.getTextOfLatestToast());
        assertNull(started(bananas));
        click(bananas, R.id.CommDe_product_add);
        click(bananas, R.id.commodity_detail_buyN);
        assertSingleOrder(started(bananas), "201", 2);
        // This screen's toast shows the minimum with a decimal, 118.0, unlike the one on
        // CommodityDetails. Two units of product 102 pass the minimum.
        BannerCommodityDetails rice = open(BannerCommodityDetails.class, detail(BannerCommodityDetails.class, 1, 102));
        click(rice, R.id.banner_ComDet_buyN);
        assertEquals("满118.0可下单", ShadowToast.getTextOfLatestToast());
        click(rice, R.id.banner_ComDet_add);
        click(rice, R.id.banner_ComDet_buyN);
        assertSingleOrder(started(rice), "102", 2);

        logIn(MERCHANT);
        openHome(); // stores the merchant's own shop
        CommodityDetails own = open(CommodityDetails.class, detail(CommodityDetails.class, 2, 201));
        // Both the cart add and buy now refuse the merchant's own goods: a toast, nothing started,
        // no cart row for uid 2.
        click(own, R.id.commodity_detail_increase);
        assertEquals("您不能购买自己的产品", ShadowToast.getTextOfLatestToast());
        click(own, R.id.commodity_detail_buyN);
        assertNull(started(own));
        assertEquals(0, inCart(2, 201));
    }

    @Test
    public void b3ThePlatformGoodsDetailAddsBuysAndCalls() {
        logIn(CUSTOMER);
        BannerCommodityDetails detail = open(BannerCommodityDetails.class, detail(BannerCommodityDetails.class, 1, 101));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("高原红富士苹果"));
        assertTrue(shown.contains("库存 100"));
        assertTrue(shown.contains("29.90"));
        assertTrue(texts(detail.findViewById(R.id.banner_ComDet_recycleView)).contains("东北五常大米"));
        // The list under the platform detail holds one entry.
        assertEquals(1, ((ListView) detail.findViewById(R.id.bannerdetail_list)).getAdapter().getCount());

        // Two adds raise the quantity from 1 to 3. increase then puts num 3 in the cart, and buy
        // now carries 3.
        click(detail, R.id.banner_ComDet_add);
        click(detail, R.id.banner_ComDet_add);
        click(detail, R.id.banner_ComDet_increase);
        settle();
        assertEquals(3, inCart(1, 101));
        assertTrue(dialogTexts().contains("已经加入购物车"));
        click(detail, R.id.banner_ComDet_buyN);
        assertSingleOrder(started(detail), "101", 3);

        click(detail, R.id.banner_ComDet_rll);
        settle();
        DialogFragment phone = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("PhoneDialog");
        assertTrue(texts(phone.getDialog().getWindow().getDecorView()).contains("010-88886666"));
    }

    @Test
    public void b4ABannerOpensTheSubsidyAreaWithItsGoods() {
        HomeMapFragment home = open(HomeMapFragment.class);
        Banner banner = (Banner) home.findViewById(R.id.banner);
        // Clicks the first child view inside the banner's first child, which starts Specialarea
        // from the home screen.
        click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        Specialarea area = open(Specialarea.class, started(home));
        assertTrue(texts(area.getWindow().getDecorView()).contains("补贴专区"));
        RecyclerView list = (RecyclerView) area.findViewById(R.id.Special_recycle);
        // The area lists two goods. The second row opens the platform detail for shop 1, product
        // 102.
        assertEquals(2, list.getAdapter().getItemCount());
        click(list.getChildAt(1));
        Intent opened = started(area);
        assertStarted(BannerCommodityDetails.class, opened);
        assertEquals(1, opened.getIntExtra("shop_id", -1));
        assertEquals(102, opened.getIntExtra("shop_product_id", -1));
    }

    @Test
    public void b5DirectSupplyListsThePlatformGoodsAndBuys() {
        HomeMapFragment home = open(HomeMapFragment.class);
        // The direct-supply icon on the home map starts Direct_supply, opened with that intent.
        click(home, R.id.iv_zhigong);
        Intent opened = started(home);
        Direct_supply direct = open(Direct_supply.class, opened);
        ListView list = (ListView) direct.findViewById(R.id.Direct_supply_recycle);
        assertEquals(2, list.getAdapter().getCount());
        // buy now while logged out starts LoginActivity.
        click(list.getChildAt(0).findViewById(R.id.item_direct_Buynow));
        assertStarted(LoginActivity.class, started(direct));

        logIn(CUSTOMER);
        // The row starts at quantity 1, so two adds and one reduce leave 2, which buy now carries
        // into the order.
        click(list.getChildAt(1).findViewById(R.id.item_direct_add));
        click(list.getChildAt(1).findViewById(R.id.item_direct_add));
        click(list.getChildAt(1).findViewById(R.id.item_direct_reduce));
        settle();
        assertTrue(texts(list.getChildAt(1)).contains("2"));
        click(list.getChildAt(1).findViewById(R.id.item_direct_Buynow));
        assertSingleOrder(started(direct), "102", 2);
    }

    @Test
    public void b6TheShareButtonsOpenTheShareSheet() {
        logIn(CUSTOMER);
        // Each screen is opened with the extras it needs. Direct_supply gets platform 1.
        Activity[] screens = {open(ShopMainActivity.class, marker(2)),
                open(CommodityDetails.class, detail(CommodityDetails.class, 2, 201)),
                open(BannerCommodityDetails.class, detail(BannerCommodityDetails.class, 1, 101)),
                open(Direct_supply.class, new Intent(RuntimeEnvironment.getApplication(), Direct_supply.class).putExtra("platform", 1))};
        // The storefront's share button is on its title bar. The three other screens use
        // commodity_detail_share, matched by index with screens.
        int[] buttons = {R.id.title_bar_main_fenxiang, R.id.commodity_detail_share, R.id.commodity_detail_share, R.id.commodity_detail_share};
        for (int i = 0; i < screens.length; i++) {
            click(screens[i], buttons[i]);
            assertStarted(ShareDialog.class, started(screens[i]));
        }
        // Opened with no extras, ShareDialog at once starts a chooser wrapping an ACTION_SEND with
        // the app name as text, then finishes.
        ShareDialog share = open(ShareDialog.class);
        Intent chooser = started(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("小兔鲜生", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    @Test
    public void aPlatformGoodsDetailOpenedWithoutExtrasClosesFromItsBackArrow() {
        logIn(CUSTOMER);
        BannerCommodityDetails detail = open(BannerCommodityDetails.class);
        settle();
        // Even without extras, the back arrow finishes the screen and returns a product_num of 1
        // as its result.
        click(detail, R.id.commodity_detail_back);
        assertTrue(detail.isFinishing());
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("product_num", 0));
    }

    /** After the category column is scrolled to its end and back, only the picked category is white. */
    @Test
    public void b1TheCategoryColumnKeepsOneHighlightAfterScrolling() {
        // Adds 30 categories to shop 2, so the column is long enough for rows to be recycled while
        // scrolling.
        for (int i = 0; i < 30; i++) {
            JsonObject more = new JsonObject();
            more.addProperty("category_id", 100 + i);
            more.addProperty("shop_id", 2);
            more.addProperty("category_name", "分类" + i);
            backend.db.getAsJsonArray("categories").add(more);
        }
        logIn(CUSTOMER);
        ShopMainActivity shop = open(ShopMainActivity.class, marker(2));
        RecyclerView sort = (RecyclerView) shop.findViewById(R.id.activity_shop_main_sort);
        click(row(sort, "新鲜蔬菜"));
        settle();
        sort.scrollBy(0, 100000);
        sort.scrollBy(0, -100000);
        List<String> white = new ArrayList<>();
        for (int i = 0; i < sort.getChildCount(); i++) {
            View row = sort.getChildAt(i);
            // A row counts as highlighted only when its background is a white ColorDrawable. After
            // scrolling away and back, only the picked category may be white.
            if (row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() == Color.WHITE) {
                white.add(texts(row).get(0));
            }
        }
        assertEquals(Arrays.asList("新鲜蔬菜"), white);
    }

    @Test
    public void aSecondScrollToTheEndBeforeTheAnswerAsksNoPageTwice() {
        logIn(CUSTOMER);
        ShopMainActivity shop = open(ShopMainActivity.class, marker(2));
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.activity_shop_main_goods);
        // Jumps to the last first-page item. idleFor then runs the layout before the scroll
        // callbacks below.
        list.scrollToPosition(9);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Two scroll-idle callbacks come before page two is answered. A count of 11 shows that
        // page two's one item was appended only once.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals(11, goodsCount(shop));
    }
}
