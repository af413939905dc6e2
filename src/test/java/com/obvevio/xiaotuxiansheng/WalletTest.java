/*
 * Tests the wallet screens against the backend's JSON store: users (uid 1 logs in as CUSTOMER, uid
 * 2 as MERCHANT), vouchers and withdrawals are seeded in or read straight from backend.db. Screens
 * that send requests are driven through tap, load and backTo, which read backend.served before the
 * action, wait until the count has grown and then settle, so the answer has reached the screen
 * before the next assertion. Plain click is kept for the checks a screen makes before any request,
 * such as empty fields. The intents a screen starts are checked for their target by next and
 * nextForResult and then opened by hand.
 */
package com.obvevio.xiaotuxiansheng;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvevio.xiaotuxiansheng.activities.PersonalAlipayAccountActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalBillActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalEinForgetActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalEinModifyActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalEinResetActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoWalletActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalMikroAccountActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalWalletAlipayActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalWalletAufActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalWalletBalanceActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalWalletEinActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalWalletKontoActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalWalletMikroActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopBillDetailsActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;
import backend.Call;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs W1-W8: the wallet, vouchers, withdrawing, bound accounts, bills, the payment password. */
public class WalletTest extends AppTest {

    /**
     * The live user record; edits made here are what the next request sees, and a missing uid
     * fails the test naming the id.
     */
    private JsonObject user(int uid) {
        for (com.google.gson.JsonElement e : backend.db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + uid);
    }

    /** Logs in, opens the personal centre and taps 余额, the way a user reaches the wallet. */
    private PersonalInfoWalletActivity wallet(String token) {
        logIn(token);
        // load waits for the personal centre's own request, so the wallet entry is tapped on a
        // screen that has its data.
        PersonalInfoActivity me = load(PersonalInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        click(me, R.id.yue);
        // The wallet opens with the intent the tap started, so extras such as usertype arrive as
        // in the app.
        return load(PersonalInfoWalletActivity.class, next(me, PersonalInfoWalletActivity.class));
    }

    /** The intent the activity started last, checked to aim at the given screen. */
    private static Intent next(Activity from, Class<?> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent nextForResult(Activity from, Class<?> type) {
        // Reads the next start-for-result, the call screens use when they expect a result back.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's text directly; no key events are sent.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the backend has answered more than the given number of requests, and the answers are in. */
    private void answered(final int before) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any rise above the count is enough, so one more answered request ends the wait;
                // the settle after it runs the callbacks the answer posted.
                return backend.served.get() > before;
            }
        });
        settle();
    }

    /** Taps a view that sends a request, and waits for the answer. */
    private void tap(Activity activity, int id) {
        // The count is taken before the click, so the request the click sends is the one waited
        // for.
        int before = backend.served.get();
        click(activity, id);
        answered(before);
    }

    /** Opens a screen that loads its data, and waits for it. */
    private <T extends Activity> T load(Class<T> type, Intent intent) {
        // Counted before opening, so the request sent while the screen starts is included.
        int before = backend.served.get();
        T activity = open(type, intent);
        answered(before);
        return activity;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user comes back to the screen: it pauses and resumes. */
    private void backTo(Activity activity) {
        int before = backend.served.get();
        // Pausing and then resuming is how these screens reload; since backTo waits for a request,
        // it suits only screens that send one on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        answered(before);
    }

    private static boolean shown(Activity activity, int id) {
        // Checks the view's own visibility, not its parents', unlike isShown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theWalletShowsTheTotalTheSplitAndTheBoundAccounts() {
        user(2).addProperty("alipay_account", "shop@example.com");
        // The merchant's wallet arrives with usertype 1; its total 185.50 is the balance 5.00 plus
        // the goods money 180.50.
        PersonalInfoWalletActivity wallet = wallet(MERCHANT);
        assertEquals(1, wallet.getIntent().getIntExtra("usertype", -1));
        assertEquals("185.50", text(wallet, R.id.tv_walle_qianbaozonge));
        assertEquals("余额：5.00    货款：180.50", text(wallet, R.id.tv_walle_qianbaoyue));
        // With only alipay_account set on uid 2, one account entry reads as added and the other as
        // not added.
        assertEquals("已添加", text(wallet, R.id.walle_yitianjia_btn));
        assertEquals("未添加", text(wallet, R.id.walle_weitianjia_btn));

        // The customer's wallet shows a single total, 20.00, without the split.
        PersonalInfoWalletActivity customer = wallet(CUSTOMER);
        assertEquals("20.00", text(customer, R.id.tv_walle_qianbaozonge));
        assertFalse("no split for an ordinary user", text(customer, R.id.tv_walle_qianbaoyue).contains("货款"));
    }

    @Test
    public void aVoucherActivatesOnceIntoTheBalance() {
        PersonalInfoWalletActivity wallet = wallet(CUSTOMER);
        click(wallet, R.id.line_walle_chongzhi);
        PersonalWalletBalanceActivity voucher = open(PersonalWalletBalanceActivity.class, next(wallet, PersonalWalletBalanceActivity.class));
        type(voucher, R.id.qianbao_num, "XT20240001");
        // An empty password is refused before any request, so a plain click is enough.
        click(voucher, R.id.rel_balance_querenchongzhi);
        assertEquals("请输入代金券密码", toast());
        type(voucher, R.id.et_balance_chongzhijin, "000000");
        // A wrong password goes to the server and is refused there.
        tap(voucher, R.id.rel_balance_querenchongzhi);
        assertEquals("激活码或密码错误", toast());
        type(voucher, R.id.et_balance_chongzhijin, "826415");
        tap(voucher, R.id.rel_balance_querenchongzhi);
        assertEquals("激活成功", toast());
        // Activation raises uid 1's balance from the 20.00 the wallet showed to 70.
        assertEquals(70.0, user(1).get("user_money").getAsDouble(), 1e-9);
        tap(voucher, R.id.rel_balance_querenchongzhi);
        // The same voucher again is refused and the balance stays.
        assertEquals("该代金券已使用", toast());
        assertEquals(70.0, user(1).get("user_money").getAsDouble(), 1e-9);

        // Coming back to the wallet reloads it with the new total.
        backTo(wallet);
        assertEquals("70.00", text(wallet, R.id.tv_walle_qianbaozonge));
    }

    @Test
    public void withdrawsToTheAccountPickedInTheDialog() {
        user(2).addProperty("alipay_account", "shop@example.com");
        user(2).addProperty("wechat_account", "wx_shop");
        PersonalInfoWalletActivity wallet = wallet(MERCHANT);
        click(wallet, R.id.line_walle_tixian);
        // With both accounts bound, the withdraw screen gets the goods money as a string and
        // zftype 3, and shows 微信 first.
        Intent intent = nextForResult(wallet, PersonalWalletAufActivity.class);
        assertEquals("180.50", intent.getStringExtra("shop_money"));
        assertEquals(3, intent.getIntExtra("zftype", 0));
        PersonalWalletAufActivity auf = open(PersonalWalletAufActivity.class, intent);
        assertEquals("180.50", text(auf, R.id.tv_auf_ketixian));
        assertEquals("微信", text(auf, R.id.tv_zhi_fu_type));

        click(auf, R.id.rel_auf_tixianfangshi);
        DialogFragment dialog = (DialogFragment) auf.getSupportFragmentManager().findFragmentByTag("ZhiFuTypeDialog");
        // Picking alipay in ZhiFuTypeDialog changes the shown type and dismisses the dialog.
        click(dialog.getDialog().findViewById(R.id.dialog_zhifu_type_alipay));
        assertEquals("支付宝", text(auf, R.id.tv_zhi_fu_type));
        assertTrue(dialog.isRemoving() || !dialog.isAdded());

        // Each amount is refused by the screen before any request (empty, zero, three decimals,
        // one cent over the 180.50 held), so no withdrawal row is stored.
        String[][] bad = {{"", "请输入提现金额"}, {"0", "请查看价格是否合法"}, {"1.234", "请查看价格是否合法"}, {"180.51", "货款余额不足"}};
        for (String[] amount : bad) {
            type(auf, R.id.et_auf_tixianjine, amount[0]);
            click(auf, R.id.rel_auf_querentixian);
            assertEquals(amount[1], toast());
        }
        assertEquals(0, backend.db.getAsJsonArray("withdrawals").size());

        // A valid 30.5 is sent: the goods money drops from 180.50 to 150.0, and one withdrawal row
        // records type 1 with the alipay account picked in the dialog.
        type(auf, R.id.et_auf_tixianjine, "30.5");
        tap(auf, R.id.rel_auf_querentixian);
        assertEquals("提现申请已提交", toast());
        // The screen finishes after the successful request but stays usable here for the next tap.
        assertTrue(auf.isFinishing());
        assertEquals(150.0, user(2).get("shop_money").getAsDouble(), 1e-9);
        JsonObject row = backend.db.getAsJsonArray("withdrawals").get(0).getAsJsonObject();
        assertEquals(1, row.get("type").getAsInt());
        assertEquals("shop@example.com", row.get("account").getAsString());

        click(auf, R.id.tv_auf_quanbutixian); // the 180.50 the screen still holds: the server refuses it
        tap(auf, R.id.rel_auf_querentixian);
        // The server refuses the whole 180.50, so the money and the single row stay as they were.
        assertEquals(150.0, user(2).get("shop_money").getAsDouble(), 1e-9);
        assertEquals(1, backend.db.getAsJsonArray("withdrawals").size());
    }

    @Test
    public void theWalletRefusesWithdrawingWhenItCannot() {
        // An ordinary user cannot withdraw at all; the toast comes without a request.
        PersonalInfoWalletActivity customer = wallet(CUSTOMER);
        click(customer, R.id.line_walle_tixian);
        assertEquals("余额不能提现哦", toast());

        PersonalInfoWalletActivity wallet = wallet(MERCHANT);
        // The merchant with no bound account is stopped as well.
        click(wallet, R.id.line_walle_tixian);
        assertEquals("请先绑定账号", toast());

        user(2).addProperty("wechat_account", "wx_shop");
        user(2).addProperty("shop_money", 0.0);
        backTo(wallet);
        // Earlier starts are cleared, so started returning null shows that the zero-money case
        // opened nothing and only showed the shortage dialog.
        shadowOf(wallet).clearNextStartedActivities();
        click(wallet, R.id.line_walle_tixian);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的货款资金不足"));
        assertEquals(null, started(wallet));

        user(2).addProperty("shop_money", 10.0);
        // With 10.0 and only wechat_account bound, zftype is 2 and there is no account to choose.
        backTo(wallet);
        click(wallet, R.id.line_walle_tixian);
        Intent intent = nextForResult(wallet, PersonalWalletAufActivity.class);
        assertEquals(2, intent.getIntExtra("zftype", 0));
        PersonalWalletAufActivity auf = open(PersonalWalletAufActivity.class, intent);
        assertEquals("微信", text(auf, R.id.tv_zhi_fu_type));
        click(auf, R.id.rel_auf_tixianfangshi);
        assertEquals("one account: no choice", null, auf.getSupportFragmentManager().findFragmentByTag("ZhiFuTypeDialog"));
    }

    @Test
    public void bindsAndUnbindsAnAlipayAccount() {
        PersonalInfoWalletActivity wallet = wallet(CUSTOMER);
        click(wallet, R.id.rel_walle_wodezhifubao);
        PersonalWalletAlipayActivity mine = open(PersonalWalletAlipayActivity.class, next(wallet, PersonalWalletAlipayActivity.class));
        assertTrue(shown(mine, R.id.rel_alipay_tianjiazhanghao));
        assertFalse(shown(mine, R.id.qianbao_zfb_layout));

        click(mine, R.id.rel_alipay_tianjiazhanghao);
        Intent add = nextForResult(mine, PersonalAlipayAccountActivity.class);
        PersonalAlipayAccountActivity account = open(PersonalAlipayAccountActivity.class, add);
        click(account, R.id.rel_add_wancheng);
        assertEquals("请输入账号", toast());
        // The spaces around the typed account are trimmed before it is stored.
        type(account, R.id.ed_add_shuruzhanghao, " xiaotu@example.com ");
        tap(account, R.id.rel_add_wancheng);
        assertEquals("成功", toast());
        assertTrue(account.isFinishing());
        assertEquals("xiaotu@example.com", user(1).get("alipay_account").getAsString());

        // Hands the finished screen's result back to the alipay screen, as the system would, so it
        // shows the new account.
        shadowOf(mine).receiveResult(add, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertEquals("xiaotu@example.com", text(mine, R.id.qianbao_zfb_name));
        assertTrue(shown(mine, R.id.qianbao_zfb_layout));
        assertFalse(shown(mine, R.id.rel_alipay_tianjiazhanghao));

        // Unbinding removes the field from the user and shows the add entry again.
        tap(mine, R.id.qianbao_zfb_delete);
        assertEquals("成功", toast());
        assertTrue(shown(mine, R.id.rel_alipay_tianjiazhanghao));
        assertFalse(user(1).has("alipay_account"));
        tap(mine, R.id.qianbao_zfb_delete); // already unbound
        assertEquals("还没有绑定账号", toast());
    }

    @Test
    public void bindsAndUnbindsAWechatAccount() {
        // uid 1 starts with a bound wechat_account, so the wallet reads it as added.
        user(1).addProperty("wechat_account", "wx_old");
        PersonalInfoWalletActivity wallet = wallet(CUSTOMER);
        assertEquals("已添加", text(wallet, R.id.walle_weitianjia_btn));
        click(wallet, R.id.rel_walle_wodeweixin);
        PersonalWalletMikroActivity mine = open(PersonalWalletMikroActivity.class, next(wallet, PersonalWalletMikroActivity.class));
        assertEquals("wx_old", text(mine, R.id.qianbao_wx_name));

        // Unbinding hides the account view and removes wechat_account from uid 1.
        tap(mine, R.id.qianbao_wx_delete);
        assertTrue(shown(mine, R.id.rel_mikro_tianjiazhanghu));
        assertFalse(shown(mine, R.id.qianbao_wx_layout));
        assertFalse(user(1).has("wechat_account"));

        click(mine, R.id.rel_mikro_tianjiazhanghu);
        Intent add = nextForResult(mine, PersonalMikroAccountActivity.class);
        PersonalMikroAccountActivity account = open(PersonalMikroAccountActivity.class, add);
        type(account, R.id.ed_account_shuruzhanghao, "wx_new");
        tap(account, R.id.rel_account_wancheng);
        assertTrue(account.isFinishing());
        // The add screen's result makes the screen show the new account name, which the server has
        // also stored.
        shadowOf(mine).receiveResult(add, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertEquals("wx_new", text(mine, R.id.qianbao_wx_name));
        assertEquals("wx_new", user(1).get("wechat_account").getAsString());

        backTo(wallet);
        assertEquals("已添加", text(wallet, R.id.walle_weitianjia_btn));
    }

    private static long secs(String day) throws Exception {
        // Epoch seconds of noon on the given day in the default time zone; noon is why the bill
        // rows read 12:00:00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 12:00").getTime() / 1000;
    }

    /** Picks a day in the date picker stand-in that the view opens. */
    private void pickDay(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so the 1-based month is lowered by one.
        picker.updateDate(year, month - 1, day);
        // The positive button applies the date to the view that opened the picker.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The bill entries shown, "price time" each. */
    private static List<String> rows(Activity activity) {
        // The list is laid out first, so that its rows exist as children to read.
        RecyclerView list = laidOut(activity, R.id.activity_shop_bill_details_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.activity_shop_bill_details_list_price)).getText() + " "
                    + ((TextView) row.findViewById(R.id.activity_shop_bill_details_list_time)).getText());
        }
        return rows;
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // measure with 0 specs is unspecified; the layout into a 480 by 4000 area leaves room for
        // every row used here (up to twelve) to be attached.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps the bill category of that name. */
    private void tapCategory(Activity bills, String name) {
        RecyclerView cats = laidOut(bills, R.id.activity_shop_bill_list);
        for (int i = 0; i < cats.getChildCount(); i++) {
            // The first category row containing the name is tapped; a missing one fails with the
            // texts shown.
            if (texts(cats.getChildAt(i)).contains(name)) {
                click(cats.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no category " + name + " in " + texts(cats));
    }

    @Test
    public void billsByCategoryWithinADateRange() throws Exception {
        String[] days = {"2024-03-01", "2024-03-10", "2024-04-01"};
        // Marks the first three vouchers as used by uid 1, one on each day in days.
        for (int i = 0; i < 3; i++) {
            JsonObject card = backend.db.getAsJsonArray("vouchers").get(i).getAsJsonObject();
            card.addProperty("used_uid", 1);
            card.addProperty("used_time", secs(days[i]));
        }
        PersonalInfoWalletActivity wallet = wallet(CUSTOMER);
        click(wallet, R.id.rel_walle_zhangdanmingxi);
        PersonalBillActivity bills = load(PersonalBillActivity.class, next(wallet, PersonalBillActivity.class));
        assertEquals("账单明细", text(bills, R.id.title_bar_name));
        assertTrue(texts(laidOut(bills, R.id.activity_shop_bill_list)).containsAll(Arrays.asList("代金券激活", "购物消费", "订单退款")));
        tapCategory(bills, "代金券激活");
        Intent intent = next(bills, ShopBillDetailsActivity.class);
        // The voucher category opens the details with Id 1 and userType 0 for the ordinary user.
        assertEquals(1, intent.getIntExtra("Id", -1));
        assertEquals(0, intent.getIntExtra("userType", -1));

        ShopBillDetailsActivity details = load(ShopBillDetailsActivity.class, intent);
        assertEquals("代金券激活明细列表", text(details, R.id.title_bar_name));
        assertEquals(Arrays.asList("¥100.00 2024-04-01 12:00:00", "¥20.00 2024-03-10 12:00:00", "¥50.00 2024-03-01 12:00:00"),
                rows(details)); // newest first
        // The calendar button shows the date range panel.
        click(details, R.id.title_bar_rili_info);
        assertTrue(shown(details, R.id.activity_shop_bill_time));
        // A start day alone is refused, and so is an end before the start; both checks happen
        // without a request.
        pickDay(details, R.id.activity_bill_start, 2024, 3, 5);
        click(details, R.id.activity_bill_submit);
        assertEquals("请选择结束时间", toast());
        pickDay(details, R.id.activity_bill_end, 2024, 3, 1);
        click(details, R.id.activity_bill_submit);
        assertEquals("开始时间不能大于结束时间", toast());
        // A valid range covers only the middle day, so only the 20.00 voucher is left and the
        // panel hides.
        pickDay(details, R.id.activity_bill_end, 2024, 3, 31);
        assertEquals("2024-03-31", text(details, R.id.activity_bill_end));
        tap(details, R.id.activity_bill_submit);
        assertFalse(shown(details, R.id.activity_shop_bill_time));
        assertEquals(Arrays.asList("¥20.00 2024-03-10 12:00:00"), rows(details));
    }

    @Test
    public void theShopsBillsArePagedFromTheFirstPage() throws Exception {
        // Twelve withdrawals of uid 2 with money 1 to 12, one minute apart, so money 12 is the
        // newest.
        for (int i = 0; i < 12; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", i + 1);
            row.addProperty("uid", 2);
            row.addProperty("money", i + 1);
            row.addProperty("time", secs("2024-05-01") + i * 60);
            backend.db.getAsJsonArray("withdrawals").add(row);
        }
        logIn(MERCHANT);
        PersonalBillActivity bills = load(PersonalBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalBillActivity.class).putExtra("billType", 1));
        assertEquals("我的账目", text(bills, R.id.title_bar_name));
        tapCategory(bills, "货款提现");
        ShopBillDetailsActivity details = load(ShopBillDetailsActivity.class, next(bills, ShopBillDetailsActivity.class));
        List<String> first = rows(details);
        // The first page holds ten rows, newest first, with withdrawals shown as negative amounts.
        assertEquals(10, first.size());
        assertTrue(first.get(0).startsWith("¥-12.00 "));
        // Counted before calling onLoadMore on the activity itself, as its LoadingListener; the
        // next page brings the last two rows, ending with money 1.
        int before = backend.served.get();
        ((XRecyclerView.LoadingListener) details).onLoadMore();
        answered(before);
        List<String> more = rows(details);
        assertEquals(12, more.size());
        assertTrue(more.get(11).startsWith("¥-1.00 "));
        ((XRecyclerView.LoadingListener) details).onLoadMore(); // past the end: nothing added
        // The first load more already raised the count past before, so waiting on before + 1 needs
        // one more request.
        answered(before + 1);
        assertEquals(12, rows(details).size());
        ((XRecyclerView.LoadingListener) details).onRefresh();
        answered(before + 2);
        // The refresh started over from the first page, giving the same ten rows.
        assertEquals(first, rows(details));
    }

    @Test
    public void setsAndChangesThePaymentPassword() {
        PersonalInfoWalletActivity wallet = wallet(CUSTOMER);
        click(wallet, R.id.rel_walle_zhifushezhi);
        PersonalWalletEinActivity settings = open(PersonalWalletEinActivity.class, next(wallet, PersonalWalletEinActivity.class));

        click(settings, R.id.rel_ein_wangjimima);
        PersonalPwdSetActivity set = open(PersonalPwdSetActivity.class, next(settings, PersonalPwdSetActivity.class));
        // An empty password is refused locally.
        click(set, R.id.et_pwd_set__querentijiao);
        assertEquals("请输入密码", toast());
        type(set, R.id.et_pwd_set_xinmima, "123456");
        type(set, R.id.et_pwd_set__zaicishuru, "123465");
        click(set, R.id.et_pwd_set__querentijiao);
        // Mismatched entries are refused without storing pay_pass.
        assertEquals("请确认密码是否一致", toast());
        assertFalse(user(1).has("pay_pass"));
        type(set, R.id.et_pwd_set__zaicishuru, "123456");
        tap(set, R.id.et_pwd_set__querentijiao);
        assertEquals("设置成功", toast());
        // Matching entries store the password on uid 1.
        assertEquals("123456", user(1).get("pay_pass").getAsString());

        // The settings screen is still open beneath the set screen, so its other entry can be
        // tapped.
        click(settings, R.id.rel_ein_xiugaimima);
        PersonalEinModifyActivity modify = open(PersonalEinModifyActivity.class, next(settings, PersonalEinModifyActivity.class));
        type(modify, R.id.et_modify_yuanmima, "111111");
        type(modify, R.id.et_modify_xinmima, "654321");
        type(modify, R.id.et_modify_zaicishuru, "654320");
        // A mismatch between the two new entries is refused locally.
        click(modify, R.id.rel_modify_querentijiao);
        assertEquals("请确人输入的新密码是否一致", toast());
        type(modify, R.id.et_modify_zaicishuru, "654321");
        tap(modify, R.id.rel_modify_querentijiao);
        // A wrong old password goes to the server and is refused there; the stored password stays.
        assertFalse("a wrong old password is refused", "修改成功".equals(toast()));
        assertEquals("123456", user(1).get("pay_pass").getAsString());
        type(modify, R.id.et_modify_yuanmima, "123456");
        tap(modify, R.id.rel_modify_querentijiao);
        assertEquals("修改成功", toast());
        assertEquals("654321", user(1).get("pay_pass").getAsString());
        click(modify, R.id.iv_modify_fanhui);
        assertTrue(modify.isFinishing());
    }

    @Test
    public void theForgottenPasswordScreensLeadBackToThePaymentSettings() {
        logIn(CUSTOMER);
        PersonalEinForgetActivity forget = open(PersonalEinForgetActivity.class);
        // Forgot leads to reset, reset to the payment settings, and each back arrow finishes its
        // own screen.
        click(forget, R.id.rel_forget_dianjiqueding);
        PersonalEinResetActivity reset = open(PersonalEinResetActivity.class, next(forget, PersonalEinResetActivity.class));
        click(reset, R.id.rel_reset_querentijiao);
        next(reset, PersonalWalletEinActivity.class);
        click(reset, R.id.iv_reset_fanhui);
        assertTrue(reset.isFinishing());
        click(forget, R.id.iv_forget_fanhui);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void answersThatAreNoJsonLeaveTheWalletAndTheBillsStanding() {
        // An answer that is not JSON, used for both the wallet route and the bill category route.
        Backend.Route broken = new Backend.Route() {
            @Override
            public String answer(Call call) {
                return "<html>502 Bad Gateway</html>";
            }
        };
        backend.route("wallet/index", broken);
        backend.route("bill/userBillCat", broken);
        PersonalInfoWalletActivity wallet = wallet(MERCHANT);
        click(wallet, R.id.line_walle_tixian);
        click(wallet, R.id.rel_walle_wodeweixin);
        click(wallet, R.id.rel_walle_wodezhifubao);
        // Without loaded wallet data, the withdraw and account entries start nothing.
        assertEquals("nothing opens before the wallet has loaded", null, started(wallet));
        click(wallet, R.id.rel_walle_zhangdanmingxi);
        PersonalBillActivity bills = load(PersonalBillActivity.class, next(wallet, PersonalBillActivity.class));
        // The bills screen opens but sets no adapter on its category list.
        assertEquals(null, ((RecyclerView) bills.findViewById(R.id.activity_shop_bill_list)).getAdapter());

        PersonalWalletKontoActivity balance = open(PersonalWalletKontoActivity.class);
        // The balance screen is opened directly; its back arrow finishes it.
        click(balance, R.id.iv_wallet_fanhui);
        assertTrue(balance.isFinishing());
    }
}
