/*
 * Main page with three tabs. Selecting a tab calls showTab, which adds that tab's fragment the
 * first time, tagged with the tab title, and afterwards only shows it or hides it. The titles
 * serve as fragment tags, and createTab maps positions to fragments in the same order.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.fragments.HomeFragment;
import com.calvalio.android.yunpu.ui.fragment.CaluculateFragment;
import com.calvalio.android.yunpu.ui.fragment.MineSettingFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * 主页：首页、统计、我的三个标签
 */
public class MainActivity extends BaseActivity {

    /**
     * This order sets both the tab positions and the fragment tags, so createTab must use the same
     * positions.
     */
    private static final String[] TITLES = {"首页", "统计", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = findViewById(R.id.main_tabs);
        // The listener is added before the tabs, so the automatic selection of the first added tab
        // reaches showTab.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // 加入第一个标签时即选中它，首页随之显示
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
    }

    /**
     * 显示第 position 个标签页：页面第一次选中时创建，之后只显示/隐藏，不销毁
     * （首页销毁时会取消本页面发出的全部请求）
     */
    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Example: choosing 统计 after 首页 hides the 首页 fragment and adds a new CaluculateFragment
        // tagged 统计; going back to 首页 shows it again and hides 统计.
        for (int i = 0; i < TITLES.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TITLES[i]);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, createTab(i), TITLES[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the change at once, so on the next selection findFragmentByTag already
        // sees the fragment just added.
        transaction.commitNow();
    }

    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CaluculateFragment();
            // Any position other than 0 and 1 gets MineSettingFragment; with three titles, that is
            // position 2.
            default:
                return new MineSettingFragment();
        }
    }
}
