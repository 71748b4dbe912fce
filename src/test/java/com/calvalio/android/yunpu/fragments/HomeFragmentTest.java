/*
 * Robolectric tests of the home tab of MainActivity against the stub backend. Each test logs in an
 * account, opens the main screen and taps shortcuts and tiles by their label. A tap's effect is
 * read back either as the next intent recorded by Screens or as the latest toast, so a permission
 * check shows up as a started screen or as a refusal message. Shop data edited in the stub server
 * before a login changes which cashier screen opens and whether per-visit consumption is allowed.
 */
package com.calvalio.android.yunpu.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.Screens;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.ui.activity.MainActivity;
import com.calvalio.android.yunpu.ui.activity.ShowAdvertisementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab: shortcuts, the fourteen tiles behind their feature checks, the shop type and the
 * first-login offer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Prefix for expected class names, so the tables below give only the part after the
     * application package.
     */
    private static final String PKG = "com.calvalio.android.yunpu.";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in, opens the main screen and waits until the home tab shows the shop. */
    private View openHome(String account, String password, String shopName) {
        TestBackend.login(account, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is reached through its fragment tag "首页".
        View home = activity.getSupportFragmentManager().findFragmentByTag("首页").getView();
        TextView name = home.findViewById(R.id.tv_shop_name);
        // The shop name is filled in only after the backend answers, so waiting for it makes sure
        // login data has loaded before any tap. Clearing the started list afterwards drops the
        // intents from start-up, so only the taps are seen.
        assertTrue(TestBackend.waitFor(() -> shopName.contentEquals(name.getText())));
        Screens.clearStarted();
        return home;
    }

    /**
     * Taps label and asserts that the next started class is PKG plus activity. The label is the
     * failure message, so a failing tile inside the loop below is named.
     */
    private void assertOpens(View home, String label, String activity) {
        Screens.tap(home, label);
        assertEquals(label, PKG + activity, Screens.nextStartedClass());
    }

    @Test
    public void adminShortcutsAndTilesOpenTheirScreens() {
        View home = openHome("admin", "123456", "云铺旗舰店");
        assertOpens(home, "会员充值", "member.consume.activity.MemberRechargeActivity");
        Screens.tap(home, "收银");
        Intent cashier = Screens.nextStarted();
        assertEquals(PKG + "goods.consume.activity.GoodsConsumeActivity", cashier.getComponent().getClassName());
        // The cashier is started with type "SPXF" and the admin's shop, S0001.
        assertEquals("SPXF", cashier.getStringExtra("type"));
        assertEquals("S0001", cashier.getStringExtra("ShopID"));
        assertOpens(home, "搜索会员", "member.manager.activity.MemberListActivity");
        // Both logos open the same advertisement screen and differ only in the "number" extra: 0
        // for the first, 1 for the second. The default of -1 makes a missing extra fail.
        for (int i = 0; i < 2; i++) {
            home.findViewById(i == 0 ? R.id.iv_logo_one : R.id.iv_logo_two).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent advert = Screens.nextStarted();
            assertEquals(ShowAdvertisementActivity.class.getName(), advert.getComponent().getClassName());
            assertEquals(i, advert.getIntExtra("number", -1));
        }

        Screens.tap(home, "新增会员");
        // "新增会员" starts its screen with intype "1", while "会员充次" reuses the goods cashier screen
        // with type "HYCC".
        assertEquals("1", Screens.nextStarted().getStringExtra("intype"));
        Screens.tap(home, "会员充次");
        Intent hycc = Screens.nextStarted();
        assertEquals(PKG + "goods.consume.activity.GoodsConsumeActivity", hycc.getComponent().getClassName());
        assertEquals("HYCC", hycc.getStringExtra("type"));
        String[][] tiles = {
                {"会员管理", "member.manager.activity.MemberListActivity"},
                {"商品管理", "goods.manager.activity.GoodsManagerActivity"},
                {"计次消费", "member.consume.activity.MemberChargeManagementActivity"},
                {"快速计次", "goods.manager.activity.FastChargesActivity"},
                {"商品寄存", "ui.activity.DepositGoodsActivity"},
                {"卡券核销", "ui.activity.CardDestroyActivity"},
                {"加减积分", "member.consume.activity.PlusReduceIntegralActivity"},
                {"支出管理", "paymanager.activity.PayManagerActivity"},
                {"标签打印", "labelprint.LabelGoodsManagerActivity"},
                {"库存管理", "ui.activity.StockManagerActivity"},
                {"营销管理", "ui.activity.ShopMarketManagerActivity"},
                {"营业设置", "ui.activity.OpenBusinessActivity"}};
        // Each of the twelve remaining tiles must open its own screen.
        for (String[] tile : tiles) {
            assertOpens(home, tile[0], tile[1]);
        }
    }

    @Test
    public void limitedUserIsRefusedWhatHeLacks() {
        View home = openHome("cashier", "888888", "云铺旗舰店");
        // The cashier account lacks these features, so each tap shows a "没有…功能权限" toast, and the
        // null check afterwards shows that none of them started a screen.
        Screens.tap(home, "会员充值");
        assertEquals("没有会员充值功能权限", ShadowToast.getTextOfLatestToast());
        Screens.tap(home, "商品管理");
        assertEquals("没有商品管理功能权限", ShadowToast.getTextOfLatestToast());
        // gated by 积分变动, refused under its own label
        Screens.tap(home, "加减积分");
        assertEquals("没有加减积分功能权限", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted());

        // Features the cashier account does hold still open normally.
        assertOpens(home, "会员管理", "member.manager.activity.MemberListActivity");
        assertOpens(home, "收银", "goods.consume.activity.GoodsConsumeActivity");
    }

    @Test
    public void shopTypeDecidesTheCashierAndPerVisitConsumption() {
        // Moving the admin to shop S0002 before login makes the home tab show that shop, and the
        // cashier opens the car-check member screen instead of the goods cashier.
        server.find("users", "UM_Acount", "admin").addProperty("ShopID", "S0002");
        View carBeauty = openHome("admin", "123456", "云铺二店");
        assertOpens(carBeauty, "收银", "carbeauty.CarCheckMemberActivity");

        // a petrol station refuses per-visit consumption even to the admin
        server.find("shops", "GID", "S0002").addProperty("SM_Type", 3003);
        // A new MainActivity is built so the shop is fetched again. The wait on
        // MyApplication.SM_Type makes sure the changed type has arrived before the tap.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestBackend.waitFor(() -> MyApplication.SM_Type == 3003));
        View petrol = again.getSupportFragmentManager().findFragmentByTag("首页").getView();
        Screens.tap(petrol, "计次消费");
        assertEquals("没有计次消费功能权限", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted());
        // For this shop type, the cashier goes back to the goods cashier screen.
        assertOpens(petrol, "收银", "goods.consume.activity.GoodsConsumeActivity");
    }

    @Test
    public void firstLoginWithTheInitialPasswordOffersTheReset() {
        // "newcomer" logs in with the initial password, so a dialog appears once the home tab
        // loads; its ok button starts ResetPasswordActivity.
        openHome("newcomer", "123456", "云铺旗舰店");
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResetPasswordActivity.class.getName(), Screens.nextStartedClass());
    }

    @Test
    public void advertisementShowsItsPageAndBackCloses() {
        // Number 1 selects the page titled "会员一卡通", and the back view finishes the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAdvertisementActivity.class).putExtra("number", 1);
        ShowAdvertisementActivity advert = Robolectric.buildActivity(ShowAdvertisementActivity.class, intent).setup().get();
        assertEquals("会员一卡通", ((TextView) advert.findViewById(R.id.tv_titel)).getText().toString());
        advert.findViewById(R.id.tv_back).performClick();
        assertTrue(advert.isFinishing());
    }
}
