/*
 * Robolectric tests for the deposit screen (`DepositGoodsActivity`) against a local stub backend.
 * `setUp` gives each test a fresh server, an admin session, an empty receipt log and a newly
 * opened screen. Tests drive real views: they choose a member, tap goods rows, popups and dialogs,
 * then check toasts, the printed receipt and the rows the server now holds in its "deposits" and
 * "smsOutbox" tables. The private helpers find the live fragment of a tab, a goods or order row, a
 * spec value, and a server deposit row. They wait through `DepositKit.settle`, which is given a
 * condition and whose boolean result the tests assert.
 */
package com.calvalio.android.yunpu.ui.fragment;

import static com.calvalio.android.yunpu.DepositKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.DepositKit;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.consume.activity.UserStaffCommissionActivity;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsDataBean;
import com.calvalio.android.yunpu.print.device.ReceiptPrinter;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.ui.activity.DepositGoodsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The three deposit tabs, the cart popup, the staff picker, the receipt and the SMS box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class DepositTabsTest {

    /**
     * Fresh stub backend for each test. Tests read and edit its tables ("goods", "deposits",
     * "smsOutbox") directly, and replace endpoint handlers with `on`.
     */
    private StubServer server;
    /**
     * Deposit screen opened in `setUp`. One test reassigns it after overriding an endpoint, so the
     * helpers read this field rather than a copy.
     */
    private DepositGoodsActivity activity;

    @Before
    public void setUp() throws Exception {
        // The order is fixed: server, admin login, empty receipt log, clicks allowed, then the
        // screen. Every test therefore starts from the same session and with no earlier receipts.
        server = TestBackend.start();
        TestBackend.login("admin", "123456");
        ReceiptPrinter.clear();
        DepositKit.allowClick();
        activity = DepositKit.openDeposit();
    }

    @After
    public void tearDown() {
        // `PRINT_IS_OPEN` is static and the first test turns it on. Clearing it here keeps
        // printing off for whichever test runs next in the same process.
        MyApplication.PRINT_IS_OPEN = false;
        server.stop();
    }

    /**
     * Returns the first fragment of the given type whose view exists, or null. Requiring a view
     * skips fragments that are registered but not yet created, so callers can wait on a non-null
     * result.
     */
    private Fragment page(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** Selects a tab and returns the root view of its page. */
    private View tab(int index, Class<? extends Fragment> type) {
        ((TabLayout) activity.findViewById(R.id.tableLayout)).getTabAt(index).select();
        // Tab pages are created after selection, so this waits for the page's view. If the wait
        // runs out, `page` returns null and the next line throws a NullPointerException.
        settle(() -> page(type) != null);
        return page(type).getView();
    }

    /**
     * Casts the found view to `TextView`. A wrong id fails with a `ClassCastException` or a
     * NullPointerException, not with null.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The deposit record of a member for a product, or null. */
    private JsonObject record(String vipGid, String pmGid) {
        // Linear scan of the server's "deposits" rows that returns the first row matching both
        // member and product GID. A row lacking either field would throw a NullPointerException on
        // `getAsString`.
        for (JsonElement element : server.table("deposits")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("VIP_GID").getAsString().equals(vipGid) && row.get("PM_GID").getAsString().equals(pmGid)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Walks every attached rule row and every value view inside its `ll_rule_values`, returning
     * the first view whose text equals the value. The same value under two rules gives the first
     * one met; no match gives null.
     */
    private static View chip(RecyclerView rules, String value) {
        for (int i = 0; i < rules.getChildCount(); i++) {
            ViewGroup values = rules.getChildAt(i).findViewById(R.id.ll_rule_values);
            for (int j = 0; j < values.getChildCount(); j++) {
                if (value.equals(((TextView) values.getChildAt(j)).getText().toString())) {
                    return values.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** Taps the multi-spec row, picks colour and confirms the spec popup. */
    private void addSpec(RecyclerView goods, String colour) throws Exception {
        // The multi-spec goods "T恤" opens a spec popup instead of adding directly. The wait ends
        // only when the popup exists and has drawn the requested colour chip.
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "T恤").findViewById(R.id.ll_item).performClick();
        assertTrue(settle(() -> {
            try {
                View popup = DepositKit.popupWith(R.id.btn_submit);
                return popup != null && chip(popup.findViewById(R.id.recycler_view), colour) != null;
            } catch (Exception e) {
                // `popupWith` can throw a checked exception that the condition lambda cannot
                // declare, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }));
        // The popup is looked up again because the one found inside the lambda is local to it. The
        // colour is clicked before the submit button.
        View popup = DepositKit.popupWith(R.id.btn_submit);
        chip(popup.findViewById(R.id.recycler_view), colour).performClick();
        popup.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Trace: "+" on 可乐 gives 1, and a blue "T恤" gives 2. Submitting with print and SMS on must
     * give one receipt, two deposit records with 1 left each, and one SMS.
     */
    @Test
    public void catalogueDepositOfTwoProductsPrintsAndShowsOnPickup() throws Exception {
        MyApplication.PRINT_IS_OPEN = true;
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        View root = page(DepositGoodsFragment.class).getView();
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_add).performClick();
        addSpec(goods, "蓝");
        assertEquals("2", text(root, R.id.tv_goods_consume_num));

        CheckBox print = root.findViewById(R.id.cb_print);
        CheckBox sms = root.findViewById(R.id.cb_short_message);
        // Both boxes have to end up checked before submitting, so the receipt and SMS assertions
        // below have output to find.
        assertTrue(settle(() -> print.isChecked() && sms.isChecked()));
        root.findViewById(R.id.btn_goods_consume_submit).performClick();
        assertTrue(DepositKit.toastSays("商品寄存成功"));
        assertTrue(settle(() -> !ReceiptPrinter.printed().isEmpty()));
        String receipt = ReceiptPrinter.printed().get(0);
        // The receipt text is the assertion message, so a failure shows it. The spec goods appears
        // as name followed by colour and size in brackets.
        assertTrue(receipt, receipt.contains("商品寄存单") && receipt.contains("可乐") && receipt.contains("T恤(蓝|L)"));
        // G001 is the cola and G005C the blue shirt variant. Each has its own record, so the spec
        // choice is stored per model.
        assertEquals(1, record("M0001", "G001").get("CA_SurplusNumber").getAsDouble(), 0);
        assertEquals(1, record("M0001", "G005C").get("CA_SurplusNumber").getAsDouble(), 0);
        assertEquals(1, server.table("smsOutbox").size());
        // After a successful deposit the member header falls back to 散客. That is why the member is
        // chosen again before the pickup tab is checked.
        assertEquals("散客", text(activity.getWindow().getDecorView(), R.id.tv_recharge_name));

        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        // Tab index 2 is the pickup page. It lists what this member has left in store, with the
        // unit after the count.
        RecyclerView take = tab(2, DepositDeliveryFragment.class).findViewById(R.id.lv_goods_consume_goods);
        assertEquals("1瓶", text(DepositKit.waitRow(take, R.id.tv_item_goods_name, "可乐"), R.id.tv_item_goods_stock));
        assertEquals("1件", text(DepositKit.waitRow(take, R.id.tv_item_goods_name, "T恤"), R.id.tv_item_goods_stock));
    }

    /** "+", "−", a typed count, a spec picked twice, and the goods that cannot be deposited. */
    @Test
    public void catalogueCountsAndRefusals() throws Exception {
        // Trace: "+" gives 1, a typed 3 replaces it, and "−" leaves 2. Two picks of the same red
        // shirt add 2, giving 4. The three refused goods leave the total at 4.
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        View root = page(DepositGoodsFragment.class).getView();
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        View cola = DepositKit.waitRow(goods, R.id.tv_item_goods_name, "可乐");
        cola.findViewById(R.id.iv_add).performClick();
        // The row is re-fetched on each read because the list may rebind its views after a count
        // change.
        settle(() -> "1".equals(text(DepositKit.row(goods, R.id.tv_item_goods_name, "可乐"), R.id.tv_goods_num)));
        DepositKit.row(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.tv_goods_num).performClick();
        // Tapping the number opens an entry dialog. The typed value replaces the count rather than
        // adding to it, as the total of 3 shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_sum)).setText("3");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("3", text(root, R.id.tv_goods_consume_num));
        settle(() -> "3".equals(text(DepositKit.row(goods, R.id.tv_item_goods_name, "可乐"), R.id.tv_goods_num)));
        DepositKit.row(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_reduce).performClick();
        assertEquals("2", text(root, R.id.tv_goods_consume_num));

        addSpec(goods, "红");
        // Picking the same spec a second time still adds one, so the total goes from 3 to 4.
        addSpec(goods, "红");
        assertEquals("4", text(root, R.id.tv_goods_consume_num));

        // Three refusals of different kinds: low stock comes back as a toast, a service goods as a
        // toast, and an expired warranty as an alert. None of them changes the total.
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "毛巾").findViewById(R.id.iv_add).performClick();
        assertEquals("当前库存不足", DepositKit.toast());
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "洗车服务").findViewById(R.id.iv_add).performClick();
        assertTrue(DepositKit.toastSays("不允许寄存服务商品"));
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "洗发水").findViewById(R.id.iv_add).performClick();
        assertEquals("该商品质保已于2020-01-01到期!", DepositKit.alert());
        assertEquals("4", text(root, R.id.tv_goods_consume_num));
    }

    @Test
    public void aCategoryFiltersTheGoodsAndAPullUpReportsTheLastPage() {
        // No member is chosen here, so the catalogue is checked on its own before any cart exists.
        View root = page(DepositGoodsFragment.class).getView();
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        ExpandableListView types = root.findViewById(R.id.lv_goods_consume_type);
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "可乐");
        assertTrue(settle(() -> types.getChildCount() == 4));
        // The fourth category row holds "毛巾" but not "可乐". The list is replaced rather than
        // appended to, as the later wait for "可乐" to vanish shows.
        types.performItemClick(types.getChildAt(3), 3, 0);
        assertNotNull(DepositKit.waitRow(goods, R.id.tv_item_goods_name, "毛巾"));
        assertTrue(settle(() -> DepositKit.row(goods, R.id.tv_item_goods_name, "可乐") == null));

        View refresh = root.findViewById(R.id.refresh_goods_consume);
        // A press at y=600 released at y=100 is an upward drag on the refresh layout, which asks
        // for the next page. This category's goods already fit on one page, so the screen answers
        // with the no-more-data toast.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("没有更多数据了", DepositKit.toast());
    }

    /** A goods image path with one "../", and a cart count that outlives a category switch. */
    @Test
    public void aCartCountAndARelativeImageOutliveACategorySwitch() throws Exception {
        // The server's cola row is given a relative big-image path before the list loads, so the
        // image tap below has to cope with a path starting with "../".
        server.find("goods", "GID", "G001").addProperty("PM_BigImg", "../img/cola.png");
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        View root = page(DepositGoodsFragment.class).getView();
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_add).performClick();
        DepositKit.row(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_add).performClick();
        ExpandableListView types = root.findViewById(R.id.lv_goods_consume_type);
        // The second category row shows "可乐" but not "薯片". Cart counts are expected to survive
        // this switch.
        types.performItemClick(types.getChildAt(1), 1, 0);
        assertTrue(settle(() -> DepositKit.row(goods, R.id.tv_item_goods_name, "薯片") == null));

        // Tapping the goods picture must open an image dialog even with the relative path. It is
        // dismissed so later taps reach the list.
        DepositKit.row(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_item_goods).performClick();
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing());
        image.dismiss();
        DepositKit.row(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_add).performClick();
        DepositKit.row(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_add).performClick();
        // Two units added before the switch plus two after gives 4, proving the count was kept
        // across the category change.
        assertEquals("4", text(root, R.id.tv_goods_consume_num));
    }

    /** Pulls up at the end of the goods list. */
    private static void pullUp(View root) {
        // Scrolls to the last row and waits until the list cannot scroll further down, so the
        // refresh layout accepts the upward drag as a load-more.
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        settle(() -> !goods.canScrollVertically(1));
        View refresh = root.findViewById(R.id.refresh_goods_consume);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A failed page comes on the next pull, and a sub-category clicked again starts at its page 2. */
    @Test
    public void pullingUpAfterAFailedPageAndAfterASubCategoryClick() throws Exception {
        // Adds 21 copies of goods G002 with GIDs S0 to S20, so the third category holds more rows
        // than fit on its first page.
        for (int i = 0; i < 21; i++) {
            JsonObject snack = server.find("goods", "GID", "G002").deepCopy();
            snack.addProperty("GID", "S" + i);
            server.table("goods").add(snack);
        }
        // The original page handler is kept so the wrapper below can delegate to it.
        StubServer.Call pages = server.call("/api/Goods/GetGoodsPage");
        int[] fails = {1};
        server.on("/api/Goods/GetGoodsPage", request -> {
            // The decrement runs only for page 2 requests. The first one compares 1>0, leaves
            // `fails` at 0 and is refused. The next compares 0>0, is served, and leaves -1.
            if ("2".equals(request.param("pageIndex")) && fails[0]-- > 0) {
                throw new StubServer.Refusal("网络异常");
            }
            return pages.handle(request);
        });
        View root = page(DepositGoodsFragment.class).getView();
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        ExpandableListView types = root.findViewById(R.id.lv_goods_consume_type);
        types.performItemClick(types.getChildAt(2), 2, 0);
        // The first page holds 20 rows, and the refused pull must leave them in place.
        assertTrue(settle(() -> goods.getAdapter().getItemCount() == 20));
        pullUp(root);
        assertTrue(settle(() -> fails[0] == 0));
        // The condition is never true, so this only lets 500 ms pass before the next pull.
        TestBackend.waitFor(() -> false, 500);
        pullUp(root);
        // The retried page 2 brings the list to 22 rows.
        assertTrue(settle(() -> goods.getAdapter().getItemCount() == 22));

        // Clicking the same category again reloads it from page 1 with 20 rows. The following pull
        // must ask for page 2 and reach 22 again.
        types.performItemClick(types.getChildAt(2), 2, 0);
        assertTrue(settle(() -> goods.getAdapter().getItemCount() == 20));
        pullUp(root);
        assertTrue(settle(() -> goods.getAdapter().getItemCount() == 22));
    }

    /**
     * Same wait as in `addSpec`, but only for the popup itself, with the checked exception
     * rethrown unchecked.
     */
    private static boolean specPopupShown() {
        return settle(() -> {
            try {
                return DepositKit.popupWith(R.id.btn_submit) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aGroupGoodsOpensItsSpecsWhenTheModelsFailedToLoad() throws Exception {
        // The model list endpoint now always refuses.
        server.on("/api/Goods/GetGoodsModelList", request -> {
            throw new StubServer.Refusal("网络异常");
        });
        // The screen from `setUp` already made its first requests, so it is reopened to meet the
        // refusal.
        activity = DepositKit.openDeposit();
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        RecyclerView goods = page(DepositGoodsFragment.class).getView().findViewById(R.id.lv_goods_consume_goods);
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "T恤").findViewById(R.id.ll_item).performClick();
        assertTrue(specPopupShown());
    }

    /** A stored half count goes to 0, not below, on the spec popup's minus. */
    @Test
    public void theSpecMinusStopsAtZeroFromAHalf() throws Exception {
        // Stores a local cart entry of 0.5 for model G005A before the screen reads it, so the spec
        // popup starts from a half count.
        GoodsDataBean half = new GoodsDataBean();
        half.setGID("G005A");
        half.setNum(0.5);
        half.save();
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        RecyclerView goods = page(DepositGoodsFragment.class).getView().findViewById(R.id.lv_goods_consume_goods);
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "T恤").findViewById(R.id.ll_item).performClick();
        assertTrue(specPopupShown());
        View popup = DepositKit.popupWith(R.id.btn_submit);
        assertEquals("0.5", text(popup, R.id.tv_shop_num));
        // Trace: 0.5 minus 1 is clamped to 0 rather than -0.5, and the second tap stays at 0.
        popup.findViewById(R.id.iv_reduce).performClick();
        popup.findViewById(R.id.iv_reduce).performClick();
        assertEquals("0", text(popup, R.id.tv_shop_num));
    }

    @Test
    public void orderDepositIsLimitedToTheBoughtCount() throws Exception {
        // Tab index 1 is the order page, where deposits come from a member's bought orders.
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        View root = tab(1, DepositOrderFragment.class);
        root.findViewById(R.id.btn_goods_consume_submit).performClick();
        assertTrue(DepositKit.toastSays("商品列表为空"));
        // Clicks are allowed again, as in `setUp`, before tapping on after the refused submit.
        DepositKit.allowClick();
        ExpandableListView orders = root.findViewById(R.id.lv_goods_consume_type);
        assertTrue(settle(() -> orders.getChildCount() == 1));
        assertEquals("SPXF202612010001", text(orders.getChildAt(0), R.id.tv_order_code));
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        // Once expanded, the list shows three views: the order row and two goods rows.
        assertTrue(settle(() -> orders.isGroupExpanded(0) && orders.getChildCount() == 3));
        childRow(orders, "薯片").findViewById(R.id.iv_add).performClick();
        childRow(orders, "薯片").findViewById(R.id.iv_add).performClick();
        // The order bought one bag of "薯片", so the second "+" is refused and the total stays 1.
        assertEquals("当前库存不足", DepositKit.toast());
        assertEquals("1", text(root, R.id.tv_goods_consume_num));

        root.findViewById(R.id.btn_goods_consume_submit).performClick();
        assertTrue(DepositKit.toastSays("商品寄存成功"));
        // The new deposit record for G002 has a total of 1, the bought count.
        assertEquals(1, record("M0001", "G002").get("CA_TotalNumber").getAsDouble(), 0);
    }

    /**
     * Waits for a visible row labelled with the name, then returns it, or null if it never
     * appears. Order rows lack the goods name view, so a null label is skipped.
     */
    private static View childRow(ExpandableListView list, String name) {
        settle(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(R.id.tv_item_goods_name);
                if (label != null && name.equals(label.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_item_goods_name);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pickupLowersWhatIsLeftAndRefusesMore() throws Exception {
        // Without a member the pickup list is empty and submit is refused. Member 孙八 has three
        // bags of "薯片" left and no "可乐".
        View root = tab(2, DepositDeliveryFragment.class);
        root.findViewById(R.id.btn_goods_consume_submit).performClick();
        assertEquals("商品列表为空", DepositKit.toast());

        assertTrue(DepositKit.chooseMember(activity, "13800000006", "孙八"));
        RecyclerView take = root.findViewById(R.id.lv_goods_consume_goods);
        assertEquals("3袋", text(DepositKit.waitRow(take, R.id.tv_item_goods_name, "薯片"), R.id.tv_item_goods_stock));
        assertNull(DepositKit.row(take, R.id.tv_item_goods_name, "可乐"));
        DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_add).performClick();
        settle(() -> "1".equals(text(root, R.id.tv_goods_consume_num)));
        settle(() -> DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_reduce).isShown());
        DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_reduce).performClick();
        assertEquals("0", text(root, R.id.tv_goods_consume_num));
        DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_add).performClick();
        assertEquals("1", text(root, R.id.tv_goods_consume_num));
        DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_add).performClick();
        // The cart popup edits the same pickup count: after "+" there, the count is 3, and
        // submitting closes the popup.
        root.findViewById(R.id.iv_shop_car).performClick();
        View cart = DepositKit.popupWith(R.id.tv_xj);
        cart.findViewById(R.id.rl_shop_car_init).performClick();
        DepositKit.waitRow(cart.findViewById(R.id.recycler_view), R.id.tv_shop_name, "薯片").findViewById(R.id.iv_add).performClick();
        DepositKit.allowClick();
        cart.findViewById(R.id.tv_submit).performClick();
        DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_reduce).performClick();
        DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_reduce).performClick();
        // Trace: 3 minus 2 gives 1, then "+" gives 2. Picking up 2 from 3 must leave 1 on server
        // deposit CA001.
        assertEquals("1", text(root, R.id.tv_goods_consume_num));
        DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_add).performClick();
        root.findViewById(R.id.btn_goods_consume_submit).performClick();
        assertTrue(DepositKit.toastSays("商品取件成功"));
        JsonObject left = server.find("deposits", "GID", "CA001");
        assertEquals(1, left.get("CA_SurplusNumber").getAsDouble(), 0);

        assertTrue(DepositKit.chooseMember(activity, "13800000006", "孙八"));
        assertEquals("1袋", text(DepositKit.waitRow(take, R.id.tv_item_goods_name, "薯片"), R.id.tv_item_goods_stock));
        // A typed 5 exceeds the 1 left. After 1.5 s the server row still shows 1 and the count
        // stays 5, so the pickup was not made.
        DepositKit.row(take, R.id.tv_item_goods_name, "薯片").findViewById(R.id.tv_goods_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_sum)).setText("5");
        dialog.findViewById(R.id.ok).performClick();
        root.findViewById(R.id.btn_goods_consume_submit).performClick();
        TestBackend.waitFor(() -> false, 1500);
        assertEquals(1, left.get("CA_SurplusNumber").getAsDouble(), 0);
        assertEquals("5", text(root, R.id.tv_goods_consume_num));
    }

    /**
     * Trace: one cola plus one bag of chips gives a total of 2.00. "+" and "−" on the cola move it
     * by 1.00, and deleting the chips line leaves 1.00 and a screen total of 1.
     */
    @Test
    public void theCartPopupEditsLinesAndItsTotal() throws Exception {
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        View root = page(DepositGoodsFragment.class).getView();
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_add).performClick();
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "薯片").findViewById(R.id.iv_add).performClick();
        root.findViewById(R.id.iv_shop_car).performClick();
        View cart = DepositKit.popupWith(R.id.tv_xj);
        cart.findViewById(R.id.rl_shop_car_init).performClick();
        RecyclerView lines = cart.findViewById(R.id.recycler_view);
        assertEquals("2.00", text(cart, R.id.tv_xj));

        DepositKit.waitRow(lines, R.id.tv_shop_name, "可乐").findViewById(R.id.iv_add).performClick();
        assertEquals("3.00", text(cart, R.id.tv_xj));
        DepositKit.waitRow(lines, R.id.tv_shop_name, "可乐").findViewById(R.id.iv_reduce).performClick();
        assertEquals("2.00", text(cart, R.id.tv_xj));
        DepositKit.waitRow(lines, R.id.tv_shop_name, "薯片").findViewById(R.id.iv_delete_item).performClick();
        assertEquals("1.00", text(cart, R.id.tv_xj));
        assertEquals("1", text(root, R.id.tv_goods_consume_num));
        cart.findViewById(R.id.tv_submit).performClick();
        // Submitting closes the cart popup.
        assertNull(DepositKit.popupWith(R.id.tv_xj));

        DepositKit.allowClick();
        root.findViewById(R.id.iv_shop_car).performClick();
        // `tv_delete` empties the whole cart. It also clears the chosen member back to 散客.
        DepositKit.popupWith(R.id.tv_xj).findViewById(R.id.tv_delete).performClick();
        assertEquals("0", text(root, R.id.tv_goods_consume_num));
        assertEquals("散客", text(activity.getWindow().getDecorView(), R.id.tv_recharge_name));
    }

    /**
     * Deleting the first cart line shifts the shirt line up. That line must keep its own spec text
     * and show its spec row.
     */
    @Test
    public void aSpecLineKeepsItsModelWhenTheLineAboveIsDeleted() throws Exception {
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        View root = page(DepositGoodsFragment.class).getView();
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_add).performClick();
        addSpec(goods, "红");
        root.findViewById(R.id.iv_shop_car).performClick();
        View cart = DepositKit.popupWith(R.id.tv_xj);
        cart.findViewById(R.id.rl_shop_car_init).performClick();
        RecyclerView lines = cart.findViewById(R.id.recycler_view);
        DepositKit.waitRow(lines, R.id.tv_shop_name, "可乐").findViewById(R.id.iv_delete_item).performClick();
        assertTrue(settle(() -> DepositKit.row(lines, R.id.tv_shop_name, "可乐") == null));
        View shirt = DepositKit.row(lines, R.id.tv_shop_name, "T恤");
        assertEquals("红|L", text(shirt, R.id.tv_shop_info));
        assertEquals(View.VISIBLE, shirt.findViewById(R.id.ll_yx).getVisibility());
    }

    /**
     * Tapping the employee name on a cart line starts the staff picker for result.
     */
    @Test
    public void staffChosenForACartLineShowOnThatLine() throws Exception {
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        View root = page(DepositGoodsFragment.class).getView();
        RecyclerView goods = root.findViewById(R.id.lv_goods_consume_goods);
        DepositKit.waitRow(goods, R.id.tv_item_goods_name, "可乐").findViewById(R.id.iv_add).performClick();
        root.findViewById(R.id.iv_shop_car).performClick();
        View cart = DepositKit.popupWith(R.id.tv_xj);
        cart.findViewById(R.id.rl_shop_car_init).performClick();
        RecyclerView lines = cart.findViewById(R.id.recycler_view);
        DepositKit.waitRow(lines, R.id.tv_shop_name, "可乐").findViewById(R.id.tv_employee_name).performClick();
        ShadowActivity.IntentForResult started = DepositKit.started(activity, UserStaffCommissionActivity.class);
        // The picker is started with request code 1002, and it returns the same code as its result
        // code.
        assertEquals(1002, started.requestCode);

        // The picker is built from the captured intent, so it gets whatever extras the cart line
        // put there.
        UserStaffCommissionActivity picker = Robolectric.buildActivity(UserStaffCommissionActivity.class, started.intent).setup().get();
        RecyclerView staff = picker.findViewById(R.id.rcy_staff_commission);
        DepositKit.waitRow(staff, R.id.pup_text, "小李").findViewById(R.id.rl_checkbox).performClick();
        DepositKit.allowClick();
        picker.findViewById(R.id.tv_staff_commission_confirm).performClick();
        assertEquals(1002, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();

        // The picker's result is handed back to the deposit screen by hand, and the line must then
        // show the chosen name.
        shadowOf(activity).receiveResult(started.intent, 1002, result);
        assertTrue(settle(() -> "小李".equals(text(DepositKit.row(lines, R.id.tv_shop_name, "可乐"), R.id.tv_employee_name))));
    }

    @Test
    public void staffRatiosMustAddUpToAHundred() throws Exception {
        // `PAGE_FLAG` "SPXF" opens the picker with no cart behind it.
        Intent intent = new Intent(activity, UserStaffCommissionActivity.class).putExtra("PAGE_FLAG", "SPXF");
        UserStaffCommissionActivity picker = Robolectric.buildActivity(UserStaffCommissionActivity.class, intent).setup().get();
        RecyclerView staff = picker.findViewById(R.id.rcy_staff_commission);
        DepositKit.waitRow(staff, R.id.pup_text, "小李").findViewById(R.id.rl_checkbox).performClick();
        DepositKit.waitRow(staff, R.id.pup_text, "老王").findViewById(R.id.rl_checkbox).performClick();
        DepositKit.allowClick();
        picker.findViewById(R.id.tv_staff_commission_confirm).performClick();
        // Two staff whose ratios do not sum to 100 are refused with a toast, and the picker stays
        // open.
        assertEquals("按规则比例提成所有员工提成比例相加应为100", DepositKit.toast());
        assertFalse(picker.isFinishing());
        // "小张" is listed but "二店小刘" is not.
        assertNotNull(DepositKit.row(staff, R.id.pup_text, "小张"));
        assertNull(DepositKit.row(staff, R.id.pup_text, "二店小刘"));
    }

    @Test
    public void staffCheckedUnderAnotherTabAreReturned() throws Exception {
        Intent intent = new Intent(activity, UserStaffCommissionActivity.class).putExtra("PAGE_FLAG", "SPXF");
        UserStaffCommissionActivity picker = Robolectric.buildActivity(UserStaffCommissionActivity.class, intent).setup().get();
        RecyclerView staff = picker.findViewById(R.id.rcy_staff_commission);
        DepositKit.waitRow(staff, R.id.pup_text, "小李").findViewById(R.id.rl_checkbox).performClick();
        ((TabLayout) picker.findViewById(R.id.rcy_staff_rule)).getTabAt(2).select();
        DepositKit.waitRow(staff, R.id.pup_text, "老王");
        DepositKit.allowClick();
        picker.findViewById(R.id.tv_staff_commission_confirm).performClick();
        // Unchecked cast of the serialized "staff" extra. It holds only "小李", so nothing was
        // checked under the second tab.
        List<ReportMessageBean.DataBean.EmplistBean> chosen = (List<ReportMessageBean.DataBean.EmplistBean>) shadowOf(picker).getResultIntent().getSerializableExtra("staff");
        assertEquals("小李", chosen.get(0).getEM_Name());
        assertEquals(1, chosen.size());
    }
}
