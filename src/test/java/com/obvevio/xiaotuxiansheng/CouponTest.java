/*
 * Covers the personal coupon screen's three tabs and claiming red packets from the home screen,
 * reading the backend's user_coupons table to check what each claim stored. myCoupons opens the
 * screen through the personal centre's coupon row and moves the pager to its last tab; redPackets
 * keeps polling until the list has rows. Helpers find rows by their texts and read the latest
 * dialog's message and icon resource.
 */
package com.obvevio.xiaotuxiansheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.LoginActivity;
import com.obvevio.xiaotuxiansheng.activities.PerconalCoupon;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.RedPackage;
import com.obvevio.xiaotuxiansheng.fragment.HomeMapFragment;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;
import com.sak.ultilviewlib.UltimateRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C9 (my coupons in three tabs) and C10 (claiming red packets). */
public class CouponTest extends AppTest {

    /** Opens my coupons as the personal centre's coupon row does, with all three tabs loaded. */
    private PerconalCoupon myCoupons() {
        PersonalInfoActivity me = open(PersonalInfoActivity.class);
        click(me, R.id.youhuiquan);
        Intent intent = started(me);
        assertEquals(PerconalCoupon.class.getName(), intent.getComponent().getClassName());
        PerconalCoupon coupons = open(PerconalCoupon.class, intent);
        ((ViewPager) coupons.findViewById(R.id.fragment_coupon)).setCurrentItem(2);
        // The pager was just moved to its third page, and settling here lets the loads finish
        // before the tabs are read.
        settle();
        return coupons;
    }

    /** What one tab shows: its rows' texts, or its empty view's text. */
    private static List<String> tab(Activity coupons, int list, int empty) {
        View rows = coupons.findViewById(list);
        // An empty tab hides its list, so whichever of the two views is visible decides what is
        // read.
        return texts(rows.getVisibility() == View.VISIBLE ? rows : coupons.findViewById(empty));
    }

    private static List<String> unused(Activity coupons) {
        return tab(coupons, R.id.coupon_unused_list, R.id.coupon_unused_empty);
    }

    private RedPackage redPackets() {
        HomeMapFragment home = open(HomeMapFragment.class);
        click(home, R.id.iv_hongbao);
        final RedPackage packets = open(RedPackage.class, started(home));
        // Each poll idles the main looper another 100 ms before counting, so the wait ends once
        // the loaded rows reach the adapter.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the list loads 100 ms after the pull
                return rows(packets).getAdapter().getItemCount() > 0;
            }
        });
        settle();
        return packets;
    }

    private static RecyclerView rows(Activity packets) {
        return (RecyclerView) packets.findViewById(R.id.redpackage_recycle);
    }

    /** Taps the claim button of the row that shows the given text. */
    private void claim(Activity packets, String text) {
        // Only laid-out children are searched, and the first one whose texts contain the given
        // text gets the tap.
        RecyclerView rows = rows(packets);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                click(rows.getChildAt(i).findViewById(R.id.item_special_button));
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_msg)).getText().toString();
    }

    /**
     * Gives the resource the dialog's icon was made from, so the test can compare it with msgright
     * for success or msgclose for refusal.
     */
    private static int dialogIcon() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return shadowOf(((ImageView) dialog.findViewById(R.id.icon_emoji)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Lists coupon ids in table order and keeps duplicates, so a packet handed out twice would
     * show up twice.
     */
    private List<Integer> ownedPackets(int uid) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : backend.db.getAsJsonArray("user_coupons")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                ids.add(e.getAsJsonObject().get("coupon_id").getAsInt());
            }
        }
        return ids;
    }

    @Test
    public void myCouponsShowInThreeTabsAndAnUnusedOneLeadsHome() {
        logIn(CUSTOMER);
        PerconalCoupon coupons = myCoupons();
        List<String> shown = texts(coupons.findViewById(R.id.coupon_table));
        assertEquals(Arrays.asList("未使用", "已使用", "已过期"), shown);
        assertTrue(unused(coupons).containsAll(Arrays.asList("无门槛红包", "3", "无门槛")));
        assertEquals(Arrays.asList("你还没有已使用的优惠券"), tab(coupons, R.id.coupon_used_list, R.id.coupon_used_empty));
        assertTrue(tab(coupons, R.id.coupon_overdue_list, R.id.coupon_overdue_empty).containsAll(Arrays.asList("春节红包", "满40减6")));
        ListView list = (ListView) coupons.findViewById(R.id.coupon_unused_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(HomeMapFragment.class.getName(), started(coupons).getComponent().getClassName());
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void aClaimedRedPacketShowsUnderUnused() {
        logIn(CUSTOMER);
        RedPackage packets = redPackets();
        assertEquals("the packet past its date is not offered", 4, rows(packets).getAdapter().getItemCount());
        assertTrue(texts(rows(packets)).containsAll(Arrays.asList("新人专享", "满减券", "满30元使用", "3元红包", "无门槛使用")));
        claim(packets, "满30元使用");
        assertEquals("领取成功", dialogText());
        assertEquals(R.drawable.msgright, dialogIcon());
        assertEquals(3, rows(packets).getAdapter().getItemCount());
        assertFalse(texts(rows(packets)).contains("满30元使用"));
        assertTrue(ownedPackets(1).contains(1));
        assertTrue(unused(myCoupons()).containsAll(Arrays.asList("新人专享", "满30减5", "无门槛红包")));
    }

    @Test
    public void aPacketIsClaimedOnceAndARefusalShowsTheFailure() {
        logIn(CUSTOMER);
        RedPackage packets = redPackets();
        claim(packets, "3元红包"); // the customer holds it already
        assertEquals("您已经领取过该红包了", dialogText());
        assertEquals(R.drawable.msgclose, dialogIcon());
        assertEquals("您已经领取过该红包了", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(packets).getAdapter().getItemCount());
        claim(packets, "满100元使用");
        ((UltimateRefreshView) packets.findViewById(R.id.refreshView_redpackage)).headerRefreshing();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        settle(); // the claimed packet is offered again after a reload, but not given twice
        claim(packets, "满100元使用");
        assertEquals("您已经领取过该红包了", dialogText());
        // The seeded 2 and 5, then 3 added once, even though 满100元使用 was tapped twice.
        assertEquals(Arrays.asList(2, 5, 3), ownedPackets(1));

        // Clearing the stored id both in memory and in preferences makes the next claim send the
        // user to login instead of storing anything.
        Constant.rabitID = "";
        SharePreUtil.SetShareString(packets, "rabitID", "");
        claim(packets, "满30元使用");
        assertEquals(LoginActivity.class.getName(), started(packets).getComponent().getClassName());
        assertFalse(ownedPackets(1).contains(1));
    }

    @Test
    public void aCouponIsUsedOnceAnOrderTookItAndExpiredPastItsDate() {
        logIn(CUSTOMER);
        JsonObject taken = backend.db.getAsJsonArray("user_coupons").get(0).getAsJsonObject();
        taken.addProperty("used_subs_id", 1001);
        JsonObject lapsed = new JsonObject();
        lapsed.addProperty("id", 3);
        lapsed.addProperty("uid", 1);
        lapsed.addProperty("coupon_id", 4);
        lapsed.addProperty("get_time", System.currentTimeMillis() / 1000 - 86400 * 11);
        lapsed.addProperty("exprire_time", System.currentTimeMillis() / 1000 - 60);
        backend.db.getAsJsonArray("user_coupons").add(lapsed);
        PerconalCoupon coupons = myCoupons();
        assertEquals(Arrays.asList("你还没有未使用的优惠券"), unused(coupons));
        assertTrue(tab(coupons, R.id.coupon_used_list, R.id.coupon_used_empty).contains("无门槛红包"));
        List<String> expired = tab(coupons, R.id.coupon_overdue_list, R.id.coupon_overdue_empty);
        assertTrue(expired.containsAll(Arrays.asList("周末特惠", "春节红包")));
        assertFalse(expired.contains("无门槛红包"));
    }

    @Test
    public void aReloadDropsTheOldRowsAndAFailedLaterPageKeepsThem() {
        logIn(CUSTOMER);
        RedPackage packets = redPackets();
        UltimateRefreshView refresh = (UltimateRefreshView) packets.findViewById(R.id.refreshView_redpackage);
        refresh.headerRefreshing();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // a frame before the reload asks
        assertEquals("no row stands for a dropped packet", 0, rows(packets).getChildCount());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(4, rows(packets).getAdapter().getItemCount());

        System.setProperty("xtxs.server", "http://127.0.0.1:1"); // nothing listens there
        pullUp(refresh);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.VISIBLE, rows(packets).getVisibility());
        assertEquals(4, rows(packets).getAdapter().getItemCount());
    }

    /** A tab whose view is built again lists the coupons the server holds now. */
    @Test
    public void aTabComingBackShowsTheNewList() {
        logIn(CUSTOMER);
        ViewPager pager = (ViewPager) myCoupons().findViewById(R.id.fragment_coupon);
        pager.setCurrentItem(0, false); // the expired tab's view is let go
        long now = System.currentTimeMillis() / 1000;
        // Each row gives id, coupon id and expiry time, and these feed the three addProperty calls
        // below.
        long[][] added = {{3, 3, 4102444800L}, {4, 4, now - 60}}; // id, coupon, expiry: 满减券 unused, 周末特惠 expired
        for (long[] row : added) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", row[0]);
            coupon.addProperty("uid", 1);
            coupon.addProperty("coupon_id", row[1]);
            coupon.addProperty("get_time", now - 86400 * 11);
            coupon.addProperty("exprire_time", row[2]);
            backend.db.getAsJsonArray("user_coupons").add(coupon);
        }
        pager.setCurrentItem(2, false); // the unused tab's view is let go
        settle();
        // The expired tab built again shows the newly added expired row next to the seeded one.
        List<String> expired = texts(pager.findViewById(R.id.coupon_overdue_list));
        assertTrue(expired.toString(), expired.containsAll(Arrays.asList("春节红包", "周末特惠")));
        pager.setCurrentItem(0, false);
        settle();
        List<String> unused = texts(pager.findViewById(R.id.coupon_unused_list));
        assertTrue(unused.toString(), unused.containsAll(Arrays.asList("无门槛红包", "满减券")));
    }
}
