/*
 * Lets the user search members by a chosen field and pick one result to hand back to the caller.
 * Text typed in the search box goes through a TextWatcher into doQuery. Text set from the vip_card
 * extra or from searchByNfcCard takes the same path. doQuery spaces requests out with
 * SearchMemberHandler, then searchMember posts the keyword under currentType, and updateMemberUI
 * fills SearchMemberAdapter. Tapping a row runs expiry and status checks, converts the row with
 * Gson and returns it through setResult before finishing. The search-type popup changes
 * currentType, the label and the hint, which affects only later queries.
 */
package com.calvalio.android.yunpu.member.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonAdapter;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.adapters.PopupWindowCommonAdapter;
import com.calvalio.android.yunpu.adapters.ViewHolder;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.entity.SuccessBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.member.consume.bean.SingleVip;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.member.manager.bean.YSLMemberInfoBean;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.ui.bean.MemberInfoBean;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CardOperationUtils;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.CommonUtils;
import com.calvalio.android.yunpu.utils.DateTimeUtil;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;
import com.calvalio.android.yunpu.utils.StatusBarUtil;
import com.calvalio.android.yunpu.yslutils.YSLUtils;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMemberActivity extends BaseActivity {
    /**
     * Each pair holds the label shown in the type popup and the request parameter key that
     * searchMember sends the keyword under. The label is also the key into searchTypeTips.
     */
    private static final List<Pair<String,String>> searchType = new ArrayList<Pair<String, String>>(){{
        add(Pair.create("会员手机","VIP_Phone"));
        add(Pair.create("车牌号码","VIP_Plate"));
        add(Pair.create("会员卡号","VIP_Card"));
        add(Pair.create("姓名简码","VIP_Code"));
        add(Pair.create("会员姓名","VIP_Name"));
        add(Pair.create("卡面号码","VIP_Face"));
    }};
    /**
     * Hint text per label, looked up when a type is picked. Keys must match the first values in
     * searchType exactly, or the lookup returns null.
     */
    private static final HashMap<String,String> searchTypeTips = new HashMap<String,String>(){{
        put("会员手机", "完整手机号或手机号后四位");
        put("车牌号码", "支持模糊查询");
        put("会员卡号", "支持模糊查询");
        put("姓名简码", "会员姓名首字母");
        put("会员姓名", "支持模糊查询,推荐使用姓名简码");
        put("卡面号码", "支持模糊查询");
    }};
    /**
     * Parameter key for the next search. It starts as the phone field to match the first list
     * entry and is changed by the popup and by searchByNfcCard.
     */
    private String currentType = "VIP_Phone";
	@BindView(R.id.et_membercard)
	EditText etMemberCard;
    @BindView(R.id.rcMemberInfo)
    RecyclerView rcMemberInfo;
    @BindView(R.id.rl_empty_layout)
    RelativeLayout rlEmptyLayout;
    @BindView(R.id.tv_search_type)
    TextView tvSearchType;

    private SearchMemberAdapter searchMemberAdapter;
    private SearchPopupWindowSelectAdapter searchPopupWindowSelectAdapter;
    private PopupWindow popupWindow;
    /**
     * Time of the last text change or of the last search started. doQuery compares the current
     * time against it to space requests out.
     */
    private long preTime;
    /**
     * Carries what==1 messages holding the text of a deferred query back into doQuery on the main
     * thread.
     */
    private SearchMemberHandler searchMemberHandler = new SearchMemberHandler(SelectMemberActivity.this);

    /**
     * Sends a request only when more than 1000 ms have passed since preTime; otherwise it
     * re-queues the text for 1000 ms. onTextChanged sets preTime just before afterTextChanged
     * calls this, so a keystroke always queues. For example, typing at t=0 makes the handler call
     * back near t=1000, and the search fires once the gap exceeds 1000 ms, re-queuing if it does
     * not yet.
     */
    private void doQuery(String s){
        // Drops any queued query so only the latest text stays pending.
        searchMemberHandler.removeMessages(1);
        if (System.currentTimeMillis() - preTime > 1000){
            // Restarting the clock here makes a message queued right after this call wait its full
            // delay again.
            preTime = System.currentTimeMillis();
            // Empty text sends nothing and leaves the current result list as it is.
            if(TextUtils.isEmpty(s)){
                return;
            }
            searchMember(s);
        }else {
            Message m = Message.obtain();
            m.obj = s;
            m.what = 1;
            searchMemberHandler.sendMessageDelayed(m, 1000);
        }

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_member);
		ButterKnife.bind(this);
		initBaseAttr();
		setListener();
		setAdapter();
        startSearch();

	}
    /**
     * Prefills the box from the vip_card extra. setText fires the watcher, so the search follows
     * through doQuery's delay rather than immediately.
     */
    private void startSearch(){
        Intent i = getIntent();
        if(i != null){
            String cardNumber = i.getStringExtra("vip_card");
            if(!TextUtils.isEmpty(cardNumber)){
                etMemberCard.setText(cardNumber);
            }
        }
    }
	@Override
	protected void onResume() {
		super.onResume();
        // When this flag is false, a card reader helper is attached to the search box, then the
        // main thread pauses 200 ms.
        if(!MyApplication.IS_SUNMI_POS_V1S_DEVICE){
            new CardOperationUtils(this,etMemberCard);// NFC读卡
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
	}

	private void initBaseAttr() {
		StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

    /**
     * Switches the query field to the card number and sets the text, which fires the watcher and
     * so the search. The type label and hint in the header are left unchanged.
     */
    @Override
    protected void searchByNfcCard(String cardNumber)
    {
        currentType = "VIP_Card";
        etMemberCard.setText(cardNumber);
    }

    private void setAdapter(){
        rcMemberInfo.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // Starts empty; updateMemberUI replaces the data after each search that returns rows.
        searchMemberAdapter = new SearchMemberAdapter(new ArrayList<MemberInfoBean.DataListBean>(),this) {
            @Override
            protected void onItemClickCallBack(CommonViewHolder viewHolder, final MemberInfoBean.DataListBean dataListBean, View convertView) {
                // Copies balance, count, points, card and phone into the fields the result type
                // reads, because the Gson round trip below maps values by field name.
                dataListBean.setMA_AvailableBalance(dataListBean.getMA_Balance());
                dataListBean.setMCA_HowMany(dataListBean.getMA_HowMany());
                dataListBean.setMA_AvailableIntegral(dataListBean.getMA_Integral());
                dataListBean.setVCH_Card(dataListBean.getVIP_Card());
                dataListBean.setVIP_CellPhone(dataListBean.getVIP_Phone());
                Gson gson = new Gson();
                // Serialising to JSON and parsing back converts between the two bean classes field
                // by field; Gson ignores fields the target class lacks.
                AllMemberListBean.DataBean.DataListBean data = gson
                        .fromJson(gson.toJson(dataListBean),AllMemberListBean.DataBean.DataListBean.class);
                Intent intent = new Intent();
                intent.putExtra("VIP", data);
                // The caller reads the chosen member from the VIP extra under result code 2222.
                SelectMemberActivity.this.setResult(2222, intent);
                finish();
            }
        };
        rcMemberInfo.setAdapter(searchMemberAdapter);
    }

    private void postVip(final String card, final Activity activity) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setCookieStore(new PersistentCookieStore(activity));
        if (!TextUtils.isEmpty(MyApplication.USER_TOKEN))
            httpClient.addHeader("user-token", MyApplication.USER_TOKEN);
        RequestParams params = new RequestParams();
        params.put("AccurateOfCard", card);
        params.put("VCH_Card", card);
        params.put("isNeedVG", 1);
        HttpAPI.API();
        httpClient.post(HttpAPI.HttpAPIOfficial.QUERY_SINGLE_MEMBER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        SuccessBean successBean = CommonFun.JsonToObj(responseString, SuccessBean.class);
                        if (successBean != null && successBean.isSuccess()) {
                            Gson gson = new Gson();
                            SingleVip singleVip = CommonFun.JsonToObj(responseString, SingleVip.class);
                            if (singleVip != null && singleVip.getData() != null) {
                                AllMemberListBean.DataBean.DataListBean vip = gson.fromJson(
                                        gson.toJson(singleVip.getData()), AllMemberListBean.DataBean.DataListBean.class);
                                YSLMemberInfoBean.DataBean.DataListBean yslVip = gson.fromJson(
                                        gson.toJson(singleVip.getData()), YSLMemberInfoBean.DataBean.DataListBean.class);
                                //进入会员信息详情
                                Intent intent = new Intent(SelectMemberActivity.this, YSLMemberDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("VIP_INFO", vip);
                                bundle.putSerializable("YSL_VIP_INFO", yslVip);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showLong("查询会员失败!");
            }
        });
    }


    @OnClick({R.id.tv_check_member_back,R.id.tv_search_type})
    public void onViewClicked(View v) {
        // The back view finishes without setting a result; the type view opens the popup anchored
        // below itself.
        switch (v.getId()) {
            case R.id.tv_check_member_back:
                finish();
                break;
            case R.id.tv_search_type:
                showPopupSelect(v,searchType);
                break;
        }
    }

	private void setListener() {
		etMemberCard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stamps every edit so doQuery, called next from afterTextChanged, sees a fresh
                // change and defers the search.
                preTime = System.currentTimeMillis();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				doQuery(s.toString());
			}
		});
	}

    /**
     * Builds a new list and popup on each open. Picking an entry sets currentType to its parameter
     * key, shows its label, sets the matching hint and dismisses. Text already typed is not
     * searched again until it changes.
     */
    private void showPopupSelect(View view, final List<Pair<String,String>> list) {
        ListView listView = new ListView(this);
        listView.setDividerHeight(1);
        listView.setBackgroundResource(R.drawable.bg_edt_sale);
        searchPopupWindowSelectAdapter = new SearchPopupWindowSelectAdapter(list,this);
        searchPopupWindowSelectAdapter.registerPopUpItemClickListener(new PopupWindowCommonAdapter.PopUpItemClickListener() {
            @Override
            public void handlerItemClickListener(View v, int position) {
                Pair<String,String> item = list.get(position);
                currentType =  item.second;
                tvSearchType.setText(item.first);
                etMemberCard.setHint(searchTypeTips.get(item.first));
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(searchPopupWindowSelectAdapter);
        // Matches the popup width to the anchor view; the height wraps the entries.
        popupWindow = new PopupWindow(listView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touching outside can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view, 0, 0);
    }

	/**
	 * 会员搜索
	 */
	private void searchMember(String keyWords) {
		RequestParams requestParams = new RequestParams(); // 封装请求参数
		// The keyword is sent under the selected field key, e.g. VIP_Plate after the plate entry
		// is chosen.
		requestParams.put(currentType, keyWords);
		CallBack callBack = new CallBack() {

			@Override
			public void onSuccess(String responseString, Gson gson) {
                // Any response, success or failure, cancels a query still queued in the handler.
                searchMemberHandler.removeMessages(1);
				MemberInfoBean memberInfoBean = gson.fromJson(responseString, MemberInfoBean.class);
				updateMemberUI(memberInfoBean);
			}

			@Override
			public void onFailure(String errorMsg) {
                searchMemberHandler.removeMessages(1);
				CustomToast.makeText(SelectMemberActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

		};
		callBack.setmAPI("Shops/GetShops");
        HttpAPI.API();
		HttpHelper.post(this, HttpAPI.HttpAPIOfficial.SEARCH_MEMBER, requestParams, callBack);
	}

    /**
     * 更新会员ui
     *
     * @param memberInfoBean
     */
    private void updateMemberUI(MemberInfoBean memberInfoBean) {
        List<MemberInfoBean.DataListBean> data = memberInfoBean.getData();
        // An empty result swaps the list for the empty layout and keeps the old adapter data.
        // Otherwise the adapter gets the new list and a full refresh.
        if (data.isEmpty()) {
            ToastUtils.showShort("未查询到记录");
            rcMemberInfo.setVisibility(View.GONE);
            rlEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            rcMemberInfo.setVisibility(View.VISIBLE);
            rlEmptyLayout.setVisibility(View.GONE);
            searchMemberAdapter.setUpdateDate(data);
            searchMemberAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns false and shows a warning dialog when the given yyyy-MM-dd HH:mm:ss time is earlier
     * than now. It returns true when that time is now or later, or when it cannot be parsed. With
     * now at 10:00:00, an expiry of 09:59:59 gives false and 10:00:00 gives true.
     */
    private boolean isOverTime(String serverTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date now = null;
        long over = 0;
        try {
            over = simpleDateFormat.parse("" + serverTime).getTime();
            // Formatting and re-parsing the current time drops its milliseconds, so both sides
            // compare at whole-second precision.
            String format = simpleDateFormat.format(System.currentTimeMillis());
            now = simpleDateFormat.parse(format);
            if (over - now.getTime() < 0) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("该会员已过期！")
                        .setConfirmText("了解")
                        .show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Rows of search results. It is abstract so the activity supplies what a tap does through
     * onItemClickCallBack.
     */
    private abstract class SearchMemberAdapter extends CommonAdapter<MemberInfoBean.DataListBean>{

        public SearchMemberAdapter(List<MemberInfoBean.DataListBean> currentData, Context context) {
            super(currentData, context);
        }

        @Override
        protected void updateUi(CommonViewHolder viewHolder, int position) {
            final MemberInfoBean.DataListBean dataListBean = getItem(position);
            ImageView ivHead = (ImageView) viewHolder.getItemView(R.id.civ_item_check_member_head);
            TextView tvName = (TextView) viewHolder.getItemView(R.id.tv_item_check_member_name);
            TextView tvPhone = (TextView) viewHolder.getItemView(R.id.tv_item_check_member_phone);
            TextView tvBalance = (TextView) viewHolder.getItemView(R.id.tv_item_check_member_surplus);
            TextView tvIntegral = (TextView) viewHolder.getItemView(R.id.tv_item_check_member_point);
            TextView timesCount = (TextView) viewHolder.getItemView(R.id.tv_sycs);
            TextView tvCardNumber = (TextView) viewHolder.getItemView(R.id.tv_card_number);

            RelativeLayout contentView = (RelativeLayout) viewHolder.getContentView();
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataListBean != null) {
                        // A row is selectable when its expiry is empty, VIP_IsForver is non-zero,
                        // or isOverTime finds the expiry not yet passed. An expired row shows the
                        // dialog and stops here.
                        if(TextUtils.isEmpty(dataListBean.getVIP_Overdue()) || dataListBean.getVIP_IsForver() != 0
                                || isOverTime(dataListBean.getVIP_Overdue())){
                            // Each following check either shows a message or stops silently, and
                            // only a row passing all of them reaches the callback.
                            if(DateTimeUtil.isStopCard(dataListBean)){
                                CustomToast.makeText(SelectMemberActivity.this, "该会员停卡中", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(DateTimeUtil.isOverTime(dataListBean)){
                                CustomToast.makeText(SelectMemberActivity.this, "该会员未激活", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(!CommonUtils.isCheckVipStatus(dataListBean)){
                                return;
                            }
                            onItemClickCallBack(viewHolder,dataListBean,v);
                        }
                    }

                }
            });

            // A head image path containing http is loaded as given, and any other path is appended
            // to the main domain. With no path, a default image is shown.
            if (dataListBean.getVIP_HeadImg() != null) {
                String imgUrl = "";
                if (dataListBean.getVIP_HeadImg().contains("http")) {
                    imgUrl = dataListBean.getVIP_HeadImg();
                } else {
                    HttpAPI.API();
                    imgUrl = HttpAPI.HttpAPIOfficial.MAIN_DOMAIN + dataListBean.getVIP_HeadImg();
                }
                Glide.with(context).load(Uri.parse(imgUrl)).into(ivHead);
            } else {
                ivHead.setImageResource(R.drawable.member_head_nohead);
            }
            // Falls back to the card number when the name is empty.
            if (!TextUtils.isEmpty(dataListBean.getVIP_Name())){
                tvName.setText(dataListBean.getVIP_Name());
            }else {
                tvName.setText(dataListBean.getVIP_Card());
            }

            if (!TextUtils.isEmpty(dataListBean.getVIP_Phone())){
                tvPhone.setText(YSLUtils.setCell(dataListBean.getVIP_Phone()));
                tvPhone.setVisibility(View.VISIBLE);
                // Setting the weight in both branches keeps a reused row from carrying over the
                // other case's width.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                layoutParams.weight = 1;
                tvName.setLayoutParams(layoutParams);
            }else {
                tvPhone.setVisibility(View.GONE);
                //联系方式不显示，拉大名字宽度距离
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                layoutParams.weight = 2;
                tvName.setLayoutParams(layoutParams);
            }

            tvCardNumber.setText(TextUtils.isEmpty(dataListBean.getVIP_Card())?"":dataListBean.getVIP_Card());
            tvBalance.setText(Decima2KeeplUtil.stringToDecimal(dataListBean.getMA_Balance() + ""));
            tvIntegral.setText(Decima2KeeplUtil.stringToDecimal(dataListBean.getMA_Integral() + ""));
            // Counts at or above 999999999 show a fixed label instead of the formatted number.
            if(Double.compare(dataListBean.getMA_HowMany(),999999999.0D) >= 0){
                timesCount.setText("不限次");
            }else {
                timesCount.setText(DoubleMathUtil.converDoubleToString(dataListBean.getMA_HowMany() + ""));
            }
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_select_member;
        }
    }

    /**
     * Rows of the type popup showing each pair's label; showPopupSelect registers the click
     * handling.
     */
    private class SearchPopupWindowSelectAdapter extends PopupWindowCommonAdapter<Pair<String,String>>{


        public SearchPopupWindowSelectAdapter(List<Pair<String, String>> currentData, Context context) {
            super(currentData, context);
        }

        @Override
        protected void updateUi(ViewHolder viewHolder, int position) {
            TextView buttonItem = (TextView) viewHolder.getItemView(R.id.pup_text);
            Pair<String,String> item = getItem(position);
            buttonItem.setText(item.first);
            // Each row's container is given a transparent background.
            viewHolder.getItemView(R.id.layout).setBackgroundResource(R.color.transparent);
        }



        @Override
        protected int getLayoutId() {
            return R.layout.item_popup_layout;
        }
    }

    /**
     * Static, holding the activity only weakly, so a queued delayed message does not keep a closed
     * activity alive. Once the activity is collected, messages are ignored.
     */
    private static class SearchMemberHandler extends Handler{
        private WeakReference<SelectMemberActivity> memberActivityWeakReference;

        public SearchMemberHandler(SelectMemberActivity memberActivity) {
            this.memberActivityWeakReference = new WeakReference<SelectMemberActivity>(memberActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectMemberActivity selectMemberActivity = memberActivityWeakReference.get();

            if(selectMemberActivity == null){
                return;
            }

            // Only what==1 messages with String text re-enter doQuery, which again decides whether
            // to search now or wait.
            if(msg.what == 1 && msg.obj instanceof String){
                selectMemberActivity.doQuery((String) msg.obj);
            }
        }
    }
}
