/*
 * Drives the address list, the add/edit form, the map picker and the place search under
 * Robolectric. The checks cover both the screens and the "addresses" array in backend.db. Screen
 * hops are replayed by hand: forResult captures the intent an activity starts for a result, the
 * next activity is opened with it, and done reads what the picker returns, which receiveResult
 * then delivers to the caller. One test sets the xtxs.location system property before any activity
 * opens; clearLocation removes it after every test so it cannot reach the next one.
 */
package com.obvevio.xiaotuxiansheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.AddressMapProbe;
import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.HomeSelecetAddr;
import com.obvevio.xiaotuxiansheng.activities.MyAddressActivity;
import com.obvevio.xiaotuxiansheng.activities.MyAddressAddActivity;
import com.obvevio.xiaotuxiansheng.activities.MyMapAddressActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job P6: the delivery addresses and the map point picker (P7, picking one for an order: CartTest). */
public class AddressTest extends AppTest {

    @After
    public void clearLocation() {
        System.clearProperty("xtxs.location");
    }

    /**
     * Opens the list and waits until its RecyclerView has an adapter. It then advances the main
     * looper by 100 ms and runs what was posted in that time, so the rows exist as child views
     * before tests read them.
     */
    private MyAddressActivity list(Intent intent) {
        final MyAddressActivity list = open(MyAddressActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).getAdapter() != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static Intent browse() {
        // flag 0 is browse mode, in which tapping a row leaves the list open, as the first test
        // checks.
        return new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("flag", 0);
    }

    private static RecyclerView rows(Activity list) {
        return (RecyclerView) list.findViewById(R.id.fragment_address_list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Returns the next intent the activity started with startActivityForResult, together with its
     * request code.
     */
    private static ShadowActivity.IntentForResult forResult(Activity from) {
        started(from);
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /**
     * A linear search of the addresses array by its address_id string. It returns null once the
     * row is gone, which the delete check relies on.
     */
    private JsonObject address(String id) {
        for (JsonElement row : backend.db.getAsJsonArray("addresses")) {
            if (id.equals(row.getAsJsonObject().get("address_id").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The map picker after its first location fix has put the marker. */
    private MyMapAddressActivity mapPicker(Intent intent) {
        final MyMapAddressActivity map = open(MyMapAddressActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready once the map holds exactly one Marker overlay.
                return MapProbe.markers(mapView(map).getMap()).size() == 1;
            }
        });
        return map;
    }

    private static MapView mapView(Activity map) {
        return (MapView) map.findViewById(R.id.map_address);
    }

    private static LatLng marker(Activity map) {
        // The position of the first Marker, which is the only one once mapPicker has returned.
        return MapProbe.markers(mapView(map).getMap()).get(0).getPosition();
    }

    /** Taps "完成" and answers what the picker handed back. */
    private Intent done(MyMapAddressActivity map) {
        click(map.findViewById(R.id.title_bar_text));
        assertTrue(map.isFinishing());
        // 8 is the same code the add form uses as its request code when it opens the picker.
        assertEquals(8, shadowOf(map).getResultCode());
        return shadowOf(map).getResultIntent();
    }

    @Test
    public void addsAnAddressWithAPlacePickedOnTheMap() {
        System.setProperty("xtxs.location", "39.9130,116.4025");
        logIn(CUSTOMER);
        MyAddressActivity list = list(browse());
        // The logged-in customer starts with two addresses, and exactly one of them is marked
        // default.
        assertEquals(2, rows(list).getAdapter().getItemCount());
        List<String> shown = texts(rows(list));
        assertTrue(shown.contains("张小兔"));
        assertEquals(1, Collections.frequency(shown, "默认"));
        click(rows(list).getChildAt(1));
        assertFalse("browse mode only lists (select mode: CartTest)", list.isFinishing());

        click(list, R.id.title_bar_address_add);
        MyAddressAddActivity add = open(MyAddressAddActivity.class, started(list));
        // On an empty form, the consignee check fires first. Once name and mobile are filled in,
        // the region check comes next.
        click(add, R.id.activity_my_address_rlo_submit);
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        type(add, R.id.fragment_address_add_consignee, "王小二");
        type(add, R.id.fragment_address_add_consignee_mobile, "13700000000");
        click(add, R.id.activity_my_address_rlo_submit);
        assertEquals("请输入收货人所在地区", ShadowToast.getTextOfLatestToast());

        // Tapping the region field starts the map picker for a result, with request code 8.
        click(add, R.id.fragment_address_add_local);
        ShadowActivity.IntentForResult toMap = forResult(add);
        assertEquals(8, toMap.requestCode);
        MyMapAddressActivity map = mapPicker(toMap.intent);
        LatLng hall = new LatLng(39.9110, 116.4000); // by the Great Hall, Xicheng
        AddressMapProbe.tapOver(mapView(map), hall);
        settle();
        // The tolerance allows for the tapped point passing through screen pixels and back.
        assertEquals(39.911, marker(map).latitude, 1e-4);
        Intent answer = done(map);
        assertEquals("北京市北京市西城区", answer.getStringExtra("address"));
        assertEquals(116.400, Double.parseDouble(answer.getStringExtra("lng")), 1e-4);

        // The picker's answer is delivered to the form by hand under request code 8, which fills
        // the region field.
        shadowOf(add).receiveResult(toMap.intent, 8, answer);
        assertEquals("北京市北京市西城区", text(add, R.id.fragment_address_add_city));
        type(add, R.id.fragment_address_add_address, "人民大会堂东门");
        click(add, R.id.activity_my_address_rlo_submit);
        waitForToast("编辑成功");
        assertTrue(add.isFinishing());

        // The new row gets id 4, after the three existing addresses; its is_default stays "0"
        // because the default toggle was never touched.
        JsonObject added = address("4");
        assertEquals("王小二", added.get("consignee").getAsString());
        assertEquals("北京市北京市西城区", added.get("local_address").getAsString());
        // The latitude is stored as exactly the string the picker returned.
        assertEquals(answer.getStringExtra("lat"), added.get("lat").getAsString());
        assertEquals("0", added.get("is_default").getAsString());
        // A freshly opened list shows region and street joined with no separator.
        assertTrue(texts(rows(list(browse()))).contains("北京市北京市西城区人民大会堂东门"));
    }

    @Test
    public void oneAddressIsDefaultAndADeletedOneIsGone() {
        logIn(CUSTOMER);
        MyAddressActivity list = list(browse());
        // Clicking this row control opens the edit form for a result, filled in with the second
        // address.
        click(rows(list).getChildAt(1).findViewById(R.id.frament_my_address_item_delete));
        ShadowActivity.IntentForResult edit = forResult(list);
        MyAddressAddActivity form = open(MyAddressAddActivity.class, edit.intent);
        assertEquals("编辑地址", text(form, R.id.title_bar_name));
        assertEquals("李明", text(form, R.id.fragment_address_add_consignee));
        type(form, R.id.fragment_address_add_consignee, "李明明");
        // Marking address 2 as default must clear the flag on address 1 of the same user, and only
        // on that one.
        click(form, R.id.fragment_address_add_lay_default);
        click(form, R.id.activity_my_address_rlo_submit);
        waitForToast("编辑成功");
        assertEquals("1", address("2").get("is_default").getAsString());
        assertEquals("李明明", address("2").get("consignee").getAsString());
        // The coordinates were not picked again, so the stored lat is unchanged.
        assertEquals("39.91", address("2").get("lat").getAsString());
        assertEquals("0", address("1").get("is_default").getAsString());
        assertEquals("another user's default stays", "1", address("3").get("is_default").getAsString());

        list = list(browse());
        View first = rows(list).getChildAt(0);
        // After the edit, the default badge has moved from the first row to the second.
        assertEquals(View.GONE, first.findViewById(R.id.frament_my_address_item_def).getVisibility());
        assertEquals(View.VISIBLE, rows(list).getChildAt(1).findViewById(R.id.frament_my_address_item_def).getVisibility());
        // A long press asks for confirmation; confirming removes the row from backend.db, and the
        // list then reloads to a single item.
        first.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.textView_dialogCustom_confirm));
        waitForToast("删除成功");
        assertNull(address("1"));
        final MyAddressActivity shown = list;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(shown).getAdapter().getItemCount() == 1;
            }
        });
        assertTrue(texts(rows(list)).contains("李明明"));
    }

    @Test
    public void aPlaceFoundOnHomeSelecetAddrMovesTheMarker() {
        MyMapAddressActivity map = mapPicker(new Intent(RuntimeEnvironment.getApplication(), MyMapAddressActivity.class));
        click(map, R.id.title_bar_address_info);
        // The title's info control opens HomeSelecetAddr for a result, with request code 1.
        ShadowActivity.IntentForResult search = forResult(map);
        assertEquals(HomeSelecetAddr.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1, search.requestCode);

        final HomeSelecetAddr select = open(HomeSelecetAddr.class, search.intent);
        type(select, R.id.select_addr_edit, "北海公园");
        final ListView found = (ListView) select.findViewById(R.id.select_addr_recycle);
        // The test waits for the search list's adapter to hold at least one entry before clicking
        // the first one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.getAdapter().getCount() > 0;
            }
        });
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Picking a place finishes the search with result code 2, which is then fed back to the
        // map under the request it was started with.
        assertEquals(2, shadowOf(select).getResultCode());
        shadowOf(map).receiveResult(search.intent, 2, shadowOf(select).getResultIntent());
        settle();
        // The marker takes the found place's latitude; the tight tolerance holds because no screen
        // conversion is involved.
        assertEquals(39.9309, marker(map).latitude, 1e-6);
        Intent answer = done(map);
        assertEquals("39.9309", answer.getStringExtra("lat"));
        assertEquals("the region follows the place", "北京市北京市西城区", answer.getStringExtra("address"));
    }

    @Test
    public void aTapOnShortCoordinatesIsTakenAsIs() {
        MyMapAddressActivity map = mapPicker(new Intent(RuntimeEnvironment.getApplication(), MyMapAddressActivity.class));
        // clickAt calls the map's click listener directly with (39.93, 116.4). The picker must
        // return these coordinates as "39.93" and "116.4", with no extra decimals added.
        AddressMapProbe.clickAt(mapView(map).getMap(), new LatLng(39.93, 116.4));
        settle();
        Intent answer = done(map);
        assertEquals("39.93", answer.getStringExtra("lat"));
        assertEquals("116.4", answer.getStringExtra("lng"));
        assertEquals("北京市北京市西城区", answer.getStringExtra("address"));
    }
}
