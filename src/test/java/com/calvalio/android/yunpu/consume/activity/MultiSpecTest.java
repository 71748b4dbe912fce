/*
 * Runs Robolectric tests of the multi-spec flow in goods management against a stub backend. The
 * spec popup lists spec groups from the "goodsModels" table, and the checked values generate
 * combinations. MoreSpecificationsActivity then edits them through batch code generation, stock
 * fields and a per-row detail screen for price. Saving writes each combination back to the popup
 * as a summary line. Screens started by the code are built by hand from the recorded intents, and
 * their results are fed back with receiveResult. The tall screen qualifier lets every row be laid
 * out, except in the scrolling test, which shrinks the screen to force row reuse.
 */
package com.calvalio.android.yunpu.consume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.goods.manager.activity.GoodsManagerActivity;
import com.calvalio.android.yunpu.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * 商品管理的多规格弹窗 → 多规格编辑页（生成编码、填库存、规格详情填售价）→ 保存后弹窗显示保存的值
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MultiSpecTest {

    /**
     * Started in setUp before login, and its goodsModels table is filled before any popup asks for
     * it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // 一个有三个值的规格组，勾选它的三个值得到三个规格组合
        String[][] rows = {{"重量", "0"}, {"1kg", "1"}, {"2kg", "1"}, {"5kg", "1"}};
        // Each row becomes one goodsModels record: the PM_Type 0 row carries the group name 重量
        // itself, and the three PM_Type 1 rows carry its values 1kg, 2kg and 5kg.
        for (String[] row : rows) {
            JsonObject model = new JsonObject();
            // GIDs are built from the value text, such as "T-1kg", so each record gets its own
            // GID.
            model.addProperty("GID", "T-" + row[0]);
            model.addProperty("PM_Name", "重量");
            model.addProperty("PM_Properties", row[0]);
            model.addProperty("PM_Type", Integer.parseInt(row[1]));
            server.table("goodsModels").add(model);
        }
        // Login runs after seeding and goes through the real login screen, so the goods screen
        // opens with an admin session cached.
        TestBackend.login("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Advances the main looper clock by 100 ms so that posted and delayed UI work, such as
     * RecyclerView layout, gets to run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Searches two levels, treating each ViewGroup child of the container as a row of values;
     * every grandchild is cast to CheckBox, and the test fails if no value matches.
     */
    private static CheckBox box(ViewGroup groups, String text) {
        for (int i = 0; i < groups.getChildCount(); i++) {
            View child = groups.getChildAt(i);
            if (child instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                    CheckBox box = (CheckBox) ((ViewGroup) child).getChildAt(j);
                    if (text.contentEquals(box.getText())) {
                        return box;
                    }
                }
            }
        }
        throw new AssertionError("no spec value " + text);
    }

    /**
     * Idles first so the row is laid out and bound; findViewHolderForAdapterPosition gives null
     * for a row that is not attached, which would throw here.
     */
    private static View row(Activity editor, int position) {
        idle();
        RecyclerView list = editor.findViewById(R.id.rcyclerv_more_specific);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void threeCombinationsGetCodesPriceAndStockAndThePopupShowsThem() {
        GoodsManagerActivity goods = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        goods.findViewById(R.id.tv_many_spec).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup groups = popup.getContentView().findViewById(R.id.ll_spec_groups);
        // The spec groups load asynchronously after the popup opens, so the test waits until the
        // container has children.
        assertTrue(TestBackend.waitFor(() -> groups.getChildCount() > 0));
        for (String value : new String[]{"1kg", "2kg", "5kg"}) {
            box(groups, value).performClick();
        }
        popup.getContentView().findViewById(R.id.tv_generate).performClick();
        // getBooleanExtra defaults to true here, so the assert passes only if the intent carries
        // "ss" set to false explicitly.
        Intent open = shadowOf(goods).getNextStartedActivity();
        assertFalse(open.getBooleanExtra("ss", true));
        // Robolectric records started activities instead of launching them, so the editor is built
        // from the recorded intent.
        Activity editor = Robolectric.buildActivity(MoreSpecificationsActivity.class, open).setup().get();
        RecyclerView list = editor.findViewById(R.id.rcyclerv_more_specific);
        // One group with three checked values gives three combinations.
        assertEquals(3, list.getAdapter().getItemCount());

        // The batch button fills every row's code, and each generated code is then checked to be 6
        // characters long.
        editor.findViewById(R.id.tv_piliang).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(6, ((EditText) row(editor, i).findViewById(R.id.et_specific_code)).getText().length());
            // 规格详情填售价，以 101 带回
            row(editor, i).findViewById(R.id.tv_specific_settings).performClick();
            // This pops the intent that the row click just recorded, so the request code matches
            // for receiveResult below.
            Intent detailIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
            Activity detail = Robolectric.buildActivity(MoreSpceificationsDetailActivity.class, detailIntent).setup().get();
            ((EditText) detail.findViewById(R.id.et_price)).setText("25");
            detail.findViewById(R.id.tv_save).performClick();
            assertEquals(101, shadowOf(detail).getResultCode());
            // Delivers the detail screen's result intent to the editor with code 101, as if the
            // detail screen had closed.
            shadowOf(editor).receiveResult(detailIntent, 101, shadowOf(detail).getResultIntent());
        }
        ((EditText) row(editor, 0).findViewById(R.id.et_number)).setText("5");
        ((EditText) row(editor, 1).findViewById(R.id.et_number)).setText("6");

        // Row 2 still has no stock, so saving is refused with a toast and the editor stays open.
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("商品信息未完善", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ((EditText) row(editor, 2).findViewById(R.id.et_number)).setText("7");
        // The code is read before saving so the popup line can be compared against it afterwards.
        String code = ((EditText) row(editor, 2).findViewById(R.id.et_specific_code)).getText().toString();
        editor.findViewById(R.id.tv_save).performClick();
        assertTrue(editor.isFinishing());
        // Lets the editor's saved result reach the popup before its summary lines are read.
        idle();
        ViewGroup saved = popup.getContentView().findViewById(R.id.ll_saved_specs);
        assertEquals(3, saved.getChildCount());
        // Each line joins value, code, price and stock with two spaces; the third row is 5kg with
        // its generated code, price 25 and stock 7.
        assertEquals("5kg  编码 " + code + "  售价 25  库存 7", ((TextView) saved.getChildAt(2)).getText().toString());
    }

    @Test
    public void eachCombinationOfTwoGroupsKeepsItsOwnCodePriceAndStock() {
        // Two groups with two checked values each give four rows, ordered by the first group and
        // then the second: 红|L, 红|XL, 蓝|L, 蓝|XL.
        GoodsManagerActivity goods = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        goods.findViewById(R.id.tv_many_spec).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup groups = popup.getContentView().findViewById(R.id.ll_spec_groups);
        assertTrue(TestBackend.waitFor(() -> groups.getChildCount() > 0));
        for (String value : new String[]{"红", "蓝", "L", "XL"}) {
            box(groups, value).performClick();
        }
        popup.getContentView().findViewById(R.id.tv_generate).performClick();
        Activity editor = Robolectric.buildActivity(MoreSpecificationsActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        String[] names = {"红|L", "红|XL", "蓝|L", "蓝|XL"};
        for (int i = 0; i < 4; i++) {
            row(editor, i).findViewById(R.id.tv_specific_settings).performClick();
            Intent detailIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
            Activity detail = Robolectric.buildActivity(MoreSpceificationsDetailActivity.class, detailIntent).setup().get();
            assertEquals(names[i], ((TextView) detail.findViewById(R.id.tv_specific_name)).getText().toString());
            // A fresh detail screen opens with an empty code, so no value carries over from the
            // previous row's edits.
            assertEquals("", ((EditText) detail.findViewById(R.id.et_code)).getText().toString());
            ((EditText) detail.findViewById(R.id.et_code)).setText("C" + i);
            ((EditText) detail.findViewById(R.id.et_price)).setText("5" + i);
            ((EditText) detail.findViewById(R.id.et_stock)).setText(String.valueOf(10 + i));
            // Row i gets code Ci, price 5i and stock 10+i (row 3 gets C3, 53 and 13), so any
            // mix-up between rows shows in the popup lines.
            detail.findViewById(R.id.tv_save).performClick();
            shadowOf(editor).receiveResult(detailIntent, 101, shadowOf(detail).getResultIntent());
        }
        // Stock comes only from the detail screens here, and the save still goes through to the
        // popup.
        editor.findViewById(R.id.tv_save).performClick();
        idle();
        ViewGroup saved = popup.getContentView().findViewById(R.id.ll_saved_specs);
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i] + "  编码 C" + i + "  售价 5" + i + "  库存 " + (10 + i), ((TextView) saved.getChildAt(i)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void scrollingTheCombinationsKeepsEachOnesCode() {
        // The 300dp height shows only some of the six rows, so scrolling makes RecyclerView reuse
        // row views.
        GoodsManagerActivity goods = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        goods.findViewById(R.id.tv_many_spec).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup groups = popup.getContentView().findViewById(R.id.ll_spec_groups);
        assertTrue(TestBackend.waitFor(() -> groups.getChildCount() > 0));
        // Three weights times two colours give six combinations.
        for (String value : new String[]{"1kg", "2kg", "5kg", "红", "蓝"}) {
            box(groups, value).performClick();
        }
        popup.getContentView().findViewById(R.id.tv_generate).performClick();
        Activity editor = Robolectric.buildActivity(MoreSpecificationsActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.tv_piliang).performClick();
        String first = ((EditText) row(editor, 0).findViewById(R.id.et_specific_code)).getText().toString();
        // 滑到底再滑回顶，行视图被复用到别的规格组合上
        RecyclerView list = editor.findViewById(R.id.rcyclerv_more_specific);
        // Six 150-pixel steps down and six back up, with an idle after each so layout and
        // rebinding run between steps.
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, 150);
            idle();
        }
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, -150);
            idle();
        }
        // Back at the top, row 0 must show its own code again, not text that another combination
        // left in a reused EditText.
        assertEquals(first, ((EditText) row(editor, 0).findViewById(R.id.et_specific_code)).getText().toString());
    }
}
