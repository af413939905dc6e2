/*
 * Tests the home map screen and the pages it leads to, with location access granted before each
 * test. HomeMapFragment and HomeFindFragment are opened as activities here. Shops reach the map as
 * markers whose extra info holds their id and shop_name; MapProbe reads the markers, taps them and
 * reports the map centre. shows builds the condition waitFor polls until a named shop's marker
 * appears. The intents the screens start are read back through started to check their target and
 * extras.
 */
package com.obvevio.xiaotuxiansheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.obvevio.xiaotuxiansheng.activities.Direct_supply;
import com.obvevio.xiaotuxiansheng.activities.HomeSelecetAddr;
import com.obvevio.xiaotuxiansheng.activities.LoginActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.RedPackage;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;
import com.obvevio.xiaotuxiansheng.activities.Specialarea;
import com.obvevio.xiaotuxiansheng.fragment.HomeFindFragment;
import com.obvevio.xiaotuxiansheng.fragment.HomeMapFragment;
import com.obvevio.xiaotuxiansheng.fragment.HomeShopCartFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1-S8: the start and the home map. */
public class StartTest extends AppTest {

    @Before
    public void grant() {
        grantLocation();
    }

    /**
     * The map behind the mmap MapView, which MapProbe inspects.
     */
    private static BaiduMap map(Activity home) {
        return ((MapView) home.findViewById(R.id.mmap)).getMap();
    }

    private static Callable<Boolean> shows(final Activity home, final String shop) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Evaluated again on each poll, so it turns true once the asked-for shop's marker
                // has been added.
                return shopNames(home).contains(shop);
            }
        };
    }

    private static List<String> shopNames(Activity home) {
        List<String> names = new ArrayList<>();
        for (Marker marker : MapProbe.markers(map(home))) {
            // Each marker carries its shop's data in its extra info Bundle.
            names.add(marker.getExtraInfo().getString("shop_name"));
        }
        return names;
    }

    @Test
    public void startsOnTheHomeMapWithTheMenu() {
        HomeMapFragment home = open(HomeMapFragment.class);
        assertTrue(texts(home.getWindow().getDecorView()).contains("小兔鲜生"));
        click(home, R.id.btn_main);
        // The menu's four items in order, each paired with the screen it should start; btn_main
        // opens the menu first.
        Class<?>[] targets = {HomeMapFragment.class, HomeShopCartFragment.class, HomeFindFragment.class, PersonalInfoActivity.class};
        int[] items = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four};
        for (int i = 0; i < items.length; i++) {
            click(home, items[i]);
            assertEquals(targets[i].getName(), started(home).getComponent().getClassName());
        }
    }

    /** A real tap: a down and an up sent to the window at the view's centre. */
    private static void touch(Activity activity, int id) {
        // Uses the view's on-screen rectangle, so the events land at its visible centre and go
        // through the window's dispatch, where a view drawn on top would take them first.
        Rect shown = new Rect();
        activity.findViewById(id).getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        // The up follows the down by 50 ms: a short tap, not a long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        // Idling runs the click handlers the touch posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFirstRealTapsReachTheScreenTheMenuAndTheBackArrow() {
        PersonalInfoActivity centre = open(PersonalInfoActivity.class);
        touch(centre, R.id.activity_personal_btn_denglu);
        assertEquals(LoginActivity.class.getName(), started(centre).getComponent().getClassName());
        // btn_main toggles the menu: the first tap shows btn_one, the second hides it.
        touch(centre, R.id.btn_main);
        assertTrue(centre.findViewById(R.id.btn_one).isShown());
        touch(centre, R.id.btn_main);
        assertFalse(centre.findViewById(R.id.btn_one).isShown());
        touch(centre, R.id.title_bar_back2);
        assertTrue(centre.isFinishing());
    }

    @Test
    public void showsTheShopsNearMeAndAMarkerOpensTheShop() {
        HomeMapFragment home = openHome();
        assertTrue(shopNames(home).contains("鲜果铺子"));
        assertFalse("a shop out of reach", shopNames(home).contains("外滩菜场"));
        // Looks for the marker of shop id 2; shop stays null when no marker has that id.
        Marker shop = null;
        for (Marker marker : MapProbe.markers(map(home))) {
            if (marker.getExtraInfo().getInt("id") == 2) {
                shop = marker;
            }
        }
        MapProbe.tap(map(home), shop);
        Intent intent = started(home);
        assertEquals(ShopMainActivity.class.getName(), intent.getComponent().getClassName());
        // The marker's shop data travels on as extras: the id as an int, the latitude as a string.
        assertEquals(2, intent.getIntExtra("id", -1));
        assertEquals("39.915", intent.getStringExtra("lat"));
        assertEquals("鲜果铺子", intent.getStringExtra("shop_name"));
    }

    @Test
    public void bannersOpenTheSubsidyAreaOrAWebPage() {
        HomeMapFragment home = open(HomeMapFragment.class);
        Banner banner = (Banner) home.findViewById(R.id.banner);
        // The Banner's first child is its ViewPager, whose children are the banner pages.
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) banner.getChildAt(0);
        click(pages.getChildAt(0)); // the first banner, is_buy 1
        Intent first = started(home);
        assertEquals(Specialarea.class.getName(), first.getComponent().getClassName());
        assertEquals(1, first.getExtras().getInt("banner_id"));
        click(pages.getChildAt(1)); // the second, is_buy 2: a web page
        Intent second = started(home);
        assertEquals(HomeFindFragment.class.getName(), second.getComponent().getClassName());
        assertEquals("https://mobile.shop.example/mobile/home/index/recipe", second.getStringExtra("url"));
        assertEquals("今日菜谱", second.getStringExtra("title"));
    }

    @Test
    public void recentresOnMyPositionAfterAnotherPlace() {
        HomeMapFragment home = openHome();
        click(home, R.id.title_bar_main_info);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // Result code 2 carries a picked place; the map moves there and loads the shops near it.
        shadowOf(home).receiveResult(pick, 2, new Intent().putExtra("latitude", 31.24).putExtra("longitude", 121.49));
        settle();
        waitFor(shows(home, "外滩菜场"));
        // location_menu recentres on the device's own position, which brings the nearby shop back
        // and puts the centre latitude at 39.915.
        click(home, R.id.location_menu);
        waitFor(shows(home, "鲜果铺子"));
        assertEquals(39.915, MapProbe.status(map(home)).target.latitude, 1e-6);
    }

    @Test
    public void aPickedLocationMovesTheMapAndItsShops() {
        HomeMapFragment home = openHome();
        click(home, R.id.title_bar_main_info);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(HomeSelecetAddr.class.getName(), pick.getComponent().getClassName());
        // The picked coordinates; once the shops near them load, the map centre latitude is 31.24.
        Intent answer = new Intent().putExtra("latitude", 31.2400).putExtra("longitude", 121.4900);
        shadowOf(home).receiveResult(pick, 2, answer);
        waitFor(shows(home, "外滩菜场"));
        assertEquals(31.24, MapProbe.status(map(home)).target.latitude, 1e-6);
    }

    @Test
    public void theFindPageOpensItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFindFragment.class)
                .putExtra("url", "https://mobile.shop.example/mobile/home/index/recipe").putExtra("title", "发现");
        HomeFindFragment find = open(HomeFindFragment.class, intent);
        WebView web = findWebView(find.getWindow().getDecorView());
        // The page's WebView loads the url extra unchanged.
        assertEquals("https://mobile.shop.example/mobile/home/index/recipe", shadowOf(web).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        // Depth-first search of the view tree: the first WebView found is returned, or null when
        // there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewVersionAsksForTheUpdate() {
        // The first open finds the stored version unchanged and shows no update dialog, or none
        // still showing.
        open(HomeMapFragment.class);
        Dialog same = ShadowDialog.getLatestDialog();
        assertTrue(same == null || !same.isShowing());
        // Raising the stored version makes the next opened screen offer the update.
        backend.db.getAsJsonObject("version").addProperty("version", "1.1");
        HomeMapFragment again = open(HomeMapFragment.class);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        android.content.Context owner = update.getContext();
        // The dialog's context may be a ContextWrapper; unwrapping base contexts reaches the
        // Activity, which must be the newly opened screen, not the earlier one.
        while (!(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        assertEquals(again, owner);
    }

    @Test
    public void redPacketAndDirectSupplyButtonsAndDoubleBackToExit() {
        HomeMapFragment home = open(HomeMapFragment.class);
        click(home, R.id.iv_hongbao);
        assertEquals(RedPackage.class.getName(), started(home).getComponent().getClassName());
        click(home, R.id.iv_zhigong);
        Intent direct = started(home);
        assertEquals(Direct_supply.class.getName(), direct.getComponent().getClassName());
        assertEquals(1, direct.getExtras().getInt("platform"));
        // The first back press only shows the exit hint; a second press right after it finishes
        // the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /** An update already in the update folder is offered for installing instead of the download page. */
    @Test
    public void aDownloadedUpdateIsInstalled() throws Exception {
        // An empty file at the update path under external storage counts as an update already
        // downloaded.
        File apk = new File(Environment.getExternalStorageDirectory(), "updateVersion/xtxs.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        backend.db.getAsJsonObject("version").addProperty("version", "1.1");
        HomeMapFragment home = open(HomeMapFragment.class);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains("新版本已经下载，是否安装？"));
        // Confirming starts an ACTION_VIEW intent on the file's Uri to install it.
        click(update.findViewById(R.id.btn_update_id_ok));
        Intent install = started(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
    }

    /** A page's video goes full screen over the window and back, and can do so again. */
    @Test
    public void aVideoGoesFullScreenAndBackTwice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFindFragment.class)
                .putExtra("url", "https://mobile.shop.example/mobile/home/index/recipe").putExtra("title", "发现");
        HomeFindFragment find = open(HomeFindFragment.class, intent);
        WebChromeClient chrome = shadowOf(findWebView(find.getWindow().getDecorView())).getWebChromeClient();
        // Two rounds check that hiding the video resets the state, so that a second full screen
        // works too.
        for (int i = 0; i < 2; i++) {
            View video = new View(find);
            // The callback fails the test if the client asks the page to hide the video instead of
            // showing it.
            chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    throw new AssertionError("full screen refused");
                }
            });
            // The custom view must be attached and visible while shown, and gone after
            // onHideCustomView.
            assertTrue(video.isShown());
            chrome.onHideCustomView();
            assertFalse(video.isShown());
        }
    }

    /** A shop listed without coordinates stays off the map; the shops after it still get their markers. */
    @Test
    public void aShopWithoutCoordinatesLeavesTheOthersOnTheMap() {
        // Shop 9 has empty lat and lng; shop 2 comes after it with coordinates.
        final String shops = "[{\"shop_id\":9,\"shop_name\":\"无坐标\",\"lat\":\"\",\"lng\":\"\",\"url\":\"" + backend.img("shop9")
                + "\"},{\"shop_id\":2,\"shop_name\":\"鲜果铺子\",\"lat\":\"39.9185\",\"lng\":\"116.4100\",\"url\":\"" + backend.img("shop2") + "\"}]";
        backend.route("index/index", new Backend.Route() {
            @Override
            public String answer(Call call) {
                // Answers the shop list route with these two shops, wrapped through Backend.ok.
                return Backend.ok(new Gson().fromJson(shops, JsonArray.class));
            }
        });
        HomeMapFragment home = open(HomeMapFragment.class);
        waitFor(shows(home, "鲜果铺子"));
        // Only shop 2 gets a marker: the shop without coordinates is skipped and the loop carries
        // on.
        assertEquals(1, MapProbe.markers(map(home)).size());
    }
}
