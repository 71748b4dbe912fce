/*
 * Robolectric tests of the goods cashier screen, run end to end against the stub backend with the
 * admin logged in. A test opens the screen in SPXF or HYCC mode and may bring back a member from
 * the member picker. It then adds goods by tapping list rows, edits lines through the cart popup
 * and dialogs, and pays through the payment popup. Results are checked at three levels: the total
 * text on screen, the cart rows kept in the local liteOrm database, and rows of the stub server's
 * tables (goods, members, coupons, consumeOrders and stockRecords). The helpers wait with
 * DepositKit.settle after clicks, so responses and posted work finish before the next step.
 */
package com.calvalio.android.yunpu.goods.consume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.DepositKit;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.consume.activity.UserStaffCommissionActivity;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.member.manager.activity.SelectMemberActivity;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.ui.activity.HyccRuleActivity;
import com.calvalio.android.yunpu.config.MyApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * 收银页（屏幕够高，商品都在一屏内）：商品、无码商品、会员、改一行、整单优惠、优惠券、收款与下单
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GoodsConsumeActivityTest {

    private StubServer server;
    private GoodsConsumeActivity activity;
    /**
     * Goods rows are found by their name text among laid-out children, which is why the class runs
     * on a screen tall enough to hold every row.
     */
    private RecyclerView goods;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        DepositKit.allowClick();
        // Every test runs as admin; customers are chosen per test with chooseMember.
        TestBackend.login("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsConsumeActivity.class)
                .putExtra("type", type).putExtra("ShopID", "S0001");
        activity = Robolectric.buildActivity(GoodsConsumeActivity.class, intent).setup().get();
        goods = activity.findViewById(R.id.rv_goods);
        // Waiting for the 可乐 row ensures the goods list has loaded from the server before any test
        // adds goods.
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "可乐");
    }

    /** 从选会员页带回一个会员，等页面取到会员资料 */
    private void chooseMember(String gid, String name) {
        click(R.id.tv_member);
        // The member picker must be started for result with request code 888. The reply is faked
        // with result code 2222 and a bean that carries only a GID.
        ShadowActivity.IntentForResult started = DepositKit.started(activity, SelectMemberActivity.class);
        assertEquals(888, started.requestCode);
        AllMemberListBean.DataBean.DataListBean vip = new AllMemberListBean.DataBean.DataListBean();
        vip.setGID(gid);
        shadowOf(activity).receiveResult(started.intent, 2222, new Intent().putExtra("VIP", vip));
        TextView member = activity.findViewById(R.id.tv_member);
        // Because the returned member has only its GID, the page looks up the rest itself; the
        // label starting with the member's name shows that this lookup has finished.
        assertTrue(DepositKit.settle(() -> member.getText().toString().startsWith(name)));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // A condition that is always true makes settle simply let pending work run before
        // returning.
        DepositKit.settle(() -> true);
    }

    private void add(String name) {
        // Tapping a goods row adds one unit of that goods to the cart, and repeating the tap
        // raises the count, as the first test checks with "2".
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, name).findViewById(R.id.ll_item).performClick();
        DepositKit.settle(() -> true);
    }

    private static void type(EditText editText, String text) {
        editText.requestFocus();
        // Unlike the dialog tests, the whole string is inserted at once, so watchers see only the
        // final value.
        editText.getText().insert(editText.getSelectionStart(), text);
    }

    /** 聚焦后换掉整段文字，如同用户改这一格 */
    private static void retype(TextView view, String text) {
        view.requestFocus();
        view.setText(text);
    }

    /** 收款弹窗按默认支付方式收款 */
    private void settle() throws Exception {
        // Pays with whatever method the popup preselects and waits for the success toast, so
        // callers can check server rows right after.
        click(R.id.tv_settle);
        DepositKit.popupWith(R.id.pay_input).findViewById(R.id.tv_confirm).performClick();
        assertTrue(DepositKit.toastSays("收款成功"));
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.table("consumeOrders");
        // The newest order is the last row of the table; callers use this only after a successful
        // payment, since an empty table would fail here.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static void clickIn(Dialog dialog, int id) throws Exception {
        // DepositKit.allowClick runs before every dialog click, not just once as in setUp, so
        // consecutive dialog buttons are each taken.
        DepositKit.allowClick();
        dialog.findViewById(id).performClick();
        DepositKit.settle(() -> true);
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_total_money)).getText().toString();
    }

    private List<GoodsCheckResponseByType.DataBean.DataListBean> cart() {
        // The cart is the set of goods beans stored in the local database, and the tests treat
        // index 0 as the first line added.
        return MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
    }

    /** 打开购物车，点开名为 name 的一行的修改对话框 */
    private Dialog editInCart(String name) throws Exception {
        click(R.id.iv_shop_car);
        // The cart popup is located by its subtotal view. After rl_shop_car_init is clicked, the
        // named row is tapped, and the edit dialog it opens is returned as the latest dialog.
        View cart = DepositKit.popupWith(R.id.tv_xj);
        cart.findViewById(R.id.rl_shop_car_init).performClick();
        DepositKit.waitRow(cart.findViewById(R.id.recycler_view), R.id.tv_shop_name, name).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private JsonObject row(String table, String gid) {
        return server.find(table, "GID", gid);
    }

    @Test
    public void spxfSaleWithNoCodeLineDiscountReductionAndCashBalanceSplitReachesTheServer() throws Exception {
        open("SPXF");
        // Member M0001 brings a 9 discount that the lines added later carry; the no-code line does
        // not.
        chooseMember("M0001", "张三");
        add("可乐");
        add("可乐");
        add("洗发水");
        assertEquals("2", ((TextView) DepositKit.row(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.tv_goods_num)).getText().toString());

        // Position 0 of the goods list is the no-code entry, and its dialog takes a price of 8.8.
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Dialog noCode = ShadowDialog.getLatestDialog();
        type(noCode.findViewById(R.id.et_sum), "8.8");
        clickIn(noCode, R.id.btn_confirm);
        // 会员 9 折：可乐 2 × 3.5 × 0.9 + 洗发水 39 × 0.9 + 无码 8.8
        assertEquals("¥50.20", total());

        // Setting 洗发水 to discount 8 replaces the member's 9, giving 39 × 0.8 = 31.20, so the total
        // drops to 6.30 + 31.20 + 8.80 = 46.30.
        Dialog edit = editInCart("洗发水");
        EditText discount = edit.findViewById(R.id.et_discount);
        discount.setText("");
        type(discount, "8");
        clickIn(edit, R.id.btn_confirm);
        DepositKit.popupWith(R.id.tv_xj).findViewById(R.id.tv_close).performClick();
        assertEquals("¥46.30", total());

        click(R.id.tv_preferential);
        Dialog preferential = ShadowDialog.getLatestDialog();
        // A reduction of 11.78 leaves 46.30 − 11.78 = 34.52.
        type(preferential.findViewById(R.id.et_price), "11.78");
        clickIn(preferential, R.id.tv_confirm);
        assertEquals("¥34.52", total());

        click(R.id.tv_settle);
        View pay = DepositKit.popupWith(R.id.pay_input);
        RecyclerView tiles = pay.findViewById(R.id.recycler_source);
        // Choosing the balance tile splits the amount into two cells, cash at index 0 and balance
        // at index 1. Putting 15 in the balance cell sets the cash cell to the rest, 19.52.
        DepositKit.waitRow(tiles, R.id.tv_pay_title, "余额").performClick();
        android.view.ViewGroup split = pay.findViewById(R.id.pay_input);
        ((EditText) split.getChildAt(1).findViewById(R.id.et_content)).setText("15");
        // 34.52 的两份相加须按十进制，否则两格来回改写
        assertEquals("19.52", ((EditText) split.getChildAt(0).findViewById(R.id.et_content)).getText().toString());
        pay.findViewById(R.id.tv_confirm).performClick();
        assertTrue(DepositKit.toastSays("收款成功"));

        // After payment, the stub server shows stock taken for each line (G001 for the two 可乐,
        // G004 for the one 洗发水), the member's balance after the 15 paid from it, and a new order
        // that lists cash before balance in PayTypeList.
        assertEquals(98, row("goods", "G001").get("Stock_Number").getAsDouble(), 0);
        assertEquals(19, row("goods", "G004").get("Stock_Number").getAsDouble(), 0);
        assertEquals(505.5, row("members", "M0001").get("MA_AvailableBalance").getAsDouble(), 0);
        JsonArray orders = server.table("consumeOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(34.52, order.get("CO_TotalPrice").getAsDouble(), 0);
        assertEquals(3, order.getAsJsonArray("GoodsList").size());
        assertEquals("[{\"PayCode\":\"XJZF\",\"PayMoney\":19.52},{\"PayCode\":\"YEZF\",\"PayMoney\":15}]", order.get("PayTypeList").toString());
        // The newest outbound stock record carries this order's code and the full 34.52, and the
        // local cart has been emptied.
        JsonArray records = server.table("stockRecords");
        JsonObject out = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("out", out.get("Kind").getAsString());
        assertEquals(order.get("CO_OrderCode").getAsString(), out.get("Order").getAsString());
        assertEquals(34.52, out.get("Money").getAsDouble(), 0);
        assertTrue(cart().isEmpty());

        // 出库记录里按商品名称能找到这一单
        DeliveryRecordActivity outList = StockRecordTest.open("出库记录", DeliveryRecordActivity.class, 4);
        // Filtered by the goods name 洗发水, the outbound record screen must list exactly one row,
        // and that row's order code must be this order's.
        android.app.Activity filter = StockRecordTest.openFilter(outList);
        ((TextView) filter.findViewById(R.id.et_search_by_spxx)).setText("洗发水");
        StockRecordTest.confirm(outList, filter);
        RecyclerView rows = outList.findViewById(R.id.rv_records);
        assertTrue(TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1
                && order.get("CO_OrderCode").getAsString().equals(StockRecordTest.text(outList, R.id.tv_order))));
    }

    @Test
    public void hyccLineTakesTheRuleChosenInTheRuleScreen() throws Exception {
        open("HYCC");
        // In HYCC mode a line cannot be added before a member is chosen: a toast asks for one and
        // the cart stays empty.
        add("洗车服务");
        assertTrue(DepositKit.toastSays("请先选择会员!"));
        assertTrue(cart().isEmpty());
        chooseMember("M0001", "张三");
        add("洗车服务");
        Dialog edit = editInCart("洗车服务");
        // HYCC lines show the rule section in the edit dialog. Tapping it starts HyccRuleActivity
        // as a plain start, which the test then builds itself from that intent.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_hycc).getVisibility());
        clickIn(edit, R.id.ll_staff_ruler);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HyccRuleActivity.class.getName(), started.getComponent().getClassName());

        HyccRuleActivity rules = Robolectric.buildActivity(HyccRuleActivity.class, started).setup().get();
        RecyclerView list = rules.findViewById(R.id.listview);
        DepositKit.waitRow(list, R.id.tv_rule_name, "每周三次").performClick();
        rules.findViewById(R.id.rl_confirm).performClick();
        // The dialog label updates as soon as the rule screen confirms, without the test
        // delivering any result. Confirming the dialog then stores the rule GID R0002 on the cart
        // line.
        assertEquals("计次规则：每周三次", ((TextView) edit.findViewById(R.id.tv_staff_ruler)).getText().toString());
        clickIn(edit, R.id.btn_confirm);
        assertEquals("R0002", cart().get(0).getWR_GID());
        DepositKit.popupWith(R.id.tv_xj).findViewById(R.id.tv_close).performClick();

        // 再打开时显示存下的规则
        edit = editInCart("洗车服务");
        // On reopening, the label shows only the stored rule name, without the "计次规则：" prefix.
        assertEquals("每周三次", ((TextView) edit.findViewById(R.id.tv_staff_ruler)).getText().toString());
        edit.dismiss();
        DepositKit.popupWith(R.id.tv_xj).findViewById(R.id.tv_close).performClick();

        // 会员充次：买的次数加到会员
        add("洗车服务");
        // Paying for the HYCC line raises the member's remaining count on the server, which the
        // test expects to be 10.
        settle();
        assertEquals(10, row("members", "M0001").get("MCA_HowMany").getAsDouble(), 0);
    }

    @Test
    public void cartLinesCarryTheMemberDiscountChosenAfterThem() throws Exception {
        open("SPXF");
        add("可乐");
        add("薯片");
        add("薯片");
        chooseMember("M0006", "孙八");
        // Lines added before the member was chosen are repriced with the member's 9 discount:
        // (3.50 + 2 × 6.00) × 0.9 = 13.95. The 6.00 price of 薯片 follows from the 18.00 for three
        // in the count test.
        assertEquals("¥13.95", total());
        Dialog edit = editInCart("可乐");
        assertEquals("9", ((TextView) edit.findViewById(R.id.et_discount)).getText().toString());
        // Opening and confirming a line must leave the total unchanged, so the dialog's preset 9
        // matches what the line already carries.
        clickIn(edit, R.id.btn_confirm);
        DepositKit.popupWith(R.id.tv_xj).findViewById(R.id.tv_close).performClick();
        assertEquals("¥13.95", total());
    }

    @Test
    public void discountAndSubtotalTypedInTheGoodsInformationDialogReachTheCartAndTheOrder() throws Exception {
        open("SPXF");
        add("薯片");
        // Tapping a row's count opens the goods information dialog, whose discount starts at 1 for
        // a line with no discount.
        DepositKit.row(goods, R.id.tv_item_goods_name, "薯片").findViewById(R.id.tv_goods_num).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        TextView discount = info.findViewById(R.id.et_zk);
        TextView subtotal = info.findViewById(R.id.et_xj);
        assertEquals("1", discount.getText().toString());
        retype(info.findViewById(R.id.et_num), "3");
        retype(info.findViewById(R.id.et_price), "5.5");
        // 3 × 5.5 = 16.5, and discount 0.8 gives 16.5 × 0.8 = 13.2. Typing a subtotal of 12 gives
        // back 12 / 16.5 ≈ 0.727, shown as 0.73.
        assertEquals("16.5", subtotal.getText().toString());
        retype(discount, "0.8");
        assertEquals("13.2", subtotal.getText().toString());
        retype(subtotal, "12");
        assertEquals("0.73", discount.getText().toString());
        clickIn(info, R.id.tv_save);
        assertEquals("¥12.00", total());
        settle();
        JsonObject line = lastOrder().getAsJsonArray("GoodsList").get(0).getAsJsonObject();
        assertEquals(12, line.get("PM_Money").getAsDouble(), 0);
        // The order line keeps the amount 12 and a discount on a 0 to 10 scale, 0.727 × 10 ≈ 7.27,
        // checked within 0.01.
        assertEquals(7.27, line.get("PM_Discount").getAsDouble(), 0.01);
    }

    @Test
    public void zeroSubtotalOnAZeroPriceKeepsTheLineDiscount() throws Exception {
        open("SPXF");
        add("可乐");
        Dialog edit = editInCart("可乐");
        // In the cart edit dialog, a price of 0 and a subtotal of 0 imply no discount. The line
        // keeps unit price 0 and PD_Discount 10, the no-discount value on this 0 to 10 scale.
        retype(edit.findViewById(R.id.et_goods_price), "0");
        EditText subtotal = edit.findViewById(R.id.et_discount_total);
        subtotal.setText("");
        type(subtotal, "0");
        clickIn(edit, R.id.btn_confirm);
        assertEquals(0, cart().get(0).getPM_UnitPrice(), 0);
        assertEquals(10, cart().get(0).getPD_Discount(), 0);
    }

    @Test
    public void goodsImageOneFolderUpShowsInTheListAndTheGoodsDialog() throws Exception {
        // The stub goods row gets an image path starting with "../". The test passes if the list
        // still loads and the goods information dialog still opens for that row.
        row("goods", "G001").addProperty("PM_BigImg", "../upload/admin.png");
        open("SPXF");
        add("可乐");
        DepositKit.row(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.tv_goods_num).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wholeOrderDiscountKeepsThatShareOfTheAmount() throws Exception {
        open("SPXF");
        add("洗发水");
        click(R.id.tv_preferential);
        Dialog preferential = ShadowDialog.getLatestDialog();
        // With no member chosen, a whole-order discount of 9 on one 洗发水 keeps 39 × 9 / 10 = 35.10.
        type(preferential.findViewById(R.id.et_discount), "9");
        clickIn(preferential, R.id.tv_confirm);
        assertEquals("¥35.10", total());
    }

    @Test
    public void cancellingAGiftRestoresTheMembersDiscount() throws Exception {
        open("SPXF");
        chooseMember("M0001", "张三");
        add("洗发水");
        Dialog edit = editInCart("洗发水");
        // The give button toggles. The first press sets the line's discount to 0, and the second
        // restores the member's 9 rather than the no-discount 10.
        clickIn(edit, R.id.btn_give);
        assertEquals(0, cart().get(0).getPD_Discount(), 0.001);
        clickIn(edit, R.id.btn_give);
        assertEquals(9, cart().get(0).getPD_Discount(), 0.001);
    }

    @Test
    public void staffPickedFromTheEditDialogComeBackToTheLineAndReachTheOrder() throws Exception {
        open("SPXF");
        add("可乐");
        add("薯片");
        Dialog edit = editInCart("可乐");
        clickIn(edit, R.id.tv_staff);
        // The staff picker is started for result, and the test builds it from that intent, ticks
        // 小李 and confirms. The edit dialog's staff label then shows the name without the test
        // delivering a result.
        ShadowActivity.IntentForResult started = DepositKit.started(activity, UserStaffCommissionActivity.class);
        UserStaffCommissionActivity picker = Robolectric.buildActivity(UserStaffCommissionActivity.class, started.intent).setup().get();
        DepositKit.waitRow(picker.findViewById(R.id.rcy_staff_commission), R.id.pup_text, "小李").findViewById(R.id.rl_checkbox).performClick();
        DepositKit.allowClick();
        picker.findViewById(R.id.tv_staff_commission_confirm).performClick();
        assertEquals("小李", ((TextView) edit.findViewById(R.id.tv_staff)).getText().toString());
        clickIn(edit, R.id.btn_confirm);
        // After confirm, the dialog is no longer registered with EventBus, so later staff events
        // no longer reach it.
        assertFalse(EventBus.getDefault().isRegistered(edit));
        assertEquals("可乐", cart().get(0).getPM_Name());
        // Only the edited line carries staff; 薯片 keeps none. In the order, the 可乐 line lists E01,
        // the GID behind 小李, while the 薯片 line's EM_List is empty.
        assertEquals("小李", cart().get(0).getEmployeeValue());
        assertEquals(null, cart().get(1).getEmployeeValue());
        DepositKit.popupWith(R.id.tv_xj).findViewById(R.id.tv_close).performClick();
        settle();
        JsonObject line = lastOrder().getAsJsonArray("GoodsList").get(0).getAsJsonObject();
        assertEquals("G001", line.get("PM_GID").getAsString());
        assertEquals("E01", line.getAsJsonArray("EM_List").get(0).getAsJsonObject().get("EM_GID").getAsString());
        assertEquals(0, lastOrder().getAsJsonArray("GoodsList").get(1).getAsJsonObject().getAsJsonArray("EM_List").size());
    }

    @Test
    public void countTypedInTheGoodsInformationDialogBecomesTheCartCount() throws Exception {
        open("SPXF");
        add("薯片");
        View row = DepositKit.row(goods, R.id.tv_item_goods_name, "薯片");
        row.findViewById(R.id.tv_goods_num).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        EditText num = info.findViewById(R.id.et_num);
        // Focusing and then calling setText stands in for the user typing 3 as the count. Saving
        // writes 3 to the cart line, 3 × 6.00 = 18.00 to the total, and 3 to the row.
        num.requestFocus();
        num.setText("3");
        clickIn(info, R.id.tv_save);
        assertEquals(3, cart().get(0).getNum(), 0);
        assertEquals("¥18.00", total());
        assertEquals("3", ((TextView) DepositKit.row(goods, R.id.tv_item_goods_name, "薯片").findViewById(R.id.tv_goods_num)).getText().toString());
    }

    @Test
    public void chosenCouponKeepsPointsOutAndIsMarkedUsedByTheOrder() throws Exception {
        open("SPXF");
        chooseMember("M0001", "张三");
        RecyclerView coupons = activity.findViewById(R.id.rv_coupons);
        // Picks 洗车免单券 from member M0001's two coupons. Choosing points in the payment popup is
        // then refused with a toast, and the default payment goes through.
        DepositKit.waitRow(coupons, R.id.tv_item_yhq_name, "洗车免单券").findViewById(R.id.ll_item).performClick();
        assertEquals(2, coupons.getAdapter().getItemCount());
        add("可乐");

        click(R.id.tv_settle);
        View pay = DepositKit.popupWith(R.id.pay_input);
        DepositKit.waitRow(pay.findViewById(R.id.recycler_source), R.id.tv_pay_title, "积分").performClick();
        assertTrue(DepositKit.toastSays("当前优惠券不可叠加积分使用"));
        pay.findViewById(R.id.tv_confirm).performClick();
        assertTrue(DepositKit.toastSays("收款成功"));
        // Only the chosen coupon, VCR0002, is set to state 1 by the order; VCR0001 was not chosen
        // and stays at 0.
        assertEquals(1, row("coupons", "VCR0002").get("VCR_State").getAsInt());
        assertEquals(0, row("coupons", "VCR0001").get("VCR_State").getAsInt());
    }

    @Test
    public void discountCouponLowersTheAmountDueAndTheOrder() throws Exception {
        open("SPXF");
        chooseMember("M0006", "孙八");
        add("薯片");
        add("薯片");
        RecyclerView coupons = activity.findViewById(R.id.rv_coupons);
        DepositKit.waitRow(coupons, R.id.tv_item_yhq_name, "会员日9折券").findViewById(R.id.ll_item).performClick();
        // Two 薯片 at 6.00 with the member's 9 discount and the 9 coupon give 12 × 0.9 × 0.9 = 9.72,
        // which is also the order total.
        assertEquals("¥9.72", total());
        settle();
        assertEquals(9.72, lastOrder().get("CO_TotalPrice").getAsDouble(), 0);
        assertEquals(1, row("coupons", "VCR0008").get("VCR_State").getAsInt());
    }

    @Test
    public void couponWhoseMinimumIsNotReachedIsNotApplied() throws Exception {
        open("SPXF");
        chooseMember("M0004", "赵六");
        add("洗发水");
        RecyclerView coupons = activity.findViewById(R.id.rv_coupons);
        // One 洗发水 at 39 is below the 200 minimum, so the coupon is refused with a toast. The total
        // stays 39.00, and after payment the coupon is still at state 0.
        DepositKit.waitRow(coupons, R.id.tv_item_yhq_name, "满200减30代金券").findViewById(R.id.ll_item).performClick();
        assertTrue(DepositKit.toastSays("未满200元，不能使用该券"));
        assertEquals("¥39.00", total());
        settle();
        assertEquals(0, row("coupons", "VCR0006").get("VCR_State").getAsInt());
    }

    @Test
    public void balanceShortOfTheAmountIsRefusedAndTheCartStays() throws Exception {
        open("SPXF");
        chooseMember("M0005", "赵七");
        add("洗发水");
        add("洗发水");
        click(R.id.tv_settle);
        View pay = DepositKit.popupWith(R.id.pay_input);
        RecyclerView tiles = pay.findViewById(R.id.recycler_source);
        // Cash is tapped and then balance, and confirm is refused with "余额不足". Nothing changes on
        // the server (balance stays 66, G004 stock stays 20), and the cart still holds both 洗发水.
        DepositKit.waitRow(tiles, R.id.tv_pay_title, "现金").performClick();
        DepositKit.waitRow(tiles, R.id.tv_pay_title, "余额").performClick();
        pay.findViewById(R.id.tv_confirm).performClick();
        assertTrue(DepositKit.toastSays("余额不足"));
        assertEquals(66, row("members", "M0005").get("MA_AvailableBalance").getAsDouble(), 0);
        assertEquals(20, row("goods", "G004").get("Stock_Number").getAsDouble(), 0);
        assertEquals(2, cart().get(0).getNum(), 0);
    }
}
