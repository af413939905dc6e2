/*
 * Robolectric tests drive the merchant's goods screens through their real views against the
 * in-memory backend, whose JSON tables in backend.db each test reads and edits directly. Helpers
 * reach a screen through the profile and the shop dashboard, tap buttons inside RecyclerView rows,
 * switch the goods tabs and look up goods by shop_product_id, so a test can check both the toast a
 * screen shows and the stored row it leaves. Each tap that reaches the backend is followed by
 * settle() before anything is asserted. A child screen's result goes back to its parent only after
 * the child has finished. The tab checks show state 1 as on sale, 0 as off the shelf and 2 as in
 * the depot.
 */
package com.obvevio.xiaotuxiansheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopCoreInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsCategoryActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsCategoryImageActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsDescActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsEditActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.obvevio.xiaotuxiansheng.MerchantTest.asked;
import static com.obvevio.xiaotuxiansheng.MerchantTest.text;
import static com.obvevio.xiaotuxiansheng.MerchantTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M5 and M6: the shop's goods in three tabs, publishing and editing goods. */
public class GoodsTest extends AppTest {

    <T extends Activity> T fromDashboard(int entry, Class<T> screen) {
        // Logs in as the merchant and takes the path a user takes: the profile's shop entry opens
        // the dashboard, and the given dashboard entry opens the target screen. asked() checks
        // that each started intent names the expected class before it is opened, so a wrong route
        // fails at that step and not later in the test.
        logIn(MERCHANT);
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, R.id.activity_personal_info_shop_p);
        ShopCoreInfoActivity core = open(ShopCoreInfoActivity.class, asked(me, ShopCoreInfoActivity.class));
        click(core, entry);
        return open(screen, asked(core, screen));
    }

    /**
     * Only a finishing child has set its final result. The parent then gets that code and intent
     * as if the child had returned, and settle() runs before the caller reads the parent's views.
     */
    void answer(Activity parent, Intent request, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /**
     * A linear scan of the goods table. It returns null when no row has the id, which the delete
     * checks rely on through assertNull.
     */
    JsonObject goods(int id) {
        for (JsonElement e : backend.db.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("shop_product_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** A tap on a view of the n-th row of a list. */
    void tapRow(RecyclerView list, int n, int id) {
        // getChildAt counts the children that are laid out, not adapter positions, so n is the
        // n-th row only while the list sits at its top.
        click(list.getChildAt(n).findViewById(id));
        settle();
    }

    /**
     * Selecting a tab on the TabLayout switches which list is visible, and settle() runs before
     * that list is read.
     */
    void tab(Activity activity, int n) {
        ((TabLayout) activity.findViewById(R.id.activity_shop_core_product_tablayout)).getTabAt(n).select();
        settle();
    }

    /**
     * The texts come back as a list and are then made into one string, so contains matches part of
     * any row and startsWith("[...") tests the first row.
     */
    static String names(RecyclerView list) {
        return texts(list).toString();
    }

    /**
     * Works through the three tabs in order (0 on sale, 1 depot, 2 off the shelf), changing one
     * row in each and checking both the toast and the stored state. Each step depends on the rows
     * that the earlier steps leave behind, so the steps can't be reordered.
     */
    @Test
    public void rowsMoveGoodsBetweenTheTabsAndDeleteThem() {
        ShopGoodsActivity screen = fromDashboard(R.id.activity_shop_core_product, ShopGoodsActivity.class);
        RecyclerView sell = list(screen, R.id.activity_shop_product_sell_list);
        // Ten rows is the first page. The last test shows that two more arrive with the next page.
        assertEquals(10, sell.getAdapter().getItemCount());
        assertTrue(names(sell).contains("广西沃柑"));
        // Row 0 is goods 212, as the state check below shows. Lowering it stores state 0 and takes
        // it off this list.
        tapRow(sell, 0, R.id.fragment_shop_goods_sell_sb_lower);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(0, goods(212).get("state").getAsInt());
        assertFalse(names(sell).contains("广西沃柑"));

        tab(screen, 1);
        RecyclerView depot = list(screen, R.id.activity_shop_product_depot_list);
        assertTrue(names(depot).contains("海南贵妃芒"));
        // Besides the name, a depot row shows a line with the stock limit and the number sold.
        assertTrue(texts(depot).contains("限量35件，已售0件"));
        // Putting depot row 0, goods 213, on sale stores state 1.
        tapRow(depot, 0, R.id.fragment_shop_goods_depot_shangjia);
        assertEquals("商品已上架", ShadowToast.getTextOfLatestToast());
        assertEquals(1, goods(213).get("state").getAsInt());

        tab(screen, 2);
        RecyclerView lower = list(screen, R.id.activity_shop_product_lower_list);
        // The off-shelf tab holds two rows: 214 first, then 212, which the first step lowered.
        assertEquals(2, lower.getAdapter().getItemCount());
        assertTrue(names(lower).startsWith("[智利车厘子"));
        tapRow(lower, 0, R.id.fragment_shop_goods_lower_sb_shangjia);
        assertEquals("商品已上架", ShadowToast.getTextOfLatestToast());
        assertEquals(1, goods(214).get("state").getAsInt());
        // With 214 now on sale, 212 is row 0. Deleting it removes it from the table entirely, so
        // goods() returns null, and the tab is left empty.
        tapRow(lower, 0, R.id.fragment_shop_goods_lower_sb_delect);
        assertEquals("商品已删除", ShadowToast.getTextOfLatestToast());
        assertNull(goods(212));
        assertEquals(0, lower.getAdapter().getItemCount());

        // goods gone meanwhile: the refused change leaves the row and says nothing of success
        tab(screen, 0);
        // Goods 211 is now the first on-sale row. Deleting it straight from the table means the
        // app's next change to it is refused, and resetting the toasts first lets assertNull prove
        // that no message appeared.
        backend.db.getAsJsonArray("goods").remove(goods(211));
        ShadowToast.reset();
        int rows = sell.getAdapter().getItemCount();
        tapRow(sell, 0, R.id.fragment_shop_goods_sell_sb_lower);
        assertEquals(rows, sell.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Two more off-shelf goods and one depot item are stored before login, so the screen's first
     * load includes them. Starting the activity with type 0 opens it directly instead of through
     * the dashboard.
     */
    @Test
    public void bulkActionsPutATabOnSaleOrClearIt() {
        goods(204).addProperty("state", 0);
        goods(205).addProperty("state", 0);
        goods(206).addProperty("state", 2);
        logIn(MERCHANT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsActivity.class).putExtra("type", 0);
        ShopGoodsActivity screen = open(ShopGoodsActivity.class, intent);
        RecyclerView lower = list(screen, R.id.activity_shop_product_lower_list);
        // The three off-shelf rows are 204, 205 and 214, which starts off the shelf.
        assertEquals(3, lower.getAdapter().getItemCount());
        // One button puts every row of the tab on sale at once. The loop then checks that all
        // three now store state 1 and that the tab is empty.
        click(screen, R.id.activity_shop_product_lower_sell);
        settle();
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{204, 205, 214}) {
            assertEquals(1, goods(id).get("state").getAsInt());
        }
        assertEquals(0, lower.getAdapter().getItemCount());

        tab(screen, 1);
        RecyclerView depot = list(screen, R.id.activity_shop_product_depot_list);
        // The two depot rows are 206, set above, and 213, which starts in the depot.
        assertEquals(2, depot.getAdapter().getItemCount());
        // Clearing the depot deletes both goods from the table, and the emptied tab hides its
        // whole layout.
        click(screen, R.id.activity_shop_product_depot_delete);
        settle();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertNull(goods(206));
        assertNull(goods(213));
        assertEquals(0, depot.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_shop_product_depot_layout).getVisibility());
    }

    /**
     * Publishes goods through the editor's three child screens, each of which returns its pick as
     * a result. It then checks the stored row, the storefront, and an edit made from the goods
     * list. Each child is answered before the next child is opened.
     */
    @Test
    public void publishesNewGoodsAndEditsThem() {
        ShopGoodsEditActivity edit = fromDashboard(R.id.activity_shop_core_up_product, ShopGoodsEditActivity.class);
        assertEquals("发布宝贝", text(edit, R.id.title_bar_name));
        click(edit, R.id.activity_shop_goods_edit_category);
        Intent toCategory = asked(edit, ShopGoodsCategoryActivity.class);
        ShopGoodsCategoryActivity category = open(ShopGoodsCategoryActivity.class, toCategory);
        RecyclerView categories = list(category, R.id.activity_shop_goods_category);
        // The fourth category row is 海鲜水产, and the editor shows that name once the result comes
        // back.
        click(categories.getChildAt(3));
        click(category, R.id.title_bar_text);
        answer(edit, toCategory, category);
        assertEquals("海鲜水产", text(edit, R.id.activity_shop_goods_edit_type));

        // With a category set, the image picker opens. Its first group is 鱼类, which holds a nested
        // list of images.
        click(edit, R.id.activity_shop_goods_add_img);
        Intent toImages = asked(edit, ShopGoodsCategoryImageActivity.class);
        ShopGoodsCategoryImageActivity images = open(ShopGoodsCategoryImageActivity.class, toImages);
        RecyclerView groups = list(images, R.id.activity_shop_goods_category_second_list);
        assertEquals("鱼类", texts(groups).get(0));
        RecyclerView fish = (RecyclerView) groups.getChildAt(0).findViewById(R.id.activity_shop_goods_category_second_item_list);
        // Two images are ticked. The first becomes main_img and the second becomes the only entry
        // of other_img, as the stored row shows further down.
        click(fish.getChildAt(0));
        click(fish.getChildAt(1));
        click(images, R.id.title_bar_text);
        answer(edit, toImages, images);
        assertEquals(2, ((android.view.ViewGroup) edit.findViewById(R.id.activity_shop_goods_gallery)).getChildCount());

        click(edit, R.id.activity_shop_goods_desc);
        Intent toDesc = asked(edit, ShopGoodsDescActivity.class);
        ShopGoodsDescActivity desc = open(ShopGoodsDescActivity.class, toDesc);
        // Of the four description fields, the storage period later appears inside the shop_desc
        // text as the JSON pair "expire":"3天".
        type(desc, R.id.activity_shop_goods_desc_guige, "500g/条");
        type(desc, R.id.activity_shop_goods_desc_zhongliang, "500g");
        type(desc, R.id.activity_shop_goods_desc_bzqi, "3天");
        type(desc, R.id.activity_shop_goods_desc_ccff, "冷冻保存");
        click(desc, R.id.title_bar_text);
        answer(edit, toDesc, desc);
        // Once its result is back, the editor marks the description as edited.
        assertEquals("已编辑", text(edit, R.id.activity_shop_goods_desc_back));

        type(edit, R.id.activity_shop_goods_edit_name, "舟山小黄鱼");
        type(edit, R.id.activity_shop_goods_edit_depot2, "60");
        type(edit, R.id.activity_shop_goods_edit_price, "26.80");
        type(edit, R.id.activity_shop_goods_edit_price2, "32.00");
        // The sell button publishes the goods with state 1. The dialog's confirm then opens the
        // goods list with type 1.
        click(edit, R.id.activity_shop_goods_edit_sell_submit);
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("上传成功，请去列表查看"));
        click(done.findViewById(R.id.textView_dialogCustom_confirm));
        Intent toList = asked(edit, ShopGoodsActivity.class);
        assertEquals(1, toList.getIntExtra("type", -1));
        // The new goods are the last element of the goods array, and their id is kept for the edit
        // further down.
        JsonObject made = backend.db.getAsJsonArray("goods").get(backend.db.getAsJsonArray("goods").size() - 1).getAsJsonObject();
        int id = made.get("shop_product_id").getAsInt();
        assertEquals("舟山小黄鱼", made.get("product_name").getAsString());
        assertEquals("lib_fish1", made.get("main_img").getAsString());
        assertEquals("[\"lib_fish2\"]", made.get("other_img").toString());
        assertEquals(1, made.get("state").getAsInt());
        assertTrue(made.get("shop_desc").getAsString().contains("\"expire\":\"3天\""));

        // on sale: the storefront shows it under its category
        Intent front = new Intent(RuntimeEnvironment.getApplication(), ShopMainActivity.class)
                .putExtra("id", 2).putExtra("lat", "39.915").putExtra("lng", "116.404").putExtra("shop_name", "鲜果铺子");
        // Opens shop 2's storefront, the merchant's shop 鲜果铺子. Its third sort entry is 海鲜水产, and
        // picking it must list the new goods.
        ShopMainActivity shop = open(ShopMainActivity.class, front);
        RecyclerView sorts = list(shop, R.id.activity_shop_main_sort);
        assertEquals("海鲜水产", texts(sorts).get(2));
        click(sorts.getChildAt(2));
        settle();
        assertTrue(texts(shop.findViewById(R.id.activity_shop_main_goods)).contains("舟山小黄鱼"));

        // editing from the on-sale list (newest first) keeps the images and the state, and saves the new price
        ShopGoodsActivity goodsList = open(ShopGoodsActivity.class, toList);
        // Row 0 of the on-sale list is the new goods, and its edit button starts the editor with
        // goodsid set to the id read above.
        tapRow(list(goodsList, R.id.activity_shop_product_sell_list), 0, R.id.fragment_shop_goods_sell_sb_bianji);
        Intent again = asked(goodsList, ShopGoodsEditActivity.class);
        assertEquals(id, again.getIntExtra("goodsid", -1));
        ShopGoodsEditActivity editor = open(ShopGoodsEditActivity.class, again);
        // Given a goodsid, the editor changes its title to 编辑宝贝, fills in the saved fields, locks
        // the name and reloads both images.
        assertEquals("编辑宝贝", text(editor, R.id.title_bar_name));
        assertEquals("舟山小黄鱼", text(editor, R.id.activity_shop_goods_edit_name));
        assertFalse(editor.findViewById(R.id.activity_shop_goods_edit_name).isEnabled());
        assertEquals(2, ((android.view.ViewGroup) editor.findViewById(R.id.activity_shop_goods_gallery)).getChildCount());
        type(editor, R.id.activity_shop_goods_edit_price, "24.50");
        // Editing submits through a different button from publishing. After the confirm, only
        // sell_price changes, while the images and the state stay as they were.
        click(editor, R.id.activity_shop_goods_edit__submit);
        settle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialogCustom_confirm));
        made = goods(id);
        assertEquals("24.50", made.get("sell_price").getAsString());
        assertEquals("lib_fish1", made.get("main_img").getAsString());
        assertEquals("[\"lib_fish2\"]", made.get("other_img").toString());
        assertEquals(1, made.get("state").getAsInt());
    }

    @Test
    public void aMissingFieldOrABadPriceIsRefused() {
        // Each refusal is shown as a toast, and the stored goods keep their values.
        logIn(MERCHANT);
        ShopGoodsEditActivity add = open(ShopGoodsEditActivity.class);
        // A new editor that has no category won't open the image picker. Submitting with no images
        // is refused with the image message.
        click(add, R.id.activity_shop_goods_add_img);
        assertEquals("请先选择商品类别", ShadowToast.getTextOfLatestToast());
        click(add, R.id.activity_shop_goods_edit_sell_submit);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // goodsid 204 opens existing goods, whose category can't be changed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsEditActivity.class).putExtra("goodsid", 204);
        ShopGoodsEditActivity edit = open(ShopGoodsEditActivity.class, intent);
        click(edit, R.id.activity_shop_goods_edit_category);
        assertEquals("类别不允许修改", ShadowToast.getTextOfLatestToast());
        // Each case gives stock, price, market price and the toast expected. All three fields are
        // retyped every round, so no case carries over an earlier value. The cases cover stock of
        // 100001, an empty price, 8.888 and 0 (both refused as not valid), a price of 10000, and a
        // market price of 10000.
        String[][] cases = {
                {"100001", "8.80", "10.00", "库存数不能大于100000"},
                {"80", "", "10.00", "请输入价格"},
                {"80", "8.888", "10.00", "请查看价格是否合法"},
                {"80", "0", "10.00", "请查看价格是否合法"},
                {"80", "10000", "12000", "价格必须小于10000"},
                {"80", "8.80", "10000", "市场价格必须小于10000"}};
        for (String[] c : cases) {
            type(edit, R.id.activity_shop_goods_edit_depot2, c[0]);
            type(edit, R.id.activity_shop_goods_edit_price, c[1]);
            type(edit, R.id.activity_shop_goods_edit_price2, c[2]);
            click(edit, R.id.activity_shop_goods_edit__submit);
            settle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After every case is refused, goods 204 still stores the price 8.80 and the stock 80.
        assertEquals("8.80", goods(204).get("sell_price").getAsString());
        assertEquals(80, goods(204).get("real_store_num").getAsInt());

        // Opened with no extras, the description screen refuses an empty spec field first.
        ShopGoodsDescActivity desc = open(ShopGoodsDescActivity.class);
        click(desc, R.id.title_bar_text);
        assertEquals("请输入规格", ShadowToast.getTextOfLatestToast());
    }

    /** After the list is scrolled to its end and back, only the new pick is ticked, not the goods' category. */
    @Test
    public void theGoodsCategoryPickStaysAloneAfterScrolling() {
        // Thirty extra categories make the list long enough that rows leave the screen and are
        // rebound. The intent's categoryId 2 and name 蔬菜 give the category that the helper checks.
        for (int i = 0; i < 30; i++) {
            JsonObject more = new JsonObject();
            more.addProperty("goods_category_id", 100 + i);
            more.addProperty("cate_name", "类别" + i);
            more.addProperty("ids", String.valueOf(100 + i));
            backend.db.getAsJsonArray("goods_categories").add(more);
        }
        logIn(MERCHANT);
        ShopGoodsCategoryActivity category = open(ShopGoodsCategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopGoodsCategoryActivity.class).putExtra("categoryId", 2).putExtra("name", "蔬菜").putExtra("ids", "2"));
        RecyclerView list = list(category, R.id.activity_shop_goods_category);
        assertOnePickAfterScrolling(list, R.id.activity_shop_goods_category_item_check, "蔬菜");
    }

    @Test
    public void leavingTheGoodsWhileTheirReloadFailsDoesNotCrash() {
        // The screen is built through an ActivityController so that the test itself can pause,
        // stop and destroy it. xtxs.server then points at a local port, so the reload started by
        // the drag fails. The drag moves down from y 10 to y 400 over 60 ms. The screen is
        // destroyed before settle(), so the failed reload completes only after the screen is gone.
        // The property is JVM-wide, so it is put back before the assertion.
        logIn(MERCHANT);
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, R.id.activity_personal_info_shop_p);
        ShopCoreInfoActivity core = open(ShopCoreInfoActivity.class, asked(me, ShopCoreInfoActivity.class));
        click(core, R.id.activity_shop_core_product);
        ActivityController<ShopGoodsActivity> screen = Robolectric.buildActivity(ShopGoodsActivity.class,
                asked(core, ShopGoodsActivity.class)).setup();
        settle();
        String server = System.getProperty("xtxs.server");
        System.setProperty("xtxs.server", "http://127.0.0.1:9");
        View list = screen.get().findViewById(R.id.activity_shop_product_sell_list);
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 400, 0));
        screen.pause().stop().destroy();
        settle();
        System.setProperty("xtxs.server", server);
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void aSecondScrollToTheEndBeforeTheAnswerAsksNoPageTwice() {
        // scrollToPosition(9) brings the last of the ten rows into view, and idleFor lets layout
        // run. Both IDLE notices arrive before settle(), so the second comes while the request for
        // page two is still pending. The result of 12 rows (10 plus the remaining 2) shows page
        // two was added once, not twice, which would give 14.
        ShopGoodsActivity screen = fromDashboard(R.id.activity_shop_core_product, ShopGoodsActivity.class);
        RecyclerView list = list(screen, R.id.activity_shop_product_sell_list);
        list.scrollToPosition(9);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
