/*
 * Drives the inbound and outbound stock record pages against the stub backend: each test opens a
 * record page from the stock manager, opens its filter page, sets conditions, confirms, and waits
 * for the record list to reach an expected count. The helpers must run in the order open,
 * openFilter, confirm, because the filter page is built from the intent the host started for a
 * result, and the filter's result is handed back to that host so it queries again. Several tests
 * then reopen the filter to check that the last conditions come back and that the clean button
 * returns every radio group to its first button.
 */
package com.calvalio.android.yunpu.goods.consume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.Screens;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.ui.activity.StockManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * 入库记录 / 出库记录：列出种子记录，经筛选页按条件重新查询，筛选页记住并清空条件
 */
@RunWith(RobolectricTestRunner.class)
public class StockRecordTest {

    /**
     * Started fresh before each test and stopped after it, so every test begins from the same
     * seeded records.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before login so the login call has a server to answer it.
        server = TestBackend.start();
        TestBackend.login("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the adapter of the RecyclerView with the given id; callers either poll its item
     * count or test it for null.
     */
    private static RecyclerView.Adapter<?> list(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** 从库存管理点记录项，打开它交给的记录页，等记录到达 */
    static <T extends Activity> T open(String label, Class<T> host, int rows) {
        // The record page is not built directly: the stock manager is tapped on the given label
        // and the intent it starts is used, so the page gets whatever extras the manager passes.
        Activity stock = Robolectric.buildActivity(StockManagerActivity.class).setup().get();
        Screens.tap(stock.findViewById(android.R.id.content), label);
        T activity = Robolectric.buildActivity(host, Screens.nextStarted()).setup().get();
        // Records arrive asynchronously, so this polls until the list holds exactly rows items;
        // unfiltered, the tests expect 5 inbound and 3 outbound records.
        assertTrue(TestBackend.waitFor(() -> list(activity, R.id.rv_records).getItemCount() == rows));
        return activity;
    }

    /** 点“筛选”，打开记录页交给的筛选页，等门店列表到达 */
    static Activity openFilter(Activity host) {
        host.findViewById(R.id.tv_filter).performClick();
        // The filter page is started for a result, so its intent is taken from the for-result
        // queue; confirm later passes this same intent back when delivering the result.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The host decides which filter class it starts; any class name other than
        // OutputStockFilterActivity is built as InputStockFilterActivity.
        Class<? extends Activity> cls = OutputStockFilterActivity.class.getName().equals(intent.getComponent().getClassName())
                ? OutputStockFilterActivity.class : InputStockFilterActivity.class;
        Activity filter = Robolectric.buildActivity(cls, intent).setup().get();
        // A non-null adapter on the store list is taken as the sign that the stores have loaded
        // before any condition is touched.
        assertTrue(TestBackend.waitFor(() -> list(filter, R.id.rv_recharge_money_store) != null));
        return filter;
    }

    /**
     * Opens the date picker behind the given field, sets the date and presses OK; month is
     * one-based here and turned into the zero-based month DatePickerDialog expects, so month 3
     * becomes 2, which is March.
     */
    private static void pickDate(Activity filter, int id, int year, int month, int day) {
        filter.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the picker's callback has written the date into the field
        // before the caller reads it or confirms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点“确定”，把筛选页的结果交回记录页 */
    static Intent confirm(Activity host, Activity filter) {
        filter.findViewById(R.id.tv_report_screen_confirm).performClick();
        ShadowActivity shadow = shadowOf(filter);
        // The filter page must finish with this result code; otherwise the test fails here, before
        // anything reaches the host.
        assertEquals(666, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The two activities were built separately, so the result is delivered to the host by hand
        // with the filter's own intent, and this delivery is what starts the host's new query.
        shadowOf(host).receiveResult(filter.getIntent(), 666, result);
        return result;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void inRecordsAreFilteredByDateAndTypeAndTheFilterShowsTheLastConditions() {
        // Unfiltered, the inbound page shows five records.
        WarehousRecordActivity host = open("入库记录", WarehousRecordActivity.class, 5);
        Activity filter = openFilter(host);
        assertEquals("入库类型", text(filter, R.id.tv_record_type));
        pickDate(filter, R.id.et_consume_dayu, 2025, 3, 1);
        pickDate(filter, R.id.et_consume_xiaoyu, 2025, 3, 10);
        filter.findViewById(R.id.rb_out_3).performClick(); // 采购入库
        Intent result = confirm(host, filter);
        // The chosen type radio is sent as its code, "0" here, and the store extra is S0001 even
        // though no store was picked.
        assertEquals("0", result.getStringExtra("outType"));
        assertEquals("S0001", result.getStringExtra("Store"));
        // The date range and type together leave two of the five records.
        assertTrue(TestBackend.waitFor(() -> list(host, R.id.rv_records).getItemCount() == 2));

        // Reopening must show the previous dates and type, proving the conditions are kept between
        // visits.
        Activity again = openFilter(host);
        assertEquals("2025-03-01", text(again, R.id.et_consume_dayu));
        assertEquals("2025-03-10", text(again, R.id.et_consume_xiaoyu));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_out_3)).isChecked());
    }

    @Test
    public void cleanEmptiesTheConditionsIncludingTheType() {
        WarehousRecordActivity host = open("入库记录", WarehousRecordActivity.class, 5);
        Activity filter = openFilter(host);
        pickDate(filter, R.id.et_consume_dayu, 2025, 3, 5);
        filter.findViewById(R.id.rb_out_6).performClick(); // 调拨入库
        filter.findViewById(R.id.rb_goods_2).performClick(); // 现金
        confirm(host, filter);

        Activity again = openFilter(host);
        // Clean empties the date fields and puts each radio group back on its first button.
        again.findViewById(R.id.btn_report_screen_clean).performClick();
        assertEquals("", text(again, R.id.et_consume_dayu));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_out_1)).isChecked());
        Intent result = confirm(host, again);
        // After clean, the category, payment and type extras are sent as empty strings, not left
        // out.
        assertEquals("", result.getStringExtra("Big"));
        assertEquals("", result.getStringExtra("Pay"));
        assertEquals("", result.getStringExtra("outType"));
    }

    @Test
    public void outRecordsUseTheOutFilterWhoseTypeDoesNotLeakIntoTheInFilter() {
        // The outbound page starts with three records.
        DeliveryRecordActivity out = open("出库记录", DeliveryRecordActivity.class, 3);
        Activity filter = openFilter(out);
        assertTrue(filter instanceof InputStockFilterActivity);
        filter.findViewById(R.id.rb_out_3).performClick(); // 商品消费，出库码 "2"
        confirm(out, filter);
        // Only one outbound record has that type.
        assertTrue(TestBackend.waitFor(() -> list(out, R.id.rv_records).getItemCount() == 1));

        // A fresh inbound page must show its filter untouched: the type stays on the first button.
        WarehousRecordActivity in = open("入库记录", WarehousRecordActivity.class, 5);
        Activity inFilter = openFilter(in);
        assertTrue(((RadioButton) inFilter.findViewById(R.id.rb_out_1)).isChecked());
        // A null extra means the result carries no outType key at all, unlike after clean, where
        // the key is sent empty.
        assertNull(confirm(in, inFilter).getStringExtra("outType"));
    }

    @Test
    public void cleanAfterRestoredPayDeviceAndStateSendsNoneOfThem() {
        DeliveryRecordActivity out = open("出库记录", DeliveryRecordActivity.class, 3);
        WarehousRecordActivity in = open("入库记录", WarehousRecordActivity.class, 5);
        // Both record pages run the same steps, so payment, device, state and type are checked for
        // restore and clean on each.
        for (Activity host : new Activity[]{out, in}) {
            Activity filter = openFilter(host);
            for (int id : new int[]{R.id.rb_goods_11, R.id.rb_android_pad, R.id.rb_dd_qbth, R.id.rb_out_5}) { // 微信、安卓平板、全部退货、第二行类型
                filter.findViewById(id).performClick();
            }
            confirm(host, filter);
            // These four conditions together match no record on either page.
            assertTrue(TestBackend.waitFor(() -> list(host, R.id.rv_records).getItemCount() == 0));

            Activity again = openFilter(host);
            // The payment choice is restored on reopening, so clean starts from a state that is
            // not the default.
            assertTrue(((RadioButton) again.findViewById(R.id.rb_goods_11)).isChecked());
            again.findViewById(R.id.btn_report_screen_clean).performClick();
            for (int id : new int[]{R.id.rb_goods_1, R.id.rb_goods_all, R.id.rb_dd_qb, R.id.rb_out_1}) {
                assertTrue(((RadioButton) again.findViewById(id)).isChecked());
            }
            Intent result = confirm(host, again);
            // Joining the four extras and expecting an empty string needs each one present and
            // empty; a missing extra would add the text "null".
            assertEquals("", result.getStringExtra("Pay") + result.getStringExtra("Device") + result.getStringExtra("IdentifyingState") + result.getStringExtra("outType"));
            // The counts are lower than the unfiltered three and five, which shows the store
            // condition survives clean.
            int rows = host == out ? 2 : 4; // 门店 S0001 的全部记录
            assertTrue(TestBackend.waitFor(() -> list(host, R.id.rv_records).getItemCount() == rows));
        }
    }

    @Test
    public void remarkMemberGoodsAndStaffEachNarrowTheRecords() {
        DeliveryRecordActivity out = open("出库记录", DeliveryRecordActivity.class, 3);
        // Each case gives a text field by resource name, the text to type into it, and the only
        // order number that should remain.
        String[][] cases = {{"et_search_bzxx", "报损", "CK202503030001"}, {"et_report_screen_search", "张三", "CK202503080001"},
                {"et_search_by_spxx", "薯片", "CK202503030001"}, {"et_search_tcyg", "小李", "CK202503080001"}};
        for (String[] c : cases) {
            Activity filter = openFilter(out);
            ((TextView) filter.findViewById(filter.getResources().getIdentifier(c[0], "id", filter.getPackageName()))).setText(c[1]);
            confirm(out, filter);
            // The wait checks the adapter count, the laid-out child and the order text together,
            // since tv_order is found from the page and only holds the match once the single row
            // is laid out.
            RecyclerView rows = out.findViewById(R.id.rv_records);
            assertTrue(c[1], TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 1
                    && rows.getChildCount() == 1 && c[2].equals(text(out, R.id.tv_order))));
        }
    }
}
