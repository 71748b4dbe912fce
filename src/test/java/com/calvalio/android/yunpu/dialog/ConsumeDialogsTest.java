/*
 * Robolectric tests for three checkout dialogs, each hosted in a bare AppCompatActivity: the
 * whole-order preferential dialog, the no-code goods dialog and the goods information dialog. Each
 * test builds a dialog directly and drives its fields through the helpers here. It then checks the
 * latest toast, the text left in the fields and what the dialog hands to its callback. setUp
 * starts a stub backend with TestBackend.start and tearDown stops it; only the count-goods test
 * logs in, because its rule list is loaded from that backend.
 */
package com.calvalio.android.yunpu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 收银的对话框：整单优惠、无码商品、修改商品信息
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeDialogsTest {

    private AppCompatActivity activity;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        com.calvalio.android.yunpu.DepositKit.allowClick();
        // A plain activity is enough as host, because every dialog here is constructed directly
        // with it and no particular screen is needed.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 点一下并处理主线程消息（绑定的按钮防连点，主线程处理后才接受下一次点击） */
    static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 在光标处输入，如同按键 */
    static void type(EditText editText, String text) {
        editText.requestFocus();
        // Characters are inserted one at a time at the cursor, so a text watcher sees each
        // intermediate value. Typing "11" into the discount first accepts "1" and then refuses
        // "11", which is why the first test expects the field to still hold "1".
        for (char c : text.toCharArray()) {
            editText.getText().insert(editText.getSelectionStart(), String.valueOf(c));
        }
    }

    /**
     * Searches a view tree depth-first for the first ListView, checking the view itself before its
     * children in index order, and returns null when the tree holds none. This reaches the list
     * inside a popup dialog whose layout the test does not otherwise know.
     */
    static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a single cart bean whose unit price equals its origin price, so any discount a dialog
     * computes is relative to that one price; GID and name are fixed because no test here tells
     * goods apart.
     */
    private static GoodsCheckResponseByType.DataBean.DataListBean goods(double price, double num) {
        GoodsCheckResponseByType.DataBean.DataListBean bean = new GoodsCheckResponseByType.DataBean.DataListBean();
        bean.setGID("G1");
        bean.setPM_Name("洗发水");
        bean.setPM_UnitPrice(price);
        bean.setPM_OriginPrice(price);
        bean.setNum(num);
        return bean;
    }

    @Test
    public void discountAboveTenIsRefusedAndTheTotalFollowsTheAcceptedPart() {
        String[] result = new String[1];
        PreferentialDialog dialog = new PreferentialDialog(activity, "¥100", total -> result[0] = total);
        dialog.show();
        EditText discount = dialog.findViewById(R.id.et_discount);
        // "11" leaves the 0 to 10 range only at its second character, so the refusal keeps the
        // first "1". Confirming then yields 100 × 1 / 10 = 10.00, showing the total is built from
        // the accepted text.
        type(discount, "11");
        assertEquals("折扣必须在0~10之间", ShadowToast.getTextOfLatestToast());
        assertEquals("1", discount.getText().toString());
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("10.00", result[0]);
    }

    @Test
    public void reductionLowersTheAmountDueAndAnEmptiedTotalIsRefused() {
        String[] result = new String[1];
        PreferentialDialog dialog = new PreferentialDialog(activity, "¥100", total -> result[0] = total);
        dialog.show();
        // The paid-amount field is focused and confirm is pressed while it holds no amount; the
        // dialog refuses with a toast and never calls the callback, so result stays null.
        dialog.findViewById(R.id.et_total_money).requestFocus();
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请输入实收金额", ShadowToast.getTextOfLatestToast());
        assertNull(result[0]);
        // A reduction of 30 on ¥100 rewrites the paid amount to 70. The next keystroke makes the
        // reduction "300", which is larger than 100 and is refused, and confirm still returns
        // 70.00.
        type(dialog.findViewById(R.id.et_price), "30");
        assertEquals("70", ((TextView) dialog.findViewById(R.id.et_total_money)).getText().toString());
        type(dialog.findViewById(R.id.et_price), "0");
        assertEquals("优惠金额不能大于应收金额", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("70.00", result[0]);
    }

    @Test
    public void noCodeGoodsTakesTheTypedPriceAndCount() {
        GoodsCheckResponseByType.DataBean.DataListBean bean = goods(0, 1);
        GoodsCheckResponseByType.DataBean.DataListBean[] result = new GoodsCheckResponseByType.DataBean.DataListBean[1];
        // onModifyEvent is overridden only to capture the bean the dialog produces on a successful
        // confirm.
        EmptyCodeDialog dialog = new EmptyCodeDialog(activity, bean) {
            @Override
            protected void onModifyEvent(GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {
                result[0] = dataListBean;
            }
        };
        dialog.show();
        // Confirming before any price is typed produces no bean.
        click(dialog.findViewById(R.id.btn_confirm));
        assertNull(result[0]);
        type(dialog.findViewById(R.id.et_sum), "12.5");
        // One press of add raises the count from 1 to 2. After confirm, the typed 12.5 is written
        // to both unit and origin price and the dialog closes.
        click(dialog.findViewById(R.id.iv_add));
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals(2, result[0].getNum(), 0);
        assertEquals(12.5, result[0].getPM_UnitPrice(), 0);
        assertEquals(12.5, result[0].getPM_OriginPrice(), 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void subtotalIsCheckedAgainstPriceTimesCountAndFieldsTakeALeadingPointAndAZeroPrice() {
        // Price 10 and count 2 give an original subtotal of 20 for the checks below; the callback
        // is empty because only the interplay of the fields is checked.
        SetGoodsInformationDialog dialog = new SetGoodsInformationDialog(activity, goods(10, 2), null, true, true, bean -> {
        });
        dialog.show();
        EditText subtotal = dialog.findViewById(R.id.et_xj);
        subtotal.setText("");
        // A subtotal of 18 out of 20 gives a discount of 18 / 20 = 0.9. A subtotal of 21 exceeds
        // the original, so it is refused and the field is reset to the cap of 20.
        type(subtotal, "18");
        assertEquals("18", subtotal.getText().toString());
        assertEquals("0.9", ((TextView) dialog.findViewById(R.id.et_zk)).getText().toString());
        subtotal.setText("");
        type(subtotal, "21");
        assertEquals("折后金额不能大于原价", ShadowToast.getTextOfLatestToast());
        assertEquals("20", subtotal.getText().toString());
        EditText discount = dialog.findViewById(R.id.et_zk);
        discount.setText("");
        // A leading point is taken as 0.5, so the subtotal becomes 20 × 0.5 = 10.
        type(discount, ".5");
        assertEquals("10", subtotal.getText().toString());
        EditText price = dialog.findViewById(R.id.et_price);
        price.setText("");
        // With price 0, a subtotal of 0 gives no ratio to show, and the discount field reads 1,
        // the no-discount value on this 0 to 1 scale.
        type(price, "0");
        subtotal.setText("");
        type(subtotal, "0");
        assertEquals("1", discount.getText().toString());
    }

    @Test
    public void countGoodsTakesARuleFromTheServerAndAnExpiryDate() {
        // Login is needed because the rule list opened from the rule field is fetched from the
        // stub server.
        TestBackend.login("admin", "123456");
        GoodsCheckResponseByType.DataBean.DataListBean bean = goods(10, 1);
        GoodsCheckResponseByType.DataBean.DataListBean[] saved = new GoodsCheckResponseByType.DataBean.DataListBean[1];
        SetGoodsInformationDialog dialog = new SetGoodsInformationDialog(activity, bean, null, true, false, b -> saved[0] = b);
        dialog.show();
        TextView ruleView = dialog.findViewById(R.id.tv_jcgz);
        ruleView.performClick();
        android.widget.ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The list fills asynchronously, so the test waits until all three server rules are
        // present before clicking position 1, "每周三次".
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getCount() == 3));
        list.performItemClick(null, 1, 1);
        assertEquals("每周三次", ruleView.getText().toString());
        TextView expiry = dialog.findViewById(R.id.et_add_member_overdue_date);
        expiry.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to today plus 30 days and confirmed, and the field shows that date. On
        // save, the dialog stores the date as an expiry of 30 in unit "天", next to rule R0002.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 30);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(com.calvalio.android.yunpu.utils.DateTimeUtil.plusDay(30), expiry.getText().toString());
        click(dialog.findViewById(R.id.tv_save));
        assertEquals("R0002", saved[0].getPM_WRGID());
        assertEquals("每周三次", saved[0].getPM_WRName());
        assertEquals(30, saved[0].getPM_ExpireTime());
        assertEquals("天", saved[0].getPM_ExpiryTimeUnit());
    }
}
