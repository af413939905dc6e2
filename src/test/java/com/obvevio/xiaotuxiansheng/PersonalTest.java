/*
 * Drives the app's personal screens under Robolectric against backend, whose JSON tables (users,
 * sms_codes, orders) the tests read and edit directly. Small helpers read text from views, type
 * into them and look up rows in backend.db. Other helpers poll with waitFor until an asynchronous
 * answer arrives: a text, a toast count, a finishing screen or a list size. Each test opens
 * activities, clicks, then pulls out the intents they started and replays results or permission
 * answers by hand, because Robolectric records launches instead of performing them. Tests also
 * touch shared static state: Constant.rabitID, the shared preferences and the xtxs.server system
 * property.
 */
package com.obvevio.xiaotuxiansheng;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.activities.AboutMeActivity;
import com.obvevio.xiaotuxiansheng.activities.LoginActivity;
import com.obvevio.xiaotuxiansheng.activities.MyAccountActivity;
import com.obvevio.xiaotuxiansheng.activities.MyAddressActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoCardActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalMessageActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalSet;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1-P5, P8, P13: login, the personal centre, calling, the profile, settings, messages, the card pack. */
public class PersonalTest extends AppTest {

    /**
     * The Robolectric application, used below for preferences, permission grants, the cache
     * directory and the content resolver.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as EditText; an id
     * missing from the layout throws a NullPointerException rather than failing an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches from a given root rather than an activity, so it also reaches views inside dialog
     * windows such as those returned by dialogView.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Polls through waitFor rather than asserting once, because the screens fill their text from
     * backend replies that arrive after open or click returns.
     */
    private void waitForText(final Activity activity, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity, id).equals(text);
            }
        });
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Linear scan of the users table that returns the first row whose user_account matches. The
     * row is the live element of the JSON array, not a copy. Null when nothing matches, which
     * makes the callers' get() chains throw.
     */
    private JsonObject user(String account) {
        for (JsonElement u : backend.db.getAsJsonArray("users")) {
            if (account.equals(u.getAsJsonObject().get("user_account").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The code the SMS gateway stand-in sent to the phone. */
    private String smsCode(String phone) {
        // Returns the code of the first row for this phone, or null when no row carries it.
        for (JsonElement row : backend.db.getAsJsonArray("sms_codes")) {
            if (phone.equals(row.getAsJsonObject().get("phone").getAsString())) {
                return row.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }

    /** Taps the view and waits for the answer: a new toast, or the screen closing. */
    private void tapAndWait(final Activity activity, int id) {
        // The count is taken before the click, so an older toast cannot end the wait. A step that
        // closes the screen instead of showing a toast still returns.
        final int toasts = ShadowToast.shownToastCount();
        click(activity, id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts || activity.isFinishing();
            }
        });
    }

    /**
     * Reads the code back from the sms_codes table, so the tests never need to know how codes are
     * generated.
     */
    private String askCode(LoginActivity login, String phone) {
        type(login.getWindow().getDecorView(), R.id.et_phone, phone);
        tapAndWait(login, R.id.btn_verification_code);
        return smsCode(phone);
    }

    /**
     * Expects the phone field to be filled already, either by askCode or by typing it directly as
     * the reuse case does.
     */
    private void logInWith(LoginActivity login, String code) {
        type(login.getWindow().getDecorView(), R.id.et_verification_code, code);
        tapAndWait(login, R.id.btn_login);
    }

    /** The activity started for a result last (both records of it are taken). */
    private static ShadowActivity.IntentForResult forResult(Activity from) {
        // The plain started-intent record is consumed first, so a later started(from) in the same
        // test does not return this launch again.
        started(from);
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static boolean dialled(Activity from) {
        // Drains started intents until one is a call or the queue returns null. The intents it
        // passes over are consumed too.
        for (Intent next = started(from); next != null; next = started(from)) {
            if (Intent.ACTION_CALL.equals(next.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assumes a fragment with this tag exists and has built its dialog; otherwise the cast chain
     * throws.
     */
    private static View dialogView(FragmentActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private void confirmLatestDialog() {
        // Takes the newest dialog in the whole app, so call this right after the click that opened
        // the confirmation. settle() lets the confirm handler's work run before the assertions.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.textView_dialogCustom_confirm));
        settle();
    }

    /** The centre of the seeded customer, once it shows the user. */
    private PersonalInfoActivity centre() {
        // Waits for the account number because the user's data loads asynchronously after the
        // screen opens.
        logIn(CUSTOMER);
        PersonalInfoActivity centre = open(PersonalInfoActivity.class);
        waitForText(centre, R.id.userCenter_tv_user_account, "13800000001");
        return centre;
    }

    /**
     * The adapter count must match exactly; a page that overshoots keeps the wait going until
     * waitFor gives up.
     */
    private void waitForCount(final RecyclerView list, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    private void rest() {
        // Advances the main looper clock by 200 ms so that posted layout and scroll work runs
        // before the list is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
    }

    @Test
    public void logsInWithAnSmsCodeFromTheCentre() {
        PersonalInfoActivity centre = open(PersonalInfoActivity.class);
        assertTrue(shown(centre, R.id.activity_personal_llay_denglu));
        click(centre, R.id.activity_personal_btn_denglu);
        ShadowActivity.IntentForResult toLogin = forResult(centre);
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // Request code 10 is what the centre later gets back through receiveResult. The login
        // screen returns the same number as its result code.
        assertEquals(10, toLogin.requestCode);

        LoginActivity login = open(LoginActivity.class, toLogin.intent);
        String code = askCode(login, "13900001111");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        final TextView again = (TextView) login.findViewById(R.id.btn_verification_code);
        assertFalse(again.isEnabled());
        // After a send, the resend button becomes a disabled countdown label. Waiting for its
        // suffix confirms that the timer has started.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.getText().toString().endsWith("S后重发");
            }
        });
        logInWith(login, code);

        assertTrue(login.isFinishing());
        assertEquals(10, shadowOf(login).getResultCode());
        String token = user("13900001111").get("rabitID").getAsString();
        assertEquals(token, Constant.rabitID);
        assertEquals(token, SharePreUtil.GetShareString(app(), "rabitID"));
        // The phone preference comes from the login reply. The call tests below seed the same key
        // directly.
        assertEquals("010-88886666", SharePreUtil.GetShareString(app(), "phone"));
        // Results are not routed back automatically, so the stored intent is replayed with request
        // and result code 10.
        shadowOf(centre).receiveResult(toLogin.intent, 10, null);
        waitForText(centre, R.id.userCenter_tv_user_account, "13900001111");
        assertFalse(shown(centre, R.id.activity_personal_llay_denglu));
        assertEquals("用户1111", text(centre, R.id.usercenter_tv_nick_name));
    }

    @Test
    public void loginTakesOnlyTheLastCodeSentAndOnlyOnce() {
        // With an empty phone field, both buttons refuse with the same toast. A seven-digit number
        // is then refused as malformed.
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_verification_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        askCode(login, "1380000");
        assertEquals("请检查手机号是否正确", ShadowToast.getTextOfLatestToast());

        String first = askCode(login, "13800000001");
        // A fresh screen issues the second request for the same phone. If both codes are equal,
        // the rejection check is skipped, because only differing codes show that the older one
        // stopped working.
        String last = askCode(open(LoginActivity.class), "13800000001");
        if (!first.equals(last)) {
            logInWith(login, first);
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertEquals("", Constant.rabitID);
        }
        logInWith(login, last);
        assertTrue(login.isFinishing());
        assertEquals(user("13800000001").get("rabitID").getAsString(), Constant.rabitID);
        // Logging in writes a new token, so the seeded customer token must no longer be current.
        assertNotEquals("a new login ends the old session", CUSTOMER, Constant.rabitID);

        // The token is cleared so the next assertion shows that reusing the spent code logs nobody
        // in.
        Constant.rabitID = "";
        LoginActivity reused = open(LoginActivity.class);
        type(reused.getWindow().getDecorView(), R.id.et_phone, "13800000001");
        logInWith(reused, last);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", Constant.rabitID);
    }

    @Test
    public void theCentreShowsTheUserAndItsRowsOpenTheirScreens() {
        PersonalInfoActivity centre = centre();
        assertEquals("小兔", text(centre, R.id.usercenter_tv_nick_name));
        assertEquals("20.00", text(centre, R.id.usercenter_tv_userMoney));
        // Badges r1, r2, r3 and r5 must show for the seeded customer; r4 is not checked.
        for (int badge : new int[]{R.id.r1, R.id.r2, R.id.r3, R.id.r5}) {
            assertTrue(shown(centre, badge));
        }
        // Rows and screens are parallel arrays: index i pairs a row with the screen it must start.
        // The profile gets the user as a Serializable extra, and the address list gets flag 0.
        int[] rows = {R.id.title_bar_main_message, R.id.activity_personal_touxiang, R.id.usercenter_ll_Addr,
                R.id.activity_personal_info_shezhi};
        // Settings comes last in both arrays because, as asserted after the loop, opening it
        // finishes the centre.
        Class<?>[] screens = {PersonalMessageActivity.class, MyAccountActivity.class, MyAddressActivity.class,
                PersonalSet.class};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            Intent intent = started(centre);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == MyAccountActivity.class) {
                assertTrue(intent.getSerializableExtra("user") != null);
            } else if (screens[i] == MyAddressActivity.class) {
                assertEquals(0, intent.getIntExtra("flag", -1));
            }
        }
        assertTrue("settings replace the centre", centre.isFinishing());
    }

    @Test
    public void theCentreFollowsTheTokenAndTheOrderCounts() {
        PersonalInfoActivity loggedOut = open(PersonalInfoActivity.class);
        // When logged out, the address row leads to login with request code 10 instead of the
        // address list.
        click(loggedOut, R.id.usercenter_ll_Addr);
        ShadowActivity.IntentForResult gate = forResult(loggedOut);
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertEquals(10, gate.requestCode);

        // An unknown token leaves the account label empty. The avatar row then starts nothing,
        // because the profile needs user data that never loaded.
        logIn("no-such-token");
        PersonalInfoActivity stale = open(PersonalInfoActivity.class);
        assertEquals("", text(stale, R.id.userCenter_tv_user_account));
        click(stale, R.id.activity_personal_touxiang);
        assertNull("no profile without the user's data", started(stale));

        logIn(CUSTOMER);
        // Built through a controller rather than open() so that the test can pause and resume this
        // same instance.
        final ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        waitForText(controller.get(), R.id.userCenter_tv_user_account, "13800000001");
        assertTrue(shown(controller.get(), R.id.r1));
        // Every status-1 order is moved to status 6 in the backend. Resuming must refetch the
        // counts, hide the r1 badge and leave r2 showing.
        for (JsonElement order : backend.db.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("status").getAsInt() == 1) {
                order.getAsJsonObject().addProperty("status", 6);
            }
        }
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown(controller.get(), R.id.r1); // no unpaid orders left
            }
        });
        assertTrue(shown(controller.get(), R.id.r2));
    }

    @Test
    public void customerServiceIsDialledThroughTheSystem() {
        // The permission is granted and the number stored before opening, so one tap on submit
        // dials at once.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        SharePreUtil.SetShareString(app(), "phone", "010-88886666");
        PersonalInfoActivity centre = open(PersonalInfoActivity.class);
        click(centre, R.id.activity_personal_info_kefu);
        View dialog = dialogView(centre, "PhoneDialog");
        assertTrue(texts(dialog).contains("010-88886666"));
        assertTrue(texts(dialog).contains("示例商城官方客服电话"));
        click(dialog.findViewById(R.id.dialog_kefu_phone_submit));
        Intent call = started(centre);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number from preferences goes into the tel: URI unchanged, dashes included.
        assertEquals("tel:010-88886666", call.getDataString());
    }

    @Test
    public void withoutANumberOrThePermissionNothingIsDialled() {
        // The help row opens the same PhoneDialog as the customer-service row. With no stored
        // number, submit only shows a toast.
        PersonalInfoActivity centre = open(PersonalInfoActivity.class);
        click(centre, R.id.activity_personal_info_help);
        click(dialogView(centre, "PhoneDialog").findViewById(R.id.dialog_kefu_phone_submit));
        assertEquals("暂无客服电话", ShadowToast.getTextOfLatestToast());
        assertFalse(dialled(centre));

        // With a number but no granted permission, submit asks for CALL_PHONE and does not dial.
        SharePreUtil.SetShareString(app(), "phone", "010-88886666");
        PersonalInfoActivity other = open(PersonalInfoActivity.class);
        click(other, R.id.activity_personal_info_kefu);
        click(dialogView(other, "PhoneDialog").findViewById(R.id.dialog_kefu_phone_submit));
        assertFalse(dialled(other));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(other).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theProfileChangesNicknameSexAndAvatar() throws Exception {
        PersonalInfoActivity centre = centre();
        click(centre, R.id.activity_personal_touxiang);
        // The profile is opened with the intent the centre built, so it carries the user extra.
        MyAccountActivity account = open(MyAccountActivity.class, started(centre));
        assertEquals("小兔", text(account, R.id.my_account_nickName));
        assertEquals("保密", text(account, R.id.my_account_sex));

        click(account, R.id.activity_account_nick_name);
        View nameDialog = dialogView(account, "EditNameDialog");
        // A one-character nickname is refused with a toast and the dialog stays open for another
        // try. Three characters are accepted.
        type(nameDialog, R.id.id_txt_your_name, "兔");
        click(nameDialog.findViewById(R.id.id_sure_edit_name));
        assertEquals("呢称不能小于3或者大于13个字符哦", ShadowToast.getTextOfLatestToast());
        type(nameDialog, R.id.id_txt_your_name, "小兔兔");
        click(nameDialog.findViewById(R.id.id_sure_edit_name));
        waitForText(account, R.id.my_account_nickName, "小兔兔");

        click(account, R.id.activity_account_sex);
        // The woman option is stored as sex 2 on the server, as checked below.
        click(dialogView(account, "SexDialog").findViewById(R.id.activity_lay_sex_woman));
        waitForText(account, R.id.my_account_sex, "女");

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(account, R.id.my_account_layout_headpicurl);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 从相册选择
        // The pick result is replayed as RESULT_OK with a content URI. The shadow resolver serves
        // that URI from the in-memory PNG, so the activity decodes and uploads a real image.
        ShadowActivity.IntentForResult pick = forResult(account);
        Uri picture = Uri.parse("content://test.gallery/images/1");
        final byte[] png = picture(96, 64);
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picture, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                return new ByteArrayInputStream(png);
            }
        });
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传头像成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Server-side checks: the new nickname, sex 2, and an avatar URL under the backend's
        // upload path.
        JsonObject me = user("13800000001");
        assertEquals("小兔兔", me.get("nick_name").getAsString());
        assertEquals(2, me.get("sex").getAsInt());
        assertTrue(me.get("head_pic_url").getAsString().startsWith(backend.url() + "/upload/"));
        // A freshly opened centre has to fetch the nickname again, which shows it was saved and
        // not only displayed.
        PersonalInfoActivity back = open(PersonalInfoActivity.class);
        waitForText(back, R.id.usercenter_tv_nick_name, "小兔兔");
    }

    @Test
    public void aFailedChangeCoversTheProfileUntilARetryGetsThrough() {
        PersonalInfoActivity centre = centre();
        click(centre, R.id.activity_personal_touxiang);
        final MyAccountActivity account = open(MyAccountActivity.class, started(centre));
        // Nothing listens on loopback port 1, so the change fails with a connection error.
        System.setProperty("xtxs.server", "http://127.0.0.1:1"); // nothing listens there
        click(account, R.id.activity_account_sex);
        click(dialogView(account, "SexDialog").findViewById(R.id.activity_lay_sex_man));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(account, R.id.empty_account_info);
            }
        });
        // The label keeps the value shown for sex 0, and the server row is unchanged.
        assertEquals("保密", text(account, R.id.my_account_sex));
        assertEquals(0, user("13800000001").get("sex").getAsInt());

        // The property must point back at the backend before the retry tap, or the retry fails
        // again and the cover stays.
        System.setProperty("xtxs.server", backend.url());
        click(account, R.id.layout_empty_button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown(account, R.id.empty_account_info);
            }
        });
    }

    private static byte[] picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3A9A40);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void settingsClearTheCacheShowAboutAndLogOut() throws Exception {
        logIn(CUSTOMER);
        // 3072 bytes divided by 1024 is shown as "3.00KB". After clearing, the screen shows "0KB"
        // and the file is gone.
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "old.bin"))) {
            out.write(new byte[3072]);
        }
        PersonalSet set = open(PersonalSet.class);
        assertEquals("3.00KB", text(set, R.id.activity_personal_set_info));
        click(set, R.id.personal_set_clear);
        // Both clearing and logging out ask for confirmation in a dialog before acting.
        confirmLatestDialog();
        assertEquals("0KB", text(set, R.id.activity_personal_set_info));
        assertFalse(new File(app().getCacheDir(), "old.bin").exists());

        click(set, R.id.personal_set_me);
        Intent about = started(set);
        assertEquals(AboutMeActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", text(open(AboutMeActivity.class, about), R.id.title_bar_name));

        click(set, R.id.personal_set_exit);
        confirmLatestDialog();
        assertTrue(set.isFinishing());
        // Logout sets the token to null rather than an empty string and empties the stored
        // preference. It then starts a new centre, which shows the login prompt again.
        assertNull(Constant.rabitID);
        assertEquals("", SharePreUtil.GetShareString(app(), "rabitID"));
        assertEquals(PersonalInfoActivity.class.getName(), started(set).getComponent().getClassName());
        assertTrue(shown(open(PersonalInfoActivity.class), R.id.activity_personal_llay_denglu));
    }

    @Test
    public void messagesLoadPageByPageAndRefresh() {
        logIn(CUSTOMER);
        PersonalMessageActivity messages = open(PersonalMessageActivity.class);
        XRecyclerView list = (XRecyclerView) messages.findViewById(R.id.activity_personal_message_list);
        // The first page holds 10 messages, and the welcome message is not among them.
        waitForCount(list, 10);
        rest();
        assertFalse(texts(list).contains("欢迎来到小兔鲜生"));

        // Scrolling to the last row and then reporting an idle scroll state triggers load-more.
        // The next page adds 5 rows, for 15 in all.
        list.scrollToPosition(9);
        rest();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitForCount(list, 15);
        list.scrollToPosition(14);
        rest();
        assertTrue(texts(list).contains("欢迎来到小兔鲜生"));

        list.scrollToPosition(0);
        rest();
        long now = SystemClock.uptimeMillis();
        // Starting at the top, a drag from y 10 to y 400 within 60 ms is a pull-down gesture that
        // starts a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 400, 0));
        waitForCount(list, 10); // a refresh starts again from page 0
    }

    @Test
    public void theCardPackOpensFromItsRow() {
        // The centre is loaded with the user first, and the card pack row is clicked from there.
        PersonalInfoActivity centre = centre();
        click(centre, R.id.kabao);
        PersonalInfoCardActivity cards = open(PersonalInfoCardActivity.class, started(centre));
        assertTrue(texts(cards.getWindow().getDecorView()).contains("卡包"));
    }

    /** Granting the call permission when asked places the call. */
    @Test
    public void theCallIsPlacedOnceThePermissionIsGranted() {
        SharePreUtil.SetShareString(app(), "phone", "010-88886666");
        PersonalInfoActivity centre = open(PersonalInfoActivity.class);
        click(centre, R.id.activity_personal_info_kefu);
        click(dialogView(centre, "PhoneDialog").findViewById(R.id.dialog_kefu_phone_submit));
        // The pending request is read back so that its code and permission list can be replayed in
        // the callback.
        ShadowActivity.PermissionsRequest asked = shadowOf(centre).getLastRequestedPermission();
        // Permission requests get no automatic answer, so the grant and the callback are both
        // simulated. Idling the main looper lets the callback's work finish before the intent
        // check.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        centre.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertTrue(dialled(centre));
    }
}
