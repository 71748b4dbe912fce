/*
 * Robolectric tests for the statistics tab (index 1) and the mine tab (index 2) of `MainActivity`,
 * run against a fresh stub backend for each test. Each test logs in as the chosen user, opens one
 * tab, taps its labelled rows through `Screens`, and checks which screen starts or which toast
 * appears. They cover the full entry list for a user allowed everything, permission refusals for a
 * limited cashier, the shop avatar and shop info, and a logout that must invalidate later requests
 * and must not log in again by itself.
 */
package com.calvalio.android.yunpu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.Screens;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.home.jsonbean.SingleShopInfoJsonBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.login.activity.YSLLoginActivity;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 统计 and 我的 tabs: their entries, the rows' feature checks, the avatar and the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsAndMineTabTest {

    /**
     * Prefix joined to the relative class names in the tables below to give full activity class
     * names.
     */
    private static final String PKG = "com.calvalio.android.yunpu.";

    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View openTab(String account, String password, int tab) {
        // Tab fragments are looked up by tag: index 1 by "统计", any other index by "我的". Idling the
        // main looper lets the selection's fragment work finish before the lookup. Clearing
        // recorded starts makes `nextStarted` report only screens opened by later taps.
        TestBackend.login(account, password);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clearStarted();
        return activity.getSupportFragmentManager().findFragmentByTag(tab == 1 ? "统计" : "我的").getView();
    }

    /**
     * The label is the assertion message, so a failing loop names the entry that opened the wrong
     * screen.
     */
    private void assertOpens(View tab, String label, String activity) {
        Screens.tap(tab, label);
        assertEquals(label, PKG + activity, Screens.nextStartedClass());
    }

    @Test
    public void statisticsEntriesOpenTheirScreens() {
        // The cashier account opens all twelve statistics entries, each checked against its
        // expected activity.
        View statistics = openTab("cashier", "888888", 1);
        String[][] entries = {
                {"综合统计", "ui.activity.SummaryActivity"},
                {"收银订单", "statistics.order.activity.GoodConsumeActivity"},
                {"充值订单", "ui.activity.RechargeMoneryActivity"},
                {"充次订单", "ui.activity.RechargeTimesActivity"},
                {"计次订单", "statistics.order.activity.TimesConsumeActivity"},
                {"会员账户", "statistics.account.activity.MemberAccountActivity"},
                {"兑换记录", "statistics.order.activity.IntegralExchangeActivity"},
                {"推荐返利", "statistics.rebate.activity.RecommendedActivity"},
                {"交班记录", "goods.consume.activity.HandOverReportNewActivity"},
                {"商品分析", "analysis.activity.GoodHomeAnalysisActivity"},
                {"员工提成", "analysis.activity.StaffHomeAnalysisActivity"},
                {"会员分析", "analysis.activity.MemberAnalysisNewActivity"}};
        for (String[] entry : entries) {
            assertOpens(statistics, entry[0], entry[1]);
        }
    }

    @Test
    public void adminRowsOpenTheirScreensAndTheAvatarLoadsFromTheImageHost() {
        View mine = openTab("admin", "123456", 2);
        ImageView head = mine.findViewById(R.id.iv_shop_default);
        // the served head image replaces the fallback
        assertTrue(TestBackend.waitFor(() -> head.getDrawable() != null
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.defalut_store));

        // until the shop info has arrived the row passes a null bean
        Intent[] shop = {null};
        // Taps the row again on each pass until the started intent carries a non-null bean. The
        // last intent is then checked for the target screen and the served shop name.
        assertTrue(TestBackend.waitFor(() -> {
            Screens.tap(mine, "店铺资料");
            shop[0] = Screens.nextStarted();
            return shop[0].getBundleExtra("bundle").getSerializable("shopinfo") != null;
        }));
        assertEquals(PKG + "home.activity.ShopSettingActivity", shop[0].getComponent().getClassName());
        SingleShopInfoJsonBean info = (SingleShopInfoJsonBean) shop[0].getBundleExtra("bundle").getSerializable("shopinfo");
        assertEquals("云铺旗舰店", info.getData().getSM_Name());
        assertOpens(mine, "交班", "ui.activity.handduty.HandDutyActivity");
        String[][] rows = {
                {"修改密码", "fragments.ResetPasswordActivity"},
                {"用户管理", "ui.activity.user.UserManagerActivity"},
                {"员工管理", "ui.activity.staff.StaffManagerActivity"},
                {"打印设置", "ui.activity.PrintSetActivity"},
                {"标签打印设置", "labelprint.LabelPrintSetActivity"},
                {"关于我们", "home.activity.MineKeFuActivity"}};
        for (String[] row : rows) {
            assertOpens(mine, row[0], row[1]);
        }
    }

    @Test
    public void limitedUserIsRefusedTheRowsHeLacks() {
        // The cashier is refused shop settings, user management and shift handover with a toast
        // each, and no screen is started. Changing the password is still allowed.
        View mine = openTab("cashier", "888888", 2);
        Screens.tap(mine, "店铺资料");
        assertEquals("没有设置店铺功能权限", ShadowToast.getTextOfLatestToast());
        Screens.tap(mine, "用户管理");
        assertEquals("没有用户管理功能权限", ShadowToast.getTextOfLatestToast());
        Screens.tap(mine, "交班");
        assertEquals("没有交班功能权限", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted());
        assertOpens(mine, "修改密码", "fragments.ResetPasswordActivity");
    }

    @Test
    public void logoutEndsTheSessionAndTheLoginDoesNotRunByItself() {
        View mine = openTab("admin", "123456", 2);
        // Confirming logout must finish the main screen, start the login screen with "exit" set,
        // and store `exit_login` as true in the "login" preferences.
        Screens.tap(mine, "退出登录");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(TestBackend.waitFor(activity::isFinishing));
        Intent login = Screens.nextStarted();
        assertEquals(YSLLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("exit", login.getStringExtra("exit"));
        assertTrue(activity.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("exit_login", false));

        // Stays null until either callback runs, since success stores an empty string. After
        // logout the request must fail with the session-expired message.
        String[] refused = {null};
        HttpHelper.post(activity, HttpAPI.HttpAPIOfficial.ISFIRSTLOGIN, new CallBack() {
            @Override
            public void onSuccess(String data, Gson gson) {
                refused[0] = "";
            }

            @Override
            public void onFailure(String msg) {
                refused[0] = msg;
            }
        });
        assertTrue(TestBackend.waitFor(() -> refused[0] != null));
        assertEquals("登录已失效，请重新登录", refused[0]);

        // Opened with the logout intent, the login screen must still be running after 500 ms,
        // showing it does not log in automatically.
        YSLLoginActivity again = Robolectric.buildActivity(YSLLoginActivity.class, login).setup().get();
        TestBackend.waitFor(again::isFinishing, 500);
        assertFalse(again.isFinishing());
    }
}
