/*
 * Drives PayDetailPopWindow under Robolectric: open builds it inside a bare activity with seven
 * fixed switches and a total of "100", then measures and lays out its content view at 720 px wide
 * so that the tile RecyclerView has child views to click. open returns the PayDisplayLayout that
 * holds the amount rows and passes the tile list back through a one-slot array. Each test reads
 * the rows as "title=content" strings, clicks tiles and types into a row's EditText. It then
 * compares the rows and the latest toast with what is expected for a walk-in customer and for a
 * member with a balance and a coupon.
 */
package com.calvalio.android.yunpu.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.consume.bean.YHQBean;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.myview.PayDisplayLayout;
import com.calvalio.android.yunpu.ui.bean.PayDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 收款弹窗：开关决定的支付方式、默认支付方式、最多两种与金额分配、不可叠加积分的券
 */
@RunWith(RobolectricTestRunner.class)
public class PayDetailPopWindowTest {

    /**
     * Only the code, state and value are set; every other field of the switch bean keeps its
     * default.
     */
    static ReportMessageBean.DataBean.GetSysSwitchListBean sw(String code, int state, String value) {
        ReportMessageBean.DataBean.GetSysSwitchListBean bean = new ReportMessageBean.DataBean.GetSysSwitchListBean();
        bean.setSS_Code(code);
        bean.setSS_State(state);
        bean.setSS_Value(value);
        return bean;
    }

    /**
     * Each row's PayDetailBean is read from its view tag, so a row with a missing or other tag
     * fails the test with an exception; a row gives an entry such as "现金=100".
     */
    private static List<String> titles(PayDisplayLayout layout) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            PayDetailBean bean = (PayDetailBean) layout.getChildAt(i).getTag();
            titles.add(bean.getTitle() + "=" + bean.getContent());
        }
        return titles;
    }

    /**
     * tiles is an out parameter: slot 0 receives the tile RecyclerView, and the return value is
     * the container of amount rows.
     */
    private static PayDisplayLayout open(AllMemberListBean.DataBean.DataListBean member, List<YHQBean.DataBean> coupons,
                                           RecyclerView[] tiles) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ReportMessageBean.DataBean.GetSysSwitchListBean> switches = new ArrayList<>();
        switches.add(sw("101", 1, ""));
        switches.add(sw("102", 1, ""));
        switches.add(sw("107", 1, ""));
        switches.add(sw("105", 1, ""));
        switches.add(sw("103", 0, ""));
        switches.add(sw("108", 1, "YEZF"));
        switches.add(sw("104", 1, "XJZF"));
        PayDetailPopWindow pop = new PayDetailPopWindow(activity, "SPXF", "100", switches, member, coupons);
        View root = pop.getContentView();
        // A RecyclerView only creates its child views during layout, so without this measure and
        // layout pass getChildAt would return null in the tests.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        tiles[0] = root.findViewById(R.id.recycler_source);
        return root.findViewById(R.id.pay_input);
    }

    private static String tile(RecyclerView tiles, int i) {
        return ((TextView) tiles.getChildAt(i).findViewById(R.id.tv_pay_title)).getText().toString();
    }

    @Test
    public void walkInGetsNoBalanceTileAndTheNonMemberDefault() {
        RecyclerView[] tiles = new RecyclerView[1];
        PayDisplayLayout layout = open(null, null, tiles);
        // With no member there are three tiles and no 余额 tile, and the single default row takes
        // the whole total of 100.
        assertEquals(3, tiles[0].getAdapter().getItemCount());
        assertEquals("现金", tile(tiles[0], 0));
        assertEquals("积分", tile(tiles[0], 1));
        assertEquals("微信", tile(tiles[0], 2));
        assertEquals(Collections.singletonList("现金=100"), titles(layout));
    }

    @Test
    public void memberSplitsBetweenTwoMethodsAndAThirdIsNotAdded() {
        AllMemberListBean.DataBean.DataListBean member = new AllMemberListBean.DataBean.DataListBean();
        member.setVIP_Name("张三");
        member.setMA_AvailableBalance(520.5);
        YHQBean.DataBean coupon = new YHQBean.DataBean();
        // With this coupon in the list, clicking tile 2 further down must give the toast saying
        // the coupon can't be combined with points.
        coupon.setEC_Integral(0);
        RecyclerView[] tiles = new RecyclerView[1];
        PayDisplayLayout layout = open(member, Collections.singletonList(coupon), tiles);
        assertEquals("余额", tile(tiles[0], 1));
        assertEquals(Collections.singletonList("余额=100"), titles(layout));

        // Clicking tile 0 (现金) adds a second row. Typing 30 into it leaves 100 - 30 = 70 on the 余额
        // row, which must stay first.
        tiles[0].getChildAt(0).performClick();
        EditText cash = layout.getChildAt(1).findViewById(R.id.et_content);
        cash.setText("30");
        assertEquals(List.of("余额=70", "现金=30"), titles(layout));

        // Two rows are the limit: clicking tile 3 must leave both rows and their amounts
        // unchanged.
        tiles[0].getChildAt(3).performClick();
        assertEquals(List.of("余额=70", "现金=30"), titles(layout));
        tiles[0].getChildAt(2).performClick();
        assertEquals("当前优惠券不可叠加积分使用", ShadowToast.getTextOfLatestToast());

        // Changing 30 to 130 would make the rows add up to more than the total of 100, so the
        // popup must show a toast and reset the typed row to "0".
        cash.setText("130");
        assertEquals("合计金额大于总金额", ShadowToast.getTextOfLatestToast());
        assertEquals("0", cash.getText().toString());
    }
}
