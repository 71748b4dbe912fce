/*
 * Shows a payment popup: the constructor turns the enabled switch entries into a list of payment
 * methods, shows them in a four-column grid, hands the order total to a display area and
 * pre-selects the default method. Tapping a grid item goes through handleClick, which adds or
 * removes that method in the display and gives the first one the full total; cancel dismisses,
 * while confirm passes the display to the listener and then dismisses. The grid's adapter holds
 * the same list object that loadSwitch fills, so methods added there appear in the grid without a
 * copy.
 */
package com.calvalio.android.yunpu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.consume.bean.YHQBean;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.myview.PayDisplayLayout;
import com.calvalio.android.yunpu.ui.bean.PayDetailBean;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;

import java.util.ArrayList;
import java.util.List;

public class PayDetailPopWindow extends PopupWindow implements View.OnClickListener {

    private String                                               type;          //支付类型
    /**
     * Code of the default payment method picked by loadSwitch; it stays null when no matching
     * switch is enabled, and then no method starts selected.
     */
    private String                                               moren;
    private Context                                              mContext;
    private View                                                 rootView;
    private String                                               payTotal;      //支付的费用
    private RecyclerView                                         payRecyclerView;
    /**
     * Shared with payDetailAdapter by reference: loadSwitch fills it before the adapter exists,
     * and handleClick flips the check flags of its entries.
     */
    private List<PayDetailBean>                                  payDetailBeanList = new ArrayList<>();
    private List<ReportMessageBean.DataBean.GetSysSwitchListBean> mSwitchEntity;
    private AllMemberListBean.DataBean.DataListBean             mMemberInfo;
    /**
     * Coupons already chosen by the caller; handleClick reads them to decide whether the points
     * method may be selected.
     */
    private List<YHQBean.DataBean>                               mCheckedList  = new ArrayList<>();
    private PayDisplayLayout                                     payDisplayLayout;
    private TextView                                             tvCancel;
    private TextView                                             tvConfirm;
    private PayDetailAdapter                                     payDetailAdapter;
    /**
     * Must be set through setOnItemClickListener before the user unselects a method or presses
     * confirm, as both paths call it.
     */
    private OnItemClickListener                                  mListener;

    public PayDetailPopWindow(Context mContext, String type, String payTotal
            , List<ReportMessageBean.DataBean.GetSysSwitchListBean> mSwitchEntity, AllMemberListBean.DataBean.DataListBean mMemberInfo, List<YHQBean.DataBean> mYHQCheckedList) {
        super(mContext);
        this.mContext = mContext;
        this.payTotal = payTotal;
        this.mSwitchEntity = mSwitchEntity;
        this.mMemberInfo = mMemberInfo;
        this.mCheckedList = mYHQCheckedList;
        this.type = type;

        // Order matters: loadSwitch fills the list the adapter will wrap, initView finds
        // payDisplayLayout and builds the adapter, and only then can the total be set and the
        // defaults selected, since handleDefaultPay calls into both.
        loadSwitch();
        initView();
        initPopupWindow();
        // payTotal must parse as a double; a null or non-numeric string throws here and
        // construction fails.
        payDisplayLayout.setTotalMoney(Double.parseDouble(payTotal));
        handleDefaultPay();
    }

    /**
     * 处理默认支付
     */
    private void handleDefaultPay() {
        //默认支付方式处理
        for (int i = 0; i < payDetailBeanList.size(); i++) {
            PayDetailBean payDetailBean = payDetailBeanList.get(i);
            // Each default-checked bean goes through handleClick with isFromClick false, which forces it
            // checked. The first one added to an empty display gets the full total.
            if (payDetailBean.isDefaultChecked()) {
                payDetailAdapter.handleClick(payDetailBean, i, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                //取消收款
                dismiss();
                break;
            case R.id.tv_confirm:
                // Passes the whole display so the listener reads the chosen methods from it before
                // the popup closes.
                mListener.handlerPayConfirmCallback(payDisplayLayout);
                dismiss();
                break;
        }
    }

    /**
     * 设置PopWindow
     */
    private void initPopupWindow() {

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives input, including the back key; the transparent
        // background drawable adds no colour of its own.
        setFocusable(true);
        setAnimationStyle(R.style.pop_show_style);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    private void initView() {
        // Inflated with no parent because the view becomes the popup's content in initPopupWindow.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_detail, null);
        payRecyclerView = rootView.findViewById(R.id.recycler_source);
        payDisplayLayout = rootView.findViewById(R.id.pay_input);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        payDetailAdapter = new PayDetailAdapter(payDetailBeanList);

        payRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        payRecyclerView.setAdapter(payDetailAdapter);
        // 15 pixels on every side of each cell, so neighbouring cells end up 30 pixels apart and
        // the grid keeps a 15 pixel margin at its edges.
        payRecyclerView.addItemDecoration(new SpacesItemDecoration(15));
    }

    private void loadSwitch() {

        //    * 101：现金
        //    * 102：余额
        //    * 103：银联
        //    * 104：非会员默认支付方式
        //    * 105：微信
        //    * 106：支付宝
        //    * 107：积分
        //    * 108：会员默认支付方式
        //    * 111：扫码
        //    * 113：其他
        //    * 114：美团
        //    * 115：大众券
        //    * 116：代金券
        //    * 117：抖音支付

        if (mSwitchEntity != null && !mSwitchEntity.isEmpty()) {
            // First pass only picks the default method code: a non-null member whose name is not
            // the fixed name checked here, outside the HYCZ type, uses the 108 entry; otherwise
            // (no member, that fixed name, or type HYCZ) the 104 entry is used. Only enabled
            // entries (state 1) count, and if several match, the last one in the list wins.
            for (int i = 0; i < mSwitchEntity.size(); i++) {
                if (mMemberInfo != null && !TextUtils.equals(mMemberInfo.getVIP_Name(),"\u6563\u5ba2") && !TextUtils.equals(type, "HYCZ")) {
                    if ("108".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                        moren = mSwitchEntity.get(i).getSS_Value();
                    }
                } else {
                    if ("104".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                        moren = mSwitchEntity.get(i).getSS_Value();
                    }
                }
            }
        }

        if (mSwitchEntity != null && !mSwitchEntity.isEmpty()) {
            // Second pass adds one method per enabled entry in the order the entries arrive, so
            // the grid order follows the switch list, and a code repeated in the list adds the
            // same method twice. Each method is flagged default when its fixed code equals moren.
            for (int i = 0; i < mSwitchEntity.size(); i++) {
                if ("101".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u73b0\u91d1", R.mipmap.ysl_cash_pay, TextUtils.equals(moren, "XJZF")));
                }
                if ("102".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    // Balance is offered only for a member with a balance above zero and outside
                    // the HYCZ type; a balance of exactly 0.0 hides it.
                    if (mMemberInfo != null) {
                        if (Double.compare(mMemberInfo.getMA_AvailableBalance(), 0.0) > 0) {
                            if (!TextUtils.equals(type, "HYCZ")) {
                                payDetailBeanList.add( new PayDetailBean("\u4f59\u989d",  R.mipmap.ysl_yue_pay, TextUtils.equals(moren, "YEZF")));
                            }
                        }
                    }
                }
                if ("107".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u79ef\u5206", R.mipmap.ysl_jifen_pay, TextUtils.equals(moren, "JFZF")));
                }
                if ("103".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u94f6\u8054",  R.mipmap.ysl_union_pay, TextUtils.equals(moren, "YLZF")));
                }
                if ("106".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u652f\u4ed8\u5b9d",  R.mipmap.ysl_zhiufubao_pay, TextUtils.equals(moren, "ZFB_JZ")));
                }
                if ("105".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u5fae\u4fe1",  R.mipmap.ysl_wei_pay, TextUtils.equals(moren, "WX_JZ")));
                }
                if ("111".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u626b\u7801",  R.mipmap.ysl_saoma_pay, TextUtils.equals(moren, "SMZF")));
                }
                if ("113".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u5176\u4ed6",  R.mipmap.other_pay_t, TextUtils.equals(moren, "QTZF")));
                }
                if ("114".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u7f8e\u56e2",  R.mipmap.ysl_mtq_pay, TextUtils.equals(moren, "MTJ_JZ")));
                }
                if ("115".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u5927\u4f17\u5238",  R.mipmap.ysl_dzq_pay, TextUtils.equals(moren, "DZJ_JZ")));
                }
                if ("116".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u4ee3\u91d1\u5238",  R.mipmap.ysl_djq_pay, TextUtils.equals(moren, "DJJ_JZ")));
                }
                if ("117".equals(mSwitchEntity.get(i).getSS_Code()) && mSwitchEntity.get(i).getSS_State() == 1) {
                    payDetailBeanList.add(new PayDetailBean("\u6296\u97f3\u652f\u4ed8",  R.mipmap.ysl_dyzf_pay, TextUtils.equals(moren, "DYZF")));
                }
            }
        }

    }

    /**
     * Replaces any earlier listener; it receives unselect events from the grid and the confirm
     * event.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;

    }

    public interface OnItemClickListener {

        /**
         * @param paymentEntity 支付或者付款的实体类
         */
        void handlerPayCallback(PayDetailBean paymentEntity);

        /**
         * 确认收款的时候，回调
         *
         * @param displayLayout 其中包含很多支付方式
         */
        void handlerPayConfirmCallback(PayDisplayLayout displayLayout);

    }

    private static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    public class PayDetailAdapter extends RecyclerView.Adapter<PayViewHolder> {

        private List<PayDetailBean> payDetail;

        public PayDetailAdapter(List<PayDetailBean> payDetail) {
            this.payDetail = payDetail;
        }

        @Override
        public PayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View tempView = LayoutInflater.from(mContext).inflate(R.layout.pay_detail_item, null);
            return new PayViewHolder(tempView);
        }

        @Override
        public void onBindViewHolder(PayViewHolder holder, final int position) {
            // The bound position is captured here and reused by the click handler's
            // notifyItemChanged, which rebinds this cell with its new check state.
            final PayDetailBean payDetailBean = payDetail.get(position);
            holder.ivPayIcon.setImageResource(payDetailBean.getImage());
            holder.tvPayTitle.setText(payDetailBean.getTitle());

            // Check state drives both the tick icon and the cell background, so rebinding after
            // setCheck is what makes a toggle visible.
            if (payDetailBean.isCheck()) {
                holder.ivDisplay.setVisibility(View.VISIBLE);
                holder.llPay.setBackgroundResource(R.drawable.pay_detail_bg_selected);
            } else {
                holder.ivDisplay.setVisibility(View.GONE);
                holder.llPay.setBackgroundResource(R.drawable.pay_detail_bg_unselected);
            }

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    handleClick(payDetailBean, position, true);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return payDetail == null ? 0 : payDetail.size();
        }

        /**
         * isFromClick is true for user taps and false for the default selection at startup.
         */
        private void handleClick(PayDetailBean payDetailBean, int position, boolean isFromClick) {

            //已选优惠券中有不可叠加积分的，不能选择积分支付
             if(TextUtils.equals(payDetailBean.getTitle(),"\u79ef\u5206")){
                if (mCheckedList != null && !mCheckedList.isEmpty()) {
                    for (int i = 0; i < mCheckedList.size(); i++) {
                        if (mCheckedList.get(i).getEC_Integral() == 0) {
                            CustomToast.makeText(mContext, "\u5f53\u524d\u4f18\u60e0\u5238\u4e0d\u53ef\u53e0\u52a0\u79ef\u5206\u4f7f\u7528", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            // With exactly two children in the display, any tap clears the tapped item and asks
            // the display to remove it, whatever its previous state, instead of toggling; the
            // listener is not told in this branch.
            if (payDisplayLayout.getChildCount() == 2) {
                payDetailBean.setCheck(false);
                notifyItemChanged(position);
                payDisplayLayout.removeCurrentView(payDetailBean);
            } else {
                //如果不是点击，是第一次进入，则默认选中
                payDetailBean.setCheck(!isFromClick || !payDetailBean.isCheck());
                notifyItemChanged(position);
                if (payDetailBean.isCheck()) {
                    // Only the first method added to an empty display is prefilled with the whole
                    // total, formatted by DoubleMathUtil; later methods are added with whatever
                    // content they already carry.
                    if (payDisplayLayout.getChildCount() == 0) {
                        payDetailBean.setContent(DoubleMathUtil.converDoubleToString(payTotal));
                    }
                    payDisplayLayout.addDataView(payDetailBean);
                } else {
                    payDisplayLayout.removeCurrentView(payDetailBean);
                    // The listener hears only about a method removed by toggling it off.
                    mListener.handlerPayCallback(payDetailBean);
                }
            }

        }


    }

    public class PayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lv_pay_icon) ImageView      ivPayIcon;

        @BindView(R.id.tv_pay_title) TextView      tvPayTitle;

        @BindView(R.id.iv_display) ImageView       ivDisplay;

        @BindView(R.id.root_view) RelativeLayout   rootView;

        @BindView(R.id.ll_pay) LinearLayout        llPay;

        /**
         * Binding fills the five annotated fields from the item view, so a missing id fails as
         * soon as the holder is created.
         */
        public PayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
