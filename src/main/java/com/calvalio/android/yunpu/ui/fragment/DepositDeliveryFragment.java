/*
 * Lets a clerk pick goods that a member has on deposit and send a pickup order for them. Member
 * data arrives through updateMemberInfo or onResume and is looked up again by obtainVipInfo.
 * updateGoodsList turns the member's deposit records with a nonzero remainder into mGoodsList,
 * which the adapter shows. Plus, minus and number-dialog clicks go through updateGoodsDatabase and
 * addGoodsToDatabase, which keep mHaveChoosedGoodList and the liteOrm DataListBean table in step.
 * The cart popup edits that table directly, and its callbacks copy quantities back into mGoodsList
 * and the LitePal GoodsDataBean rows. Submitting posts the cart, may print, then clearShopData
 * wipes the cart, both tables, the list and the member.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.adapters.DepositeGoodsAdapter;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.consume.adapter.DepositeShoppingCarAdapter;
import com.calvalio.android.yunpu.dialog.DepositeNumberDialog;
import com.calvalio.android.yunpu.entity.BaseCommonBean;
import com.calvalio.android.yunpu.goods.consume.view.GoodsView;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsDataBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.inter.HandlerDepositeCallBack;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import com.calvalio.android.yunpu.mvp.presenter.WareHousingPresenter;
import com.calvalio.android.yunpu.mvp.view.IWareHousingView;
import com.calvalio.android.yunpu.popup.DepositeShoppingCarPopup;
import com.calvalio.android.yunpu.print.bean.PrintSetBean;
import com.calvalio.android.yunpu.print.util.HttpGetPrintContents;
import com.calvalio.android.yunpu.sms.jsonbean.SmsSwitch;
import com.calvalio.android.yunpu.ui.activity.DepositGoodsActivity;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.CreateOrder;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DiscountCaculateUtils;
import com.calvalio.android.yunpu.yslutils.LogUtils;
import com.calvalio.android.yunpu.yslutils.YSLUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Of the overridden callbacks, only updateMemberInfo does any work; the three staff handlers have
 * empty bodies.
 */
public class DepositDeliveryFragment extends Fragment implements HandlerDepositeCallBack, DepositeShoppingCarAdapter
        .employeeClick {
    /**
     * Type code passed to the adapter and the cart popup; takeGoodsFromServer builds its order
     * code with its own literal prefix instead.
     */
    private static final String type = "SPCQ";

    @BindView(R.id.refresh_goods_consume)
    WaveSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_goods_consume_goods)
    RecyclerView mGoodsListView;
    @BindView(R.id.btn_goods_consume_submit)
    Button mBtnSubmit;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.tv_goods_consume_num)
    TextView mTvHaveChossed;
    @BindView(R.id.cb_print)
    CheckBox cbPrint;
    @BindView(R.id.cb_short_message)
    CheckBox cbMessage;

    private IWareHousingView mView;
    private WareHousingPresenter mPresenter;
    /**
     * Set to true by the refresh layout's onLoad callback.
     */
    private boolean mIsLoadMore;
    /**
     * Built anew on each cart-icon click and null until the first one; kept so clearShopData and
     * setMemberInfo can reach the open popup.
     */
    private DepositeShoppingCarPopup shoppingCartPopup;
    /**
     * Starts true and keeps that value when no cached switches exist; loadSwitch overwrites it
     * from switch "221".
     */
    private boolean mIsZeroSale = true;//是否允许零售字段(1:是/0:否)
    /**
     * Starts false; loadSwitch sets it from switch "601".
     */
    private boolean isDiscount;//是否允许折后进货
    /**
     * Cart contents that mirror the liteOrm DataListBean table. The popup callbacks replace it
     * with fresh query results, so it is not always the same list instance. Entries added by
     * addGoodsToDatabase are the same objects as the mGoodsList rows.
     */
    private List<GoodsCheckResponseByType.DataBean.DataListBean> mHaveChoosedGoodList = new ArrayList<>();
    /**
     * The member's fetchable goods. The adapter holds this same reference after setParam, and
     * updateGoodsList clears and refills it in place so that reference stays valid.
     */
    private List<GoodsCheckResponseByType.DataBean.DataListBean> mGoodsList = new ArrayList<>();
    private DepositeGoodsAdapter mRightAdapter;
    /**
     * Starts at 2; onRefresh resets it to 2 and onLoad adds one.
     */
    private int mRefreshIndex =
            2;
    /**
     * Null means no member is chosen, and the submit button then refuses to send.
     */
    private MemberInfoBean.DataBean mMemberInfo;
    private SweetAlertDialog mSweetAlertDialog;
    /**
     * Written together with the print checkbox: 1 when checked, 0 when not.
     */
    private int printState = 0;
    /**
     * Cached system switch list restored in loadSwitch; null or empty leaves both flags at their
     * defaults.
     */
    private List<ReportMessageBean.DataBean.GetSysSwitchListBean> mSwitchEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_depsit_delivery, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the click listeners are replaced each time; setRightAdapter
        // builds the adapter only on the first call.
        setListener();
        setRightAdapter();
        // The list is emptied on resume and refills only when obtainVipInfo succeeds and
        // updateGoodsList hands mGoodsList back to the adapter.
        mRightAdapter.setParam(new ArrayList<>());
        mRightAdapter.notifyDataSetChanged();
        // Looks the member up again so the remaining deposit counts are current after returning to
        // this screen.
        if (mMemberInfo != null) {
            obtainVipInfo(mMemberInfo);
        }
        setCbPrint();//设置打印开关
        // "026" is the SMS switch code looked up by setCbShortMessage and getSmsSet.
        setCbShortMessage("026");//设置短信开关
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment creation, before any view exists, so it only sets flags.
        loadSwitch();
    }
    /**
     * 读取缓存的系统开关
     */
    private void loadSwitch() {
        // Unchecked cast of the object cached under "switch"; a missing cache returns early with
        // the defaults kept.
        mSwitchEntity = (List<ReportMessageBean.DataBean.GetSysSwitchListBean>) CacheData.restoreObject("switch");
        if (mSwitchEntity == null || mSwitchEntity.isEmpty()) {
            return;
        }
        // Each matching code overwrites the flag, so a later duplicate wins. A state of 1 gives
        // true and any other value, such as 0, gives false.
        for (int i = 0; i < mSwitchEntity.size(); i++) {
            ReportMessageBean.DataBean.GetSysSwitchListBean bean = mSwitchEntity.get(i);
            if (bean.getSS_Code().equals("221")) {
                mIsZeroSale = bean.getSS_State() == 1;
            }
            if (bean.getSS_Code().equals("601")) {
                isDiscount = bean.getSS_State() == 1;
            }
        }
    }


    /**
     * 创建订单，发送到服务器保存
     */
    private void takeGoodsFromServer() {
        // Precondition: mMemberInfo is non-null, which the submit listener checks. Each cart line
        // becomes indexed form keys; two lines give GoodsList[0][PM_GID] … GoodsList[1][CA_GID].
        RequestParams params = new RequestParams();
        params.put("OrderCode", CreateOrder.createOrder("SPLQ"));
        params.put("VIP_GID", mMemberInfo.getGID());
        params.put("IS_Sms", cbMessage.isChecked());
        params.put("Remark", "");
        if (mHaveChoosedGoodList != null && !mHaveChoosedGoodList.isEmpty()) {
            for (int i = 0; i < mHaveChoosedGoodList.size(); i++) {
                GoodsCheckResponseByType.DataBean.DataListBean dataListBean = mHaveChoosedGoodList.get(i);
                params.put("GoodsList[" + i + "]" + "[PM_GID]", dataListBean.getPM_GID());
                params.put("GoodsList[" + i + "]" + "[PM_Name]", dataListBean.getPM_Name());
                params.put("GoodsList[" + i + "]" + "[PM_Number]", dataListBean.getNum());
                // CA_GID takes the bean's GID, which getDataListBean copied from the member's
                // deposit record, so the server can tell which deposit is drawn down.
                params.put("GoodsList[" + i + "]" + "[CA_GID]", dataListBean.getGID());
            }
        } else {
            // The submit button never reaches this branch with an empty cart, but this method does
            // not check that itself.
            params.put("GoodsList", Collections.EMPTY_LIST);
        }

        // On failure nothing is cleared, so the cart and member stay in place for another try.
        HttpHelper.post(MyApplication.getmContext(),HttpAPI.API().TAKE_GOODS, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                ToastUtils.showShort("商品取件成功");
                BaseCommonBean baseCommonBean = CommonFun.JsonToObj(responseString, BaseCommonBean.class);


                // Printing needs both the global print flag and the checkbox. DEPOSIT_ORDER is set
                // false before the print job is built from the response data.
                if (MyApplication.PRINT_IS_OPEN) {
                    if (cbPrint.isChecked()) {
                        MyApplication.DEPOSIT_ORDER = false;
                        HttpGetPrintContents print = new HttpGetPrintContents(getActivity(), MyApplication.H_PS_INTERVALSTIME, MyApplication.SPJC_PRINT_TIMES, baseCommonBean.getData());
                        print.SPJC();
                    }
                } else {
                    // This toast shows whenever the global flag is off, even if the checkbox is
                    // unchecked.
                    CustomToast.makeText(getActivity(), "打印开关未开启", Toast.LENGTH_SHORT).show();
                }
                // Runs after the print branch whether or not a print started, and also clears the
                // member.
                clearShopData();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 根据会员的GID重新查询会员的信息，会员的存取商品的数量以及会员的折扣
     *
     * @param beanData 会员
     */
    private void obtainVipInfo(MemberInfoBean.DataBean beanData) {
        // Sends the member GID with isNeedVG fixed at 3; the reply carries the member's deposit
        // list in MA_List.
        final RequestParams params = new RequestParams();
        params.put("VIP_GID", beanData.getGID());
        params.put("isNeedVG", 3);
        HttpHelper.post(MyApplication.getmContext(),HttpAPI.API().OBTAIN_VIP_INFO, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                final MemberInfoBean bean = CommonFun.JsonToObj(responseString, MemberInfoBean.class);
                if (bean != null) {
                    // setMemberInfo runs first, so its discount pass covers mGoodsList as it stood
                    // before updateGoodsList rebuilds it from MA_List.
                    setMemberInfo(bean.getData());
                    updateGoodsList(bean.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only the field is cleared; the adapter and popup keep their last member until
                // setMemberInfo runs again.
                mMemberInfo = null;
            }
        });
    }

    private void setListener() {
        // canRefresh and canLoadMore both return false. The onRefresh and onLoad bodies only reset
        // or advance mRefreshIndex and set mIsLoadMore.
        mRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshIndex = 2;
            }

            @Override
            public void onLoad() {
                mIsLoadMore = true;
                mRefreshIndex++;
            }

            @Override
            public boolean canLoadMore() {
                return false;
            }

            @Override
            public boolean canRefresh() {
                return false;
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart is checked before the member, so with both missing the user sees
                // only the empty-list toast.
                if (mHaveChoosedGoodList == null || mHaveChoosedGoodList.isEmpty()) {
                    ToastUtils.showShort("商品列表为空");
                    return;
                }
                if (mMemberInfo != null) {
                    takeGoodsFromServer();
                    return;
                }
                ToastUtils.showShort("会员为空");
            }
        });

        ivShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart opens no popup.
                if (mHaveChoosedGoodList == null || mHaveChoosedGoodList.isEmpty()) {
                    return;
                }
                // On dismiss, restores the window alpha, then copies each cart row's quantity from
                // liteOrm into the mGoodsList item with the same GID. It also writes that quantity
                // into the GoodsDataBean rows for the GID. Items with no cart row keep their
                // current num.
                final PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        YSLUtils.setBackgroundAlpha(1.0F,getActivity());
                        List<GoodsCheckResponseByType.DataBean.DataListBean> listBeans = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
                        for (GoodsCheckResponseByType.DataBean.DataListBean dataBean : mGoodsList) {
                            for (GoodsCheckResponseByType.DataBean.DataListBean listBean : listBeans) {
                                if (TextUtils.equals(dataBean.getGID(), listBean.getGID())) {
                                    dataBean.setNum(listBean.getNum());
                                    ContentValues values = new ContentValues();
                                    values.put("num", listBean.getNum());
                                    DataSupport.updateAll(GoodsDataBean.class, values, "gid = ?", listBean.getGID());
                                }
                            }
                        }
                        mRightAdapter.setParam(mGoodsList);
                        mRightAdapter.notifyDataSetChanged();
                    }
                };
                // With no member, an empty card number is passed. The fragment itself is passed as
                // the popup's employeeClick listener.
                shoppingCartPopup = new DepositeShoppingCarPopup(getActivity(), null, ivShopCar, mMemberInfo !=
                        null ? mMemberInfo.getVCH_Card() : "", type, false, new DepositeShoppingCarPopup
                        .OnShopRefreshClickEvent() {
                    @Override
                    public void OnShopRefreshEvent() {//购物车刷新时回调
                        // The table is queried twice: one result becomes the cart list and the
                        // other is walked to copy quantities. The inner loop breaks at the first
                        // GID match for each item.
                        mHaveChoosedGoodList = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
                        List<GoodsCheckResponseByType.DataBean.DataListBean> list = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
                        for (GoodsCheckResponseByType.DataBean.DataListBean listBeans : mGoodsList) {
                            for (GoodsCheckResponseByType.DataBean.DataListBean bean : list) {
                                if (TextUtils.equals(bean.getGID(), listBeans.getGID())) {
                                    listBeans.setNum(bean.getNum());
                                    ContentValues values = new ContentValues();
                                    values.put("num", bean.getNum());
                                    DataSupport.updateAll(GoodsDataBean.class, values, "gid = ?", listBeans.getGID
                                            ());
                                    break;
                                }
                            }
                        }
                        countGoodsNum();
                        mRightAdapter.setParam(mGoodsList);
                        mRightAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void clearDataView() {
                        // clearShopData dismisses the popup. Detaching the listener first keeps
                        // the dismiss-time sync from writing quantities back while the data is
                        // being wiped. Reattaching it lets a later dismissal sync again.
                        shoppingCartPopup.setOnDismissListener(null);
                        clearShopData();
                        shoppingCartPopup.setOnDismissListener(onDismissListener);
                    }

                    @Override
                    public void OnSubmit() {
                        // The OnSubmit path only closes the popup, which fires the dismiss sync;
                        // the order itself is sent only by the submit button.
                        if (YSLUtils.isClickAllowed()) {
                            shoppingCartPopup.dismiss();
                        }
                    }

                    @Override
                    public void removeData(GoodsCheckResponseByType.DataBean.DataListBean listBean) {//移除数据时执行
                        // Zeroes the matching list item and deletes its GoodsDataBean rows before
                        // the cart row itself is removed from liteOrm.
                        for (GoodsCheckResponseByType.DataBean.DataListBean dataListBean : mGoodsList) {
                            if (TextUtils.equals(listBean.getGID(), dataListBean.getGID())) {
                                dataListBean.setNum(0);
                                DataSupport.deleteAll(GoodsDataBean.class, "gid = ?", dataListBean.getGID());
                            }
                        }
                        MyApplication.liteOrm.delete(listBean);
                        mHaveChoosedGoodList = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean
                                .DataListBean.class);
                        // Removing the last line runs clearDataView, which wipes everything
                        // including the member.
                        if (mHaveChoosedGoodList.isEmpty()) {
                            clearDataView();
                            return;
                        }
                        countGoodsNum();
                        mRightAdapter.setParam(mGoodsList);
                        mRightAdapter.notifyDataSetChanged();
                    }
                }, DepositDeliveryFragment.this);
                // Attached after construction, so the callbacks above can refer to
                // onDismissListener through clearDataView.
                shoppingCartPopup.setOnDismissListener(onDismissListener);
            }
        });
    }

    /**
     * 清空存取数据
     */
    private void clearShopData() {
        // Order matters. The popup is dismissed first, then each item's num is zeroed and its rows
        // deleted, then the cart list and both tables are emptied. The count label then shows 0.
        if (shoppingCartPopup != null) {
            shoppingCartPopup.dismiss();
        }
        YSLUtils.setBackgroundAlpha(1.0F,getActivity());
        for (GoodsCheckResponseByType.DataBean.DataListBean listBeans : mGoodsList) {
            listBeans.setNum(0);
            DataSupport.deleteAll(GoodsDataBean.class, "gid = ?", listBeans.getGID());
        }
        mHaveChoosedGoodList.clear();
        DataSupport.deleteAll(GoodsDataBean.class);
        MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
        countGoodsNum();
        // mGoodsList is emptied only once the adapter exists; before that, the list keeps its
        // rows.
        if (mRightAdapter != null) {
            mGoodsList.clear();
            mRightAdapter.setParam(mGoodsList);
            mRightAdapter.notifyDataSetChanged();
        }
        // 清除数据的时候将会员信息清空
        FragmentActivity activity = getActivity();
        // Hands a null member to the host activity's updateMemberInfo; any other host keeps its
        // member.
        if (activity instanceof DepositGoodsActivity) {
            ((DepositGoodsActivity) activity).updateMemberInfo(null);
        }
    }


    /**
     * true 表示库存充足
     *
     * @param dataBean
     */
    private boolean isStockEnough(GoodsCheckResponseByType.DataBean.DataListBean dataBean) {
        // Only goods with PM_IsService equal to 0 are checked against stock. The test uses the
        // quantity before the change: num 4 with stock 5 passes, but num 5 with stock 5 shows the
        // shortage toast and returns false.
        double serviceGoods = dataBean.getPM_IsService();
        if (serviceGoods == 0) {
//            非服务商品才会比较库存
            if (Double.compare(dataBean.getNum(), dataBean.getStock_Number()) >= 0) {
                CustomToast.makeText(getActivity(), "当前库存不足", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * queryGoodsIndex
     *
     * @param findList    本地数据库查询的数据
     * @param dataListBean 传递进来要判断的数据
     * @return 该数据在数组中的下标, -1表示没有查到数据.
     */
    private int queryGoodsIndex(ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> findList, GoodsCheckResponseByType
            .DataBean.DataListBean dataListBean) {
        // findList is only an emptiness gate. The index returned is the position in
        // mHaveChoosedGoodList of the first entry with the same GID. A GID that is in the table
        // but not in the in-memory cart still gives -1.
        if (findList == null || findList.isEmpty()) {
            return -1;
        }

        int size = mHaveChoosedGoodList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(mHaveChoosedGoodList.get(i).getGID(), dataListBean.getGID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the stored dialog each time and appends "!" to the given text; here it shows the
     * SPD_DueTime string.
     */
    private void hintDialog(String title) {
        mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        mSweetAlertDialog.setTitleText("提示")
                .setContentText(title + "!")
                .setConfirmText("了解")
                .show();
    }

    /**
     * number is the target quantity, the current num plus or minus one, not a delta.
     */
    private void updateGoodsDatabase(final GoodsCheckResponseByType.DataBean.DataListBean dataListBean, View
            clickPlusView, final double number) {
        // 减少数量时不比较库存
        boolean stockEnough = number < dataListBean.getNum() || isStockEnough(dataListBean);
        if (!stockEnough) {//true为库存足够
            return;
        }
        // The cap tests the current quantity, not the target, so at 1000 both increases and
        // decreases stop here.
        if (Double.compare(dataListBean.getNum(), 1000.0) >= 0) {
            ToastUtils.showShort("最大数量为1000");
            return;
        }
        // 商品是有质保期的，将质保期的填写的提醒文字提示
        int count = dataListBean.getGroupCount();
        // A bean with GroupCount below 2 and a non-empty due time shows the due-time text and
        // leaves the quantity unchanged. For example, GroupCount 1 with a due time set is stopped
        // here, while GroupCount 2 goes on.
        if (count < 2 && !TextUtils.isEmpty(dataListBean.getSPD_DueTime())) {// 存在质保期的商品
            hintDialog(dataListBean.getSPD_DueTime());
            return;
        }


        // Only plus clicks pass a view; minus clicks pass null and get no animation.
        if (clickPlusView != null) {
            setAddGoodsAnimation(clickPlusView);
        }
        addGoodsToDatabase(dataListBean, number);
    }

    /**
     * 设置添加商品动画
     */
    private void setAddGoodsAnimation(View clickPlusView) {
        // The dot starts at the plus view's window position and ends at the top edge, horizontal
        // centre, of the count label. A label at x=300 with width 40 ends at x=320.
        int[] plusViewLocation = new int[2];
        clickPlusView.getLocationInWindow(plusViewLocation);
        int[] goodsNumLocation = new int[2];
        mTvHaveChossed.getLocationInWindow(goodsNumLocation);
        GoodsView goodsView = new GoodsView(getActivity());
        goodsView.setCircleStartPoint(plusViewLocation[0], plusViewLocation[1]);
        int width = mTvHaveChossed.getMeasuredWidth();
        goodsView.setCircleEndPoint(goodsNumLocation[0] + width / 2,goodsNumLocation[1]);
        ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        // The GoodsView is added to the window's decor view so it can move across the whole
        // screen.
        viewGroup.addView(goodsView);
        goodsView.startAnimation();
    }

    private void setRightAdapter() {
        // The first call builds the adapter on the mGoodsList reference, binds the member
        // (possibly still null) and sets a vertical layout. Later calls only rebind mGoodsList and
        // refresh.
        if (mRightAdapter == null) {
            (mRightAdapter = new DepositeGoodsAdapter(mGoodsList, getActivity(), type) {

                @Override
                protected void onItemClickCallBack(CommonViewHolder viewHolder, GoodsCheckResponseByType.DataBean
                        .DataListBean dataListBean, View clickPlusView) {
                    // Plus raises the target by one; the guards in updateGoodsDatabase may stop
                    // it.
                    updateGoodsDatabase(dataListBean, clickPlusView, dataListBean.getNum() + 1);
                }

                @Override
                protected void onNumberClickCallBack(int position, final GoodsCheckResponseByType.DataBean
                        .DataListBean dataListBean, View view) {
                    // The stock check uses the current num before the dialog opens. The dialog is
                    // then given whether the GID is in the cart and the quantity saved for it in
                    // liteOrm, or 0 if none.
                    boolean stockEnough = isStockEnough(dataListBean);
                    if (!stockEnough) {
                        return;
                    }
                    // 查询本地是否已保存该商品
                    ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> findData = MyApplication.liteOrm.query
                            (new
                                            QueryBuilder<GoodsCheckResponseByType.DataBean.DataListBean>
                                            (GoodsCheckResponseByType.DataBean.DataListBean.class)
                                            .where
                                                    ("gid==?", new Object[]{
                                                            dataListBean.getGID()
                                                    }));
                    int index = queryGoodsIndex(findData, dataListBean);
                    boolean has = index != -1;
                    double save = 0;
                    if (findData != null && !findData.isEmpty()) {
                        save = findData.get(0).getNum();
                    }
                    new DepositeNumberDialog(dataListBean, has, position, save, getActivity()) {
                        @Override
                        protected void handlerMessageCallBack(Message msg) {
                            Bundle data = msg.getData();
                            String et_sum = data.getString("et_sum");
                            GoodsCheckResponseByType.DataBean.DataListBean beanItem = (GoodsCheckResponseByType
                                    .DataBean.DataListBean) data.getSerializable("bean");
                            if (beanItem != null) {
                                // The typed amount is parsed and passed straight to
                                // addGoodsToDatabase as the new quantity. It skips
                                // updateGoodsDatabase, including its 1000 cap and due-time prompt.
                                addGoodsToDatabase(beanItem, Double.parseDouble(et_sum));
                            }
                            countGoodsNum();
                        }
                    }.show();
                }

                @Override
                protected void onDelClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean
                        dataListBean, View view) {
                    // Minus lowers the target by one; reaching 0 makes addGoodsToDatabase drop the
                    // line from the cart.
                    updateGoodsDatabase(dataListBean, null, dataListBean.getNum() - 1);
                }

                @Override
                protected void onManyNormalClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean
                        dataListBean) {
                    // Only runs the stock check, which may show the shortage toast; no quantity
                    // changes here.
                    boolean stockEnough = isStockEnough(dataListBean);
                    if (!stockEnough) {
                        return;
                    }

                }
            }).updateMemberInfo(mMemberInfo);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mGoodsListView.setLayoutManager(layoutManager);
            mGoodsListView.setAdapter(mRightAdapter);
        } else {
            mRightAdapter.setParam(mGoodsList);
            mRightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleStaff(GoodsCheckResponseByType.DataBean.DataListBean dataListBean, int postion) {

    }

    @Override
    public void handlerGoodsStaff(List<ReportMessageBean.DataBean.EmplistBean> emplistBeanList) {

    }

    @Override
    public void hanlderEmplistData(int position, List<ReportMessageBean.DataBean.EmplistBean> emplistBeanList) {

    }


    /**
     * 将数据保存到数据库
     *  @param dataListBean    商品数据
     * @param numberAdd 添加数量
     */
    private void addGoodsToDatabase(final GoodsCheckResponseByType.DataBean.DataListBean dataListBean, double
            numberAdd) {
        // numberAdd is the new absolute quantity. Zero removes every cart entry with the bean's
        // GID from the list, through the iterator so removal during the loop is allowed, and from
        // liteOrm. With no matching entry, nothing changes but the recount.
        if (numberAdd == 0) {
            Iterator<GoodsCheckResponseByType.DataBean.DataListBean> iterator = mHaveChoosedGoodList.iterator();
            while (iterator.hasNext()) {
                GoodsCheckResponseByType.DataBean.DataListBean beanItem = iterator.next();
                if (TextUtils.equals(beanItem.getGID(), dataListBean.getGID())) {
                    dataListBean.setNum(0);
                    iterator.remove();
                    MyApplication.liteOrm.delete(new WhereBuilder(GoodsCheckResponseByType.DataBean.DataListBean
                            .class).where("gid==?", new Object[]{beanItem.getGID()}));
                }
            }
        } else {
            ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> findList = MyApplication.liteOrm.query(new QueryBuilder<GoodsCheckResponseByType.DataBean.DataListBean>(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", new Object[]{dataListBean.getGID()}));
            // Found in the cart: the shown bean and the cart entry both get the new quantity and
            // the liteOrm row is updated.
            int index = queryGoodsIndex(findList, dataListBean);
            if (index != -1) {
                // 该商品已经添加过
                dataListBean.setNum(numberAdd);
                mHaveChoosedGoodList.get(index).setNum(numberAdd);
                MyApplication.liteOrm.update(mHaveChoosedGoodList.get(index));
            } else {
                // 该商品还没有添加，以最大的存取数量调整即可
                dataListBean.setNum(Math.max(dataListBean.getNum(), numberAdd));
                mHaveChoosedGoodList.add(dataListBean);
                MyApplication.liteOrm.save(dataListBean);
            }
        }
        countGoodsNum();
        mRightAdapter.notifyDataSetChanged();
    }

    private void countGoodsNum() {
        // The null check keeps a call before ButterKnife binds the label from touching it.
        double numbers = getTotalNumber(mHaveChoosedGoodList);
        if (mTvHaveChossed != null) {
            // 购物车商品数量大于99，则在右下角显示99+
            if (Double.compare(numbers, 99) > 0) {
                mTvHaveChossed.setText("99+");
            } else {
                mTvHaveChossed.setText(Decima2KeeplUtil.convertDoubleToString(numbers));
            }
        }
    }

    /**
     * 计算购物车的所有商品总和
     */
    private double getTotalNumber(List<GoodsCheckResponseByType.DataBean.DataListBean> mDataList) {
        // Only positive quantities are summed, so [2, 0, 1.5] gives 3.5; a null list gives 0.
        double number = 0;
        if (mDataList != null) {
            for (GoodsCheckResponseByType.DataBean.DataListBean bean : mDataList) {
                if (bean.getNum() > 0) {// 只统计大于0的数据
                    number += bean.getNum();
                }
            }
        }
        return number;
    }

    /**
     * 将传递进来的会员设置进来
     */
    private void setMemberInfo(MemberInfoBean.DataBean beanData) {
        // The member may be null. Each goods row and each cart line is passed to dealDiscount with
        // it before the count, adapter and popup are refreshed.
        mMemberInfo = beanData;
        if (mGoodsList != null) {
            for (GoodsCheckResponseByType.DataBean.DataListBean bean : mGoodsList) {
                DiscountCaculateUtils.dealDiscount(bean, beanData);
            }
        }
        if (mHaveChoosedGoodList != null) {
            for (GoodsCheckResponseByType.DataBean.DataListBean bean : mHaveChoosedGoodList) {
                DiscountCaculateUtils.dealDiscount(bean, beanData);
            }
        }

        countGoodsNum();

        if (mRightAdapter != null) {
            mRightAdapter.updateMemberInfo(mMemberInfo);
            mRightAdapter.notifyDataSetChanged();
        }
        if (shoppingCartPopup != null) {
            shoppingCartPopup.updateMemberInfo(mMemberInfo);
        }
    }

    @Override
    public void updateMemberInfo(MemberInfoBean.DataBean beanData) {
        // The member is applied locally first. Only a non-null member triggers the server lookup,
        // so null clears the member with no network call.
        setMemberInfo(beanData);
        if (mMemberInfo != null) {
            obtainVipInfo(beanData);
        }
    }

    /**
     * 将从服务器传进来的商品数据转换成存取商品,只转换剩余数量不为0的商品
     */
    private void updateGoodsList(MemberInfoBean.DataBean beanData) {
        // The existing list is cleared in place so the adapter's reference keeps pointing at the
        // shown data; a null member leaves it empty.
        if (mGoodsList == null) {
            mGoodsList = new ArrayList<>();
        } else {
            mGoodsList.clear();
        }

        if (beanData != null) {
            List<AllMemberListBean.DataBean.DataListBean.MEInfo> listBeanEn = beanData.getMA_List();
            if (listBeanEn != null && !listBeanEn.isEmpty()) {
                for (AllMemberListBean.DataBean.DataListBean.MEInfo bean : listBeanEn) {
                    // Only an exact remainder of zero is skipped: 0 is dropped, while 2 or a
                    // negative value is kept.
                    if (Double.compare(bean.getCA_SurplusNumber(), 0) != 0) {
                        // 剩余数量为0时，不显示数据
                        GoodsCheckResponseByType.DataBean.DataListBean goodsBean = getDataListBean(bean);
                        mGoodsList.add(goodsBean);
                    }
                }
            }
        }
        if (mRightAdapter != null) {
            mRightAdapter.setParam(mGoodsList);
            mRightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 将会员的存取记录转换成商品数据
     */
    private GoodsCheckResponseByType.DataBean.DataListBean getDataListBean(AllMemberListBean.DataBean.DataListBean.MEInfo bean) {
        // Converts one deposit record. The record's GID becomes the bean GID, the unit price also
        // fills the origin price, and the remaining count becomes Stock_Number. isStockEnough
        // therefore caps picks at what is left on deposit.
        GoodsCheckResponseByType.DataBean.DataListBean goodsBean = new GoodsCheckResponseByType.DataBean.DataListBean();
        goodsBean.setGID(bean.getGID());
        goodsBean.setPM_GID(bean.getPM_GID());
        goodsBean.setPM_Code(bean.getPM_Code());
        goodsBean.setPM_Name(bean.getPM_Name());
        goodsBean.setPM_BigImg(bean.getPM_BigImg());
        goodsBean.setPM_Modle(bean.getPM_Modle());
        goodsBean.setPM_Metering(bean.getPM_Metering());
        goodsBean.setPM_UnitPrice(bean.getPM_UnitPrice());
        goodsBean.setPM_OriginPrice(bean.getPM_UnitPrice());
        goodsBean.setStock_Number(bean.getCA_SurplusNumber());
        goodsBean.setCA_TotalNumber(bean.getCA_TotalNumber());
        goodsBean.setCA_FetchedNumber(bean.getCA_FetchedNumber());
        goodsBean.setCA_SurplusNumber(bean.getCA_SurplusNumber());
        goodsBean.setCA_Creator(bean.getCA_Creator());
        return goodsBean;
    }


    /**
     * 设置打印开关
     */
    private void setCbPrint() {
        // Uses the cached print setting when available and fetches it otherwise. Any exception
        // hides the checkbox. printState mirrors the checkbox: 1 when checked, 0 when not.
        try {
            if (YSLUtils.getPrints() != null) {
                if (YSLUtils.getPrints().getPS_IsEnabled() != 1) {
                    cbPrint.setChecked(false);
                    printState = 0;
                } else {
                    cbPrint.setChecked(true);
                    printState = 1;
                }
            } else {
                this.getPrintSet();
            }
        } catch (Exception e) {
            cbPrint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取打印开关
     */
    private void getPrintSet() {

        // The result is not cached here. A missing or failing data field is swallowed and a failed
        // request does nothing, leaving the checkbox as it was.
        HttpHelper.post(MyApplication.getmContext(),HttpAPI.API().PRINTSET, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                PrintSetBean printSetBean = CommonFun.JsonToObj(responseString, PrintSetBean.class);
                if (printSetBean != null) {
                    try {
                        if (printSetBean.getData().getPS_IsEnabled() != 1) {
                            cbPrint.setChecked(false);
                            printState = 0;
                        } else {
                            cbPrint.setChecked(true);
                            printState = 1;
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }



    /**
     * 设置短信开关
     *
     * @param type
     */
    private void setCbShortMessage(String type) {
        // This type parameter hides the class constant; onResume passes "026".
        try {
            SmsSwitch.DataBean smsSwitch = YSLUtils.getSmsSwitch(type);
            if (smsSwitch != null) {
                // Only a state of exactly "1" checks the box. Otherwise, a click listener unchecks
                // it again and shows a toast, so the user cannot turn SMS on here.
                if (smsSwitch.getST_State() != null && smsSwitch.getST_State().equals("1")) {

                    cbMessage.setChecked(true);
                } else {
                    cbMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomToast.makeText(getActivity(), "发送短信未开启，请到PC端去开启", Toast.LENGTH_SHORT).show();
                            cbMessage.setChecked(false);
                        }
                    });
                }
            } else {
                // No cached switch for this code means it is fetched from the server.
                getSmsSet(type);
            }
        } catch (Exception e) {
            cbMessage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取短信开关
     *
     * @param type
     */
    private void getSmsSet(final String type) {

        HttpHelper.post(MyApplication.getmContext(),HttpAPI.API().SMS_LIST, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                SmsSwitch entity = CommonFun.JsonToObj(responseString, SmsSwitch.class);
                // Every entry whose ST_Code equals the requested code is applied to the checkbox
                // with the same rule as setCbShortMessage.
                for (int i = 0; i < entity.getData().size(); i++) {
                    if (entity.getData().get(i).getST_Code().equals(type)) {
                        if (entity.getData().get(i).getST_State() != null && entity.getData().get(i).getST_State()
                                .equals("1")) {
                            cbMessage.setChecked(true);
                        } else {
                            cbMessage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomToast.makeText(getActivity(), "发送短信未开启，请到PC端去开启", Toast.LENGTH_SHORT).show();
                                    cbMessage.setChecked(false);
                                }
                            });
                        }
                    }
                }
                // The whole response is cached under "shortmessage" after the loop; a failed
                // request only logs its message.
                CacheData.saveObject("shortmessage", entity);
                LogUtils.Li("获取短信开关成功");
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.Li("获取短信开关" + msg);
            }
        });
    }
}
