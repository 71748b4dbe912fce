/*
 * Logs in as admin against a stub backend, opens the main screen and walks its three tabs, finding
 * each tab's fragment by using its tab title as the fragment tag. The home fragment must load the
 * shop name from the backend and list 14 menu items. The statistics tab must show its twelve
 * report entries while home is hidden. The user tab reuses the tv_shop_name id to show the role.
 */
package com.calvalio.android.yunpu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.Screens;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.stub.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen after a login: its three tabs 首页, 统计 and 我的.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void threeTabsShowTheShopTheStatisticsAndTheUser() {
        TestBackend.login("admin", "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());

        View home = activity.getSupportFragmentManager().findFragmentByTag("首页").getView();
        TextView shopName = home.findViewById(R.id.tv_shop_name);
        // The shop name arrives from the backend after setup, so it is polled rather than read
        // once.
        assertTrue(TestBackend.waitFor(() -> "云铺旗舰店".contentEquals(shopName.getText())));
        assertEquals(14, ((RecyclerView) home.findViewById(R.id.rcy_menu_content)).getAdapter().getItemCount());

        tabs.getTabAt(1).select();
        // Idling the main looper runs the pending fragment switch before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View statistics = activity.getSupportFragmentManager().findFragmentByTag("统计").getView();
        assertTrue(statistics.isShown());
        assertFalse(home.isShown());
        // Counts the labels found instead of failing on the first missing one, so the assertion
        // shows how many of the twelve appear.
        int found = 0;
        for (String label : new String[]{"综合统计", "收银订单", "充值订单", "充次订单", "计次订单", "会员账户",
                "兑换记录", "推荐返利", "交班记录", "商品分析", "员工提成", "会员分析"}) {
            found += Screens.findText(statistics, label) != null ? 1 : 0;
        }
        assertEquals(12, found);

        tabs.getTabAt(2).select();
        View mine = activity.getSupportFragmentManager().findFragmentByTag("我的").getView();
        // In this fragment tv_shop_name holds the user's role and tv_shop_creator the login name.
        assertEquals("店长", ((TextView) mine.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("admin", ((TextView) mine.findViewById(R.id.tv_shop_creator)).getText().toString());
    }
}
