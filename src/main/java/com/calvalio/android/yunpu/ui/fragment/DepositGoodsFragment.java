/*
 * Lets staff pick goods for a selected member and deposit them with the server. A category tree on
 * the left filters a paged goods list on the right, taps on that list build a cart, and the submit
 * button posts the cart. The cart state is kept in step by hand across three stores: the in-memory
 * mHaveChoosedGoodList, a LiteOrm table of the same bean type, and a LitePal GoodsDataBean table
 * whose num column is updated or deleted by gid. Adding always passes through updateGoodsDatabase,
 * which checks member, stock, the 1000 cap and due time before addGoodsToDatabase writes the
 * absolute count; group goods first fetch their variants and open a selection popup. onCreate
 * fetches model properties and system switches once, while onResume rebuilds the presenter,
 * adapter, listeners and checkbox defaults on every resume.
 */
package com.calvalio.android.yunpu.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.loopj.android.http.RequestParams;
import com.maimengmami.waveswiperefreshlayout.WaveSwipeRefreshLayout;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.adapters.DepositeGoodsAdapter;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.consume.activity.UserStaffCommissionActivity;
import com.calvalio.android.yunpu.consume.adapter.DepositeShoppingCarAdapter;
import com.calvalio.android.yunpu.dialog.DepositeNumberDialog;
import com.calvalio.android.yunpu.entity.BaseCommonBean;
import com.calvalio.android.yunpu.goods.consume.bean.GoodsModelBean;
import com.calvalio.android.yunpu.goods.consume.bean.ResultManyModelBean;
import com.calvalio.android.yunpu.goods.consume.bean.ResultShopBean;
import com.calvalio.android.yunpu.goods.consume.bean.ShopEntity;
import com.calvalio.android.yunpu.goods.consume.view.GoodsView;
import com.calvalio.android.yunpu.goods.manager.adapter.GoodsTypeExpandAdapter;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsDataBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.inter.HandlerDepositeCallBack;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import com.calvalio.android.yunpu.mvp.model.GoodsType;
import com.calvalio.android.yunpu.mvp.presenter.WareHousingPresenter;
import com.calvalio.android.yunpu.mvp.view.IWareHousingView;
import com.calvalio.android.yunpu.popup.DepositeShopPopup;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Also acts as the staff-click handler for the cart adapter and as the HandlerDepositeCallBack
 * through which the host passes member and staff choices back in.
 */
public class DepositGoodsFragment extends Fragment implements DepositeShoppingCarAdapter.employeeClick, HandlerDepositeCallBack {
    @BindView(R.id.lv_goods_consume_type)
    ExpandableListView mExpandableListView;
    @BindView(R.id.lv_goods_consume_goods)
    RecyclerView mGoodsListView;
    @BindView(R.id.refresh_goods_consume)
    WaveSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.tv_goods_consume_num)
    TextView mTvHaveChossed;
    @BindView(R.id.btn_goods_consume_submit)
    Button mBtnSubmit;
    @BindView(R.id.cb_short_message)
    CheckBox cbMessage;
    @BindView(R.id.cb_print)
    CheckBox cbPrint;

    /**
     * Passed unchanged to the presenter, the goods adapter and the cart popup, so all three work
     * with the same business type.
     */
    private static final String type = "SPCQ";
    private GoodsTypeExpandAdapter adapter;
    /**
     * Position of the currently expanded category group, or -1 when none is expanded; the group
     * click listener uses it to pick between expand, collapse and switch.
     */
    private int expandFlag = -1;
    /**
     * Lets a click on a new group uncheck the children of the group that was selected before it.
     */
    private int mLastParentPos;//记录上次点击的parent
    private List<GoodsType.DataBean> mParent;//大类
    //子数据  每个大类对应的子列表数据
    private Map<GoodsType.DataBean, List<GoodsType.DataBean>> mMap;
    /**
     * Page count reported by the last successful goods load; onLoad compares mRefreshIndex against
     * it.
     */
    private int mPageTotal;
    private IWareHousingView mView;
    private WareHousingPresenter mPresenter;
    /**
     * Replaced by a fresh page on refresh or category change and appended to on load-more; the
     * adapter is rebound to this list after each load.
     */
    private List<GoodsCheckResponseByType.DataBean.DataListBean> mGoodsList;//获取到商品列表数据

    private DepositeShoppingCarPopup shoppingCartPopup;
    /**
     * In-memory cart; it is replaced by a re-query of the LiteOrm table after popup edits, so
     * entries are not guaranteed to be the same objects as those in mGoodsList.
     */
    private List<GoodsCheckResponseByType.DataBean.DataListBean> mHaveChoosedGoodList
            = new ArrayList<>();
    /**
     * Next page to request on load-more. It starts at 2 because every refresh or category change
     * loads page 1 and resets it to 2.
     */
    private int mRefreshIndex = 2;
    /**
     * Scratch buffer for the joined staff names; staff() empties it after each use so names do not
     * carry over between goods.
     */
    private StringBuilder mStaffName = new StringBuilder();
    private ArrayList<String> mStaffListGid = new ArrayList<>();
    private ArrayList<String> mStaffListValue = new ArrayList<>();
    /**
     * Staff selections are kept per cart position, keyed by the position as a string, in these
     * three maps.
     */
    private Map<String, ArrayList<String>> mStaffListGidList = new HashMap<>();
    private Map<String, ArrayList<String>> mStaffListGidListValue = new HashMap<>();
    private Map<String, List<ReportMessageBean.DataBean.EmplistBean>> mStaffInfoList = new HashMap<>();
    private List<ReportMessageBean.DataBean.EmplistBean> mStaffInfo;
    private List<GoodsModelBean> mModelList = new ArrayList<>();
    private List<List<GoodsModelBean>> mManyModelList = new ArrayList<>();
    private List<ShopEntity> mSelectGoodsData;
    private boolean mIsLoadMore;
    /**
     * Filled from system switch "602"; it stays false until loadSwitch gets a response, so early
     * taps see the defaults.
     */
    private boolean mIsZeroSale = false;
    private boolean mIsNegativeSale;//是否允许负库存销售
    private SweetAlertDialog mSweetAlertDialog;

    //    查找选中的大类类型
    private String mTypeGid = "";
    private boolean tag = true;
    private DepositeGoodsAdapter mRightAdapter;
    /**
     * Cart position whose staff is being edited; set by handleStaff or hanlderEmplistData and read
     * by staff().
     */
    private int empos;
    private List<ReportMessageBean.DataBean.GetSysSwitchListBean> mSwitchEntity;
    private int Serchtype = 0;
    private String mSearchCondition = "";
    private boolean isDiscount = false;
    private MemberInfoBean.DataBean mMemberInfo;//保存会员信息
    /**
     * Card number handed to the cart popup; updateMemberInfo puts it back to this default when the
     * member is cleared.
     */
    private String mCardNo = "00000";

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound so the @BindView fields are usable from this point
        // on.
        View view = inflater.inflate(R.layout.fragment_depsit_goods, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mModelList is filled only when this request succeeds (until then it is empty);
        // composeManyGoods reads it later, when a group goods is tapped.
        getSpecifications();
        loadSwitch();
    }

    /**
     * Runs on every resume, so the presenter, the view callbacks and all listeners are rebuilt
     * each time, and page 1 of the current category and search is requested again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initSpacialData();
        setRightAdapter();
        loadData();
        setListenr();
        setCbPrint();
        setCbShortMessage("026");

    }


    /**
     * Applies mStaffInfo to the cart entry at empos. The GIDs and values go into the per-position
     * maps, and the names are joined with "、" (A, B, C becomes "A、B、C") and set as the entry's
     * employee text with tcState "1", both in memory and in the LiteOrm row with the same gid. An
     * empty staff list stores single empty strings; a null list does nothing.
     */
    private void staff() {
        if (mStaffInfo != null) {
            ArrayList<String> staff = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            if (!mStaffInfo.isEmpty()) {
                for (int j = 0; j < mStaffInfo.size(); j++) {
                    staff.add(mStaffInfo.get(j).getGID());
                    values.add(mStaffInfo.get(j).getEM_Value());
                    if (j == mStaffInfo.size() - 1) {
                        mStaffName.append(mStaffInfo.get(j).getEM_Name());
                    } else {
                        mStaffName.append(mStaffInfo.get(j).getEM_Name() + "、");
                    }
                }
            } else {
                staff.add("");
                values.add("");
                mStaffName.append("");
            }
            mStaffListGid = staff;
            mStaffListValue = values;
            mStaffInfoList.put(String.valueOf(empos), mStaffInfo);
            mStaffListGidList.put(String.valueOf(empos), mStaffListGid);
            mStaffListGidListValue.put(String.valueOf(empos), mStaffListValue);
            // Needs empos to be a valid index into mHaveChoosedGoodList, or this throws.
            mHaveChoosedGoodList.get(empos).setEmployeeValue(mStaffName + "");
            mHaveChoosedGoodList.get(empos).setTcState("1");
            List<GoodsCheckResponseByType.DataBean.DataListBean> haveSelect = MyApplication.liteOrm.query(new QueryBuilder<>(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid = ?", mHaveChoosedGoodList.get(empos).getGID()));
            if (!haveSelect.isEmpty()) {
                GoodsCheckResponseByType.DataBean.DataListBean dataListBean = haveSelect.get(0);
                dataListBean.setEmployeeValue(mStaffName + "");
                dataListBean.setTcState("1");
                MyApplication.liteOrm.save(dataListBean);
            }
            // Assumes the cart popup has already been created, because staff is only chosen from
            // inside it.
            shoppingCartPopup.notifyDataSetChanged();
            mStaffName.delete(0, mStaffName.length());
        }
    }

    /**
     * 描述：            查询商品所在的位置
     *
     * @param findList
     * @param dataListBean
     */
    private int queryGoodsIndex(ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> findList, GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {
        if (null != findList && !findList.isEmpty()) {
            for (int i = 0, size = mHaveChoosedGoodList.size(); i < size; i++) {
                if (TextUtils.equals(mHaveChoosedGoodList.get(i).getGID(), dataListBean.getGID())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 描述：混合商品申请
     *
     * @param listBean
     * @param dataListBean
     */
    private void composeManyGoods(ResultShopBean listBean, GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {
        mSelectGoodsData = listBean.getData();
        //设置所有的可用属性很多都复用 所以要复原状态 true只是上面
        for (int i = 0; i < mModelList.size(); i++) {
            // The model beans are shared by every group goods, so state left from the previous
            // popup must be cleared before this goods marks its own properties.
            mModelList.get(i).setChecked(false);
            mModelList.get(i).setEnable(false);
        }
        //设置适用商品的属性
        for (int i = 0, n = listBean.getData().size(); i < n; i++) {
            ShopEntity entity = listBean.getData().get(i);
            if (entity.getPM_Modle() != null && !entity.getPM_Modle().equals("")) {
                List<String> list = DateUtil.getStringForlist(entity.getPM_Modle());
                for (int s = 0; s < list.size(); s++) {
                    for (int j = 0, size = mModelList.size(); j < size; j++) {
                        GoodsModelBean bean = mModelList.get(j);
                        if (list.get(s).equals(bean.getPM_Properties())) {
                            bean.setEnable(true);
                        }
                    }
                }
            }
        }
        mManyModelList.clear();
        if (mModelList != null && mModelList.size() > 1) {
            //遍历所有可用属性 拿出可用的大类
            for (int i = 0, size = mModelList.size(); i < size; i++) {
                GoodsModelBean typeBean = mModelList.get(i);
                if (typeBean.getPM_Type() == 0) {
                    List<GoodsModelBean> typeChildList = new ArrayList<>();
                    typeChildList.add(mModelList.get(i));
                    mManyModelList.add(typeChildList);
                }
            }
            //遍历所有的可用属性
            //填充小类
            for (int i = 0, size = mModelList.size(); i < size; i++) {
                //遍历所有的大类
                for (int pos = 0, length = mManyModelList.size(); pos < length; pos++) {
                    //名称相同的归入该大类
                    if (mManyModelList.get(pos).get(0).getPM_Name().equals(mModelList.get(i).getPM_Name())) {
                        mManyModelList.get(pos).add(mModelList.get(i));
                    }
                }
            }
        }
        // The popup receives the zero-stock switch so it can apply the same stock rule as
        // isStockEnough.
        DepositeShopPopup selectShopPopup = new DepositeShopPopup(getActivity(), mBtnSubmit, mManyModelList, mSelectGoodsData, dataListBean, mIsZeroSale) {
            @Override
            protected void OnShopClickEvent(GoodsCheckResponseByType.DataBean.DataListBean newData, double number) {
                // The popup reports an added amount, so it is summed with the count already in the
                // cart to get the absolute quantity addGoodsToDatabase expects.
                ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> inCart = MyApplication.liteOrm.query(new QueryBuilder<>(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", newData.getGID()));
                addGoodsToDatabase(newData, number + (inCart.isEmpty() ? 0 : inCart.get(0).getNum()));
            }
        };
    }

    /**
     * Always requests page 1 with 20 rows for the current category and search text.
     */
    private void loadData() {
        getMealData(1, 20);
    }

    /**
     * 描述：请求混合商品数据
     *
     * @param dataListBean
     */
    private void manyGoodsData(GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {
        RequestParams params = new RequestParams();
        params.put("GroupGID", dataListBean.getPM_GroupGID());
        HttpHelper.post(getActivity(), HttpAPI.API().GROUPGOODSLIST, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                ResultShopBean listBean = CommonFun.JsonToObj(responseString, ResultShopBean.class);
                if (listBean != null && listBean.getData() != null && !listBean.getData().isEmpty()) {
                    composeManyGoods(listBean, dataListBean);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Wires every click and refresh listener. It runs again on each resume, and each call replaces
     * the earlier listeners.
     */
    private void setListenr() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces repeated taps, then refuses to submit without a member before posting
                // the cart.
                if (YSLUtils.isClickAllowed()) {
                    if (mMemberInfo == null) {
                        CustomToast.makeText(getActivity(), "请先选择会员!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    depositGoodsInfoToServer();
                }
            }
        });
        //一级类型点击
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // With expandFlag at -1, a tap expands the group; a second tap on the same group
                // collapses it and sets -1; a tap on another group, say 3 while 2 is open,
                // collapses 2 and expands 3.
                if (expandFlag == -1) {
                    // 展开被选的group
                    mExpandableListView.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    mExpandableListView.setSelectedGroup(groupPosition);
                    expandFlag = groupPosition;
                } else if (expandFlag == groupPosition) {
                    mExpandableListView.collapseGroup(expandFlag);
                    expandFlag = -1;
                } else {
                    mExpandableListView.collapseGroup(expandFlag);
                    mExpandableListView.expandGroup(groupPosition);
                    mExpandableListView.setSelectedGroup(groupPosition);
                    expandFlag = groupPosition;
                }

                // Exactly one group stays checked, which drives the highlight in the adapter.
                mParent.get(groupPosition).setChecked(true);
                for (int i = 0; i < mParent.size(); i++) {
                    if (groupPosition != i) {
                        mParent.get(i).setChecked(false);
                    }
                }
                if (mLastParentPos != groupPosition) {
                    // Clears child selections left in the previously selected group so that only
                    // the current group can show a checked child.
                    for (int i = 0; i < mMap.get(mParent.get(mLastParentPos)).size(); i++) {
                        mMap.get(mParent.get(mLastParentPos)).get(i).setChecked(false);
                    }
                    mLastParentPos = groupPosition;
                }
                mTypeGid = mParent.get(groupPosition).getGID();
                //查找商品
                getMealData(1, 20);
                // Page 1 was just requested, so load-more has to continue from page 2.
                mRefreshIndex = 2;
                adapter.notifyDataSetChanged();

                // Returning true consumes the click so the list's own expand toggle does not undo
                // the handling above.
                return true;
            }
        });
        //二级点击
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Marks the tapped child as the only checked child in its group and loads page 1
                // of that subcategory.
                mMap.get(mParent.get(groupPosition)).get(childPosition).setChecked(true);
                adapter.notifyDataSetChanged();
                for (int i = 0; i < mMap.get(mParent.get(groupPosition)).size(); i++) {
                    if (i != childPosition) {
                        mMap.get(mParent.get(groupPosition)).get(i).setChecked(false);
                    }
                }
                mTypeGid = mMap.get(mParent.get(groupPosition)).get(childPosition).getGID();
                getMealData(1, 20);
                mRefreshIndex = 2;
                adapter.notifyDataSetChanged();
                // Returning false leaves the list free to run its default child-click handling.
                return false;
            }
        });

        mRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                tag = true;
                getMealData(1, 20);
                //下拉刷新
                mRefreshIndex = 2;
            }

            @Override
            public void onLoad() {
                // Example: with mPageTotal 3, pulls request pages 2 and 3, and the next pull shows
                // the no-more toast. The index is moved on before the response arrives;
                // getCombofail moves it back when the request fails.
                if (mRefreshIndex <= mPageTotal) {
                    tag = true;
                    mIsLoadMore = true;
                    getMealData(mRefreshIndex, 20);
                    mRefreshIndex++;
                } else {
                    CustomToast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    mRefreshLayout.setLoading(false);
                }
            }

            @Override
            public boolean canLoadMore() {
                return true;
            }

            @Override
            public boolean canRefresh() {
                return true;
            }
        });

        ivShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only when the cart has entries.
                if (null != mHaveChoosedGoodList && !mHaveChoosedGoodList.isEmpty()) {
                    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // After the popup closes, counts in the visible list and in the
                            // LitePal table are copied from the LiteOrm cart so all stores agree
                            // with the edits made in the popup.
                            YSLUtils.setBackgroundAlpha(1f, getActivity());
                            List<GoodsCheckResponseByType.DataBean.DataListBean> data = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
                            for (GoodsCheckResponseByType.DataBean.DataListBean bean : mGoodsList) {
                                for (GoodsCheckResponseByType.DataBean.DataListBean dataBases : data) {
                                    if (TextUtils.equals(bean.getGID(), dataBases.getGID())) {
                                        bean.setNum(dataBases.getNum());
                                        ContentValues values = new ContentValues();
                                        values.put("num", dataBases.getNum());
                                        DataSupport.updateAll(GoodsDataBean.class, values, "gid = ?", dataBases.getGID());
                                    }
                                }
                            }
                            mRightAdapter.setParam(mGoodsList);
                            mRightAdapter.notifyDataSetChanged();
                        }
                    };
                    shoppingCartPopup = new DepositeShoppingCarPopup(getActivity(), mStaffInfoList, ivShopCar, mCardNo, type, isDiscount,
                            new DepositeShoppingCarPopup.OnShopRefreshClickEvent() {
                                @Override
                                public void OnShopRefreshEvent() {
                                    // Reloads the in-memory cart from LiteOrm, then copies each
                                    // goods' cart count onto the matching list bean and into the
                                    // LitePal row; goods not in the cart keep their current count.
                                    mHaveChoosedGoodList = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
                                    List<GoodsCheckResponseByType.DataBean.DataListBean> data = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
                                    for (GoodsCheckResponseByType.DataBean.DataListBean bean : mGoodsList) {
                                        for (GoodsCheckResponseByType.DataBean.DataListBean dataBases : data) {
                                            if (TextUtils.equals(dataBases.getGID(), bean.getGID())) {
                                                bean.setNum(dataBases.getNum());
                                                ContentValues values = new ContentValues();
                                                values.put("num", dataBases.getNum());
                                                DataSupport.updateAll(GoodsDataBean.class, values, "gid = ?", bean.getGID());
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
                                    // clearShopData dismisses this popup, so the dismiss listener
                                    // is detached first to keep its sync from running on the cart
                                    // being cleared, and is put back afterwards.
                                    shoppingCartPopup.setOnDismissListener(null);
                                    clearShopData();
                                    shoppingCartPopup.setOnDismissListener(onDismissListener);
                                }

                                @Override
                                public void OnSubmit() {

                                    if (YSLUtils.isClickAllowed()) {
                                        // Submitting from the popup only closes it; the actual
                                        // post happens through the fragment's submit button.
                                        shoppingCartPopup.dismiss();
                                    }
                                }

                                @Override
                                public void removeData(GoodsCheckResponseByType.DataBean.DataListBean dataList) {
                                    // The removed goods is set to 0 in the visible list and its
                                    // LitePal row deleted before the LiteOrm row is removed and
                                    // the cart re-read; an empty cart then gets the full clear,
                                    // including the member reset.
                                    for (GoodsCheckResponseByType.DataBean.DataListBean bean : mGoodsList) {
                                        if (TextUtils.equals(dataList.getGID(), bean.getGID())) {
                                            bean.setNum(0);
                                            DataSupport.deleteAll(GoodsDataBean.class, "gid = ?", bean.getGID());
                                        }
                                    }
                                    MyApplication.liteOrm.delete(dataList);
                                    mHaveChoosedGoodList = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
                                    if (mHaveChoosedGoodList.isEmpty()) {
                                        clearDataView();
                                    } else {
                                        countGoodsNum();
                                        mRightAdapter.setParam(mGoodsList);
                                        mRightAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, DepositGoodsFragment.this);
                    shoppingCartPopup.setOnDismissListener(onDismissListener);
                }
            }
        });
    }

    /**
     * Creates a presenter and its view callbacks and starts the category load; the goods list is
     * loaded separately by loadData.
     */
    private void initSpacialData() {
        mPresenter = new WareHousingPresenter(getContext());
        mView = new IWareHousingView() {
            @Override
            public void getTypeSuccess(List<GoodsType.DataBean> parent, Map<GoodsType.DataBean, List<GoodsType.DataBean>> map) {

                mMap = map;
                mParent = parent;
                adapter = new GoodsTypeExpandAdapter(getActivity(), parent, map);
                mExpandableListView.setGroupIndicator(null);
                mExpandableListView.setVerticalScrollBarEnabled(false);
                //设置默认被选中  点击第一个
                mParent.get(0).setChecked(true);
                mLastParentPos = 0;
                expandFlag = 0;
                //为ExpandableListView设置Adapter
                mExpandableListView.setAdapter(adapter);
                //初次加载时先展开一级列表
                mExpandableListView.expandGroup(0);
            }

            @Override
            public void getTypeFail(String result) {

            }

            @Override
            public void getComboSuccess(GoodsCheckResponseByType entity) {
                // When mIsLoadMore is set and a list already exists, the page is appended;
                // otherwise it replaces the list. mIsLoadMore is cleared afterwards so the next
                // response replaces again unless another pull sets it.
                mPageTotal = entity.getData().getPageTotal();
                if (null != mGoodsList && mIsLoadMore) {
                    mGoodsList.addAll(entity.getData().getDataList());
                } else {
                    mGoodsList = entity.getData().getDataList();
                }
                // Every bean in mGoodsList gets this, including pages appended earlier: the original
                // price is reset from the unit price, and the count is the cart's, or 0 when the
                // goods is not in the cart.
                for (GoodsCheckResponseByType.DataBean.DataListBean bean : mGoodsList) {
                    bean.setPM_OriginPrice(bean.getPM_UnitPrice());
                    bean.setNum(0);
                    for (GoodsCheckResponseByType.DataBean.DataListBean chosen : mHaveChoosedGoodList) {
                        if (TextUtils.equals(chosen.getGID(), bean.getGID())) {
                            bean.setNum(chosen.getNum());
                        }
                    }
                }
                setRightAdapter();
                mIsLoadMore = false;
                mRefreshLayout.setLoading(false);
                mRefreshLayout.setRefreshing(false);
                Serchtype = 0;
            }

            @Override
            public void getCombofail(String result) {
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (mIsLoadMore) {
                    mRefreshIndex--;
                }
                mIsLoadMore = false;
                mRefreshLayout.setLoading(false);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void getGoodsSuccess(GoodsCheckResponseByType entity) {

            }

            @Override
            public void getGoodsFail(String result) {

            }
        };
        mPresenter.attachView(mView);
        mPresenter.onCreate(type);
    }

    /**
     * 描述：            添加商品到数据库
     *
     * @param numberAdd
     */
    private void addGoodsToDatabase(GoodsCheckResponseByType.DataBean.DataListBean dataListBean, double numberAdd) {
        if (numberAdd == 0) {
            for (Iterator<GoodsCheckResponseByType.DataBean.DataListBean> iterator = mHaveChoosedGoodList.iterator(); iterator.hasNext(); ) {
                GoodsCheckResponseByType.DataBean.DataListBean data = iterator.next();
                if (TextUtils.equals(data.getGID(), dataListBean.getGID())) {
                    dataListBean.setNum(0);
                    // Removal goes through the iterator because the list is being walked at the
                    // same time.
                    iterator.remove();
                    MyApplication.liteOrm.delete(new WhereBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", data.getGID()));
                }
            }
        } else {
            ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> findList = MyApplication.liteOrm.query(new QueryBuilder<>(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", dataListBean.getGID()));
            int index = queryGoodsIndex(findList, dataListBean);
            if (index != -1) {
                dataListBean.setNum(numberAdd);
                mHaveChoosedGoodList.get(index).setNum(numberAdd);
                MyApplication.liteOrm.update(mHaveChoosedGoodList.get(index));
            } else {
                dataListBean.setNum(Math.max(dataListBean.getNum(), numberAdd));
                mHaveChoosedGoodList.add(dataListBean);
                MyApplication.liteOrm.save(dataListBean);
            }
        }
        countGoodsNum();
        // Only the adapter is refreshed; the bean changed here is expected to be the same object
        // that the adapter is showing.
        mRightAdapter.notifyDataSetChanged();
    }

    /**
     * 描述：计算商品总数
     *
     * @param mDataList
     */
    private double getTotalNumber(List<GoodsCheckResponseByType.DataBean.DataListBean> mDataList) {
        double number = 0;
        if (null != mDataList) {
            for (GoodsCheckResponseByType.DataBean.DataListBean dataListBean : mDataList) {
                if (dataListBean.getNum() > 0) {
                    number += dataListBean.getNum();
                }
            }
        }
        return number;
    }

    private void countGoodsNum() {
        double number = getTotalNumber(mHaveChoosedGoodList);
        // Above 99 the badge shows "99+"; exactly 99 still shows the number.
        if (Double.compare(number, 99.0) > 0) {
            mTvHaveChossed.setText("99+");
        } else {
            mTvHaveChossed.setText(Decima2KeeplUtil.convertDoubleToString(number));
        }
    }

    private void getMealData(int index, int size) {
        getMealData(index, size, true);
    }

    /**
     * Builds the goods query from the current category gid, search text and the app-wide sort
     * setting; the presenter answers through getComboSuccess or getCombofail.
     */
    private void getMealData(int index, int size, boolean showLoading) {
        RequestParams params = new RequestParams();
        params.put("DataType", 6);
        params.put("pageIndex", index);
        params.put("pageSize", size);
        params.put("showGroupPro", "0");
        params.put("PT_GID", mTypeGid);
        params.put("PM_CodeOrNameOrSimpleCode", mSearchCondition);
        params.put("SortType", MyApplication.goodsPx);
        mPresenter.getcombo(params, showLoading);
    }

    /**
     * 描述：加载服务器开关管理数据
     */
    private void loadSwitch() {
        // Reads the system switches once, caches them under "switch", and sets the three sale
        // flags from codes "602", "601" and "221"; a code missing from the response leaves its
        // flag at the value it already had.
        HttpHelper.post(MyApplication.getmContext(), HttpAPI.API().PRE_LOAD, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                ReportMessageBean bean = CommonFun.JsonToObj(responseString, ReportMessageBean.class);
                mSwitchEntity = bean.getData().getGetSysSwitchList();
                CacheData.saveObject("switch", mSwitchEntity);
                if (null != mSwitchEntity && !mSwitchEntity.isEmpty()) {
                    for (int i = 0; i < mSwitchEntity.size(); i++) {
                        ReportMessageBean.DataBean.GetSysSwitchListBean getSysSwitchListBean = mSwitchEntity.get(i);
                        if (getSysSwitchListBean.getSS_Code().equals("602")) {
                            mIsZeroSale = getSysSwitchListBean.getSS_State() == 1;
                        }
                        if (getSysSwitchListBean.getSS_Code().equals("601")) {
                            isDiscount = getSysSwitchListBean.getSS_State() == 1;
                        }
                        if (getSysSwitchListBean.getSS_Code().equals("221")) {
                            mIsNegativeSale = getSysSwitchListBean.getSS_State() == 1;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(getActivity(), "获取系统开关失败" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks run in order. With the zero-stock switch on, a non-service goods at stock 0 is
     * refused. Otherwise, when negative stock is allowed or the goods is not PM_IsService 0,
     * PM_IsService 1 is refused and any other value passes. Otherwise the count is compared with
     * stock: stock 5 lets 5 pass and refuses 6.
     */
    private boolean isStockEnough(GoodsCheckResponseByType.DataBean.DataListBean dataListBean, double numberAdd) {
        if (mIsZeroSale && dataListBean.getPM_IsService() == 0
                && dataListBean.getStock_Number() == 0) {
            CustomToast.makeText(getActivity(), "当前库存不足", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mIsNegativeSale || dataListBean.getPM_IsService() != 0) {
            if (dataListBean.getPM_IsService() == 1) {
                ToastUtils.showShort("不允许寄存服务商品");
                return false;

            }
            return true;
        } else if (Double.compare(numberAdd, dataListBean.getStock_Number()) > 0) {
            CustomToast.makeText(getActivity(), "当前库存不足", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 描述：清空购物车重新加载优惠信息
     */
    private void clearShopData() {
        if (null != shoppingCartPopup) {
            shoppingCartPopup.dismiss();
        }
        YSLUtils.setBackgroundAlpha(1f, getActivity());
        for (GoodsCheckResponseByType.DataBean.DataListBean bean : mGoodsList) {
            bean.setNum(0);
            DataSupport.deleteAll(GoodsDataBean.class, "gid = ?", bean.getGID());
        }
        mHaveChoosedGoodList.clear();
        // Deletes the whole LitePal table as well, covering rows for goods that are not on the
        // loaded page.
        DataSupport.deleteAll(GoodsDataBean.class);
        MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
        countGoodsNum();
        mRightAdapter.setParam(mGoodsList);
        mRightAdapter.notifyDataSetChanged();

        FragmentActivity activity = getActivity();
        if (activity instanceof DepositGoodsActivity) {
            ((DepositGoodsActivity) activity).updateMemberInfo(null);
        }

    }

    /**
     * 描述：            获取最新的商品属性
     */
    private void getSpecifications() {
        HttpHelper.post(getActivity(), HttpAPI.API().GOODSMODEL, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                ResultManyModelBean bean = CommonFun.JsonToObj(responseString, ResultManyModelBean.class);
                mModelList = bean.getData();
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.Li("onFailure===random:" + msg);
            }
        });
    }

    /**
     * 描述：单点/多点更新消费数据
     */
    private void updateGoodsDatabase(GoodsCheckResponseByType.DataBean.DataListBean dataListBean, View clickView, double numberAdd) {
        if (!isMemberExists() || !isStockEnough(dataListBean, numberAdd)) {
            return;
        }
        if (Double.compare(dataListBean.getNum(), 1000) >= 0) {
            ToastUtils.showShort("最大数量为1000");
            return;
        }

        if (dataListBean.getGroupCount() < 2 && !TextUtils.isEmpty(dataListBean.getSPD_DueTime())) {
            hintDialog(dataListBean.getSPD_DueTime());
            return;
        }

        if (dataListBean.getGroupCount() > 1) {
            //混合商品
            manyGoodsData(dataListBean);
        } else {
            //普通商品
            if (null != clickView) {
                setAddGoodsAnimation(clickView);
            }
            addGoodsToDatabase(dataListBean, numberAdd);
        }
    }

    /**
     * 描述：            弹出商品不能使用提示
     */
    private void hintDialog(String message) {
        // Kept in a field so the alert is reachable after it is shown; the message is the goods'
        // due-time text with "!" appended.
        mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        mSweetAlertDialog.setTitleText("提示").setContentText(message + "!")
                .setConfirmText("了解").show();
    }

    /**
     * Creates the goods adapter and attaches it to the list the first time only; later calls
     * rebind the current goods list to the existing adapter.
     */
    private void setRightAdapter() {
        if (null == mRightAdapter) {
            (mRightAdapter = new DepositeGoodsAdapter(mGoodsList, getActivity(), type) {
                @Override
                protected void onItemClickCallBack(CommonViewHolder commonViewHolder, GoodsCheckResponseByType.DataBean.DataListBean dataListBean, View clickView) {
                    // A row tap asks for the current count plus one.
                    updateGoodsDatabase(dataListBean, clickView, dataListBean.getNum() + 1);
                }

                @Override
                protected void onNumberClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean dataListBean, View view) {
                    if (isMemberExists()) {
                        // The number dialog is given whether the goods is in the cart and its
                        // stored count; its result arrives as "et_sum" text and a "bean" extra and
                        // is written as the absolute count.
                        ArrayList<GoodsCheckResponseByType.DataBean.DataListBean> list = MyApplication.liteOrm.query(new QueryBuilder<>(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", dataListBean.getGID()));
                        boolean isExists = queryGoodsIndex(list, dataListBean) != -1;
                        double leftOverNumber = (null != list && !list.isEmpty()) ? list.get(0).getNum() : 0;
                        DepositeNumberDialog numberDialog = new DepositeNumberDialog(dataListBean, isExists, position, leftOverNumber, getActivity()) {
                            @Override
                            protected void handlerMessageCallBack(Message msg) {
                                Bundle data = msg.getData();
                                String numberStr = data.getString("et_sum");
                                GoodsCheckResponseByType.DataBean.DataListBean dataListBean = (GoodsCheckResponseByType.DataBean.DataListBean) data.getSerializable("bean");
                                if (null != dataListBean && isMemberExists()) {
                                    // Double.parseDouble throws on text that is not a number, so
                                    // the dialog must return a numeric string.
                                    addGoodsToDatabase(dataListBean, Double.parseDouble(numberStr));
                                }
                                countGoodsNum();

                            }
                        };
                        numberDialog.show();
                    }
                }

                @Override
                protected void onDelClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean dataListBean, View view) {
                    // A minus tap asks for the current count minus one; reaching 0 removes the
                    // goods from the cart.
                    updateGoodsDatabase(dataListBean, null, dataListBean.getNum() - 1);
                }

                @Override
                protected void onManyNormalClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {

                }
            }).updateMemberInfo(mMemberInfo);//更新会员信息
            mGoodsListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mGoodsListView.setAdapter(mRightAdapter);
        } else {
            mRightAdapter.setParam(mGoodsList);
            mRightAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Animates a dot from the tapped view to the top edge of the count badge at its horizontal
     * centre: a badge at x 300 with width 40 gives an end x of 320. The dot view is added to the
     * window's decor view so it can cross the fragment's bounds.
     */
    private void setAddGoodsAnimation(View view) {
        final int[] start_location = new int[2];
        view.getLocationInWindow(start_location);

        int[] end_location = new int[2];
        mTvHaveChossed.getLocationInWindow(end_location);
        final GoodsView goodsView = new GoodsView(getActivity());
        goodsView.setCircleStartPoint(start_location[0], start_location[1]);
        int measuredWidth = mTvHaveChossed.getMeasuredWidth();
        goodsView.setCircleEndPoint(end_location[0] + measuredWidth / 2, end_location[1]);
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(goodsView);
        goodsView.startAnimation();
    }

    /**
     * 描述：            商品寄存上传到服务器
     */
    private void depositGoodsInfoToServer() {
        RequestParams requestParams = new RequestParams();
        // The order code is generated with the "SPJC" prefix that this order type uses.
        requestParams.put("OrderCode", CreateOrder.createOrder("SPJC"));//生成订单号
        requestParams.put("VIP_GID", mMemberInfo != null ? mMemberInfo.getGID() : "");
        requestParams.put("IS_Sms", cbMessage.isChecked());
        requestParams.put("Remark", "");
        if (null != mHaveChoosedGoodList && !mHaveChoosedGoodList.isEmpty()) {
            for (int i = 0; i < mHaveChoosedGoodList.size(); i++) {
                GoodsCheckResponseByType.DataBean.DataListBean dataListBean = mHaveChoosedGoodList.get(i);
                requestParams.put("GoodsList[" + i + "][PM_GID]", dataListBean.getGID());
                requestParams.put("GoodsList[" + i + "][PM_Name]", dataListBean.getPM_Name());
                requestParams.put("GoodsList[" + i + "][PM_Number]", dataListBean.getNum());
                requestParams.put("GoodsList[" + i + "][CA_GID]", "");
            }
        } else {
            requestParams.put("GoodsList", Collections.emptyList());
        }

        HttpHelper.post(getActivity(), HttpAPI.API().STORE_GOODS, requestParams, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                BaseCommonBean bean = CommonFun.JsonToObj(responseString, BaseCommonBean.class);

                // On success, printing runs only when both the app-wide print switch and the
                // checkbox are on; the cart is cleared whether or not anything prints.
                ToastUtils.showShort("商品寄存成功");
                if(MyApplication.PRINT_IS_OPEN){
                    if (cbPrint.isChecked()) {
                        MyApplication.DEPOSIT_ORDER = true;
                        // The printer job gets the order data from the server response together
                        // with the configured interval and copy count.
                        new HttpGetPrintContents(getActivity(), MyApplication.H_PS_INTERVALSTIME, MyApplication.SPJC_PRINT_TIMES, bean.getData()).SPJC();
                    }
                }else{
                    CustomToast.makeText(getActivity(), "打印开关未开启", Toast.LENGTH_SHORT).show();
                }

                clearShopData();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 描述：选择员工
     */
    @Override
    public void handleStaff(GoodsCheckResponseByType.DataBean.DataListBean dataListBean, int position) {
        // Staff choices are keyed by cart position as a string; the picker is started from the
        // activity, which receives the result with request code 1002.
        empos = position;
        // mStaffInfo is set to the staff already chosen for this position, so the picker opens
        // with them selected.
        if (mStaffInfoList != null) {
            Intent intent = new Intent(getActivity(), UserStaffCommissionActivity.class);
            mStaffInfo = mStaffInfoList.get(String.valueOf(empos));
            intent.putExtra("PAGE_FLAG", "SPXF");
            intent.putExtra("VG_GID", mMemberInfo != null && !TextUtils.isEmpty(mMemberInfo.getVG_GID()) ? mMemberInfo.getVG_GID() : "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodsMsg", dataListBean);
            bundle.putSerializable("mStaffInfo", (Serializable) mStaffInfo);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 1002);
        } else {
            CustomToast.makeText(getActivity(), "员工提成未开启，请确认后再尝试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断会员是否存在
     *
     * @return
     */
    private boolean isMemberExists() {
        if (null == mMemberInfo) {
            ToastUtils.showShort("会员为空");
            return false;
        }
        return true;
    }


    /**
     * 描述              获取商品对应的员工
     */
    @Override
    public void hanlderEmplistData(int pos, List<ReportMessageBean.DataBean.EmplistBean> staffList) {
        empos = pos;
        mStaffInfo = staffList;
        mStaffInfoList.put(String.valueOf(pos), staffList);
        staff();
    }

    /**
     * 描述              更新购物车和列表数据的会员信息
     */
    @Override
    public void updateMemberInfo(MemberInfoBean.DataBean memberInfo) {
        // Stores the member and recomputes discounts for every bean in the visible list and the
        // cart, then pushes the member to the adapter and the popup; null clears the member and
        // puts the card number back to its default.
        mMemberInfo = memberInfo;
        mCardNo = null == memberInfo ? "00000" : memberInfo.getVCH_Card();
        //计算优惠信息
        if (null != mGoodsList) {
            for (GoodsCheckResponseByType.DataBean.DataListBean bean : mGoodsList) {
                DiscountCaculateUtils.dealDiscount(bean, memberInfo);
            }
        }

        if (null != mHaveChoosedGoodList) {
            for (GoodsCheckResponseByType.DataBean.DataListBean bean : mHaveChoosedGoodList) {
                DiscountCaculateUtils.dealDiscount(bean, memberInfo);
            }
        }

        countGoodsNum();

        if (null != mRightAdapter) {
            mRightAdapter.updateMemberInfo(mMemberInfo);
            mRightAdapter.notifyDataSetChanged();
        }

        if (null != shoppingCartPopup) {
            shoppingCartPopup.updateMemberInfo(mMemberInfo);
        }
    }

    /**
     * 描述：                   接口回调 获取商品对应的多个员工信息
     */
    @Override
    public void handlerGoodsStaff(List<ReportMessageBean.DataBean.EmplistBean> staffList) {
        mStaffInfo = staffList;
        staff();
    }

    /**
     * 设置默认打印是否被选中
     */
    private void setCbPrint() {
        try {
            // Uses the cached print settings when present, otherwise fetches them. Any exception
            // hides the checkbox. printState mirrors the checked state as 0 or 1.
            if (YSLUtils.getPrints() != null) {

                if (YSLUtils.getPrints().getPS_IsEnabled() != 1) {
                    cbPrint.setChecked(false);
                    printState = 0;
                } else {
                    cbPrint.setChecked(true);
                    printState = 1;
                }
            } else {
                getPrintSet();
            }
        } catch (Exception e) {
            cbPrint.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Mirrors the print checkbox as 0 or 1 each time the print setting is applied.
     */
    private int printState = 0;

    /**
     * Fetches the print settings and checks the box when PS_IsEnabled is 1; a response whose data
     * is missing throws inside the try and leaves the checkbox unchanged.
     */
    private void getPrintSet() {
        HttpHelper.post(MyApplication.getmContext(), HttpAPI.API().PRINTSET, new CallBack() {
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
     * 设置默认短信是否被选中
     */
    private void setCbShortMessage(String code) {
        try {
            SmsSwitch.DataBean bean = YSLUtils.getSmsSwitch(code);
            if (bean != null) {
                if (bean.getST_State() != null && bean.getST_State().equals("1")) {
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
                getSmsSet(code);
            }
        } catch (Exception e) {
            cbMessage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the same rule as setCbShortMessage to each entry whose code matches, then stores the
     * whole response under "shortmessage".
     */
    private void getSmsSet(final String code) {
        HttpHelper.post(MyApplication.getmContext(), HttpAPI.API().SMS_LIST, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                SmsSwitch bean = CommonFun.JsonToObj(responseString, SmsSwitch.class);

                for (int i = 0; i < bean.getData().size(); i++) {
                    if (bean.getData().get(i).getST_Code().equals(code)) {
                        if (bean.getData().get(i).getST_State() != null && bean.getData().get(i).getST_State().equals("1")) {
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

                CacheData.saveObject("shortmessage", bean);
                LogUtils.Li("获取短信开关成功");
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.Li("获取短信开关" + msg);
            }
        });
    }
}
