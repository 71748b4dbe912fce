/*
 * Shows the statistics tab as two titled groups of menu entries inside a MenuContainerLayout.
 * onCreateView inflates the layout, and onViewCreated finds the container and passes it a 经营 group
 * from initBusiness and a 分析 group from initCalculate. Both groups share one callback, which opens
 * the activity class stored in the tapped ItemDrawable. The entry lists are built fresh each time
 * the view is created, so editing the init methods directly changes what the tab offers and in
 * what order.
 */
package com.calvalio.android.yunpu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.analysis.activity.GoodHomeAnalysisActivity;
import com.calvalio.android.yunpu.analysis.activity.MemberAnalysisNewActivity;
import com.calvalio.android.yunpu.analysis.activity.StaffHomeAnalysisActivity;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.goods.consume.activity.HandOverReportNewActivity;
import com.calvalio.android.yunpu.inter.HanlderMenuClickCallback;
import com.calvalio.android.yunpu.statistics.account.activity.MemberAccountActivity;
import com.calvalio.android.yunpu.statistics.order.activity.GoodConsumeActivity;
import com.calvalio.android.yunpu.statistics.order.activity.IntegralExchangeActivity;
import com.calvalio.android.yunpu.statistics.order.activity.TimesConsumeActivity;
import com.calvalio.android.yunpu.statistics.rebate.activity.RecommendedActivity;
import com.calvalio.android.yunpu.ui.activity.RechargeMoneryActivity;
import com.calvalio.android.yunpu.ui.activity.RechargeTimesActivity;
import com.calvalio.android.yunpu.ui.activity.SummaryActivity;
import com.calvalio.android.yunpu.ui.view.MenuContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class CaluculateFragment extends Fragment {
    /**
     * Passes false for attachToRoot so that inflate returns the fragment's own layout. Passing
     * true would return the container instead and attach the layout to it before the fragment
     * machinery does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_caluculate, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MenuContainerLayout menuContainerLayout = view.findViewById(R.id.menu_container);
        // One callback instance serves both groups. It builds an explicit Intent from the entry's
        // class, so the third ItemDrawable constructor argument alone decides which screen a tap
        // opens.
        HanlderMenuClickCallback callback = new HanlderMenuClickCallback() {
            @Override
            public void handlerMenuClick(ItemDrawable itemDrawable) {
                Intent intent = new Intent(getActivity(), itemDrawable.getCls());
                // getActivity() is null while the fragment is detached. In that case the launch is
                // skipped.
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        };
        // addContainerView is called once per group, 经营 before 分析, each time with a newly built
        // list and the same callback.
        menuContainerLayout.addContainerView("经营",initBusiness(),callback);
        menuContainerLayout.addContainerView("分析",initCalculate(),callback);
    }
    /**
     * Builds the nine business entries. Each pairs a label, a mipmap icon and the activity opened
     * on tap, and their order here is the order handed to the container.
     */
    private List<ItemDrawable> initBusiness() {
        List<ItemDrawable> itemDrawables = new ArrayList<>();
        itemDrawables.add(new ItemDrawable("综合统计", R.mipmap.zh_tj_activity, SummaryActivity.class));
        itemDrawables.add(new ItemDrawable("收银订单", R.mipmap.new_summary_spxf_activity, GoodConsumeActivity.class));
        itemDrawables.add(new ItemDrawable("充值订单", R.mipmap.new_summary_czjl_activity, RechargeMoneryActivity.class));
        itemDrawables.add(new ItemDrawable("充次订单", R.mipmap.new_summary_ccjl, RechargeTimesActivity.class));
        itemDrawables.add(new ItemDrawable("计次订单", R.mipmap.new_summary_jcxf_activity, TimesConsumeActivity.class));
        itemDrawables.add(new ItemDrawable("会员账户", R.mipmap.new_summary_hyzh_activity, MemberAccountActivity.class));
        itemDrawables.add(new ItemDrawable("兑换记录", R.mipmap.new_summary_lpdh_activity, IntegralExchangeActivity.class));
        itemDrawables.add(new ItemDrawable("推荐返利", R.mipmap.new_summary_tjfl_activity, RecommendedActivity.class));
        itemDrawables.add(new ItemDrawable("交班记录", R.mipmap.new_summary_jbjl_activity, HandOverReportNewActivity.class));
        return itemDrawables;
    }
    /**
     * Builds the three analysis entries in the same label, icon and activity form as initBusiness.
     */
    private List<ItemDrawable> initCalculate() {
        List<ItemDrawable> itemDrawables = new ArrayList<>();
        itemDrawables.add(new ItemDrawable("商品分析", R.mipmap.sp_fx_activity, GoodHomeAnalysisActivity.class));
        itemDrawables.add(new ItemDrawable("员工提成", R.mipmap.new_summary_ygtc_activity, StaffHomeAnalysisActivity.class));
        itemDrawables.add(new ItemDrawable("会员分析", R.mipmap.hy_fx_activity, MemberAnalysisNewActivity.class));
        return itemDrawables;
    }
}
