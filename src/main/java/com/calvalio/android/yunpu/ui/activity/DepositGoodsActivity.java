/*
 * Runs the goods-deposit screen. It hosts three deposit fragments in a tabbed ViewPager2 and keeps
 * a member header above them. A member can be chosen in three ways: by typing in the search field,
 * by tapping an NFC card, or by picking one in SelectMemberActivity. Each route ends in
 * updateMemberInfo, which fills the header and passes the member (or null) to every fragment that
 * implements HandlerDepositeCallBack. Typed text goes through doQuery, which uses pretime and
 * SearchMemberHandler to hold searches back until input pauses. The search key comes from
 * currentType or MyApplication.VIP_CARD.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.DepositPageAdapter;
import com.calvalio.android.yunpu.adapters.PopupWindowCommonAdapter;
import com.calvalio.android.yunpu.adapters.ViewHolder;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.inter.HandlerDepositeCallBack;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.manager.activity.SelectMemberActivity;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import com.calvalio.android.yunpu.ui.fragment.DepositDeliveryFragment;
import com.calvalio.android.yunpu.ui.fragment.DepositGoodsFragment;
import com.calvalio.android.yunpu.ui.fragment.DepositOrderFragment;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.ByteArrayToHexString;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;
import com.calvalio.android.yunpu.utils.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepositGoodsActivity extends BaseActivity {

    @BindView(R.id.tv_check_member_back)
    TextView tvMemberBack;
    @BindView(R.id.tableLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager2;
    @BindView(R.id.tv_recharge_card)
    TextView tvRechargeCard;
    @BindView(R.id.tv_recharge_times)
    TextView tvRechargeTimes;
    @BindView(R.id.tv_recharge_score)
    TextView tvRechargeScore;
    @BindView(R.id.tv_recharge_yue)
    TextView tvRechargeYue;
    @BindView(R.id.et_membercard)
    EditText etCard;
    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    @BindView(R.id.tv_recharge_name)
    TextView tvRechargeName;
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.iv_vip_header)
    CircleImageView ivRechargeHeader;
    @BindView(R.id.tv_recharge_select_vip_member)
    TextView tvRechargeSelectVip;
    @BindView(R.id.tv_recharge_delete_vip)
    ImageView tvRechargeDeleteVip;



    /**
     * Tab labels in the same order as fragments. Index 0..2 is used both for the tab text and for
     * the page title in onPageSelected.
     */
    private static final String[] title = new String[]{"按商品寄存", "按订单寄存", "取件"};

    /**
     * Holds the latest text of the search field. It is set on every edit before doQuery runs.
     */
    private String mSearchCondition = "";
    /**
     * Set to the member's card in updateMemberInfo and put back to "00000" when the member is
     * cleared.
     */
    private String mCardNo = "00000";
    private String mMemberName = "散客";
    /**
     * Time in milliseconds of the last keystroke or the last search that was sent. doQuery
     * measures the one-second quiet period from this value.
     */
    private long pretime;
    private MemberInfoBean.DataBean mMemberInfo;
    /**
     * Built with this activity. Its queued messages re-enter doQuery.
     */
    private SearchMemberHandler searchMemberHandler = new SearchMemberHandler(this);
    /**
     * Created once per activity instance. The same instances go to the pager adapter, to the
     * page-change callback and to the member update loop, so those three always refer to the same
     * objects.
     */
    private Fragment[] fragments = new Fragment[]{new DepositGoodsFragment(),new DepositOrderFragment() ,new DepositDeliveryFragment()};
    private PopupWindow popupWindow;
    private SearchPopupWindowSelectAdapter searchPopupWindowSelectAdapter;

    /**
     * Each pair holds a label shown in the popup and in tvSearchType, and the request key that
     * showPopupSelect stores in currentType.
     */
    private static final List<Pair<String, String>> searchType = new ArrayList<Pair<String, String>>() {
        {
            add(Pair.create("按商品寄存", "VIP_Phone"));
            add(Pair.create("按订单寄存", "VIP_Plate"));
        }
    };

    /**
     * Hint text for the search field, keyed by the first element of each searchType pair.
     */
    private static final HashMap<String, String> searchTypeTips = new HashMap<String, String>() {
        {
            put("按商品寄存", "完整手机号或手机号后四位");
            put("按订单寄存", "支持模糊查询");
        }
    };
    /**
     * Request key under which searchMember sends typed text. The default equals the key of the
     * first searchType pair.
     */
    private String currentType = "VIP_Phone";
    private List<ReportMessageBean.DataBean.GetSysSwitchListBean> mSwitchEntity;
    /**
     * Assigned only in onPageSelected, to the fragment of the selected page. onActivityResult for
     * request 1002 calls into it.
     */
    private HandlerDepositeCallBack handlerDepositeCallBack;

    /**
     * Views must be bound by ButterKnife before initTabLayout, initView and the listeners touch
     * them. loadSwitch only starts an asynchronous request, so its result can arrive after the
     * screen is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_goods);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);
        // Clears the locally stored goods rows, so the deposit pages start without leftovers from
        // an earlier session.
        MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
        loadSwitch();
        initTabLayout();
        initView();
        updateCardChange();
        setListener();
    }

    private void initView() {
        tvRechargeSelectVip.setVisibility(View.VISIBLE);
        tvRechargeDeleteVip.setVisibility(View.GONE);
    }

    /**
     * Posts to PRE_LOAD. On success it keeps the switch list in mSwitchEntity and also stores it
     * through CacheData under the key "switch". On failure it only shows a toast with the message.
     */
    private void loadSwitch() {
        CallBack back = new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                ReportMessageBean data = CommonFun.JsonToObj(responseString, ReportMessageBean.class);
                mSwitchEntity = data.getData().getGetSysSwitchList();
                CacheData.saveObject("switch", mSwitchEntity);
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(DepositGoodsActivity.this, "获取系统开关失败"
                        + msg, Toast.LENGTH_SHORT).show();
            }
        };
        // HttpAPI.API() is called before every read of a HttpAPIOfficial URL in this class.
        HttpAPI.API();
        HttpHelper.post(MyApplication.getmContext(), HttpAPI.HttpAPIOfficial.PRE_LOAD, back);
    }


    private void initTabLayout() {
        // The adapter receives the same fragments array the rest of the activity uses, so page
        // positions match the indexes of title and fragments.
        DepositPageAdapter depositPageAdapter = new DepositPageAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager2.setAdapter(depositPageAdapter);

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(title[position]);
            }
        });
        tabLayoutMediator.attach();

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each entry of fragments must implement HandlerDepositeCallBack, or this cast
                // throws when its page is selected.
                handlerDepositeCallBack = (HandlerDepositeCallBack) fragments[position];
                tvTitleContent.setText(title[position]);
                // Clears the stored goods rows on every page switch, so one tab's rows are not
                // seen by another.
                MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
            }
        });

        // Paging happens only through tab taps.
        viewPager2.setUserInputEnabled(false);//禁止滑动
    }

    /**
     * onTextChanged stamps pretime before afterTextChanged calls doQuery. A typed change therefore
     * always finds less than one second elapsed and gets queued rather than sent at once.
     */
    private void updateCardChange() {
        etCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pretime = System.currentTimeMillis();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    mSearchCondition = s.toString();
                    doQuery(mSearchCondition);
                }
            }
        });
    }

    /**
     * Both times pass through the same yyyy-MM-dd HH:mm:ss format. The current time is formatted
     * and parsed again, so both are compared at whole-second precision. The method returns false
     * and shows a warning dialog only when the date parses and lies before now. A parse failure
     * falls through and returns true.
     */
    private boolean isOverTime(String overTime) {
        String base_time = overTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            long base_date = sdf.parse(base_time + "").getTime();
            String current_time = sdf.format(System.currentTimeMillis());
            long current_time_data = sdf.parse(current_time).getTime();

            long reduce = base_date - current_time_data;
            if (reduce < 0) {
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that carry no NFC tag are ignored.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            // VIP_CARD and the field both get the zero-padded id, so the search sends it as the
            // card. For example, an 8-character id "A1B2C3D4" becomes "00A1B2C3D4".
            String cardNo = ByteArrayToHexString.ByteArrayToHex(tag.getId());
            while (cardNo.length() < 10) {
                cardNo = "0" + cardNo;
            }
            MyApplication.VIP_CARD = cardNo;
            // setText fires the TextWatcher. The card number then reaches searchMember through
            // doQuery, like typed text.
            etCard.setText(cardNo);
        }
    }


    /**
     * 更新会员信息
     *
     * @param obj
     */
    public void updateMemberInfo(MemberInfoBean.DataBean obj) {
        MemberInfoBean.DataBean memberInfo = obj;
        this.mMemberInfo = memberInfo;
        // The expiry check runs only when VIP_Overdue is non-empty and VIP_IsForver is 0. If
        // isOverTime returns false, the method returns after mMemberInfo has already been set, and
        // neither the header nor the fragments are updated.
        if (memberInfo != null) {
            if (memberInfo.getVIP_Overdue() != null && !memberInfo.getVIP_Overdue().equals("")) {
                if (memberInfo.getVIP_IsForver() == 0 && !isOverTime(memberInfo.getVIP_Overdue())) {
                    return;
                }
            }
            mCardNo = memberInfo.getVCH_Card();
            tvRechargeSelectVip.setVisibility(View.GONE);
            tvRechargeDeleteVip.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(memberInfo.getVIP_Name())) {
                tvRechargeName.setText(memberInfo.getVIP_Name());
            } else {
                tvRechargeName.setText("散客");
            }
            // The phone number is shown in the card view, or "-" when it is empty.
            tvRechargeCard.setText(!TextUtils.isEmpty(memberInfo.getVIP_CellPhone()) ? memberInfo.getVIP_CellPhone() : "-");

            // Balance, count and points are turned into strings by concatenation before
            // formatting, so a null wrapper value would reach the formatter as "null".
            tvRechargeYue.setText("￥" + DoubleMathUtil.converDoubleToString("" + memberInfo.getMA_AvailableBalance()));
            tvRechargeTimes.setText(DoubleMathUtil.converDoubleToString("" + memberInfo.getMCA_HowMany()));
            tvRechargeScore.setText(DoubleMathUtil.converDoubleToString("" + memberInfo.getMA_AvailableIntegral()));

            if (!TextUtils.isEmpty(memberInfo.getVIP_HeadImg())) {
                String iconUrl = "";
                // A value containing "http" is used as a full URL. Anything else is treated as a
                // path under MAIN_DOMAIN.
                if (memberInfo.getVIP_HeadImg().contains("http")) {
                    iconUrl = memberInfo.getVIP_HeadImg();
                } else {
                    HttpAPI.API();
                    iconUrl = HttpAPI.HttpAPIOfficial.MAIN_DOMAIN + memberInfo.getVIP_HeadImg();
                }
                Glide.with(this).load(Uri.parse(iconUrl)).into(ivRechargeHeader);
            } else {
                ivRechargeHeader.setImageResource(R.drawable.member_head_nohead);
            }
        } else {
            // Clearing the member restores the walk-in defaults in both the fields and the views.
            tvRechargeName.setText("散客");
            tvRechargeCard.setText("-");
            tvRechargeYue.setText("0");
            tvRechargeTimes.setText("0");
            tvRechargeScore.setText("0");

            this.mMemberInfo = null;
            mCardNo = "00000";
            mMemberName = "散客";
            tvRechargeSelectVip.setVisibility(View.VISIBLE);
            tvRechargeDeleteVip.setVisibility(View.GONE);


            ivRechargeHeader.setImageResource(R.drawable.member_head_nohead);

            // Emptying the field also fires the watcher. doQuery then queues the empty string, and
            // the delayed call skips the search because the content is empty.
            etCard.setText("");
        }
        // Runs for both branches, so the fragments receive null when the member is cleared.
        for (Fragment fragment : fragments) {
            if (fragment instanceof HandlerDepositeCallBack) {
                ((HandlerDepositeCallBack) fragment).updateMemberInfo(memberInfo);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 888 is used both by the select button and by searchMember when several members
        // match. Result 2222 carries the chosen member as a Serializable extra "VIP", and only its
        // GID is used to load full details.
        if (requestCode == 888 && resultCode == 2222) {
            AllMemberListBean.DataBean.DataListBean vip = (AllMemberListBean.DataBean.DataListBean) data.getSerializableExtra("VIP");
            if (vip != null) {
                obtainVipInfo(vip.getGID());
            }
        }

        // Passes the "staff" list from the result to the fragment of the currently selected page.
        if (requestCode == 1002&&resultCode==1002){
            handlerDepositeCallBack.handlerGoodsStaff((List) data.getSerializableExtra("staff"));
        }

    }

    private void setListener() {
        tvRechargeSelectVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent member = new Intent(DepositGoodsActivity.this, SelectMemberActivity.class);
                startActivityForResult(member, 888);
            }
        });

        // Clearing goes through updateMemberInfo(null), so the header, the fields and the
        // fragments are all reset together.
        tvRechargeDeleteVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMemberInfo(null);
            }
        });

        tvSearchType.setOnClickListener((v) -> showPopupSelect(v, searchType));

        tvMemberBack.setOnClickListener((v) -> finish());
    }


    /**
     * Loads full member details by GID with isNeedVG set to 1. A parsed response goes to
     * updateMemberInfo. A failure only clears mMemberInfo and leaves the header as it was.
     */
    private void obtainVipInfo(String vipGid) {
        RequestParams params = new RequestParams();
        params.put("VIP_GID", vipGid);
        params.put("isNeedVG",1);
        CallBack back = new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                MemberInfoBean member = CommonFun.JsonToObj(responseString, MemberInfoBean.class);
                if (member != null) {
                    updateMemberInfo( member.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                mMemberInfo = null;
            }
        };
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.OBTAIN_VIP_INFO, params, back);
    }

    /**
     * Holds the activity through a WeakReference, so a delayed search message does not keep a
     * finished activity alive. Only messages with what == 1 and a String obj are acted on.
     */
    private static class SearchMemberHandler extends Handler {
        private WeakReference<DepositGoodsActivity> memberActivityWeakReference;

        public SearchMemberHandler(DepositGoodsActivity activity) {
            this.memberActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DepositGoodsActivity memberActivity = memberActivityWeakReference.get();
            if (memberActivity != null) {
                if (msg.what == 1) {
                    if (msg.obj instanceof String) {
                        memberActivity.doQuery((String) msg.obj);
                    }
                }
            }
        }
    }

    private void doQuery(String content) {
        // Dropping any pending message first means only the latest text can reach searchMember.
        // For example, typing "1" and then "13" within a second leaves only "13" queued.
        searchMemberHandler.removeMessages(1);
        // Typed text always arrives here with pretime just stamped, so it is queued for 1000 ms.
        // When that message comes back, the gap since the last keystroke is about 1000 ms. If it
        // is not yet over 1000 the text is queued again, so a search goes out only after more than
        // a second without edits.
        if (System.currentTimeMillis() - pretime > 1000) {
            pretime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(content)) {
                searchMember(content);
            }
        } else {
            Message message = Message.obtain();
            message.obj = content;
            message.what = 1;
            searchMemberHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Sends one search request. No match shows a toast, one match loads full details through
     * searchSingleMember, and several matches open SelectMemberActivity with the text as
     * "vip_card". The choice then returns through request 888.
     */
    private void searchMember(final String content) {
        RequestParams params = new RequestParams();
        // The card key is sent only when the text equals MyApplication.VIP_CARD exactly. Otherwise
        // the text is sent under the chosen search type's key (currentType).
        params.put(TextUtils.equals(content, MyApplication.VIP_CARD) ? "VIP_Card" : currentType, content);
        CallBack back = new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                // VIP_CARD is cleared on both success and failure. Later typed text equal to the
                // old card number is then sent under currentType instead of VIP_Card.
                MyApplication.VIP_CARD = null;
                com.calvalio.android.yunpu.ui.bean.MemberInfoBean vips = gson.fromJson(responseString, com.calvalio.android.yunpu.ui.bean.MemberInfoBean.class);
                List<com.calvalio.android.yunpu.ui.bean.MemberInfoBean.DataListBean> vipList = vips.getData();
                // getData() is used without a null check, so an empty result must come back as an
                // empty list.
                if (vipList.isEmpty()) {
                    ToastUtils.showShort("未查询到该会员");
                } else if (vipList.size() == 1) {
                    searchSingleMember(vipList.get(0));
                } else {
                    Intent intent = new Intent(DepositGoodsActivity.this, SelectMemberActivity.class);
                    intent.putExtra("vip_card", content);
                    startActivityForResult(intent, 888);
                }
            }

            @Override
            public void onFailure(String msg) {
                MyApplication.VIP_CARD = null;
                CustomToast.makeText(DepositGoodsActivity.this, msg, Toast.LENGTH_SHORT)
                        .show();
            }
        };
        back.setmAPI("Shops/GetShops");
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.SEARCH_MEMBER, params, back);
    }

    /**
     * Fetches the full record for the single matched member by GID and passes its data straight to
     * updateMemberInfo, which also runs the expiry check.
     */
    private void searchSingleMember(com.calvalio.android.yunpu.ui.bean.MemberInfoBean.DataListBean vip) {
        RequestParams params = new RequestParams();
        params.put("VIP_GID", vip.getGID());
        CallBack back = new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                MemberInfoBean singleMember = gson.fromJson(responseString, MemberInfoBean.class);
                updateMemberInfo(singleMember.getData());
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(DepositGoodsActivity.this, msg, Toast.LENGTH_SHORT)
                        .show();
            }
        };
        back.setmAPI("Shops/GetShops");
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.GET_SINGLE_MEMBER, params, back);
    }

    /**
     * Builds a fresh list and adapter each time it is shown. Choosing a row sets currentType from
     * the pair's second value and tvSearchType and the hint from its first, then closes the popup.
     * The popup is as wide as the anchor view.
     */
    private void showPopupSelect(View view, List<Pair<String, String>> list) {
        ListView listView = new ListView(this);
        listView.setDividerHeight(1);
        listView.setBackgroundResource(R.drawable.bg_edt_sale);
        searchPopupWindowSelectAdapter = new SearchPopupWindowSelectAdapter(list, this);
        searchPopupWindowSelectAdapter.registerPopUpItemClickListener((view1, position) -> {
            Pair<String, String> data = list.get(position);
            currentType = data.second;
            tvSearchType.setText(data.first);
            etCard.setHint(searchTypeTips.get(data.first));
            popupWindow.dismiss();
        });
        listView.setAdapter(searchPopupWindowSelectAdapter);
        popupWindow = new PopupWindow(listView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The popup is given a background drawable together with outside-touchable and focusable,
        // so a touch outside it or the back key dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * Shows only the label of each pair. The row container is given a transparent background.
     */
    private class SearchPopupWindowSelectAdapter extends PopupWindowCommonAdapter<Pair<String, String>> {

        public SearchPopupWindowSelectAdapter(List<Pair<String, String>> currentData, Context context) {
            super(currentData, context);
        }

        @Override
        protected void updateUi(ViewHolder viewHolder, int position) {
            TextView pupText = (TextView) viewHolder.getItemView(R.id.pup_text);
            Pair<String, String> entity = getItem(position);
            pupText.setText(entity.first);
            View viewById = viewHolder.getItemView(R.id.layout);
            viewById.setBackgroundResource(R.color.transparent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_popup_layout;
        }
    }

}
