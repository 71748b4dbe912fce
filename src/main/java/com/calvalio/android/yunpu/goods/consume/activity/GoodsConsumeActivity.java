/*
 * Runs checkout: it pages the product list, keeps the cart in a local ORM table, and derives every
 * total from that table on demand. Choosing a member reloads that member's coupons and re-prices
 * lines not edited by hand. Every cart change goes through cartChanged, which refreshes discounts,
 * the badge table, the count and the total, and drops any whole-order discount. Payment opens with
 * the amount after coupons; its confirm callback submits lines, staff, payments and coupons, and
 * on success resets the cart and the member. The type extra decides whether a no-barcode row leads
 * the list.
 */
package com.calvalio.android.yunpu.goods.consume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.adapters.CouponAdapter;
import com.calvalio.android.yunpu.adapters.GoodsListAdapter;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.consume.activity.UserStaffCommissionActivity;
import com.calvalio.android.yunpu.consume.adapter.DepositeShoppingCarAdapter;
import com.calvalio.android.yunpu.consume.bean.YHQBean;
import com.calvalio.android.yunpu.dialog.EmptyCodeDialog;
import com.calvalio.android.yunpu.dialog.PreferentialDialog;
import com.calvalio.android.yunpu.dialog.SetGoodsInformationDialog;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsDataBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.consume.bean.SingleVip;
import com.calvalio.android.yunpu.member.manager.activity.SelectMemberActivity;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import com.calvalio.android.yunpu.mvp.model.GoodsType;
import com.calvalio.android.yunpu.mvp.presenter.WareHousingPresenter;
import com.calvalio.android.yunpu.mvp.view.IWareHousingView;
import com.calvalio.android.yunpu.myview.PayDisplayLayout;
import com.calvalio.android.yunpu.popup.DepositeShoppingCarPopup;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.ui.bean.PayDetailBean;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.ui.view.PayDetailPopWindow;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DiscountCaculateUtils;
import com.calvalio.android.yunpu.utils.StatusBarUtil;
import com.calvalio.android.yunpu.yslutils.YSLUtils;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.loopj.android.http.RequestParams;
import com.maimengmami.waveswiperefreshlayout.WaveSwipeRefreshLayout;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收银：商品消费（type "SPXF"）与会员充次（type "HYCC"）。
 * 商品列表、无码商品、会员、购物车（本地表）、修改商品、整单优惠、优惠券与收款都由各自的部件完成，本页只把它们接起来：
 * 打开部件时给它要读的数据，拿到结果后交给下一个部件，最后把订单交给后台（GOODS_CONSUME）。
 */
public class GoodsConsumeActivity extends BaseActivity {

    /** 支付方式名称对应的支付编码（与收款弹窗的默认支付方式编码一致） */
    private static final Map<String, String> PAY_CODES = new HashMap<String, String>() {
        {
            // Keys must match the payment window's row titles exactly, because submitOrder looks
            // up each code by title.
            put("现金", "XJZF");
            put("余额", "YEZF");
            put("积分", "JFZF");
            put("银联", "YLZF");
            put("支付宝", "ZFB_JZ");
            put("微信", "WX_JZ");
            put("扫码", "SMZF");
            put("其他", "QTZF");
            put("美团", "MTJ_JZ");
            put("大众券", "DZJ_JZ");
            put("代金券", "DJJ_JZ");
            put("抖音支付", "DYZF");
        }
    };

    /**
     * Read once in onCreate from the type extra and passed unchanged to the list adapter,
     * presenter, cart popup, staff screen, payment window and order.
     */
    private String type;
    private TextView tvMember;
    private TextView tvCartNum;
    private TextView tvTotalMoney;
    private View ivShopCar;
    private WaveSwipeRefreshLayout mRefreshLayout;
    private RecyclerView rvGoods;
    private GoodsListAdapter mGoodsAdapter;
    private WareHousingPresenter mPresenter;
    /**
     * Handed to the goods adapter and changed in place followed by notifyDataSetChanged; positions
     * in it are the indexes read from view tags, and for SPXF position 0 is the empty no-barcode
     * row.
     */
    private final List<GoodsCheckResponseByType.DataBean.DataListBean> mGoodsList = new ArrayList<>();
    /**
     * Page last requested; it is set before the request so that the reply handler knows whether it
     * is handling the first page.
     */
    private int mPageIndex = 1;
    /**
     * Page count from the last reply; it starts at 0, so load-more before any reply reports no
     * more data because 1 < 0 is false.
     */
    private int mPageTotal;

    /**
     * Null until the preload reply arrives, so opening payment before that passes null switches to
     * the payment window.
     */
    private List<ReportMessageBean.DataBean.GetSysSwitchListBean> mSwitchEntity;
    /**
     * False until switch 601 is seen with state 1; it is passed to the line edit dialog, the cart
     * popup and the payment setup.
     */
    private boolean isDiscount;
    /**
     * Null means a walk-in customer; discount calculation, coupon loading and order submission all
     * read it.
     */
    private MemberInfoBean.DataBean mMemberInfo;
    /**
     * Commission staff keyed by cart row position as a string, e.g. "0" for the first row;
     * submission uses the same index, so the keys depend on cartLines returning rows in a stable
     * order.
     */
    private final Map<String, List<ReportMessageBean.DataBean.EmplistBean>> mStaffInfoList = new HashMap<>();
    /**
     * Row whose staff screen is open, kept until that screen returns with code 1002.
     */
    private int mStaffPosition;
    /**
     * Latest cart popup, null until the cart is first opened; it is kept after dismissal so that
     * member changes and staff updates still reach it.
     */
    private DepositeShoppingCarPopup shoppingCartPopup;
    /**
     * The current member's coupons; their check flags are the selection used by totals, payment
     * and submission.
     */
    private final List<YHQBean.DataBean> mCoupons = new ArrayList<>();
    private CouponAdapter mCouponAdapter;
    /** 整单优惠后的应收金额，没有整单优惠时为 null；购物车变化后作废 */
    private String mPreferentialMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_consume);
        StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);
        type = getIntent().getStringExtra("type");
        // 每次进入都是空购物车
        MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
        // Clears the badge table as well, so the list's counts start at zero along with the cart.
        DataSupport.deleteAll(GoodsDataBean.class);
        tvMember = findViewById(R.id.tv_member);
        tvCartNum = findViewById(R.id.tv_cart_num);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        ivShopCar = findViewById(R.id.iv_shop_car);
        mRefreshLayout = findViewById(R.id.refresh_goods);
        rvGoods = findViewById(R.id.rv_goods);
        initGoodsList();
        initCoupons();
        setListener();
        loadSwitch();
        // Must run after both adapters exist; with null it shows the member prompt, empties the
        // coupons and runs cartChanged, which sets the count and total for the empty cart.
        updateMemberInfo(null);
    }

    private void setListener() {
        findViewById(R.id.tv_back_activity).setOnClickListener(v -> finish());
        // Starts the member picker with request 888; a result with code 2222 carries the picked
        // member.
        tvMember.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectMemberActivity.class), 888));
        // Switches to a walk-in customer and re-prices the cart through cartChanged with no
        // member.
        findViewById(R.id.tv_member_clear).setOnClickListener(v -> updateMemberInfo(null));
        ivShopCar.setOnClickListener(v -> showShoppingCart());
        findViewById(R.id.tv_preferential).setOnClickListener(v -> {
            // With an empty cart the button does nothing.
            if (!cartLines().isEmpty()) {
                // The dialog starts from the cart total before coupons; its result then stands in
                // for that total, e.g. cart 128 entered as 120 makes coupons apply to 120.
                new PreferentialDialog(this, "¥" + Decima2KeeplUtil.twoDouble(cartTotal()), totalMoney -> {
                    // Kept as text and later read with Double.parseDouble, so the dialog must
                    // return a plain number; cartChanged resets it to null.
                    mPreferentialMoney = totalMoney;
                    showTotal();
                }).show();
            }
        });
        findViewById(R.id.tv_settle).setOnClickListener(v -> showPay());
        mRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(1);
            }

            @Override
            public void onLoad() {
                // Loads the next page only while pages remain; e.g. on page 3 of 3 it stops here
                // and ends the loading state.
                if (mPageIndex < mPageTotal) {
                    loadGoods(mPageIndex + 1);
                } else {
                    CustomToast.makeText(GoodsConsumeActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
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
    }

    /**
     * 系统开关：收款弹窗的支付方式，601 为是否允许改价打折，提成员工的方式
     */
    private void loadSwitch() {
        HttpHelper.post(this, HttpAPI.API().PRE_LOAD, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                ReportMessageBean bean = CommonFun.JsonToObj(responseString, ReportMessageBean.class);
                mSwitchEntity = bean.getData().getGetSysSwitchList();
                // 选提成员工页从缓存读开关
                CacheData.saveObject("switch", mSwitchEntity);
                // If the list holds several entries with code 601, the last one wins.
                for (ReportMessageBean.DataBean.GetSysSwitchListBean item : mSwitchEntity) {
                    if ("601".equals(item.getSS_Code())) {
                        // Only state 1 enables price changes; any other state sets the flag to
                        // false.
                        isDiscount = item.getSS_State() == 1;
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(GoodsConsumeActivity.this, "获取系统开关失败" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initGoodsList() {
        mGoodsAdapter = new GoodsListAdapter(mGoodsList, this, type);
        mGoodsAdapter.setOnItemViewClickListener(new GoodsListAdapter.ItemViewClick() {
            @Override
            public void click(View view) {
                // Reads the row index from the view's tag; the cast fails if the tag is not an
                // Integer.
                GoodsCheckResponseByType.DataBean.DataListBean bean = mGoodsList.get((Integer) view.getTag());
                // Tapping the number edits the cart line; any other view counts as plus unless it
                // is the minus button.
                if (view.getId() == R.id.tv_goods_num) {
                    editCartLine(bean.getGID());
                } else {
                    changeCartNumber(bean, view.getId() == R.id.iv_reduce ? -1 : 1);
                }
            }

            @Override
            public void manyNormsClick(int position) {
            }

            @Override
            public void showEmptyCode(GoodsCheckResponseByType.DataBean.DataListBean itemBean, View view) {
                // The no-barcode dialog returns an edited row, which is saved into the cart table
                // before cartChanged runs.
                new EmptyCodeDialog(GoodsConsumeActivity.this, itemBean) {
                    @Override
                    protected void onModifyEvent(GoodsCheckResponseByType.DataBean.DataListBean dataListBean) {
                        MyApplication.liteOrm.save(dataListBean);
                        cartChanged();
                    }
                }.show();
            }
        });
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.setAdapter(mGoodsAdapter);

        // The presenter owns the product request; only the combo callbacks are used here, and the
        // type and goods callbacks do nothing.
        mPresenter = new WareHousingPresenter(this);
        mPresenter.attachView(new IWareHousingView() {
            @Override
            public void getTypeSuccess(List<GoodsType.DataBean> parent, Map<GoodsType.DataBean, List<GoodsType.DataBean>> map) {
            }

            @Override
            public void getTypeFail(String result) {
            }

            @Override
            public void getComboSuccess(GoodsCheckResponseByType entity) {
                // The page count is taken from every reply, first page or not.
                mPageTotal = entity.getData().getPageTotal();
                // Decided by mPageIndex: a reply for page 1 replaces the list, and later pages
                // append to it.
                if (mPageIndex == 1) {
                    mGoodsList.clear();
                    // 商品消费的第一行是无码商品，占一个位置
                    if (TextUtils.equals(type, "SPXF")) {
                        mGoodsList.add(new GoodsCheckResponseByType.DataBean.DataListBean());
                    }
                }
                // Products follow the placeholder row, so for SPXF each product sits one position
                // later than its index in the reply.
                for (GoodsCheckResponseByType.DataBean.DataListBean bean : entity.getData().getDataList()) {
                    // 修改商品时以零售价为原价
                    bean.setPM_OriginPrice(bean.getPM_UnitPrice());
                    mGoodsList.add(bean);
                }
                mGoodsAdapter.notifyDataSetChanged();
                // Both indicators are reset because this callback serves both pull-to-refresh and
                // load-more.
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setLoading(false);
            }

            @Override
            public void getCombofail(String result) {
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setLoading(false);
            }

            @Override
            public void getGoodsSuccess(GoodsCheckResponseByType entity) {
            }

            @Override
            public void getGoodsFail(String result) {
            }
        });
        // The presenter is set up with the type before the first page is requested.
        mPresenter.onCreate(type);
        loadGoods(1);
    }

    private void loadGoods(int index) {
        mPageIndex = index;
        RequestParams params = new RequestParams();
        params.put("DataType", 6);
        params.put("pageIndex", index);
        params.put("pageSize", 20);
        // Sends no category or search filter; the sort order comes from the app-wide setting.
        params.put("PT_GID", "");
        params.put("PM_CodeOrNameOrSimpleCode", "");
        params.put("SortType", MyApplication.goodsPx);
        mPresenter.getcombo(params, true);
    }

    private List<GoodsCheckResponseByType.DataBean.DataListBean> cartLines() {
        // Queries the table on every call, so each total, check and submit sees the current cart
        // at the cost of a repeated read.
        return MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
    }

    private GoodsCheckResponseByType.DataBean.DataListBean cartLine(String gid) {
        // Matches on the gid column and returns the first row, or null when the product is not in
        // the cart.
        List<GoodsCheckResponseByType.DataBean.DataListBean> rows = MyApplication.liteOrm.query(
                new QueryBuilder<>(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", gid));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * 列表中加减一件：数量记在购物车表，列表角标读 GoodsDataBean
     */
    private void changeCartNumber(GoodsCheckResponseByType.DataBean.DataListBean bean, int delta) {
        GoodsCheckResponseByType.DataBean.DataListBean line = cartLine(bean.getGID());
        // A missing line counts as 0, so a first plus gives 1, while a minus on a missing line
        // gives -1, which takes the delete branch and removes nothing.
        double number = (line == null ? 0 : line.getNum()) + delta;
        // At zero or below the row is deleted, so no cart row is left with a quantity of 0.
        if (number <= 0) {
            MyApplication.liteOrm.delete(new WhereBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", bean.getGID()));
        } else if (line == null) {
            // The first add stores the list item itself with its number set.
            bean.setNum(number);
            MyApplication.liteOrm.save(bean);
        } else {
            line.setNum(number);
            MyApplication.liteOrm.update(line);
        }
        // Every change ends here so that totals, badges and discounts stay in step with the table.
        cartChanged();
    }

    /**
     * 列表中点数量：修改这一行的单价、折扣、数量与小计（会员充次还有计次规则与有效期）
     */
    private void editCartLine(String gid) {
        GoodsCheckResponseByType.DataBean.DataListBean line = cartLine(gid);
        // Only products already in the cart can be edited.
        if (line == null) {
            return;
        }
        // Passes the member wrapped as SingleVip (null for none), the price-change switch and
        // whether this is SPXF; the dialog's row is written back before cartChanged runs.
        new SetGoodsInformationDialog(this, line, singleVip(), isDiscount, TextUtils.equals(type, "SPXF"), dataBean -> {
            MyApplication.liteOrm.update(dataBean);
            cartChanged();
        }).show();
    }

    /**
     * 购物车变了：没有手动改过的行记下会员折扣，列表角标跟着数量，整单优惠作废，重算合计
     */
    private void cartChanged() {
        // The badge table is rebuilt from scratch each time, with one row per cart line.
        DataSupport.deleteAll(GoodsDataBean.class);
        double number = 0;
        for (GoodsCheckResponseByType.DataBean.DataListBean line : cartLines()) {
            // Rows changed by hand keep their own price and discount; the others get the member
            // discount recomputed, which matters after a member switch.
            if (!line.isModifyByHand()) {
                DiscountCaculateUtils.dealDiscount(line, mMemberInfo);
                MyApplication.liteOrm.update(line);
            }
            GoodsDataBean data = new GoodsDataBean();
            data.setGID(line.getGID());
            data.setNum(line.getNum());
            data.save();
            number += line.getNum();
        }
        // Shows the sum of quantities, e.g. lines of 2 and 1.5 give 3.5.
        tvCartNum.setText(Decima2KeeplUtil.convertDoubleToString(number));
        // Any change voids the whole-order discount, because that discount was based on the old
        // total.
        mPreferentialMoney = null;
        showTotal();
        // Refreshing the list lets its rows show the new counts.
        mGoodsAdapter.notifyDataSetChanged();
    }

    /** 一行的小计，与购物车的合计算法相同：手动改过的按 数量 × 原价 × 折扣，其余按会员折扣计算 */
    private double lineMoney(GoodsCheckResponseByType.DataBean.DataListBean line) {
        if (line.isModifyByHand()) {
            // Example: 2 units at original price 30 with discount 8 give 2 × 30 × (8 / 10) = 48.
            return Decima2KeeplUtil.mul(Decima2KeeplUtil.mul(line.getNum(), line.getPM_OriginPrice()), Decima2KeeplUtil.div(line.getPD_Discount(), 10.0, 10));
        }
        // Recomputes the member discount into the row before reading its total; a null total
        // counts as 0.
        DiscountCaculateUtils.dealDiscount(line, mMemberInfo);
        return line.getTotalMoney() == null ? 0 : line.getTotalMoney();
    }

    /**
     * Sums the money of each line in the current cart; an empty cart gives 0.
     */
    private double cartTotal() {
        double total = 0;
        for (GoodsCheckResponseByType.DataBean.DataListBean line : cartLines()) {
            total = Decima2KeeplUtil.add(total, lineMoney(line));
        }
        return total;
    }

    /** 用券前的应收：有整单优惠时为优惠后的金额 */
    private double dueBeforeCoupons() {
        // E.g. a cart of 150 with an order discount entered as "120" gives 120; with no order
        // discount it gives 150.
        return mPreferentialMoney != null ? Double.parseDouble(mPreferentialMoney) : cartTotal();
    }

    /** 券的使用条件：用券前的应收满 EC_Denomination 元 */
    private boolean couponReached(YHQBean.DataBean coupon) {
        // The threshold is compared with the amount before any coupon, so applying one coupon
        // never makes a later coupon miss its threshold.
        return dueBeforeCoupons() >= Double.parseDouble(coupon.getEC_Denomination());
    }

    /** 应收：用券前的应收减去选用的券，代金券（类型 1）减 EC_Discount 元，折扣券（类型 2）打 EC_Discount / 10 折，不低于 0 */
    private String payTotal() {
        double total = dueBeforeCoupons();
        // Coupons apply in list order, each to the running total: 100 with a 20-off coupon and
        // then an EC_Discount 90 coupon gives (100 − 20) × 0.9 = 72, while the reverse order gives
        // 100 × 0.9 − 20 = 70.
        for (YHQBean.DataBean coupon : checkedCoupons()) {
            // A checked coupon whose threshold is no longer met, e.g. after items were removed, is
            // skipped but stays checked.
            if (couponReached(coupon)) {
                total = coupon.getEC_DiscountType() == 2 ? Decima2KeeplUtil.mul(total, Decima2KeeplUtil.div(coupon.getEC_Discount(), 100, 10))
                        : Decima2KeeplUtil.del(total, coupon.getEC_Discount());
            }
        }
        // Clamped at 0, so a 50-off coupon on 30 shows 0.
        return Decima2KeeplUtil.twoDouble(Math.max(0, total));
    }

    private void showTotal() {
        tvTotalMoney.setText("¥" + payTotal());
    }

    private void showShoppingCart() {
        // An empty cart opens nothing.
        if (cartLines().isEmpty()) {
            return;
        }
        // The popup always gets a card string; with no member it is the fixed "00000".
        String cardNo = mMemberInfo == null ? "00000" : mMemberInfo.getVCH_Card();
        // A new popup is built each time the cart is opened, and the field keeps the latest one
        // for member and staff updates.
        shoppingCartPopup = new DepositeShoppingCarPopup(this, mStaffInfoList, ivShopCar, cardNo, type, isDiscount,
                new DepositeShoppingCarPopup.OnShopRefreshClickEvent() {
                    @Override
                    public void OnShopRefreshEvent() {
                        cartChanged();
                    }

                    @Override
                    public void OnSubmit() {
                        // Submit inside the popup only closes it; payment starts from the settle
                        // button.
                        shoppingCartPopup.dismiss();
                    }

                    @Override
                    public void clearDataView() {
                        // Clearing the cart also drops all staff choices, because they are keyed
                        // by row position.
                        MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
                        mStaffInfoList.clear();
                        cartChanged();
                    }

                    @Override
                    public void removeData(GoodsCheckResponseByType.DataBean.DataListBean dataList) {
                        // Only runs cartChanged; no row is deleted here.
                        cartChanged();
                    }
                }, new DepositeShoppingCarAdapter.employeeClick() {
                    @Override
                    public void handleStaff(GoodsCheckResponseByType.DataBean.DataListBean bean, int position) {
                        // Remembers the row, because the staff screen's result carries no
                        // position.
                        mStaffPosition = position;
                        Intent intent = new Intent(GoodsConsumeActivity.this, UserStaffCommissionActivity.class);
                        intent.putExtra("PAGE_FLAG", type);
                        // Sends an empty member group ID when no member is chosen.
                        intent.putExtra("VG_GID", mMemberInfo == null ? "" : mMemberInfo.getVG_GID());
                        intent.putExtra("goodsMsg", bean);
                        // Passes this row's current staff, or null if none.
                        intent.putExtra("mStaffInfo", (Serializable) mStaffInfoList.get(String.valueOf(position)));
                        // The result with code 1002 is handled in onActivityResult.
                        startActivityForResult(intent, 1002);
                    }

                    @Override
                    public void hanlderEmplistData(int position, List<ReportMessageBean.DataBean.EmplistBean> mWaiterList) {
                        saveStaff(position, mWaiterList);
                    }
                });
        // Dismissing restores the window alpha and re-prices, picking up any edits made inside the
        // popup.
        shoppingCartPopup.setOnDismissListener(() -> {
            YSLUtils.setBackgroundAlpha(1f, GoodsConsumeActivity.this);
            cartChanged();
        });
    }

    /**
     * 一行的提成员工：按行号记下，员工名写到这一行
     */
    private void saveStaff(int position, List<ReportMessageBean.DataBean.EmplistBean> staff) {
        // The staff list is stored even when the position is past the end of the cart, but names
        // are written only to an existing row.
        mStaffInfoList.put(String.valueOf(position), staff);
        List<GoodsCheckResponseByType.DataBean.DataListBean> lines = cartLines();
        if (position < lines.size()) {
            List<String> names = new ArrayList<>();
            if (staff != null) {
                for (ReportMessageBean.DataBean.EmplistBean emp : staff) {
                    names.add(emp.getEM_Name());
                }
            }
            GoodsCheckResponseByType.DataBean.DataListBean line = lines.get(position);
            // Names are joined with 、, e.g. two staff give "A、B", and null staff gives an empty
            // string.
            line.setEmployeeValue(TextUtils.join("、", names));
            MyApplication.liteOrm.update(line);
        }
        if (shoppingCartPopup != null) {
            shoppingCartPopup.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked member is reloaded by ID to get full member details.
        if (requestCode == 888 && resultCode == 2222 && data != null) {
            AllMemberListBean.DataBean.DataListBean vip = (AllMemberListBean.DataBean.DataListBean) data.getSerializableExtra("VIP");
            if (vip != null) {
                obtainVipInfo(vip.getGID());
            }
        }
        if (requestCode == 1002 && resultCode == 1002 && data != null) {
            // Applies the returned staff to the row remembered in mStaffPosition.
            saveStaff(mStaffPosition, (List<ReportMessageBean.DataBean.EmplistBean>) data.getSerializableExtra("staff"));
        }
    }

    private void obtainVipInfo(String vipGid) {
        RequestParams params = new RequestParams();
        params.put("VIP_GID", vipGid);
        params.put("isNeedVG", 1);
        HttpHelper.post(this, HttpAPI.API().OBTAIN_VIP_INFO, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                MemberInfoBean member = CommonFun.JsonToObj(responseString, MemberInfoBean.class);
                // A failed parse leaves the current member in place.
                if (member != null) {
                    updateMemberInfo(member.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(GoodsConsumeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 换会员（null 为散客）：商品列表与购物车按会员折扣重算，重新取会员的优惠券
     */
    private void updateMemberInfo(MemberInfoBean.DataBean memberInfo) {
        mMemberInfo = memberInfo;
        // Shows the member's name and available balance, or the picker prompt when there is no
        // member.
        tvMember.setText(memberInfo == null ? "选择会员" : memberInfo.getVIP_Name() + "  余额 ¥"
                + Decima2KeeplUtil.convertDoubleToString(memberInfo.getMA_AvailableBalance()));
        mGoodsAdapter.updateMemberInfo(memberInfo);
        if (shoppingCartPopup != null) {
            shoppingCartPopup.updateMemberInfo(memberInfo);
        }
        // Old coupons are dropped at once, so the previous member's selections cannot reach the
        // total or the order.
        mCoupons.clear();
        mCouponAdapter.notifyDataSetChanged();
        if (memberInfo != null) {
            loadCoupons(memberInfo.getGID());
        }
        // Ends with cartChanged, which re-prices lines for the new member and voids any order
        // discount.
        cartChanged();
    }

    /**
     * Wraps the current member, marked successful, in the form the edit dialog takes; returns null
     * when there is no member.
     */
    private SingleVip singleVip() {
        if (mMemberInfo == null) {
            return null;
        }
        SingleVip vip = new SingleVip();
        vip.setSuccess(true);
        vip.setData(mMemberInfo);
        return vip;
    }

    private void initCoupons() {
        mCouponAdapter = new CouponAdapter(mCoupons, this) {
            @Override
            protected void onItemClickCallBack(CommonViewHolder viewHolder, YHQBean.DataBean item, View clickView) {
                // Checking a coupon needs its threshold met, but unchecking is always allowed.
                if (!item.isCheck() && !couponReached(item)) {
                    CustomToast.makeText(GoodsConsumeActivity.this, "未满" + item.getEC_Denomination() + "元，不能使用该券", Toast.LENGTH_SHORT).show();
                    return;
                }
                item.setCheck(!item.isCheck());
                notifyDataSetChanged();
                showTotal();
            }
        };
        RecyclerView rvCoupons = findViewById(R.id.rv_coupons);
        rvCoupons.setLayoutManager(new LinearLayoutManager(this));
        rvCoupons.setAdapter(mCouponAdapter);
    }

    private void loadCoupons(String vipGid) {
        RequestParams params = new RequestParams();
        params.put("VIP_GID", vipGid);
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.MEMBER_COUPONS, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                YHQBean bean = CommonFun.JsonToObj(responseString, YHQBean.class);
                // Drops the reply if the member was changed or cleared while loading, so a late
                // reply for an earlier member is discarded.
                if (bean != null && bean.getData() != null && mMemberInfo != null && TextUtils.equals(vipGid, mMemberInfo.getGID())) {
                    mCoupons.addAll(bean.getData());
                    mCouponAdapter.notifyDataSetChanged();
                }
            }

            // On failure the coupon list stays empty and no message is shown.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Builds a new list on each call, in the adapter's order, and that order decides how coupons
     * apply in payTotal.
     */
    private List<YHQBean.DataBean> checkedCoupons() {
        List<YHQBean.DataBean> checked = new ArrayList<>();
        for (YHQBean.DataBean coupon : mCoupons) {
            if (coupon.isCheck()) {
                checked.add(coupon);
            }
        }
        return checked;
    }

    private void showPay() {
        if (cartLines().isEmpty()) {
            CustomToast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // Converts the member to the list-member type through a Gson round trip, so only fields
        // with matching names carry over.
        AllMemberListBean.DataBean.DataListBean member = mMemberInfo == null ? null
                : new Gson().fromJson(new Gson().toJson(mMemberInfo), AllMemberListBean.DataBean.DataListBean.class);
        // The payment window gets the amount after coupons, while the order sends the amount
        // before coupons plus the coupon IDs.
        PayDetailPopWindow payPopWindow = new PayDetailPopWindow(this, type, payTotal(), mSwitchEntity, member, checkedCoupons());
        payPopWindow.setOnItemClickListener(new PayDetailPopWindow.OnItemClickListener() {
            @Override
            public void handlerPayCallback(PayDetailBean paymentEntity) {
            }

            @Override
            public void handlerPayConfirmCallback(PayDisplayLayout displayLayout) {
                submitOrder(displayLayout);
            }
        });
        View root = findViewById(R.id.ll_root);
        // Anchors the window to the bottom of the root layout.
        payPopWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 下单：商品行（带提成员工）、用券前的应收、各支付方式的金额与选用的券
     */
    private void submitOrder(PayDisplayLayout displayLayout) {
        RequestParams params = new RequestParams();
        params.put("OrderType", type);
        params.put("VIP_GID", mMemberInfo == null ? "" : mMemberInfo.getGID());
        // Sends the amount before coupons, e.g. 120 after a whole-order discount from 150.
        params.put("TotalMoney", Decima2KeeplUtil.twoDouble(dueBeforeCoupons()));
        List<GoodsCheckResponseByType.DataBean.DataListBean> lines = cartLines();
        // The index i matches the keys in mStaffInfoList, so staff go with the row at the same
        // position.
        for (int i = 0; i < lines.size(); i++) {
            GoodsCheckResponseByType.DataBean.DataListBean line = lines.get(i);
            String key = "GoodsList[" + i + "]";
            params.put(key + "[PM_GID]", line.getGID());
            params.put(key + "[PM_Name]", line.getPM_Name());
            params.put(key + "[PM_Number]", Decima2KeeplUtil.convertDoubleToString(line.getNum()));
            // Hand-edited rows send the original price together with their own discount; other
            // rows send the current unit price.
            params.put(key + "[PM_UnitPrice]", Decima2KeeplUtil.twoDouble(line.isModifyByHand() ? line.getPM_OriginPrice() : line.getPM_UnitPrice()));
            params.put(key + "[PM_Discount]", Decima2KeeplUtil.convertDoubleToString(line.getPD_Discount()));
            // Uses the same rule as the cart total, so the rows add up to the pre-coupon cart
            // total unless an order discount was given.
            params.put(key + "[PM_Money]", Decima2KeeplUtil.twoDouble(lineMoney(line)));
            // The count rule and its time are sent as empty strings when absent.
            params.put(key + "[WR_GID]", line.getWR_GID() == null ? "" : line.getWR_GID());
            params.put(key + "[PM_CCTime]", line.getPM_CCTime() == null ? "" : line.getPM_CCTime());
            List<ReportMessageBean.DataBean.EmplistBean> staff = mStaffInfoList.get(String.valueOf(i));
            for (int j = 0; staff != null && j < staff.size(); j++) {
                params.put(key + "[EM_List][" + j + "][EM_GID]", staff.get(j).getGID());
                params.put(key + "[EM_List][" + j + "][EM_Value]", staff.get(j).getEM_Value());
            }
        }
        // Sends one entry per child of the payment layout, each child's tag holding the method and
        // its amount; an empty amount is sent as "0".
        for (int i = 0; i < displayLayout.getChildCount(); i++) {
            PayDetailBean pay = (PayDetailBean) displayLayout.getChildAt(i).getTag();
            params.put("PayTypeList[" + i + "][PayCode]", PAY_CODES.get(pay.getTitle()));
            params.put("PayTypeList[" + i + "][PayMoney]", TextUtils.isEmpty(pay.getContent()) ? "0" : pay.getContent());
        }
        List<YHQBean.DataBean> coupons = checkedCoupons();
        for (int i = 0; i < coupons.size(); i++) {
            params.put("CouponList[" + i + "]", coupons.get(i).getGID());
        }
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.GOODS_CONSUME, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                CustomToast.makeText(GoodsConsumeActivity.this, "收款成功", Toast.LENGTH_SHORT).show();
                // 一单结束：清空购物车与会员，重新取商品（库存已变）
                MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
                // The staff map is cleared along with the cart, because its keys are row
                // positions.
                mStaffInfoList.clear();
                // Resetting the member also empties the coupons and runs cartChanged on the empty
                // cart.
                updateMemberInfo(null);
                loadGoods(1);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the cart, member and coupons stay as they are, so the sale can be
                // tried again.
                CustomToast.makeText(GoodsConsumeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
