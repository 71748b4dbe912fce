/*
 * Runs a screen that lists a selected member's earlier deposit orders and builds a new deposit
 * from their goods. The orders appear as groups in an expandable list, and tapping a group loads
 * that order's goods as its children. Tapping a goods row adds it to a cart held in
 * mHaveChoosedGoodList, which is mirrored row for row in a liteOrm table, while quantities are
 * also written to LitePal GoodsDataBean rows. The hosting activity supplies the member through
 * updateMemberInfo. Submitting posts the cart to the store-goods endpoint, optionally prints the
 * result, then wipes the cart, the list and the member.
 */
package com.calvalio.android.yunpu.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.loopj.android.http.RequestParams;
import com.maimengmami.waveswiperefreshlayout.WaveSwipeRefreshLayout;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.DepositExpandableListAdapter;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.consume.adapter.DepositeShoppingCarAdapter;
import com.calvalio.android.yunpu.dialog.DepositeNumberDialog;
import com.calvalio.android.yunpu.entity.BaseCommonBean;
import com.calvalio.android.yunpu.entity.DepositOrderBean;
import com.calvalio.android.yunpu.entity.DepositOrderGoodsBean;
import com.calvalio.android.yunpu.goods.consume.view.GoodsView;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsDataBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.inter.HandlerDepositeCallBack;
import com.calvalio.android.yunpu.login.jsonbean.LoginUpbean;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import com.calvalio.android.yunpu.popup.DepositeShoppingCarPopup;
import com.calvalio.android.yunpu.print.bean.PrintSetBean;
import com.calvalio.android.yunpu.print.util.HttpGetPrintContents;
import com.calvalio.android.yunpu.sms.jsonbean.SmsSwitch;
import com.calvalio.android.yunpu.ui.activity.DepositGoodsActivity;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.CreateOrder;
import com.calvalio.android.yunpu.utils.DateTimeUtil;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DiscountCaculateUtils;
import com.calvalio.android.yunpu.yslutils.LogUtils;
import com.calvalio.android.yunpu.yslutils.YSLUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implements HandlerDepositeCallBack so the host can push the chosen member in, and employeeClick
 * so the cart popup can call back into it.
 */
public class DepositOrderFragment extends Fragment implements HandlerDepositeCallBack, DepositeShoppingCarAdapter.employeeClick {
    private DepositExpandableListAdapter depositExpandableListAdapter;

    /**
     * The cart in memory, kept in step with the liteOrm table of the same bean type. Some popup
     * callbacks replace the list with a fresh query result instead of changing it in place, so
     * other code must not hold the old reference.
     */
    private List<GoodsCheckResponseByType.DataBean.DataListBean> mHaveChoosedGoodList = new ArrayList<>();

    private SweetAlertDialog mSweetAlertDialog;
    /**
     * A new popup is created on each tap of the cart icon, and this field stays null until the
     * first tap, which is why clearShopData checks it first.
     */
    private DepositeShoppingCarPopup shoppingCartPopup;
    /**
     * A null member blocks submitting and adding goods. Both order requests set it back to null
     * when they fail.
     */
    private MemberInfoBean.DataBean mMemberInfo;
    @BindView(R.id.refresh_goods_consume)
    WaveSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_goods_consume_num)
    TextView          mTvHaveChossed;
    @BindView(R.id.iv_shop_car)
    ImageView         ivShopCar;
    @BindView(R.id.btn_goods_consume_submit)
    Button mBtnSubmit;
    @BindView(R.id.cb_print)
    CheckBox cbPrint;
    @BindView(R.id.cb_short_message)
    CheckBox cbMessage;
    @BindView(R.id.lv_goods_consume_type)
    ExpandableListView expandableListView;

    /**
     * The member's deposit orders, shown as groups. A successful order fetch replaces the list
     * object, and setMemberInfo empties it in place.
     */
    private List<DepositOrderBean.DataListBean> groupData = new ArrayList<>();
    /**
     * Children keyed by order GID. The adapter gets this map at construction, but loading an
     * order's goods later hands the adapter a new one-key map instead.
     */
    private HashMap<String, List<GoodsCheckResponseByType.DataBean.DataListBean>> childData = new HashMap<>();
    /**
     * Index of the single open group, or -1 when none is open. updateExpandedStatus keeps at most
     * one group open.
     */
    private int expandFlag = -1;//控制列表的展开
    /**
     * Card number passed to the cart popup, reset to "00000" whenever no member is set.
     */
    private String mCardNo="00000";
    private List<GoodsCheckResponseByType.DataBean.DataListBean> mGoodsList = new ArrayList<>();
    private List<ReportMessageBean.DataBean.GetSysSwitchListBean> mSwitchEntity;

    private static final String type = "SPCQ";
    /**
     * Filled in once from cached switch 602 by loadSwitch. When on, isStockEnough refuses
     * non-service goods whose stock is exactly zero.
     */
    private boolean mIsZeroSale;
    /**
     * 是否开启打折开关
     */
    private boolean isDiscount;
    /**
     * 是否负库存销售
     */
    private boolean mIsNegativeSale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_depsit_order, null);
        // Binds the @BindView fields. Every later use of the views, including those in onResume,
        // relies on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        // Each resume reattaches the click listeners (which replaces the old ones rather than
        // stacking them), makes sure the adapter is bound, fetches the current member's orders
        // again, and refreshes both checkboxes from settings.
        super.onResume();
        setListener();
        initDepositAdapter();
        if (mMemberInfo != null) {
            obtainDepositOrderList(mMemberInfo);
        }
        setCbPrint();
        setCbShortMessage("026");

    }

    /**
     * 加载开启列表
     */
    private void loadSwitch() {
        // Reads the switch list cached under "switch". If nothing is cached, all three flags keep
        // their default of false.
        List<ReportMessageBean.DataBean.GetSysSwitchListBean> entity = (List<ReportMessageBean.DataBean.GetSysSwitchListBean>) CacheData.restoreObject("switch");
        mSwitchEntity = entity;

        if (entity != null && !entity.isEmpty()) {
            // Each entry can set at most one of the three flags. State 1 means on and any other
            // value means off, and a later entry with the same code overwrites an earlier one.
            for (int i = 0; i < entity.size(); i++) {
                ReportMessageBean.DataBean.GetSysSwitchListBean getSysSwitchListBean = entity.get(i);
                /*零库存销售*/
                if (getSysSwitchListBean.getSS_Code().equals("602")) {
                    mIsZeroSale = getSysSwitchListBean.getSS_State() == 1;
                }

                //打折开关
                if (getSysSwitchListBean.getSS_Code().equals("601")) {
                    isDiscount = getSysSwitchListBean.getSS_State() == 1;
                }

                /*是否负库存销售*/
                if (getSysSwitchListBean.getSS_Code().equals("221")) {
                    mIsNegativeSale = getSysSwitchListBean.getSS_State() == 1;
                }

            }
        }
    }

    /**
     * 提交寄存商品
     */
    private void depositGoodsInfoToServer() {

        // Builds a form with a fresh order code, the member GID (or "" when there is none), the
        // SMS checkbox state and an empty remark.
        final RequestParams params = new RequestParams();
        //订单编号
        params.put("OrderCode", CreateOrder.createOrder("SPJC"));
        // 会员GID
        params.put("VIP_GID", mMemberInfo != null ? mMemberInfo.getGID() : "");
        params.put("IS_Sms", cbMessage.isChecked());
        params.put("Remark", "");

        if (mHaveChoosedGoodList != null && !mHaveChoosedGoodList.isEmpty()) {

            for (int i = 0; i < mHaveChoosedGoodList.size(); i++) {
                GoodsCheckResponseByType.DataBean.DataListBean dataListBean = mHaveChoosedGoodList.get(i);
                // Goods go out as indexed form keys. For example, a cart of two items yields
                // GoodsList[0][PM_GID] and GoodsList[1][PM_GID], each with its name and quantity
                // and an empty CA_GID.
                params.put("GoodsList[" + i + "][PM_GID]", dataListBean.getPM_GID());
                params.put("GoodsList[" + i + "][PM_Name]", dataListBean.getPM_Name());
                params.put("GoodsList[" + i + "][PM_Number]", dataListBean.getNum());
                params.put("GoodsList[" + i + "][CA_GID]", "");
            }

        } else {
            // An empty cart is not blocked. It is posted with an empty GoodsList value.
            params.put("GoodsList", Collections.emptyList());
        }

        HttpHelper.post(getActivity(),
                HttpAPI.API().STORE_GOODS, params,
                new CallBack() {
                    @Override
                    public void onSuccess(String responseString, Gson gson) {
                        // The parsed response's Data is what gets handed to the printer call
                        // below.
                        BaseCommonBean baseCommonBean = CommonFun.JsonToObj(responseString, BaseCommonBean.class);
                        ToastUtils.showShort("商品寄存成功");
                        // Printing needs both the global print switch and the checkbox. With the
                        // global switch off, the toast shows whatever the checkbox state is.
                        if (MyApplication.PRINT_IS_OPEN) {//开启打印
                            if (cbPrint.isChecked()) {
                                // DEPOSIT_ORDER is set on the application before the print job
                                // starts.
                                MyApplication.DEPOSIT_ORDER=true;
                                new HttpGetPrintContents(getActivity(),MyApplication.H_PS_INTERVALSTIME,MyApplication.SPJC_PRINT_TIMES, baseCommonBean.getData()).SPJC();
                            }
                        } else {
                            CustomToast.makeText(getActivity(), "打印开关未开启", Toast.LENGTH_SHORT).show();
                        }
                        // The cart is cleared only after success, so a failed post leaves the cart
                        // as it was for another try.
                        clearShopData();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }


    private void setListener() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//结算
                // isClickAllowed gates the handler so a quick second tap does not post the same
                // deposit twice.
                if (YSLUtils.isClickAllowed()) {
                    // Submitting needs a member, because the order is filed against the member's
                    // GID.
                    if (mMemberInfo == null) {
                        CustomToast.makeText(getActivity(), "请先选择会员!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    depositGoodsInfoToServer();
                }
            }
        });

        /**
         * 展示商品数量以及添加到购物车
         */
        ivShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only when the cart holds at least one item. With an empty cart
                // the tap does nothing.
                if (mHaveChoosedGoodList != null && !mHaveChoosedGoodList.isEmpty()) {
                    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Sets the window alpha back to fully opaque when the popup closes.
                            YSLUtils.setBackgroundAlpha(1f, getActivity());
                            // On close, copies each cart row's quantity from liteOrm onto the
                            // mGoodsList entry with the same GID, and writes that quantity into
                            // the matching GoodsDataBean row. This compares every local item with
                            // every cart row.
                            List<GoodsCheckResponseByType.DataBean.DataListBean> cartList = MyApplication.liteOrm.query(
                                    GoodsCheckResponseByType.DataBean.DataListBean.class);
                            for (GoodsCheckResponseByType.DataBean.DataListBean localData : mGoodsList) {
                                for (GoodsCheckResponseByType.DataBean.DataListBean dataListBean : cartList) {
                                    if (TextUtils.equals(localData.getGID(), dataListBean.getGID())) {
                                        localData.setNum(dataListBean.getNum());
                                        /*更改数据库*/
                                        ContentValues values = new ContentValues();
                                        values.put("num", dataListBean.getNum());
                                        DataSupport.updateAll(GoodsDataBean.class, values, "gid = ?", dataListBean.getGID());
                                    }
                                }
                            }
                            depositExpandableListAdapter.notifyDataSetChanged();

                        }
                    };
                    final DepositeShoppingCarPopup.OnShopRefreshClickEvent onShopRefreshClickEvent = new DepositeShoppingCarPopup.OnShopRefreshClickEvent() {
                        @Override
                        public void OnShopRefreshEvent() {
                            // Reloads the cart from liteOrm, replacing the in-memory list, before
                            // syncing the local items and the badge.
                            mHaveChoosedGoodList = MyApplication.liteOrm.query(
                                    GoodsCheckResponseByType.DataBean.DataListBean.class);

                            List<GoodsCheckResponseByType.DataBean.DataListBean> cartList = MyApplication.liteOrm.query(
                                    GoodsCheckResponseByType.DataBean.DataListBean.class);
                            for (GoodsCheckResponseByType.DataBean.DataListBean localData : mGoodsList) {

                                for (GoodsCheckResponseByType.DataBean.DataListBean dataDbBean : cartList) {

                                    if (TextUtils.equals(dataDbBean.getGID(), localData.getGID())) {
                                        localData.setNum(1);
                                        /*更改数据库*/
                                        ContentValues values = new ContentValues();
                                        values.put("num", dataDbBean.getNum());
                                        DataSupport.updateAll(GoodsDataBean.class, values, "gid = ?", localData.getGID());
                                        // Stops at the first cart row matching the local item, so
                                        // each local item is updated at most once.
                                        break;
                                    }
                                }
                            }
                            countGoodsNum();
                            depositExpandableListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void clearDataView() {
                            // Detaches the dismiss listener while clearShopData closes the popup,
                            // so the quantity sync in onDismiss does not run against data that was
                            // just wiped. It is then reattached.
                            shoppingCartPopup.setOnDismissListener(null);
                            clearShopData();
                            shoppingCartPopup.setOnDismissListener(onDismissListener);
                        }

                        @Override
                        public void OnSubmit() {
                            // Debounced like the main submit button. Here it only closes the popup
                            // and posts nothing.
                            if (YSLUtils.isClickAllowed()) {
                                shoppingCartPopup.dismiss();
                            }
                        }

                        @Override
                        public void removeData(GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {
                            // Removing one line sets the matching local quantity to zero and
                            // deletes its GoodsDataBean rows, then deletes the cart row and
                            // reloads the cart.
                            for (GoodsCheckResponseByType.DataBean.DataListBean localData : mGoodsList) {
                                if (TextUtils.equals(dataListBean.getGID(), localData.getGID())) {
                                    localData.setNum(0);
                                    DataSupport.deleteAll(GoodsDataBean.class, "gid = ?", localData.getGID());
                                }
                            }
                            MyApplication.liteOrm.delete(dataListBean);
                            mHaveChoosedGoodList = MyApplication.liteOrm.query(
                                    GoodsCheckResponseByType.DataBean.DataListBean.class);
                            if (!mHaveChoosedGoodList.isEmpty()) {
                                countGoodsNum();
                                depositExpandableListAdapter.notifyDataSetChanged();
                                return;
                            }
                            // When the last item is removed, everything is reset the same way as
                            // after a submit, including the member.
                            clearDataView();
                        }

                    };

                    // Gets the member's card number and this fragment as the employee-click
                    // target. Each tap builds a fresh popup.
                    shoppingCartPopup = new DepositeShoppingCarPopup(getActivity(), null, ivShopCar, mCardNo, "SPCQ",
                            false, onShopRefreshClickEvent,DepositOrderFragment.this);
                    shoppingCartPopup.setOnDismissListener(onDismissListener);

                }
            }
        });

    }


    @Override
    public void updateMemberInfo(MemberInfoBean.DataBean memberInfo) {

        // setMemberInfo runs first, so the previous member's orders and children are emptied
        // before the new member's orders are requested. A null member only clears.
        setMemberInfo(memberInfo);
        if (memberInfo != null) {
            obtainDepositOrderList(memberInfo);
        }
    }

    /**
     * 设置会员信息并重新计算折扣
     *
     * @param memberInfo
     */
    private void setMemberInfo(MemberInfoBean.DataBean memberInfo) {
        mMemberInfo = memberInfo;
        if (memberInfo == null) {
            mCardNo = "00000";
        } else {
            mCardNo = memberInfo.getVCH_Card();
        }
        if (mGoodsList != null) {
            for (GoodsCheckResponseByType.DataBean.DataListBean localData : mGoodsList) {
                // Reprices every loaded item and every cart item for the new member, passing the
                // member along even when it is null.
                DiscountCaculateUtils.dealDiscount(localData, memberInfo);
            }
        }
        if (mHaveChoosedGoodList != null) {
            for (GoodsCheckResponseByType.DataBean.DataListBean localData : mHaveChoosedGoodList) {
                DiscountCaculateUtils.dealDiscount(localData, memberInfo);
            }
        }
        countGoodsNum();
        if (groupData != null) {
            // Emptied in place rather than replaced, then notifyDataSetChanged redraws the list.
            groupData.clear();
        }
        if (childData != null) {
            childData.clear();
        }
        if (depositExpandableListAdapter != null) {
            depositExpandableListAdapter.notifyDataSetChanged();
        }
    }

    //清除数据
    private void clearShopData() {
        if (shoppingCartPopup != null) {
            // Dismissing here fires the popup's dismiss listener unless clearDataView has detached
            // it.
            shoppingCartPopup.dismiss();
        }
        YSLUtils.setBackgroundAlpha(1f, getActivity());
        // Zeroes each local quantity and deletes that GID's GoodsDataBean rows.
        for (GoodsCheckResponseByType.DataBean.DataListBean localData : mGoodsList) {
            localData.setNum(0);
            DataSupport.deleteAll(GoodsDataBean.class, "gid = ?", localData.getGID());
        }
        mHaveChoosedGoodList.clear();
        // Removes every GoodsDataBean row, including rows for GIDs not in mGoodsList, then empties
        // the liteOrm cart table.
        DataSupport.deleteAll(GoodsDataBean.class);
        MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
        countGoodsNum();
        // The adapter gets fresh empty collections. The fragment's own groupData and childData
        // keep their contents.
        depositExpandableListAdapter.updateDepositGroupData(new ArrayList<DepositOrderBean.DataListBean>());
        depositExpandableListAdapter.updateDepositChildData(new HashMap<String, List<GoodsCheckResponseByType.DataBean.DataListBean>>());
        depositExpandableListAdapter.notifyDataSetChanged();
        FragmentActivity activity = getActivity();
        // The member is reset only when the host is DepositGoodsActivity.
        if (activity instanceof DepositGoodsActivity) {
            ((DepositGoodsActivity) activity).updateMemberInfo(null);
        }
    }

    /**
     * 是否满足库存
     *
     * @param number
     */
    private boolean isStockEnough(GoodsCheckResponseByType.DataBean.DataListBean dataBean, double number) {
        // When zero-stock sale is on, a non-service item with stock exactly 0 is refused before
        // any other check.
        if (mIsZeroSale && dataBean.getPM_IsService() == 0 && dataBean.getStock_Number() == 0) {
            CustomToast.makeText(getActivity(), "当前库存不足", Toast.LENGTH_SHORT).show();
            return false;
        }
        // If negative sale is on or the item is a service item, stock is not compared: service
        // items (flag 1) are refused and anything else passes. Otherwise the requested number must
        // not exceed stock. For example, stock 3 with a request of 4 makes the compare greater
        // than 0, so the item is refused.
        if (mIsNegativeSale || dataBean.getPM_IsService() != 0) {
            if (dataBean.getPM_IsService() == 1) {
                ToastUtils.showShort("不允许寄存服务商品");
                return false;
            }
        } else if (Double.compare(number, dataBean.getStock_Number()) > 0) {//判断库存
            CustomToast.makeText(getActivity(), "当前库存不足", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void hintDialog(String time) {
        // Shows the given due-time text with "!" appended in a warning dialog that has a single
        // confirm button.
        mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        mSweetAlertDialog.setTitleText("提示")
                .setContentText(time + "!")
                .setConfirmText("了解")
                .show();
    }

    /**
     * 更新数据库的数据
     *
     * @param item
     * @param target
     * @param number
     */
    private void updateGoodsDatabase(final GoodsCheckResponseByType.DataBean.DataListBean item, View target, double number) {
        // Checks run in a fixed order: stock, then member, then the quantity cap, then due time.
        // The cap tests the item's current quantity, not the requested one, so at 1000 or more
        // both adding and removing return here.
        if (isStockEnough(item, number) && isMemberExists()) {
            if (Double.compare(item.getNum(), 1000) >= 0) {
                ToastUtils.showShort("最大数量为1000");
                return;
            }
            // An item with a due time and a group count below 2 shows the due-time dialog instead
            // of being added.
            if (item.getGroupCount() < 2 && !TextUtils.isEmpty(item.getSPD_DueTime())) {
                hintDialog(item.getSPD_DueTime());
                return;
            }

            // Only taps that carry a target view animate. The minus button passes null.
            if (target != null) {
                setAddGoodsAnimation(target);
            }
            addGoodsToDatabase(item, number);
        }
    }

    /*将数据添加都购物车*/
    private void addGoodsToDatabase(GoodsCheckResponseByType.DataBean.DataListBean dataListBean, double numberAdd) {


        // A target quantity of exactly 0 removes the item by GID from both the list and liteOrm.
        // For example, an item at 1 whose minus is tapped arrives here with 0.
        if (numberAdd == 0) {
            Iterator<GoodsCheckResponseByType.DataBean.DataListBean> iterator = mHaveChoosedGoodList.iterator();
            while (iterator.hasNext()) {
                GoodsCheckResponseByType.DataBean.DataListBean next = iterator.next();
                if (TextUtils.equals(next.getGID(), dataListBean.getGID())) {
                    dataListBean.setNum(0);
                    iterator.remove();
                    MyApplication.liteOrm.delete(new WhereBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class)
                            .where("gid==?", next.getGID()));
                }
            }
        } else {
            // The database lookup by GID only acts as a gate for queryGoodsIndex. The index itself
            // comes from the in-memory list.
            ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> find = MyApplication.liteOrm.query(
                    new QueryBuilder<>(GoodsCheckResponseByType.DataBean.DataListBean.class)
                            .where("gid==?", dataListBean.getGID()));

            int index = queryGoodsIndex(find, dataListBean);
            if (index != -1) {
                // The existing entry's quantity is set to numberAdd, not increased by it. For
                // example, an item at 2 whose plus is tapped arrives with 3 and is set to 3.
                mHaveChoosedGoodList.get(index).setNum(numberAdd);
                MyApplication.liteOrm.update(mHaveChoosedGoodList.get(index));
            } else {
                // A new entry keeps the larger of its current quantity and numberAdd. The bean
                // itself goes into the cart and is saved.
                dataListBean.setNum(Math.max(dataListBean.getNum(), numberAdd));
                mHaveChoosedGoodList.add(dataListBean);
                MyApplication.liteOrm.save(dataListBean);
            }
        }

        //更新商品数量
        countGoodsNum();
        depositExpandableListAdapter.notifyDataSetChanged();
    }

    /**
     * 查询物品在已选列表中的下标
     *
     * @param findList
     * @param dataListBean
     */
    private int queryGoodsIndex(ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> findList, GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {
        // Returns a list index only when the database has a row for the GID and the in-memory list
        // also holds that GID. Otherwise it returns -1.
        if (findList == null || findList.isEmpty()) {
            return -1;
        }

        for (int i = 0, size = mHaveChoosedGoodList.size(); i < size; i++) {
            if (TextUtils.equals(mHaveChoosedGoodList.get(i).getGID(), dataListBean.getGID())) {
                return i;
            }
        }

        return -1;
    }


    private boolean isMemberExists() {
        if (mMemberInfo == null) {
            ToastUtils.showShort("会员为空");
            return false;
        }
        return true;
    }

    private void initDepositAdapter() {
        if (depositExpandableListAdapter == null) {
            // Built once with the initial groupData and childData. Plus and minus both go through
            // updateGoodsDatabase with the current quantity plus or minus 1, while the number tap
            // opens an input dialog.
            depositExpandableListAdapter = new DepositExpandableListAdapter(groupData, childData, MyApplication.getmContext()) {
                @Override
                protected void onItemClickCallBack(int position, final GoodsCheckResponseByType.DataBean.DataListBean item, View target) {
                    updateGoodsDatabase(item, target, item.getNum() + 1);
                }

                @Override
                protected void onNumberClickCallBack(int position, final GoodsCheckResponseByType.DataBean.DataListBean dataListBean, View view) {
                    if (isMemberExists()) {
                        // Fills the dialog with the quantity stored in liteOrm for this GID, or 0
                        // when there is no row, and tells it whether the item is already in the
                        // cart.
                        ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> findList = MyApplication.liteOrm.query(
                                new QueryBuilder<>(GoodsCheckResponseByType.DataBean.DataListBean.class)
                                        .where("gid==?", dataListBean.getGID()));

                        int index = queryGoodsIndex(findList, dataListBean);
                        boolean isInCar = index != -1;
                        double number = 0;
                        if (findList != null && !findList.isEmpty()) {
                            number = findList.get(0).getNum();
                        }
                        DepositeNumberDialog inputDialog = new DepositeNumberDialog(dataListBean, isInCar, position, number, getActivity()) {
                            @Override
                            protected void handlerMessageCallBack(Message msg) {
                                Bundle data = msg.getData();
                                // The dialog returns the new quantity as a string under "et_sum"
                                // and the item under "bean". It is applied as an absolute quantity
                                // after the stock and member checks, without the 1000 cap and
                                // due-time checks of updateGoodsDatabase.
                                String sum = data.getString("et_sum");
                                GoodsCheckResponseByType.DataBean.DataListBean item = (GoodsCheckResponseByType.DataBean.DataListBean) data.getSerializable("bean");
                                if (item != null && isStockEnough(item, Double.parseDouble(sum)) && isMemberExists()) {
                                    addGoodsToDatabase(item, Double.parseDouble(sum));
                                }
                                countGoodsNum();
                            }
                        };
                        inputDialog.show();
                    }
                }

                @Override
                protected void onDelClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean item, View target) {
                    updateGoodsDatabase(item, null, item.getNum() - 1);

                }
            };
        }
        if (expandableListView != null) {
            // The adapter and both listeners are set again on every call, which happens on each
            // resume and after each order fetch.
            expandableListView.setAdapter(depositExpandableListAdapter);

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Returning false leaves child clicks unconsumed. Goods rows act only through
                    // the adapter's callbacks.
                    return false;
                }
            });

            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // The group tap is consumed, so the list never toggles by itself. The group
                    // opens only after its goods load.
                    DepositOrderBean.DataListBean model = depositExpandableListAdapter.getGroup(groupPosition);
                    obtainOrderGoodsList(model, groupPosition);
                    return true;
                }
            });

        }
    }

    //*******手风琴效果*******//
    private void updateExpandedStatus(int groupPosition) {
        // Keeps at most one group open. For example, with none open, tapping 2 opens 2; tapping 2
        // again closes it and sets the flag to -1; tapping 5 while 2 is open closes 2 and opens 5
        // at the top.
        if (expandFlag == -1) {
            // 展开被选的group
            expandableListView.expandGroup(groupPosition);
            // 设置被选中的group置于顶部
            expandableListView.setSelectedGroup(groupPosition);
            expandFlag = groupPosition;

        } else if (expandFlag == groupPosition) {
            expandableListView.collapseGroup(expandFlag);
            expandFlag = -1;
        } else {
            expandableListView.collapseGroup(expandFlag);
            // 展开被选的group
            expandableListView.expandGroup(groupPosition);
            // 设置被选中的group置于顶部
            expandableListView.setSelectedGroup(groupPosition);
            expandFlag = groupPosition;
        }
    }

    /**
     * 单据商品列表
     *
     * @param model
     * @param position
     */
    private void obtainOrderGoodsList(DepositOrderBean.DataListBean model, final int position) {
        RequestParams params = new RequestParams();
        params.put("CO_GID", model.getGID());
        params.put("CO_PayTime", model.getCO_PayTime());
        // Requests a single page of up to 48 lines and sends no page index.
        params.put("pageSize", 48);
        HttpHelper.post(MyApplication.getmContext(), HttpAPI.API().GET_ORDER_GOODS_LIST,
                params, new CallBack() {
                    @Override
                    public void onSuccess(String responseString, Gson gson) {
                        DepositOrderGoodsBean depositOrderGoodsBean = CommonFun.JsonToObj(responseString, DepositOrderGoodsBean.class);
                        if (depositOrderGoodsBean != null) {
                            List<DepositOrderGoodsBean.DataListBean> dataListBeans = depositOrderGoodsBean.getData();
                            HashMap<String, List<GoodsCheckResponseByType.DataBean.DataListBean>> depositChildData = new HashMap<>();
                            List<GoodsCheckResponseByType.DataBean.DataListBean> mDataList = new ArrayList<>();
                            for (DepositOrderGoodsBean.DataListBean dataListBean : dataListBeans) {
                                GoodsCheckResponseByType.DataBean.DataListBean dataBean = getDataListBean(dataListBean);
                                mDataList.add(dataBean);
                            }
                            // The new map holds only this order's goods, so the adapter's children
                            // for other orders are replaced by this one entry.
                            depositChildData.put(model.getGID(), mDataList);
                            depositExpandableListAdapter.updateDepositChildData(depositChildData);
                            // An order with no goods leaves the groups as they are.
                            if (mDataList.isEmpty()) {
                                return;
                            }
                            if (expandableListView == null) {
                                return;
                            }
                            updateExpandedStatus(position);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failing to load goods drops the member, so submitting then asks for a
                        // member again.
                        mMemberInfo = null;
                    }
                });


    }

    /**
     * Turns an order line into a goods bean. The original price is set to the unit price, and
     * stock is set to the line's PM_Number, so stock checks limit how much of that line can be
     * taken. The quantity keeps the bean's default.
     */
    private GoodsCheckResponseByType.DataBean.DataListBean getDataListBean(DepositOrderGoodsBean.DataListBean dataListBean) {
        GoodsCheckResponseByType.DataBean.DataListBean dataBean = new GoodsCheckResponseByType.DataBean.DataListBean();

        dataBean.setGID(dataListBean.getGID());
        dataBean.setPM_GID(dataListBean.getPM_GID());
        dataBean.setPM_Code(dataListBean.getPM_Code());
        dataBean.setPM_Name(dataListBean.getPM_Name());
        dataBean.setPM_BigImg(dataListBean.getPM_BigImg());
        dataBean.setPM_Modle(dataListBean.getPM_Modle());
        dataBean.setPM_Metering(dataListBean.getPM_Metering());
        dataBean.setPM_UnitPrice(dataListBean.getPM_UnitPrice());
        dataBean.setPM_OriginPrice(dataListBean.getPM_UnitPrice());
        dataBean.setStock_Number(dataListBean.getPM_Number());
        dataBean.setPM_IsService(dataListBean.getPM_IsService());
        return dataBean;

    }

    /**
     * 获得寄存单据
     *
     * @param model
     */

    private void obtainDepositOrderList(MemberInfoBean.DataBean model) {
        RequestParams params = new RequestParams();
        final LoginUpbean bean = (LoginUpbean) CacheData.
                restoreObject("login");
        // Sends the member's VIP_Card value, while mCardNo uses VCH_Card. Only the first page of
        // 20 orders is requested.
        params.put("VIPInfo", model.getVIP_Card());
        params.put("pageIndex", 1);
        params.put("pageSize", 20);
        // The date range runs from the start of the day given by DateTimeUtil.getDisYear to the
        // end of today.
        params.put("StartTime", String.format("%s 00:00:00", DateTimeUtil.getDisYear()));
        params.put("EndTime", String.format("%s 23:59:59", DateTimeUtil.getNowDate()));
        // The store GID comes from the cached login, or "" when nothing is cached.
        params.put("SM_GID", bean != null ? bean.getData().getSM_GID()
                : "");
        params.put("OrderNo", "");
        HttpHelper.post(MyApplication.getmContext(), HttpAPI.API().GET_ORDER_PAGE,
                params, new CallBack() {
                    @Override
                    public void onSuccess(String responseString, Gson gson) {
                        DepositOrderBean orderBean = CommonFun.JsonToObj(responseString, DepositOrderBean.class);
                        if (orderBean != null) {
                            // Replaces the group list with the server's list, or an empty list
                            // when the response does not parse.
                            groupData = orderBean.getData().getDataList();
                        } else {
                            groupData = new ArrayList<>();
                        }
                        // Makes sure the adapter exists and is bound to the list before the groups
                        // are pushed into it.
                        initDepositAdapter();
                        depositExpandableListAdapter.updateDepositGroupData(groupData);

                        if (groupData == null || groupData.isEmpty()) {
                            return;
                        }
                        if (expandableListView == null) {
                            return;
                        }
                        // Closes every group so an expansion from the previous data does not carry
                        // over.
                        for (int i = 0; i < groupData.size(); i++) {
                            expandableListView.collapseGroup(i);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mMemberInfo = null;
                    }
                });
    }


    /**
     * 动画效果
     *
     * @param goodsAvatar
     */
    private void setAddGoodsAnimation(View goodsAvatar) {
        // The flying item starts at the tapped view's position in the window and ends at the
        // horizontal centre of the count label.
        int[] start_location = new int[2];// 存放点击开始商品图片的坐标
        goodsAvatar.getLocationInWindow(start_location);// 获得当前视图在窗口中的坐标
        int[] end_location = new int[2];// 存放购物车的坐标
        mTvHaveChossed.getLocationInWindow(end_location);

        GoodsView goodsView = new GoodsView(getActivity());
        goodsView.setCircleStartPoint(start_location[0], start_location[1]);//设置商品的起点
        int x = end_location[0] + mTvHaveChossed.getMeasuredWidth() / 2;
        goodsView.setCircleEndPoint(x, end_location[1]);//设置商品的终点

        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(goodsView);
        goodsView.startAnimation();

    }

    private void countGoodsNum() {
        double number = getTotalNumber(mHaveChoosedGoodList);
        if (mTvHaveChossed != null) {
            // Totals above 99 show as "99+". For example, 99.5 shows "99+", while 99 goes through
            // the decimal formatter.
            if (Double.compare(number, 99.0) > 0) {
                mTvHaveChossed.setText("99+");
            } else {
                mTvHaveChossed.setText(Decima2KeeplUtil.convertDoubleToString(number));
            }
        }
    }

    private double getTotalNumber(List<GoodsCheckResponseByType.DataBean.DataListBean> mDataList) {
        double totalNumber = 0;
        if (mDataList != null) {
            for (GoodsCheckResponseByType.DataBean.DataListBean bean : mDataList) {
                // Only positive quantities add to the total, so zero or negative entries do not
                // lower the badge.
                if (bean.getNum() > 0) {
                    totalNumber += bean.getNum();
                }
            }

        }
        return totalNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches are read once when the fragment is created, so changes to the cached switches
        // show up only after it is recreated.
        loadSwitch();
    }

    @Override
    public void handleStaff(GoodsCheckResponseByType.DataBean.DataListBean dataListBean, int position) {

    }

    @Override
    public void handlerGoodsStaff(List<ReportMessageBean.DataBean.EmplistBean> data) {

    }

    @Override
    public void hanlderEmplistData(int position, List<ReportMessageBean.DataBean.EmplistBean> list) {

    }



    /**
     * printState follows the checkbox: 1 when checked, 0 when not.
     */
    private int printState=0;
    private void setCbPrint() {
        // Uses the cached print settings when they exist and fetches them otherwise. If anything
        // throws, the checkbox is hidden but keeps its space.
        try{
            if(YSLUtils.getPrints()!=null){
                if(YSLUtils.getPrints().getPS_IsEnabled()!=1){
                    cbPrint.setChecked(false);
                    printState=0;
                }else{
                    cbPrint.setChecked(true);
                    printState=1;
                }
            }else{
                // The fetch is asynchronous, so the checkbox keeps its current state until the
                // response arrives.
                getPrintSet();
            }
        }catch (Exception e){
            cbPrint.setVisibility(View.INVISIBLE);
        }
    }

    private void getPrintSet() {
        // Posts with no parameters. Parse or data errors are swallowed and failures are ignored,
        // leaving the checkbox unchanged.
        HttpHelper.post(MyApplication.getmContext(), HttpAPI.API().PRINTSET,
                new CallBack() {
                    @Override
                    public void onSuccess(String responseString, Gson gson) {
                        PrintSetBean bean = CommonFun.JsonToObj(responseString, PrintSetBean.class);
                        if (bean != null) {
                            try {
                                if (bean.getData().getPS_IsEnabled()!=1) {//收银是否打印
                                    cbPrint.setChecked(false);
                                    printState=0;
                                } else {
                                    cbPrint.setChecked(true);
                                    printState=1;
                                }
                            }catch (Exception e){

                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }
    private void setCbShortMessage(String code) {
        try{
            // Switch state "1" checks the box. Any other value, including null, installs a click
            // handler that shows a toast and unchecks it, so the box cannot be turned on.
            SmsSwitch.DataBean message = YSLUtils.getSmsSwitch(code);
            if(message!=null){
                if(message.getST_State()==null || !message.getST_State().equals("1")){
                    cbMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomToast.makeText(getActivity(),"发送短信未开启，请到PC端去开启",Toast.LENGTH_SHORT).show();
                            cbMessage.setChecked(false);
                        }
                    });
                }else{
                    cbMessage.setChecked(true);
                }
            }else{
                // When no cached switch exists for the code, it is fetched from the server
                // instead.
                getSmsSet(code);
            }
        }catch (Exception e){
            cbMessage.setVisibility(View.INVISIBLE);
        }
    }


    private void getSmsSet(final String code) {
        HttpHelper.post(MyApplication.getmContext(), HttpAPI.API().SMS_LIST,
                new CallBack() {
                    @Override
                    public void onSuccess(String responseString, Gson gson) {
                        SmsSwitch ss = CommonFun.JsonToObj(responseString, SmsSwitch.class);
                        // Scans every switch for the requested code and applies the same rule as
                        // setCbShortMessage to each match.
                        for(int i=0;i<ss.getData().size();i++){
                            if(ss.getData().get(i).getST_Code().equals(code)){
                                if(ss.getData().get(i).getST_State()==null || !ss.getData().get(i).getST_State().equals("1")){
                                    cbMessage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CustomToast.makeText(getActivity(),"发送短信未开启，请到PC端去开启",Toast.LENGTH_SHORT).show();
                                            cbMessage.setChecked(false);
                                        }
                                    });

                                }else{
                                    cbMessage.setChecked(true);
                                }
                            }
                        }
                        // Caches the whole switch list under "shortmessage" after the checkbox has
                        // been updated.
                        CacheData.saveObject("shortmessage", ss);
                        LogUtils.Li("获取短信开关成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.Li("获取短信开关"+msg);
                    }
                });
    }
}
