/*
 * Opens the stock, marketing and business sub-menus against a stub backend, taps entries by their
 * text and reads through Screens which screen each tap started. open idles the main looper and
 * clears earlier starts, so nextStarted and nextStartedClass see only what the taps launch. An
 * admin login reaches every entry, and a cashier login is refused by toasts built from each
 * entry's label. Stock-in without camera permission first shows a tip dialog and a permission
 * request, and opens once permission is granted.
 */
package com.calvalio.android.yunpu.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.Screens;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.dialog.PermissionTipDialog;
import com.calvalio.android.yunpu.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The three sub-menus (库存管理, 营销管理, 营业设置): routes, feature checks and the camera permission.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuCommonActivityTest {

    /**
     * Package prefix joined to the relative class names in the tables below to form the expected
     * component names.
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

    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Runs work posted during setup, so anything it starts is recorded before being cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // Forgets screens started while opening, so the next start read belongs to a tap.
        Screens.clearStarted();
        return activity;
    }

    private static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void assertOpens(Activity activity, String label, String screen) {
        Screens.tap(content(activity), label);
        // The label is the assertion message, so a failure names the entry.
        assertEquals(label, PKG + screen, Screens.nextStartedClass());
    }

    @Test
    public void adminOpensEveryEntryAndBackCloses() {
        TestBackend.login("admin", "123456");
        // Granted up front so the camera-gated stock entries open straight away instead of
        // stopping at the permission tip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity stock = open(StockManagerActivity.class);
        assertEquals("库存管理", ((TextView) stock.findViewById(R.id.tv_add_member_title)).getText().toString());
        // Labels and expected type extras in pairs, hence the step of 2; both labels open the same
        // screen and differ only in the type extra.
        String[] types = {"商品入库", "SPRK", "商品出库", "SPCK"};
        for (int i = 0; i < types.length; i += 2) {
            Screens.tap(content(stock), types[i]);
            Intent intent = Screens.nextStarted();
            assertEquals(PKG + "ui.activity.good.InGoodsActivity", intent.getComponent().getClassName());
            assertEquals(types[i + 1], intent.getStringExtra("type"));
        }
        String[][] stockRows = {{"库存盘点", "goods.manager.activity.StockTakingActivity"},
                {"供应商管理", "goods.manager.activity.ProviderManagerActivity"},
                {"入库记录", "goods.consume.activity.WarehousRecordActivity"},
                {"出库记录", "goods.consume.activity.DeliveryRecordActivity"},
                {"盘点记录", "goods.consume.activity.BatchAountActivity"},
                {"退货记录", "goods.consume.activity.ReturnRecordActivity"}};
        for (String[] row : stockRows) {
            assertOpens(stock, row[0], row[1]);
        }
        // The back view finishes the sub-menu.
        stock.findViewById(R.id.tv_back_activity).performClick();
        assertTrue(stock.isFinishing());

        Activity market = open(ShopMarketManagerActivity.class);
        String[][] marketRows = {{"全场活动", "ui.activity.discount.DiscountManagerActivity"},
                {"限时特价", "ui.activity.discountgoods.GoodsDiscountManagerActivity"},
                {"第二件N折/元", "ui.activity.discountgoods.Goods2nDiscountManagerActivity"},
                {"充值优惠", "ui.activity.recharge.RechargeManagerActivity"},
                {"会员签到", "member.manager.activity.MemberSignActivity"},
                {"积分兑换", "member.consume.activity.IntegralExchangeActivity"}};
        for (String[] row : marketRows) {
            assertOpens(market, row[0], row[1]);
        }

        Activity business = open(OpenBusinessActivity.class);
        String[][] businessRows = {{"消费开关", "ui.activity.BasicSettingActivity"},
                {"支付设置", "ui.activity.PayParamsSetActivity"},
                {"交易设置", "ui.activity.PasswordSettingActivity"},
                {"规格设置", "ui.activity.CommodityManagerActivity"},
                {"套餐管理", "ui.activity.tc.TCManagerActivity"},
                {"商品单位", "ui.activity.JldwManagerActivity"},
                {"属性配置", "home.activity.CommodityAttributesActivity"},
                {"计次规则", "ui.activity.timesrule.TimesRuleManagerActivity"},
                {"商品自定义", "ui.activity.GoodsValueActivity"},
                {"等级管理", "ui.activity.GradeManagerActivity"},
                {"会员标签", "ui.activity.label.LabelManagerActivity"},
                {"开卡设置", "home.activity.MembershipAttributeActivity"},
                {"会员推荐", "ui.activity.staff.MemberRecommend"},
                {"会员自定义", "ui.activity.MemberValueActivity"}};
        for (String[] row : businessRows) {
            assertOpens(business, row[0], row[1]);
        }
    }

    @Test
    public void limitedUserIsRefusedUnderEachEntrysKey() {
        TestBackend.login("cashier", "888888");
        Activity stock = open(StockManagerActivity.class);
        Screens.tap(content(stock), "库存盘点");
        // The refusal text embeds the tapped entry's label.
        assertEquals("没有库存盘点功能权限", ShadowToast.getTextOfLatestToast());
        // the feature check comes before the camera
        Screens.tap(content(stock), "商品入库");
        assertEquals("没有商品入库功能权限", ShadowToast.getTextOfLatestToast());

        Activity business = open(OpenBusinessActivity.class);
        Screens.tap(content(business), "商品自定义");
        assertEquals("没有商品自定义功能权限", ShadowToast.getTextOfLatestToast());
        Screens.tap(content(business), "会员标签");
        assertEquals("没有会员标签功能权限", ShadowToast.getTextOfLatestToast());
        // None of the refused taps started a screen.
        assertNull(Screens.nextStarted());
        // labels outside the switch open without a check
        assertOpens(business, "消费开关", "ui.activity.BasicSettingActivity");
    }

    @Test
    public void stockInWithoutCameraShowsTheTipThenAsksAndOpensOnceGranted() {
        TestBackend.login("admin", "123456");
        Activity stock = open(StockManagerActivity.class);
        Screens.tap(content(stock), "商品入库");
        // Without the camera grant nothing starts; the tip dialog appears first.
        assertNull(Screens.nextStarted());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionTipDialog);
        // Confirming the tip makes the screen request CAMERA, and idling lets that request be
        // recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(stock).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not deliver permission results, so the grant is set on the application
        // shadow and the callback is invoked by hand with the recorded request code.
        stock.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The success toast's text is read from the message view inside the toast's view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("授权成功!", toast.getText().toString());

        // With the permission held, the same tap now opens stock-in with type SPRK.
        Screens.tap(content(stock), "商品入库");
        Intent intent = Screens.nextStarted();
        assertEquals(PKG + "ui.activity.good.InGoodsActivity", intent.getComponent().getClassName());
        assertEquals("SPRK", intent.getStringExtra("type"));
    }
}
