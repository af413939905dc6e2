/*
 * Robolectric tests cover the merchant side apart from goods: the two-step shop application, the
 * dashboard, the shop settings, today's takings and the bills, all driven through real screens
 * against the in-memory backend. A child screen is either opened and answered with answer(), or
 * skipped by handing the parent a prepared result through receiveResult. photo() answers the
 * camera-or-album chooser with a generated image. order() clones a seeded order to add rows with a
 * chosen status, pay time and price, and row() finds a row in any table by one key. asked, text
 * and type are static so that GoodsTest can import them.
 */
package com.obvevio.xiaotuxiansheng;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.MyMapAddressActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalBillActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopAddressSetActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopApply2Activity;
import com.obvevio.xiaotuxiansheng.activities.ShopApplyActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopBillDetailsActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopCategoryActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopCoreInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsEditActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopOrderActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopSetActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopTodayAmountActivity;
import com.obvevio.xiaotuxiansheng.bean.ShopCordInfoBody;
import com.obvevio.xiaotuxiansheng.bean.ShopInfoBody;
import com.obvevio.xiaotuxiansheng.fragment.HomeFindFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M1-M4, M9, M10: applying for a shop, the dashboard, the settings, the takings and the bills. */
public class MerchantTest extends AppTest {

    @Before
    public void grant() {
        // Runs before every test, so the camera and location permissions are already granted when
        // the application, settings and map screens check them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The screen that was started last, checked to be of the given class. */
    static Intent asked(Activity from, Class<?> type) {
        // started(from) gives the intent the screen started last. Only the target class name is
        // compared, so the extras can be anything and the caller reads them from the returned
        // intent.
        Intent intent = started(from);
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the result that a closed screen set back to the screen that asked for it. */
    void answer(Activity parent, Intent request, Activity child) {
        // The finishing check catches a child whose submit was refused and that stayed open,
        // before its result is passed on.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    static String text(Activity activity, int id) {
        // Works on EditText fields too, since EditText extends TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a photo slot and answers the chooser: a picture file from the album, or the camera's thumbnail. */
    void photo(Activity screen, int slot, boolean album) throws IOException {
        // Item 1 of the chooser is the album and item 0 is the camera. The album branch writes an
        // 80×60 PNG to a temp file and returns its file Uri as the data. The camera branch returns
        // a 64×48 bitmap under the extra "data". Either way, the result goes with RESULT_OK to the
        // intent the screen started for a result, and then settle() runs.
        click(screen, slot);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(album ? 1 : 0);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        if (album) {
            File file = File.createTempFile("photo", ".png");
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
            data.setData(Uri.fromFile(file));
        } else {
            data.putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, data);
        settle();
    }

    /**
     * Values are compared as strings, so row("users", "uid", 1) matches a stored 1 or "1". A
     * JsonElement value passes through its toString, which for a number is just its digits.
     * Returns null when no row matches.
     */
    JsonObject row(String table, String key, Object value) {
        for (JsonElement e : backend.db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Fills every step-one field except the category, so step two can be opened directly. The
     * missing category is what the backend refuses in the test of incomplete applications.
     */
    static ShopInfoBody shopInfo() {
        ShopInfoBody info = new ShopInfoBody();
        info.setShop_name("兔子果园");
        info.setShop_address("北京市东城区 王府井大街100号");
        info.setLat("39.9160");
        info.setLng("116.4100");
        return info;
    }

    ShopCoreInfoActivity dashboard() {
        // For a merchant, the profile's shop entry leads to the dashboard. The application test
        // shows that the same entry leads a customer to the apply screen instead.
        logIn(MERCHANT);
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, R.id.activity_personal_info_shop_p);
        return open(ShopCoreInfoActivity.class, asked(me, ShopCoreInfoActivity.class));
    }

    @Test
    public void applyingStepOneTakesNameAddressAndCategory() {
        logIn(CUSTOMER);
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, R.id.activity_personal_info_shop_p);
        ShopApplyActivity apply = open(ShopApplyActivity.class, asked(me, ShopApplyActivity.class));
        type(apply, R.id.activity_shop_apply_shopname, "兔子果园");

        click(apply, R.id.activity_shop_apply_address);
        Intent toAddress = asked(apply, ShopAddressSetActivity.class);
        ShopAddressSetActivity address = open(ShopAddressSetActivity.class, toAddress);
        click(address, R.id.activity_shop_address_layout);
        Intent toMap = asked(address, MyMapAddressActivity.class);
        MyMapAddressActivity map = open(MyMapAddressActivity.class, toMap);
        MapView view = (MapView) map.findViewById(R.id.map_address);
        // The tap falls 17 and 23 pixels from the map's centre. The region that comes back is only
        // checked to be non-empty and is then reused in the later expectations.
        float x = view.getWidth() / 2f + 17, y = view.getHeight() / 2f + 23;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        click(map, R.id.title_bar_text);
        answer(address, toMap, map);
        String region = text(address, R.id.activity_shop_adress_locat);
        assertFalse(region.isEmpty());
        type(address, R.id.activity_shop_adress_set, "王府井大街100号");
        click(address, R.id.title_bar_text);
        answer(apply, toAddress, address);
        // The shown address is the region and the typed street, joined by one space.
        assertEquals(region + " 王府井大街100号", text(apply, R.id.activity_shop_apply_address));

        click(apply, R.id.activity_shop_apply_category);
        Intent toCategory = asked(apply, ShopCategoryActivity.class);
        ShopCategoryActivity category = open(ShopCategoryActivity.class, toCategory);
        RecyclerView list = (RecyclerView) category.findViewById(R.id.activity_shop_category_list);
        // There are six shop categories. Row 1 is 蔬菜, which is passed on as category id "2".
        assertEquals(6, list.getAdapter().getItemCount());
        click(list.getChildAt(1));
        click(category, R.id.title_bar_text);
        answer(apply, toCategory, category);
        assertEquals("蔬菜", text(apply, R.id.activity_shop_apply_category));

        click(apply, R.id.activity_shop_apply_submit);
        // Submitting passes the collected values to step two as a serialized ShopInfoBody. lat is
        // checked only to within 0.1 of 39.9, because it comes from the map tap.
        ShopInfoBody info = (ShopInfoBody) asked(apply, ShopApply2Activity.class).getSerializableExtra("shopinfo");
        assertEquals("兔子果园", info.getShop_name());
        assertEquals(region + " 王府井大街100号", info.getShop_address());
        assertEquals("2", info.getCategory_id());
        assertEquals(39.9, Double.parseDouble(info.getLat()), 0.1);
    }

    @Test
    public void applyingStepTwoWithPhotosMakesAMerchant() throws IOException {
        // Step one is filled without opening its child screens, by handing back the address and
        // category results directly with the result codes 8 and 9.
        logIn(CUSTOMER);
        ShopApplyActivity one = open(ShopApplyActivity.class);
        type(one, R.id.activity_shop_apply_shopname, "兔子果园");
        click(one, R.id.activity_shop_apply_address);
        shadowOf(one).receiveResult(asked(one, ShopAddressSetActivity.class), 8, new Intent()
                .putExtra("address", "北京市东城区 王府井大街100号").putExtra("lat", "39.9160").putExtra("lng", "116.4100"));
        click(one, R.id.activity_shop_apply_category);
        shadowOf(one).receiveResult(asked(one, ShopCategoryActivity.class), 9, new Intent().putExtra("id", 2).putExtra("name", "蔬菜"));
        click(one, R.id.activity_shop_apply_submit);
        ShopApply2Activity apply = open(ShopApply2Activity.class, asked(one, ShopApply2Activity.class));
        type(apply, R.id.activity_shop_apply_name, "张小兔");
        type(apply, R.id.activity_shop_apply_num, "110101199001011234");
        type(apply, R.id.activity_shop_apply_phone, "13800000001");
        // The front and licence photos come from the album and the back photo from the camera, so
        // both branches of the chooser are used.
        photo(apply, R.id.activity_shop_apply_card1, true);
        photo(apply, R.id.activity_shop_apply_card2, false);
        photo(apply, R.id.activity_shop_apply_license, true);
        click(apply, R.id.tv_apply);
        // The agreement link starts HomeFindFragment, with the page address as its url extra.
        assertEquals("https://mobile.shop.example/mobile/home/index/shopagree", asked(apply, HomeFindFragment.class).getStringExtra("url"));

        // The submit stores each photo as a URL under the backend's /upload/ path. It makes user 1
        // a merchant (type 1) and links the user to a shop with the typed name. After that, the
        // profile's shop entry opens the dashboard.
        click(apply, R.id.activity_shop_apply_submit2);
        settle();
        assertEquals("提交成功，请等待审核完成", ShadowToast.getTextOfLatestToast());
        asked(apply, PersonalInfoActivity.class);
        JsonObject form = row("shop_applications", "uid", 1);
        assertTrue(form.get("id_card_url1").getAsString().startsWith(backend.url() + "/upload/"));
        assertTrue(form.get("id_card_url2").getAsString().startsWith(backend.url() + "/upload/"));
        assertTrue(form.get("license").getAsString().startsWith(backend.url() + "/upload/"));
        JsonObject user = row("users", "uid", 1);
        assertEquals(1, user.get("type").getAsInt());
        assertEquals("兔子果园", row("shops", "shop_id", user.get("shop_id")).get("shop_name").getAsString());

        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, R.id.activity_personal_info_shop_p);
        asked(me, ShopCoreInfoActivity.class);
    }

    @Test
    public void missingFieldsAreNamedAndAnIncompleteApplicationIsRefused() throws IOException {
        // Missing fields are named one at a time, in a fixed order: the name and address on step
        // one, then the agreement, name, front photo and back photo on step two.
        logIn(CUSTOMER);
        ShopApplyActivity one = open(ShopApplyActivity.class);
        click(one, R.id.activity_shop_apply_submit);
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        type(one, R.id.activity_shop_apply_shopname, "兔子果园");
        click(one, R.id.activity_shop_apply_submit);
        assertEquals("请输入店铺地址", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopApply2Activity.class).putExtra("shopinfo", shopInfo());
        ShopApply2Activity two = open(ShopApply2Activity.class, intent);
        // The agreement box starts ticked. The first click unticks it, so the submit names the
        // agreement, and the second click ticks it again.
        click(two, R.id.cb_apply);
        click(two, R.id.activity_shop_apply_submit2);
        assertEquals("请选择商户入住协议", ShadowToast.getTextOfLatestToast());
        click(two, R.id.cb_apply);
        click(two, R.id.activity_shop_apply_submit2);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(two, R.id.activity_shop_apply_name, "张小兔");
        type(two, R.id.activity_shop_apply_num, "110101199001011234");
        type(two, R.id.activity_shop_apply_phone, "13800000001");
        click(two, R.id.activity_shop_apply_submit2);
        assertEquals("请选择正面照", ShadowToast.getTextOfLatestToast());
        photo(two, R.id.activity_shop_apply_card1, true);
        click(two, R.id.activity_shop_apply_submit2);
        assertEquals("请选择背面照", ShadowToast.getTextOfLatestToast());
        photo(two, R.id.activity_shop_apply_card2, true);
        // No licence photo is given, yet the form is sent. The backend refuses it for the missing
        // category, stores that reason, and leaves type and shop_status at 0.
        click(two, R.id.activity_shop_apply_submit2);
        settle();
        // no category: the reviewer refuses it and the user stays a customer
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals("缺少店铺类别", row("shop_applications", "uid", 1).get("reason").getAsString());
        assertEquals(0, row("users", "uid", 1).get("type").getAsInt());
        assertEquals(0, row("users", "uid", 1).get("shop_status").getAsInt());

        // an application waiting for review keeps the user out of the apply screen
        row("users", "uid", 1).addProperty("shop_status", 1);
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, R.id.activity_personal_info_shop_p);
        assertEquals("您已经提交申请，请等待审核结果！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDashboardShowsTheShopAndOpensItsScreens() {
        // The five counts and the five labels are in matching order, and label i opens the order
        // list with type i, from 0 (unpaid) to 4 (all). The settings, bill, takings, goods and
        // publish entries each start their own screen.
        ShopCoreInfoActivity core = dashboard();
        assertEquals("鲜果铺子", text(core, R.id.tv_shop_code_name));
        assertEquals("北京市东城区王府井大街88号", text(core, R.id.tv_shop_code_adress));
        int[] counts = {R.id.activity_shop_core_info_unpay_num, R.id.activity_shop_core_info_unship_num,
                R.id.activity_shop_core_info_ship_num, R.id.activity_shop_core_info_tuikuan_num, R.id.activity_shop_core_info_all_num};
        String[] expected = {"1", "1", "1", "1", "6"};
        int[] labels = {R.id.activity_shop_core_info_unpay, R.id.activity_shop_core_info_unship,
                R.id.activity_shop_core_info_ship, R.id.activity_shop_core_info_tuikuan, R.id.activity_shop_core_info_all};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(expected[i], text(core, counts[i]));
            click(core, labels[i]);
            assertEquals(i, asked(core, ShopOrderActivity.class).getIntExtra("type", -1));
        }
        click(core, R.id.activity_shop_core_set);
        assertEquals("鲜果铺子", ((ShopCordInfoBody) asked(core, ShopSetActivity.class).getSerializableExtra("shop")).getShopName());
        click(core, R.id.activity_shop_core_bill);
        assertEquals(1, asked(core, PersonalBillActivity.class).getIntExtra("billType", -1));
        click(core, R.id.activity_shop_core_turnover);
        asked(core, ShopTodayAmountActivity.class);
        click(core, R.id.activity_shop_core_product);
        asked(core, ShopGoodsActivity.class);
        click(core, R.id.activity_shop_core_up_product);
        // -1 is also getIntExtra's default, so this passes whether the publish intent carries -1
        // or no goodsid at all.
        assertEquals(-1, asked(core, ShopGoodsEditActivity.class).getIntExtra("goodsid", -1));
    }

    static void pickTime(int hour, int minute) {
        // Sets the latest time picker and presses its positive button, which passes the time to
        // the screen's listener.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void shopSettingsAreSavedAndShownAgain() throws IOException {
        // Changes the logo (from the camera), the name, the address (returned with code 8), the
        // open state and the hours. It then checks the stored shop 2, and that a fresh dashboard
        // and settings screen show the new values. The hours are stored with seconds, so 7:30
        // becomes "07:30:00", and the closed button stores status 0.
        ShopCoreInfoActivity core = dashboard();
        click(core, R.id.activity_shop_core_set);
        ShopSetActivity set = open(ShopSetActivity.class, asked(core, ShopSetActivity.class));
        assertEquals("鲜果铺子", text(set, R.id.activity_shop_set_et_name));
        assertTrue(((RadioButton) set.findViewById(R.id.activity_shop_set_shop_open)).isChecked());
        photo(set, R.id.activity_shop_set_iv_logo, false);
        type(set, R.id.activity_shop_set_et_name, "鲜果铺子旗舰店");
        click(set, R.id.activity_shop_set_tv_address_set);
        Intent toAddress = asked(set, ShopAddressSetActivity.class);
        shadowOf(set).receiveResult(toAddress, 8, new Intent().putExtra("address", "北京市东城区 东单北大街6号")
                .putExtra("lat", "39.9170").putExtra("lng", "116.4180"));
        click(set, R.id.activity_shop_set_shop_close);
        click(set, R.id.activity_shop_set_shop_start_time);
        pickTime(7, 30);
        click(set, R.id.activity_shop_set_shop_stop_time);
        pickTime(21, 0);
        click(set, R.id.activity_shop_set_tv_submit);
        settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        JsonObject shop = row("shops", "shop_id", 2);
        assertEquals("鲜果铺子旗舰店", shop.get("shop_name").getAsString());
        assertEquals("北京市东城区 东单北大街6号", shop.get("shop_address").getAsString());
        assertEquals(39.917, shop.get("lat").getAsDouble(), 1e-6);
        assertTrue(shop.get("shop_pic").getAsString().startsWith(backend.url() + "/upload/"));
        assertEquals("07:30:00", shop.get("business_start").getAsString());
        assertEquals("21:00:00", shop.get("business_end").getAsString());
        assertEquals(0, shop.get("status").getAsInt());

        ShopCoreInfoActivity again = open(ShopCoreInfoActivity.class);
        assertEquals("鲜果铺子旗舰店", text(again, R.id.tv_shop_code_name));
        click(again, R.id.activity_shop_core_set);
        ShopSetActivity shown = open(ShopSetActivity.class, asked(again, ShopSetActivity.class));
        assertEquals("07:30:00", text(shown, R.id.activity_shop_set_shop_start_time));
        assertEquals("21:00:00", text(shown, R.id.activity_shop_set_shop_stop_time));
        assertTrue(((RadioButton) shown.findViewById(R.id.activity_shop_set_shop_close)).isChecked());
        // Reopening stores status 1, and the saved hours are sent again unchanged.
        click(shown, R.id.activity_shop_set_shop_open);
        click(shown, R.id.activity_shop_set_tv_submit);
        settle();
        assertEquals(1, row("shops", "shop_id", 2).get("status").getAsInt());
        assertEquals("07:30:00", row("shops", "shop_id", 2).get("business_start").getAsString());
    }

    /** An order of the seeded merchant's shop (or another), paid at the given time (0: unpaid). */
    void order(int id, int shop, int status, long paid, double price) {
        // The seeded order 1002 is deep-copied, so the template row stays as it is. An unpaid
        // order (paid 0) gets the current time as create_time. A paid one is created 60 s before
        // its pay_time, so paid 1000 gives create_time 940.
        JsonObject o = row("orders", "subs_id", 1002).deepCopy();
        o.addProperty("subs_id", id);
        o.addProperty("subs_no", "2024" + id);
        o.addProperty("shop_id", shop);
        o.addProperty("status", status);
        o.addProperty("create_time", paid == 0 ? System.currentTimeMillis() / 1000 : paid - 60);
        o.addProperty("pay_time", paid);
        o.addProperty("actual_price", price);
        backend.db.getAsJsonArray("orders").add(o);
    }

    @Test
    public void todaysTakingsCountPaidOrdersOnlyAndPage() {
        // Adds twelve orders of shop 2, paid within the last 12 s, with statuses 5, 3 and 2 by i %
        // 3 and prices 10 to 21. Their sum is 10+11+…+21 = 186, the total both screens show. The
        // five extra orders are unpaid (status 1 and 6), status 9, in shop 3, or paid three days
        // ago. Since the expected total is exactly 186, none of them adds to it.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 12; i++) {
            order(2000 + i, 2, i % 3 == 0 ? 5 : i % 3 == 1 ? 3 : 2, now - i, 10 + i);
        }
        order(2100, 2, 1, 0, 50);
        order(2101, 2, 6, 0, 50);
        order(2102, 2, 9, now, 50);
        order(2103, 3, 2, now, 50);
        order(2104, 2, 2, now - 3 * 24 * 3600, 50);
        ShopCoreInfoActivity core = dashboard();
        assertTrue(texts(core.findViewById(R.id.activity_shop_core_turnover)).contains("186.00"));
        click(core, R.id.activity_shop_core_turnover);
        ShopTodayAmountActivity takings = open(ShopTodayAmountActivity.class, asked(core, ShopTodayAmountActivity.class));
        assertEquals("今日成交额：¥186.00", text(takings, R.id.activity_shop_total_amount));
        RecyclerView list = (RecyclerView) takings.findViewById(R.id.activity_shop_today_amount_list);
        // The first page holds ten rows. Scrolling to row 9 and letting the list come to rest
        // loads the remaining two.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("¥10.00"));
        list.scrollToPosition(9);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void theShopsBillsListItsIncome() {
        // The first bill category is order income, and it opens its details with Id 4. The details
        // list shows four rows, one of them for ¥38.00.
        ShopCoreInfoActivity core = dashboard();
        click(core, R.id.activity_shop_core_bill);
        PersonalBillActivity bills = open(PersonalBillActivity.class, asked(core, PersonalBillActivity.class));
        RecyclerView cats = (RecyclerView) bills.findViewById(R.id.activity_shop_bill_list);
        assertEquals("订单收入", texts(cats).get(0));
        click(cats.getChildAt(0));
        Intent intent = asked(bills, ShopBillDetailsActivity.class);
        assertEquals(4, intent.getIntExtra("Id", -1));
        ShopBillDetailsActivity details = open(ShopBillDetailsActivity.class, intent);
        assertEquals("订单收入明细列表", text(details, R.id.title_bar_name));
        RecyclerView list = (RecyclerView) details.findViewById(R.id.activity_shop_bill_details_list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("¥38.00"));
    }

    /** After the list is scrolled to its end and back, only the new pick is ticked, not the previous one. */
    @Test
    public void theCategoryPickStaysAloneAfterScrolling() {
        // Thirty extra shop categories make the list long enough that rows are recycled while
        // scrolling. The intent's gid "2" and name 蔬菜 give the category that the helper checks.
        for (int i = 0; i < 30; i++) {
            JsonObject more = new JsonObject();
            more.addProperty("category_id", 100 + i);
            more.addProperty("category_name", "类别" + i);
            backend.db.getAsJsonArray("shop_categories").add(more);
        }
        logIn(CUSTOMER);
        ShopCategoryActivity category = open(ShopCategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopCategoryActivity.class).putExtra("gid", "2").putExtra("name", "蔬菜"));
        RecyclerView list = (RecyclerView) category.findViewById(R.id.activity_shop_category_list);
        assertOnePickAfterScrolling(list, R.id.activity_shop_category_item_check, "蔬菜");
    }

    @Test
    public void aSecondScrollToTheEndBeforeTheAnswerAsksNoPageTwice() {
        // Twelve paid orders with status 2 make the takings list two pages long, so endTwice must
        // add page two once and reach 12. The bill details then reach 16 rows, which equals the
        // four rows seen in the bills test plus these twelve.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 12; i++) {
            order(2000 + i, 2, 2, now - i, 10 + i);
        }
        ShopCoreInfoActivity core = dashboard();
        click(core, R.id.activity_shop_core_turnover);
        ShopTodayAmountActivity takings = open(ShopTodayAmountActivity.class, asked(core, ShopTodayAmountActivity.class));
        RecyclerView list = (RecyclerView) takings.findViewById(R.id.activity_shop_today_amount_list);
        endTwice(list);
        assertEquals(12, list.getAdapter().getItemCount());

        click(core, R.id.activity_shop_core_bill);
        PersonalBillActivity bills = open(PersonalBillActivity.class, asked(core, PersonalBillActivity.class));
        click(((RecyclerView) bills.findViewById(R.id.activity_shop_bill_list)).getChildAt(0));
        ShopBillDetailsActivity details = open(ShopBillDetailsActivity.class, asked(bills, ShopBillDetailsActivity.class));
        list = (RecyclerView) details.findViewById(R.id.activity_shop_bill_details_list);
        endTwice(list);
        assertEquals(16, list.getAdapter().getItemCount());
    }

    /** Two scrolls that come to rest on the last row before the first answer arrives. */
    private void endTwice(RecyclerView list) {
        // The scroll goes to the current last row, and the 100 ms idle lets layout finish. The two
        // IDLE calls come back-to-back before settle(), so the second end-of-list signal arrives
        // while the first page request is still pending.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    @Test
    public void billDatesFilterOnlyOnceSubmitted() {
        // The list's four rows stay through a pull-down refresh when the picked start date was
        // cancelled. Submitting a range that ends today leaves no rows, and a later refresh keeps
        // that filter.
        ShopCoreInfoActivity core = dashboard();
        click(core, R.id.activity_shop_core_bill);
        PersonalBillActivity bills = open(PersonalBillActivity.class, asked(core, PersonalBillActivity.class));
        click(((RecyclerView) bills.findViewById(R.id.activity_shop_bill_list)).getChildAt(0));
        ShopBillDetailsActivity details = open(ShopBillDetailsActivity.class, asked(bills, ShopBillDetailsActivity.class));
        RecyclerView list = (RecyclerView) details.findViewById(R.id.activity_shop_bill_details_list);
        click(details, R.id.title_bar_rili_info);
        pickToday(details, R.id.activity_bill_start);
        click(details, R.id.activity_bill_quxiao);
        pullDown(list);
        settle();
        assertEquals(4, list.getAdapter().getItemCount());

        click(details, R.id.title_bar_rili_info);
        pickToday(details, R.id.activity_bill_end);
        click(details, R.id.activity_bill_submit);
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        pullDown(list);
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Opens a date field's picker and takes the day it offers (today). */
    private void pickToday(Activity screen, int field) {
        // No date is set on the dialog, so its positive button takes the day it opened on.
        // idleMainLooper then runs whatever the click posted, before the next step.
        click(screen, field);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
