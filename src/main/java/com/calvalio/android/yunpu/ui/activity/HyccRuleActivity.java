/*
 * Shows a searchable, pageable list of rules from the server, lets the user pick one, and reports
 * the outcome through EventBus before closing. onCreate reads the preselected rule id from the
 * intent, wires the buttons and loads page 1. Refresh, load-more and the search button all go
 * through getRuleData, which requests a page and then replaces or appends rows in RuleAdapter.
 * Selection is shared between the activity and the adapter: mRuleGid decides which row draws as
 * chosen at bind time, mChoose holds that row's bean, and chooseIndex holds the last tapped
 * position. Confirm, apply-all and reset post a Pair carrying the result bean (null for reset);
 * cancel closes without posting.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.ui.view.NoDoubleClickListener;
import com.calvalio.android.yunpu.utils.CommonFun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HyccRuleActivity extends BaseActivity {

    private XRecyclerView listView;
    private RuleAdapter mAdapter;
    private TextView emptyView;
    /**
     * Rule-name filter sent as WR_Name with every page request; it changes only when the search
     * button is pressed, so typing alone does not affect refresh or load-more.
     */
    private String  searchText;
    /**
     * Holds only the last page received; the adapter's own list holds all loaded rows.
     */
    private List<HyccRuleBean.DataBean.DataListBean> mBean=new ArrayList<>();
    /**
     * Highest page asked for so far; the response handler reads it to decide between replacing and
     * appending rows.
     */
    private int PageIndex=1;
    private Dialog mDialog;
    /**
     * Bean of the chosen row, carried by confirm and apply-all; null when nothing is chosen.
     */
    private HyccRuleBean.DataBean.DataListBean mChoose;
    /**
     * GID of the chosen rule, first taken from the "rulerId" extra; every bind compares each row's
     * GID with it.
     */
    private String mRuleGid;
    /**
     * -1 means no row has been tapped on this screen, or the tapped one was tapped off.
     * updateChoseState does nothing while it stays -1.
     */
    private int chooseIndex=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choose_rule);
        ButterKnife.bind(this);
        mRuleGid = getIntent().getStringExtra("rulerId");
        listView = findViewById(R.id.listview);
        BgTextView rl_confirm= findViewById(R.id.rl_confirm);
        ImageView rl_cancle= findViewById(R.id.rl_cancle);
        emptyView = findViewById(R.id.empty_view);
        EditText etSearch = findViewById(R.id.edit_text_layout);
        mDialog = LoadingDialog.loadingDialog(HyccRuleActivity.this, 1);
        BgLLayout llSearch = findViewById(R.id.li_search);
        TextView apply_all= findViewById(R.id.apply_all);
        listView.setLayoutManager(new LinearLayoutManager(HyccRuleActivity.this));
        searchText=etSearch.getText().toString();
        initAdapter();
        setListener();
        // Page size 20 here matches the size used by refresh and load-more.
        getRuleData(1,20,true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        llSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty field sends an empty name, and the search restarts at page 1 so its
                // result replaces the current rows.
                searchText = TextUtils.isEmpty(etSearch.getText().toString())?"": etSearch.getText().toString();
                getRuleData(1,20,true);
            }
        });
        rl_cancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Closes without posting anything, unlike reset, which posts a null bean.
                finish();
            }
        });
        apply_all.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
                // Type 1 marks apply-all and type 0 plain confirm; both carry mChoose, which is
                // null if no row is chosen.
                JcxfRuleBackBean backbean=new JcxfRuleBackBean();
                backbean.setmChoose(mChoose);
                backbean.setType(1);
                onBackResult(backbean);
            }
        });
        rl_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JcxfRuleBackBean backbean=new JcxfRuleBackBean();
                backbean.setmChoose(mChoose);
                backbean.setType(0);
                onBackResult(backbean);
            }
        });
        // Reset clears the choice and posts a Pair whose bean is null.
        findViewById(R.id.bgReset).setOnClickListener(v->{
            chooseIndex=-1;
            mChoose=null;
            onBackResult(null);
        });

    }
    private void onBackResult(JcxfRuleBackBean backbean){
        // Posts a Pair with an empty-string first element and the bean second on the default bus,
        // then closes; subscribers must handle a null bean after reset.
        EventBus.getDefault().post(new Pair<>("",backbean));
        finish();
    }
    private void initAdapter(){
        mAdapter = new RuleAdapter(this);
        listView.setAdapter(mAdapter);
    }

    private void setListener() {

        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the response clears the old rows before adding
                // the new ones.
                PageIndex = 1;
                getRuleData(1,20,false);
            }
            @Override
            public void onLoadMore() {
                // Advanced before the request; onFailure steps it back if that page fails.
                PageIndex++;
                getRuleData(PageIndex,20,false);
            }
        });
    }

    private void getRuleData(int PageIndex, int PageSize, boolean isUpdate){
        // The parameter shadows the field: only a page-1 request resets the field here, and later
        // pages rely on the caller having advanced it already.
        if(PageIndex==1)this.PageIndex=1;
        RequestParams requestParams = new RequestParams();
        requestParams.put("PageIndex", PageIndex);
        requestParams.put("PageSize", PageSize);
        requestParams.put("WR_Name", searchText);
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.LIST_RULES, requestParams, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                HyccRuleBean hyccRuleBean= CommonFun.JsonToObj(responseString,HyccRuleBean.class);
                if (hyccRuleBean!=null){
                    HyccRuleBean.DataBean data = hyccRuleBean.getData();
                    if (data!=null){
                        mBean = data.getDataList();
                        // Checks the field, not the requested page: page 1 replaces all rows, and
                        // later pages are appended.
                        if (HyccRuleActivity.this.PageIndex == 1) {
                            mAdapter.getList().clear();
                        }
                        mAdapter.setParams(mBean);
                        // The empty view shows only when page 1 itself came back empty; an empty
                        // later page leaves the loaded rows visible.
                        if (mBean.isEmpty() && HyccRuleActivity.this.PageIndex == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // Load-more stays on while the server's total exceeds the rows held.
                        // Example: with DataCount 45 it stays on at 20 and 40 rows and turns off
                        // once the third page brings the list to 45.
                        if (data.getDataCount()>mAdapter.getList().size()){
                            listView.setLoadingMoreEnabled(true);
                        }else {
                            listView.setLoadingMoreEnabled(false);
                        }
                    }
                }

                // Stops both loading indicators whatever the response held, including a null body
                // or null data.
                listView.loadMoreComplete();
                listView.refreshComplete();
            }

            @Override
            public void onFailure(String msg) {
                // Failure changes no rows. A failed later page is asked again on the next load-more.
                if (PageIndex>1)HyccRuleActivity.this.PageIndex=PageIndex-1;
                // Example: a load-more that moved the field to 3 and failed sets it back to 2, so
                // the next load-more asks for page 3 again.
                listView.loadMoreComplete();
                listView.refreshComplete();
            }
        });
    }
    /**
     * Keeps every loaded row in its own list. setParams only appends, so replacing rows requires
     * clearing getList() first, as the page-1 response does.
     */
    private class RuleAdapter extends RecyclerView.Adapter {
        private Activity context;
        private List<HyccRuleBean.DataBean.DataListBean> list = new ArrayList<>();
        public RuleAdapter(Activity context) {
            this.context = context;
        }

        public void setParams(List<HyccRuleBean.DataBean.DataListBean> bean) {
            list.addAll(bean);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rule_detail, viewGroup, false);
            return new GroupViewHolder(view);
        }

        /**
         * Returns the live list, so clearing it empties the adapter.
         */
        public List<HyccRuleBean.DataBean.DataListBean> getList(){
            return list;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            HyccRuleBean.DataBean.DataListBean item = list.get(position);
            groupViewHolder.tvRuleName.setText(TextUtils.isEmpty(item.getWR_Name())?"":item.getWR_Name());
            //周期
            switch (item.getWR_RegularUnit()) {
                // Units 1 to 4 are day, week, month and year, each shown with the allowed count
                // from WR_ConsumeRule; any other unit leaves the text this recycled row showed
                // before.
                case 1:
                    //天
                    groupViewHolder.tvRuleDetail.setText("每天可消费"+(TextUtils.isEmpty(item.getWR_ConsumeRule())?"":item.getWR_ConsumeRule())+"次");
                    break;
                case 2:
                    //周
                    groupViewHolder.tvRuleDetail.setText("每周可消费"+(TextUtils.isEmpty(item.getWR_ConsumeRule())?"":item.getWR_ConsumeRule())+"次");
                    break;
                case 3:
                    //月
                    groupViewHolder.tvRuleDetail.setText("每月可消费"+(TextUtils.isEmpty(item.getWR_ConsumeRule())?"":item.getWR_ConsumeRule())+"次");
                    break;
                case 4:
                    //年
                    groupViewHolder.tvRuleDetail.setText("每年可消费"+(TextUtils.isEmpty(item.getWR_ConsumeRule())?"":item.getWR_ConsumeRule())+"次");
                    break;
            }
            String wr_createTime = item.getWR_CreateTime();
            if(TextUtils.isEmpty(wr_createTime)){
                groupViewHolder.tvCreateTime.setText("");
            }else if (wr_createTime.length()>11){
                groupViewHolder.tvCreateTime.setText(wr_createTime.substring(0,11));
            }else {
                groupViewHolder.tvCreateTime.setText(TextUtils.isEmpty(item.getWR_CreateTime())?"":item.getWR_CreateTime());
            }
            // Chosen state is recomputed on every bind from mRuleGid, overwriting the bean's flag,
            // and the matching bean becomes mChoose; this is how a rule passed in by the intent
            // shows as chosen once its page loads.
            if (item.getGID().equals(mRuleGid)) {
                groupViewHolder.ivChose.setBackgroundResource(R.drawable.emp_chose);
                item.setIschose(true);
                mChoose=item;
            } else {
                groupViewHolder.ivChose.setBackgroundResource(R.drawable.emp_not);
                item.setIschose(false);
            }
            // The listener captures this bind's item and position, and a fresh one replaces it on
            // each rebind.
            groupViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chosen row clears the whole choice, mRuleGid included; with
                    // chooseIndex back at -1, only this row's icon is redrawn.
                    if (item.isIschose()){
                        groupViewHolder.ivChose.setBackgroundResource(R.drawable.emp_not);
                        item.setIschose(false);
                        mChoose=null;
                        mRuleGid=null;
                        chooseIndex=-1;
                    }else {
                        // Tapping another row sets the flag here; updateChoseState then copies its
                        // GID into mRuleGid and redraws every row, so the bind above unmarks the
                        // previous choice.
                        groupViewHolder.ivChose.setBackgroundResource(R.drawable.emp_chose);
                        item.setIschose(true);
                        mChoose=item;
                        chooseIndex=position;
                    }
                    updateChoseState();
                }
            });
        }
        /**
         * Does nothing while chooseIndex is -1 or no rows are loaded. Otherwise it sets mRuleGid
         * to the GID at chooseIndex and redraws all rows, so only rows with that GID draw as
         * chosen.
         */
        private void updateChoseState(){
            if (list!=null&&mAdapter.getList().size()>0){
                if (chooseIndex!=-1){
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        if (i==chooseIndex)mRuleGid=mAdapter.getList().get(i).getGID();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

    }

    /**
     * Row holder whose four annotated fields are filled by ButterKnife.bind through
     * HyccRuleActivity$GroupViewHolder_ViewBinding; rootView is the whole row and takes the tap
     * that toggles the choice.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_chose)
        ImageView ivChose;
        @BindView(R.id.tv_rule_name)
        TextView tvRuleName;
        @BindView(R.id.tv_rule_detail)
        TextView tvRuleDetail;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;

        View rootView;

        GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }

    }
}
