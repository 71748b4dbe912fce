/*
 * Shows a dialog listing member recharge-count rules, loaded from the server one page at a time,
 * and reports the chosen rule to the caller through InterfaceBack. ruledetailDialog builds the
 * views, RuleAdapter and loading listener, then calls getRuleData, which posts PageIndex, PageSize
 * and WR_Name and appends each returned page to the adapter list. Selection is shared through the
 * outer fields mRuleGid, mChoose and chooseIndex. A row click updates them, updateChoseState turns
 * chooseIndex into mRuleGid, and rebinding ticks the row whose GID matches. Confirm, apply-all and
 * reset each close the dialog and call back.
 */
package com.calvalio.android.yunpu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.custom.BgLLayout;
import com.calvalio.android.yunpu.custom.BgTextView;
import com.calvalio.android.yunpu.custom.LoadingDialog;
import com.calvalio.android.yunpu.entity.HyccRuleBean;
import com.calvalio.android.yunpu.entity.JcxfRuleBackBean;
import com.calvalio.android.yunpu.goods.consume.Interface.InterfaceBack;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.ui.view.NoDoubleClickListener;
import com.calvalio.android.yunpu.utils.CommonFun;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员充次规则选择页面
 */
public class HyccRuleDialog {

    private Activity mContext;
    private Dialog mDialog;
    /**
     * Holds only the most recently received page; the rows on screen live in the adapter's own
     * list.
     */
    private List<HyccRuleBean.DataBean.DataListBean> mBean = new ArrayList<>();
    private XRecyclerView recyclerView;
    private RuleAdapter mAdapter;
    /**
     * Number of the last requested page; set to 1 for a fresh search or refresh, incremented by
     * onLoadMore and stepped back when a later page fails.
     */
    private int PageIndex = 1;
    private InterfaceBack mBack;
    /**
     * Rule handed back by confirm and apply-all; set by a click or during binding by the row whose
     * GID equals mRuleGid, and null after a click-off or reset.
     */
    private HyccRuleBean.DataBean.DataListBean mChoose;
    private TextView emptyView;
    /**
     * Starts as the caller's preselected id and afterwards follows the clicked row, so rebinding
     * keeps the tick on that rule across pages and searches.
     */
    private String mRuleGid;//规则ID
    /**
     * Sent as WR_Name; read from the search box only at start and when the search button is
     * pressed.
     */
    private String searchText;
    /**
     * Adapter position of the last clicked-on row, or -1 when no row is clicked on.
     */
    private int chooseIndex = -1;

    /**
     * Builds, shows and returns the dialog; the first page is requested before the dialog is
     * shown. back receives a JcxfRuleBackBean from confirm or apply-all, or null from reset.
     */
    public Dialog ruledetailDialog(final Activity context, String ruleGid, final InterfaceBack back) {
        mContext = context;
        mBack = back;
        mRuleGid = ruleGid;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_choose_rule, null);
        recyclerView = inflate.findViewById(R.id.listview);
        BgTextView confirm = inflate.findViewById(R.id.rl_confirm);
        ImageView cancel = inflate.findViewById(R.id.rl_cancle);
        emptyView = inflate.findViewById(R.id.empty_view);
        EditText searchInfo = inflate.findViewById(R.id.edit_text_layout);
        mDialog = LoadingDialog.loadingDialog(mContext, 1);
        BgLLayout searchLayout = inflate.findViewById(R.id.li_search);
        TextView applyAll = inflate.findViewById(R.id.apply_all);

        searchText = searchInfo.getText().toString();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        setListener();

        getRuleData(1, 20, true);

        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Enter or numpad Enter reloads page 1 with searchText as last stored, without
                // reading the search box again.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                    getRuleData(1, 20, true);
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        };
        dialog.setCancelable(true);
        // 点击外物取消
        dialog.setCanceledOnTouchOutside(true);
        // 设置布局
        dialog.setContentView(inflate);
        // 布局大小
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog height is 70% of the display height, so a 1920 px display gives 1344 px.
        p.height = (int) (d.getHeight() * 0.7);
        dialog.getWindow().setAttributes(p);
        dialog.show();
        // Keeps the soft keyboard hidden when the window takes focus, even though the layout has a
        // search box.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //搜索查询
        searchLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Copies the box text into searchText before the query, so later page loads keep
                // the same filter.
                searchText = TextUtils.isEmpty(searchInfo.getText().toString()) ? "" : searchInfo.getText().toString();
                getRuleData(1, 20, true);
            }
        });
        // 取消按钮
        cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        applyAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
                JcxfRuleBackBean back = new JcxfRuleBackBean();
                back.setmChoose(mChoose);
                // This sends the same payload as confirm but with type 1, so the caller tells the
                // two apart by type; mChoose may be null when no row is selected.
                back.setType(1);
                HyccRuleDialog.this.mBack.onResponse(back);
            }
        });
        //  确定按钮
        confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
                JcxfRuleBackBean back = new JcxfRuleBackBean();
                back.setmChoose(mChoose);
                back.setType(0);
                HyccRuleDialog.this.mBack.onResponse(back);
            }
        });

        //清除选中

        inflate.findViewById(R.id.bgReset).setOnClickListener(view -> {
            // Reset reports null instead of a JcxfRuleBackBean, then clears chooseIndex and
            // mChoose.
            dialog.dismiss();
            mBack.onResponse(null);
            chooseIndex = -1;
            mChoose = null;
        });
        return dialog;
    }

    private void getRuleData(int page, int pageSize, final boolean isClearList) {
        // A page-1 request resets PageIndex so that the success handler clears the old rows.
        if (page == 1) {
            PageIndex = 1;
        }
        RequestParams params = new RequestParams();
        params.put("PageIndex", page);
        params.put("PageSize", pageSize);
        params.put("WR_Name", searchText);
        HttpAPI.API();
        HttpHelper.post(mContext, HttpAPI.HttpAPIOfficial.LIST_RULES, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson responseGson) {
                HyccRuleBean bean = CommonFun.JsonToObj(responseString, HyccRuleBean.class);
                if (bean != null) {
                    HyccRuleBean.DataBean data = bean.getData();
                    if (data != null) {
                        mBean = data.getDataList();

                        // The list is cleared only for the first page; later pages are appended
                        // after the rows already shown.
                        if (PageIndex == 1) {
                            mAdapter.getList().clear();
                        }
                        mAdapter.setParams(mBean);

                        // The empty view shows only when page 1 returns nothing; an empty later
                        // page keeps the existing rows visible.
                        if (mBean.isEmpty() && PageIndex == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        // Load-more stays on while the server total exceeds the rows held. With a
                        // total of 45 it stays on after page 2 (40 rows) and turns off after page
                        // 3 (45 rows).
                        if (data.getDataCount() <= mAdapter.getList().size()) {
                            recyclerView.setLoadingMoreEnabled(false);
                        } else {
                            recyclerView.setLoadingMoreEnabled(true);
                        }
                    }
                }

                // Both spinners stop after every successful response, including one with a null
                // body or null data.
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
            }

            @Override
            public void onFailure(String error) {
                // Undoes the increment from onLoadMore: a failed page 3 leaves PageIndex at 2, so
                // the next scroll asks for page 3 again.
                if (page > 1) {
                    PageIndex = page - 1;
                }
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new RuleAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    private void setListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes the success handler replace the
                // list.
                PageIndex = 1;
                getRuleData(PageIndex, 20, false);
            }

            @Override
            public void onLoadMore() {
                // PageIndex is advanced before the request. It is rolled back if the request fails.
                PageIndex++;
                getRuleData(PageIndex, 20, false);
            }
        });
    }

    /**
     * Holds every row loaded so far and draws the selection ticks from mRuleGid, reading and
     * writing the outer dialog's selection fields.
     */
    private class RuleAdapter extends RecyclerView.Adapter {
        private Activity context;
        private List<HyccRuleBean.DataBean.DataListBean> list = new ArrayList<>();

        public RuleAdapter(Activity context) {
            this.context = context;
        }

        /**
         * Appends rather than replaces, so the caller clears getList() first when page 1 arrives.
         */
        public void setParams(List<HyccRuleBean.DataBean.DataListBean> params) {
            this.list.addAll(params);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rule_detail, parent, false);
            return new GroupViewHolder(view);
        }

        /**
         * Returns the adapter's own list, so the outer class's clear() empties the rows directly.
         */
        public List<HyccRuleBean.DataBean.DataListBean> getList() {
            return list;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final GroupViewHolder viewHolder = (GroupViewHolder) holder;
            final HyccRuleBean.DataBean.DataListBean item = list.get(position);
            // 赋值
            viewHolder.tvRuleName.setText(TextUtils.isEmpty(item.getWR_Name()) ? "" : item.getWR_Name());
            //消耗次数
            String consumeRule = null;
            // WR_RegularUnit picks the period: 1 for day, 2 for week, 3 for month, 4 for year.
            // Unit 2 with WR_ConsumeRule "3" gives 每周可消费3次.
            switch (item.getWR_RegularUnit()) {
                case 1:
                    consumeRule = "每天可消费" + (TextUtils.isEmpty(item.getWR_ConsumeRule()) ? "" : item.getWR_ConsumeRule()) + "次";
                    break;
                case 2:
                    consumeRule = "每周可消费" + (TextUtils.isEmpty(item.getWR_ConsumeRule()) ? "" : item.getWR_ConsumeRule()) + "次";
                    break;
                case 3:
                    consumeRule = "每月可消费" + (TextUtils.isEmpty(item.getWR_ConsumeRule()) ? "" : item.getWR_ConsumeRule()) + "次";
                    break;
                case 4:
                    consumeRule = "每年可消费" + (TextUtils.isEmpty(item.getWR_ConsumeRule()) ? "" : item.getWR_ConsumeRule()) + "次";
                    break;
            }
            // Any other unit value leaves tvRuleDetail untouched.
            if (consumeRule != null) {
                viewHolder.tvRuleDetail.setText(consumeRule);
            }
            //创建时间
            if (TextUtils.isEmpty(item.getWR_CreateTime())) {
                viewHolder.tvCreateTime.setText("");
            } else {
                // Keeps only the first 11 characters of a longer time string, so a 19-character
                // value shows characters 0 to 10.
                if (item.getWR_CreateTime().length() > 11) {
                    viewHolder.tvCreateTime.setText(item.getWR_CreateTime().substring(0, 11));
                } else {
                    viewHolder.tvCreateTime.setText(TextUtils.isEmpty(item.getWR_CreateTime()) ? "" : item.getWR_CreateTime());
                }
            }

            //默认选中，设置选中状态
            if (item.getGID().equals(mRuleGid)
            ) {
                // Binding itself sets mChoose, so a rule preselected by the caller is returned on
                // confirm even if the user never taps it.
                viewHolder.ivChose.setBackgroundResource(R.drawable.emp_chose);
                item.setIschose(true);
                mChoose = item;
            } else {
                viewHolder.ivChose.setBackgroundResource(R.drawable.emp_not);
                item.setIschose(false);
            }

            // 点击事件
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果此处已选中
                    if (item.isIschose()) {
                        // Tapping a ticked row clears every selection field, mRuleGid included, so
                        // later rebinds tick no row.
                        viewHolder.ivChose.setBackgroundResource(R.drawable.emp_not);
                        item.setIschose(false);
                        mChoose = null;
                        mRuleGid = null;
                        chooseIndex = -1;
                    } else {
                        viewHolder.ivChose.setBackgroundResource(R.drawable.emp_chose);
                        item.setIschose(true);
                        mChoose = item;
                        // The bound position is stored here and updateChoseState turns it into
                        // mRuleGid.
                        chooseIndex = position;
                    }
                    updateChoseState();
                }
            });
        }

        /**
         * Turns chooseIndex into mRuleGid and rebinds all rows, so the row ticked before loses its
         * tick and only the row with that GID keeps one.
         */
        private void updateChoseState() {
            // Nothing is recorded until a row has been clicked on, because chooseIndex stays -1
            // until then and again once it is clicked off.
            if (list == null || mAdapter.getList().size() <= 0 || chooseIndex == -1) {
                return;
            }
            // The loop only picks out the entry at chooseIndex.
            for (int i = 0; i < mAdapter.getList().size(); i++) {
                //记录选中项的规则ID
                if (i == chooseIndex) {
                    mRuleGid = mAdapter.getList().get(i).getGID();
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    /**
     * Row views are bound by ButterKnife through the ids below; rootView is the whole row and
     * receives the click listener.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.iv_chose)
        ImageView ivChose;
        @BindView(R.id.tv_rule_detail)
        TextView tvRuleDetail;
        @BindView(R.id.tv_rule_name)
        TextView tvRuleName;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
