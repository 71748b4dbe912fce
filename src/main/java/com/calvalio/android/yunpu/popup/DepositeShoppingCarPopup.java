/*
 * Shows a bottom-anchored shopping-cart popup for a deposit flow. It holds a list backed by
 * DepositeShoppingCarAdapter, a running total label, and close, delete and confirm controls. The
 * constructor inflates and shows the window, stores the caller's callbacks and builds the adapter.
 * Adapter item events are forwarded to the caller's OnShopRefreshClickEvent, and each one
 * refreshes the total. A member lookup by card number is then posted asynchronously, and a
 * successful result is passed to the adapter as a SingleVip. Callers can push a new member through
 * updateMemberInfo, reload rows through notifyDataSetChanged, or empty the cart through
 * clearShopData.
 */
package com.calvalio.android.yunpu.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.consume.adapter.DepositeShoppingCarAdapter;
import com.calvalio.android.yunpu.entity.SuccessBean;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.consume.bean.SingleVip;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.yslutils.YSLUtils;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class DepositeShoppingCarPopup extends PopupWindow {

    private RecyclerView recyclerView;
    private DepositeShoppingCarAdapter mAdapter;
    private TextView tvSubmit;
    private TextView tv_xj;
    private String type;
    /**
     * Passed unchanged to the adapter. It maps a string key to a list of employee beans taken from
     * the report message.
     */
    private Map<String, List<ReportMessageBean.DataBean.EmplistBean>> mStaffInfoList;
    private Activity mContext;
    /**
     * Still null when initRecyclerView runs on a fresh instance, so the adapter starts without a
     * member. A successful postVip sets it and a failed one sets it back to null. Later values
     * reach the adapter only through setSigleVip.
     */
    private SingleVip singleVip;
    DecimalFormat df = new DecimalFormat("#.##");
    private boolean isDiscount;
    private TextView tv_tips;
    private TextView tvSign;
    /**
     * Kept as a field so initRecyclerView can hand the caller's handler to the adapter.
     */
    private DepositeShoppingCarAdapter.employeeClick employeeClick;
    /**
     * The first-run panel. After construction, exactly one of it and rlShopCarContent is visible.
     */
    private RelativeLayout rlShopCarInit;
    private RelativeLayout rlShopCarContent;

    /**
     * Order matters here. Callbacks are stored before initRecyclerView builds the adapter, and the
     * total is read only once the adapter exists. The member lookup for cardNo starts last and
     * finishes asynchronously.
     */
    public DepositeShoppingCarPopup(
            final Activity context,
            Map<String, List<ReportMessageBean.DataBean.EmplistBean>> mStaffInfoList,
            View parent,
            String cardNo,
            String type,
            boolean isDiscount,
            OnShopRefreshClickEvent clickEvent,
            DepositeShoppingCarAdapter.employeeClick employeeClick) {
        View view = View.inflate(context, R.layout.popup_many_shop_cart, null);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.BLACK);
        // An alpha of 130 out of 255 makes the black window background translucent.
        dw.setAlpha(130);
        setBackgroundDrawable(dw);
        YSLUtils.setBackgroundAlpha(0.5f, context);
        // Focusable together with outside-touchable lets a tap outside the window, or the back
        // key, dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The window is shown before its views are bound, so every findViewById and listener below
        // works on content that is already on screen.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        // Must be assigned before initRecyclerView and before any listener fires, because the
        // adapter callbacks and the submit and delete buttons all call through mClickEvent.
        mClickEvent = clickEvent;
        //个提成部分的推出去
        this.employeeClick = employeeClick;
        this.type = type;
        this.isDiscount = isDiscount;
        this.mStaffInfoList = mStaffInfoList;
        mContext = context;

        recyclerView = view.findViewById(R.id.recycler_view);
        tvSign = view.findViewById(R.id.tv_sign);
        tvSign.setVisibility(View.GONE);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_tips.setText("合计:");
        rlShopCarContent = view.findViewById(R.id.rl_content);
        rlShopCarInit = view.findViewById(R.id.rl_shop_car_init);

        // The "isFirst" flag in the private "shopCar" preferences defaults to true, so the first
        // popup on an install shows the init panel. The flag is written false at once with
        // apply(), so every later popup opens straight on the content panel, even if the init
        // panel was never tapped.
        SharedPreferences sharedPreferences = context.getSharedPreferences("shopCar", Context.MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
        if (isFirst) {
            rlShopCarContent.setVisibility(View.GONE);
            rlShopCarInit.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirst", false);
            editor.apply();
            // Tapping the init panel swaps it for the content panel.
            rlShopCarInit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlShopCarInit.setVisibility(View.GONE);
                    rlShopCarContent.setVisibility(View.VISIBLE);
                }
            });
        } else {
            rlShopCarInit.setVisibility(View.GONE);
            rlShopCarContent.setVisibility(View.VISIBLE);
        }

        tv_xj = view.findViewById(R.id.tv_xj);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setText("确认");

        View viewBg = view.findViewById(R.id.view_bg);
        TextView tvClose = view.findViewById(R.id.tv_close);
        TextView tvDelete = view.findViewById(R.id.tv_delete);

        initRecyclerView(context);
        // Can only run after initRecyclerView, because mAdapter is null before it. The adapter's
        // total is formatted by Decima2KeeplUtil.twoDouble.
        tv_xj.setText(Decima2KeeplUtil.twoDouble(mAdapter.getTotalNumber()));
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is dismissed first. The caller is then told through clearDataView
                // before the adapter removes its rows.
                dismiss();
                clearShopData();
            }
        });

        //确认事件
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickEvent.OnSubmit();
            }
        });
        // Runs last, so a response that arrives finds mAdapter already set.
        postVip(cardNo, context);

    }

    /**
     * 清空数据
     */
    public void clearShopData() {
        // The caller is notified before the adapter empties. When called from outside, the popup
        // stays shown, whereas the delete button dismisses it first.
        mClickEvent.clearDataView();
        mAdapter.clearData();
    }

    /**
     * 更新vip信息
     *
     * @param memberInfo
     */
    public void updateMemberInfo(MemberInfoBean.DataBean memberInfo) {
        // A member triggers a new lookup by its VCH_Card. Null clears the adapter's member
        // directly, but the singleVip field keeps its last value.
        if (memberInfo != null) {
            postVip(memberInfo.getVCH_Card(), mContext);
        } else {
            if (null != mAdapter) {
                mAdapter.setSigleVip(null);
            }
        }
    }

    /**
     * 初始化RecyclerView
     *
     * @param context
     */
    private void initRecyclerView(final Activity context) {
        // Builds a vertical list. The adapter receives the current staff map, singleVip, type and
        // isDiscount, so those fields must already be set when this runs.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        mAdapter = new DepositeShoppingCarAdapter(context, mStaffInfoList, singleVip, type, isDiscount, new DepositeShoppingCarAdapter.ItemClickEvent() {
            @Override
            public void refreshClick() {
                // The caller is told first, then the total is read again. Once the adapter reports
                // empty, the popup closes itself.
                mClickEvent.OnShopRefreshEvent();
                tv_xj.setText(Decima2KeeplUtil.twoDouble(mAdapter.getTotalNumber()));
                if (mAdapter.isEmpty()) {
                    dismiss();
                }

            }

            @Override
            public void removeDataView(GoodsCheckResponseByType.DataBean.DataListBean dataList) {
                // Forwards the removed row to the caller and refreshes the total. Unlike
                // refreshClick, it never dismisses, even when the list becomes empty.
                mClickEvent.removeData(dataList);
                tv_xj.setText(Decima2KeeplUtil.twoDouble(mAdapter.getTotalNumber()));
            }

        },employeeClick);
        // Called once, before the adapter is attached to the list.
        mAdapter.saveDataToDB();
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * 更新页面
     */
    public void notifyDataSetChanged() {
        // Does nothing while mAdapter is null. Otherwise updateData runs before
        // notifyDataSetChanged, so the redraw sees the reloaded rows. The total label is left as
        // it is.
        if (mAdapter != null) {
            mAdapter.updateData();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh and remove events come from adapter rows, OnSubmit comes from the confirm button,
     * and clearDataView comes from clearShopData.
     */
    public interface OnShopRefreshClickEvent {
        void OnShopRefreshEvent();

        void OnSubmit();

        void clearDataView();

        void removeData(GoodsCheckResponseByType.DataBean.DataListBean dataList);
    }

    /**
     * @param cardNo  卡号
     * @param activity
     */
    private void postVip(String cardNo, Activity activity) {
        // A new client is made for each call and keeps its cookies in a PersistentCookieStore for
        // this activity. The user-token header is added only when MyApplication.USER_TOKEN is
        // non-empty.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setCookieStore(new PersistentCookieStore(activity));
        if (!TextUtils.isEmpty(MyApplication.USER_TOKEN)) {
            client.addHeader("user-token", MyApplication.USER_TOKEN);

        }
        RequestParams params = new RequestParams();

        // The same card number is sent under both AccurateOfCard and VCH_Card.
        params.put("AccurateOfCard", cardNo);
        params.put("VCH_Card", cardNo);
        params.put("isNeedVG", 1);

        // HttpAPI.API() is invoked before QUERY_SINGLE_MEMBER is read.
        HttpAPI.API();
        client.post(HttpAPI.HttpAPIOfficial.QUERY_SINGLE_MEMBER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is handled. The body is decoded as UTF-8 and parsed once as
                // SuccessBean to test the flag, and only then parsed again as SingleVip and given
                // to the adapter. A false flag leaves both singleVip and the adapter unchanged.
                if (statusCode == 200) {
                    String str = null;
                    try {
                        str = new String(responseBody, "UTF-8");
                        SuccessBean successBean = CommonFun.JsonToObj(str, SuccessBean.class);
                        if (successBean.isSuccess()) {
                            singleVip = CommonFun.JsonToObj(str, SingleVip.class);
                            if (mAdapter != null){
                                mAdapter.setSigleVip(singleVip);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Clears only the field. The adapter keeps the last member it was given.
                singleVip = null;
            }
        });

    }
    /**
     * Declared here, but set in the constructor before any listener or adapter callback can use
     * it.
     */
    protected OnShopRefreshClickEvent mClickEvent;

}
