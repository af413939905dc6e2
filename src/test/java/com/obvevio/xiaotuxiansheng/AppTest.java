package com.obvevio.xiaotuxiansheng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;
import com.obvevio.xiaotuxiansheng.fragment.HomeMapFragment;
import com.obvevio.xiaotuxiansheng.net.NetConfig;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test gets a fresh backend stand-in on a free port, and the app's
 * one setting (the xtxs.server property) points every request at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded customer's and merchant's tokens (stubs/server/backend/seed.json). */
    protected static final String CUSTOMER = "tok-customer-1";
    protected static final String MERCHANT = "tok-merchant-2";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("xtxs.server", backend.url());
        Constant.rabitID = "";
    }

    @After
    public void stopBackend() {
        System.clearProperty("xtxs.server");
        backend.stop();
    }

    /** Location and phone granted as a user grants them when the home map asks. */
    protected void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** The home map, once the three shops near the location stand-in's position are on it. */
    protected HomeMapFragment openHome() {
        grantLocation();
        final HomeMapFragment home = open(HomeMapFragment.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MapProbe.markers(((MapView) home.findViewById(R.id.mmap)).getMap()).size() == 3;
            }
        });
        return home;
    }

    /** Logs in the way LoginActivity leaves it: the token in Constant and in the "rabitID" preference. */
    protected void logIn(String token) {
        Constant.rabitID = token;
        SharePreUtil.SetShareString(RuntimeEnvironment.getApplication(), "rabitID", token);
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until no request of the app is out, the backend has nothing in hand and the answers are delivered. */
    protected void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            boolean busy = backend.busy.get() > 0 || inFlight() > 0 || !shadowOf(android.os.Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            sleep(40);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The app's requests sent and not yet answered (its one OkHttp client, as the net layer keeps it). */
    private static int inFlight() {
        try {
            java.lang.reflect.Method client = NetConfig.class.getDeclaredMethod("client");
            client.setAccessible(true);
            return ((okhttp3.OkHttpClient) client.invoke(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                ShadowLooper.idleMainLooper();
                sleep(30);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the list up past its end, as a user asks for the next page. */
    protected static void pullUp(View refresh) {
        drag(refresh, 1000, 950, 300);
    }

    /** Drags the list down from its top, as a user asks for a reload. */
    protected static void pullDown(View refresh) {
        drag(refresh, 300, 350, 1000);
    }

    private static void drag(View refresh, float... ys) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    /**
     * A picker opened on the given row: a tap on the fourth row, then a scroll to the list's end and
     * back, leaves that row alone ticked (check is the rows' check icon).
     */
    protected void assertOnePickAfterScrolling(RecyclerView list, int check, String given) {
        assertEquals(Arrays.asList(given), ticked(list, check));
        String pick = texts(list.getChildAt(3)).get(0);
        click(list.getChildAt(3));
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100000);
        assertEquals(Arrays.asList(pick), ticked(list, check));
    }

    /** The first texts of the shown rows whose check icon (the view check) is ticked. */
    private static List<String> ticked(RecyclerView list, int check) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = (ImageView) list.getChildAt(i).findViewById(check);
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.checkbox_checked) {
                rows.add(texts(list.getChildAt(i)).get(0));
            }
        }
        return rows;
    }

    /** A tap on a view; then the main looper runs, as ButterKnife's click guard re-arms through it. */
    protected void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The activity that the given one started last (its intent), or null. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Every text shown under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        collect(view, all);
        return all;
    }

    private static void collect(View view, List<String> all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
