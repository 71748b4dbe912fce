/*
 * Builds the store app's home screen. onViewCreated restores the cached login, sets global
 * permission flags in MyApplication, requests this shop's details and the shop list, fills a
 * four-column menu grid, and asks the server whether this is a first login. Header buttons and
 * grid items each start an activity, mostly after a YSLUtils.isOpenActivon permission check, and
 * show a toast when refused. The shop-detail reply sets singleShopInfoJsonBean and shop-type flags
 * that later clicks read. A first-login reply can open LoginDialog, whose confirm button messages
 * ResetPasswdHandler to open the reset-password screen.
 */
package com.calvalio.android.yunpu.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.carbeauty.CarCheckMemberActivity;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.entity.ShopListBean;
import com.calvalio.android.yunpu.goods.consume.activity.GoodsConsumeActivity;
import com.calvalio.android.yunpu.goods.manager.activity.FastChargesActivity;
import com.calvalio.android.yunpu.goods.manager.activity.GoodsManagerActivity;
import com.calvalio.android.yunpu.home.jsonbean.SingleShopInfoJsonBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.labelprint.LabelGoodsManagerActivity;
import com.calvalio.android.yunpu.login.jsonbean.LoginUpbean;
import com.calvalio.android.yunpu.member.consume.activity.MemberChargeManagementActivity;
import com.calvalio.android.yunpu.member.consume.activity.MemberRechargeActivity;
import com.calvalio.android.yunpu.member.consume.activity.PlusReduceIntegralActivity;
import com.calvalio.android.yunpu.member.manager.activity.AddMemberActivity;
import com.calvalio.android.yunpu.member.manager.activity.MemberListActivity;
import com.calvalio.android.yunpu.paymanager.activity.PayManagerActivity;
import com.calvalio.android.yunpu.ui.activity.CardDestroyActivity;
import com.calvalio.android.yunpu.ui.activity.DepositGoodsActivity;
import com.calvalio.android.yunpu.ui.activity.OpenBusinessActivity;
import com.calvalio.android.yunpu.ui.activity.ShopMarketManagerActivity;
import com.calvalio.android.yunpu.ui.activity.ShowAdvertisementActivity;
import com.calvalio.android.yunpu.ui.activity.StockManagerActivity;
import com.calvalio.android.yunpu.ui.adapter.MenuCommonAdapter;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.uSharedPreferencesUtiles;
import com.calvalio.android.yunpu.yslutils.LogUtils;
import com.calvalio.android.yunpu.yslutils.YSLUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Restored from CacheData under "login" in onViewCreated; it can be null when nothing is
     * cached, which initAttr and isShowItem test before use.
     */
    private LoginUpbean loginBean;
    private TextView tvShopName;
    /**
     * Stays null until loadData's callback runs, so clicks made before the reply see no shop type.
     * On request failure it becomes an empty bean whose getData() is read as null.
     */
    private SingleShopInfoJsonBean singleShopInfoJsonBean;
    private RecyclerView menuRecyclerView;

    //新品登陆重置密码
    private ResetPasswdHandler resetPasswdHandler;

    /**
     * Inflates without attaching (attachToRoot false), because the fragment manager adds the
     * returned view to the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home_page_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be restored before initAttr and the click handlers, which read it for admin status,
        // authority names and the ShopID extra.
        loginBean = (LoginUpbean) CacheData.restoreObject("login");

        //新品登陆相关
        resetPasswdHandler = new ResetPasswdHandler();

        //按钮初始化
        ButterKnife.bind(this, view);
        //控制界面按钮显示状态
        initAttr();
        //控件初始化
        initView(view);
        //网络请求加载数据
        loadData();
        //数据整理
        initAdapter();
        //获取店铺列表
        getShopList();
        // Runs last and independently; its dialog can appear whether or not the shop requests have
        // finished.
        isFirstLogin();
    }

    /**
     * 控制界面按钮显示状态
     */
    private void initAttr() {
        // Both flags are reset first so a previous user's grants do not carry over when this login
        // is missing or lacks them.
        MyApplication.isZengSong = false;
        MyApplication.isYcsjh = false;//如果有隐藏手机号权限则为true
        if (loginBean == null || loginBean.getData() == null) {
            return;
        }
        // An admin (value 1) gets "赠送" and never hidden phone numbers, and the authority list is
        // not consulted.
        if (loginBean.getData().getUM_IsAmin() == 1) {
            MyApplication.isZengSong = true;
            MyApplication.isYcsjh = false;
            return;
        }

        List<LoginUpbean.DataBean.AuthorityListBean> authorityList = loginBean.getData().getAuthorityList();
        if (authorityList.isEmpty()) {
            return;
        }
        // Names are matched exactly and each flag is set independently, so one user can hold both;
        // a list with neither name leaves both false.
        for (LoginUpbean.DataBean.AuthorityListBean bean : authorityList) {
            if (TextUtils.equals(bean.getMM_Name(), "赠送")) {
                MyApplication.isZengSong = true;
            }
            if (TextUtils.equals(bean.getMM_Name(), "隐藏手机号")) {
                MyApplication.isYcsjh = true;
            }
        }
    }


    /**
     * 控件初始化
     */
    private void initView(View view) {
        menuRecyclerView = view.findViewById(R.id.rcy_menu_content);
        tvShopName = view.findViewById(R.id.tv_shop_name);
    }

    /**
     * Receives clicks for the five header views wired by HomeFragment_ViewBinding and branches on
     * the clicked view's id.
     */
    @OnClick({R.id.rl_recharge, R.id.rl_cashier, R.id.rl_search_content, R.id.iv_logo_one, R.id.iv_logo_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_recharge:
                if (YSLUtils.isOpenActivon("会员充值")) {
                    startActivity(new Intent(getActivity(), MemberRechargeActivity.class));
                } else {
                    CustomToast.makeText(getContext(), "没有会员充值功能权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_cashier:
                // The car-beauty path is chosen when the fetched shop type is 3012 or when
                // MyApplication.isQcmrZyb is already set, so it can apply before loadData returns.
                // For example, type 3003 with the flag false takes the goods-consume path.
                if ((singleShopInfoJsonBean != null && singleShopInfoJsonBean.getData() != null
                        && singleShopInfoJsonBean.getData().getSM_Type() == 3012) || MyApplication.isQcmrZyb) {
                    //洗车美容的收银开单
                    if (YSLUtils.isOpenActivon("收银开单")) {
                        startActivity(new Intent(getActivity(), CarCheckMemberActivity.class));
                    } else {
                        CustomToast.makeText(getContext(), "没有收银开单功能权限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (YSLUtils.isOpenActivon("商品消费")) {
                        // Opens GoodsConsumeActivity in "SPXF" mode for the login's shop; the
                        // "会员充次" grid item opens the same activity with "HYCC" instead.
                        Intent consume = new Intent(getActivity(), GoodsConsumeActivity.class);
                        consume.putExtra("type", "SPXF");
                        consume.putExtra("ShopID", loginBean.getData().getShopID());
                        startActivity(consume);
                    } else {
                        CustomToast.makeText(getContext(), "没有收银消费功能权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //搜索
            case R.id.rl_search_content:
                startActivity(new Intent(getActivity(), MemberListActivity.class));
                break;
            // Both logos open the same advertisement screen and differ only in the "number" extra,
            // 0 here and 1 below.
            case R.id.iv_logo_one:
                Intent intent = new Intent(getActivity(), ShowAdvertisementActivity.class);
                intent.putExtra("number", 0);
                startActivity(intent);
                break;
            case R.id.iv_logo_two:
                Intent intent2 = new Intent(getActivity(), ShowAdvertisementActivity.class);
                intent2.putExtra("number", 1);
                startActivity(intent2);
                break;
        }
    }


    /**
     * Posts an empty request. A true answer shows the reset dialog only when the password saved in
     * the "login" preferences (read as an empty string when absent) equals a fixed default value.
     */
    private void isFirstLogin(){
        RequestParams requestParams = new RequestParams(  );
        CallBack callBack = new CallBack() {
            @Override
            public void onSuccess(String data,Gson gson) {
                FirstLoginBean firstLoginBean = CommonFun.JsonToObj(data,FirstLoginBean.class);
                // A null parse result or a false data value ends here with no dialog.
                if(firstLoginBean!=null&&firstLoginBean.getData()) {
                    // The reply can arrive after the fragment has left its activity; returning
                    // avoids reading preferences and building a dialog without a context.
                    if(getActivity()==null){
                        return;
                    }
                    SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                    String passWord = sp.getString("password", "");
                    if(TextUtils.equals(passWord,"123456")){
                        LoginDialog loginDialog = new LoginDialog(getActivity(), resetPasswdHandler);
                        loginDialog.show();
                    }
                }
            }
            @Override
            public void onFailure(String msg) {
                Log.e("zxxx", "surface fragment isfirstlogin = " + msg);
                CustomToast.makeText( getActivity(), msg, Toast.LENGTH_SHORT ).show ();
            }
        };
        HttpAPI.API();
        HttpHelper.post(getActivity(), HttpAPI.HttpAPIOfficial.ISFIRSTLOGIN,requestParams,callBack);
    }

    /**
     * 界面数据源初始化
     *
     * @return
     */
    private List<ItemDrawable> initData() {
        // List order is the grid order: with four columns, the 14 entries fill three full rows and
        // two cells of a fourth. Each label must match a case in initAdapter's click switch, or
        // the item does nothing.
        List<ItemDrawable> data = new ArrayList<>();
        data.add(new ItemDrawable("新增会员", R.mipmap.addmember_meng, AddMemberActivity.class));
        data.add(new ItemDrawable("会员管理", R.mipmap.ysl_vip_manager, MemberListActivity.class));
        data.add(new ItemDrawable("商品管理", R.mipmap.goods_manager, GoodsManagerActivity.class));
        data.add(new ItemDrawable("计次消费", R.mipmap.jc_consume, MemberChargeManagementActivity.class));
        data.add(new ItemDrawable("会员充次", R.mipmap.icon_hycc, GoodsConsumeActivity.class));
        data.add(new ItemDrawable("快速计次", R.mipmap.icon_fast_charge, FastChargesActivity.class));
        data.add(new ItemDrawable("商品寄存", R.mipmap.icon_deposit, DepositGoodsActivity.class));
        data.add(new ItemDrawable("卡券核销", R.mipmap.icon_card_destory, CardDestroyActivity.class));
        data.add(new ItemDrawable("加减积分", R.mipmap.ysl_in_reduce_add, PlusReduceIntegralActivity.class));
        data.add(new ItemDrawable("支出管理", R.mipmap.pay_manager, PayManagerActivity.class));
        data.add(new ItemDrawable("标签打印", R.mipmap.ysl_label_print, LabelGoodsManagerActivity.class));
        data.add(new ItemDrawable("库存管理", R.mipmap.stock_manager, StockManagerActivity.class,true));
        data.add(new ItemDrawable("营销管理", R.mipmap.maket_shop, ShopMarketManagerActivity.class,true));
        data.add(new ItemDrawable("营业设置", R.mipmap.open_shop, OpenBusinessActivity.class,true));
        return data;
    }

    /**
     * 网络请求获取数据
     */
    private void loadData() {

        // The store id comes from preferences under "StoreGid" and is sent as an empty string when
        // none was saved.
        String GID = (String) uSharedPreferencesUtiles.get(getContext(), "StoreGid", "");
        RequestParams params = new RequestParams();
        params.put("GID", GID);
        CallBack callBack = new CallBack() {
            @Override
            public void onSuccess(String data, Gson gson) {
                // The reply is parsed into the shared field before the null checks, so a null
                // parse result leaves the field null and the flags below unchanged.
                singleShopInfoJsonBean = CommonFun.JsonToObj(data, SingleShopInfoJsonBean.class);
                //设置店铺类型
                //3012为汽车美容店，3003位加油站
                if (singleShopInfoJsonBean != null && singleShopInfoJsonBean.getData() != null) {
                    SingleShopInfoJsonBean.DataBean shopData = singleShopInfoJsonBean.getData();
                    // All three globals are derived from one value. For example, SM_Type 3012
                    // gives isQcmrZyb true, isJYZ false and SM_Type 3012.
                    MyApplication.isQcmrZyb = shopData.getSM_Type() == 3012;
                    MyApplication.isJYZ = shopData.getSM_Type() == 3003;
                    MyApplication.SM_Type = shopData.getSM_Type();
                    tvShopName.setText(shopData.getSM_Name());
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("zxxx", "surface fragment loadDatas = " + msg);
                CustomToast.makeText(getContext(), "该账号没有获取店铺信息权限，请联系超级管理员添加权限", Toast.LENGTH_SHORT).show();
                // An empty bean replaces any earlier value, so later checks of getData() treat the
                // shop type as unknown instead of failing on null.
                singleShopInfoJsonBean = new SingleShopInfoJsonBean();
            }
        };
        callBack.setmAPI("Shops/GetShops");
        HttpAPI.API();
        HttpHelper.post(getContext(), HttpAPI.HttpAPIOfficial.SINGLE_SHOP_INFO, params, callBack);
    }


    /**
     * 根据条件判断是否显示条目信息
     *
     * @param content
     * @return
     */
    private boolean isShowItem(String content) {
        // Returns true for an admin. Otherwise it returns true only when a menu entry's name
        // equals content exactly, and false for no login, no data, or a null or empty menu list.
        if (loginBean != null) {
            if (loginBean.getData().getUM_IsAmin() == 1) {
                return true;
            }
            LoginUpbean.DataBean data = loginBean.getData();
            if (data != null) {
                List<LoginUpbean.DataBean.MenuInfoListBean> menuInfoList = data.getMenuInfoList();
                if (menuInfoList == null||menuInfoList.isEmpty()) {
                    return false;
                }
                for (LoginUpbean.DataBean.MenuInfoListBean bean : menuInfoList) {
                    if (TextUtils.equals(bean.getMM_Name(), content)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取店铺列表
     */
    private void getShopList() {
        // Stores whatever the parse returns under "shop" in CacheData, with no null check, so
        // readers of that key get the raw result; a failure only logs.
        HttpHelper.post(getContext(), HttpAPI.HttpAPIOfficial.GET_SHOP_LIST, new CallBack() {
            @Override
            public void onSuccess(String data, Gson gson) {
                ShopListBean shopListBean = CommonFun.JsonToObj(data, ShopListBean.class);
                CacheData.saveObject("shop", shopListBean);
            }

            @Override
            public void onFailure(String msg) {
                Log.e("zxxx", "surface fragment getShopList = " + msg);
                LogUtils.Le("............" + msg);
            }
        });

    }

    /**
     * 数据整理
     */
    private void initAdapter() {
        // The anonymous subclass supplies the click callback, which switches on the item's label
        // string. The case labels therefore have to match initData's strings exactly.
        MenuCommonAdapter menuAdapter = new MenuCommonAdapter(initData(), getContext()) {
            @Override
            protected void onItemClickCallBack(CommonViewHolder commonViewHolder, ItemDrawable itemDrawable, View clickView) {
                Activity mainActivity = getActivity();
                // The target class comes from the clicked item, and each case below adds its own
                // extras before starting it.
                Intent intent = new Intent(mainActivity, itemDrawable.getCls());
                switch (itemDrawable.getContent()) {
                    case "计次消费":
                        if (YSLUtils.isOpenActivon(itemDrawable.getContent())) {
                            //部分店铺类型不支持计次消费
                            SingleShopInfoJsonBean.DataBean data = singleShopInfoJsonBean != null ? singleShopInfoJsonBean.getData() : null;
                            // Shop types 3003, 3005 and 3011 are refused even when permission is
                            // granted; if shop details have not loaded, data is null and the
                            // activity opens.
                            if (data != null && (data.getSM_Type() == 3003 || data.getSM_Type() == 3005 || data.getSM_Type() == 3011)) {
                                CustomToast.makeText(getContext(), "没有计次消费功能权限", Toast.LENGTH_SHORT).show();
                                // Leaves the switch so the refused item is not started.
                                break;
                            }
                            // getActivity() can be null once the fragment is detached, so each
                            // start is guarded.
                            if (mainActivity != null) {
                                mainActivity.startActivity(intent);
                            }
                        } else {
                            CustomToast.makeText(getContext(), String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "新增会员":
                        if (YSLUtils.isOpenActivon(itemDrawable.getContent())) {
                            intent.putExtra("intype", "1");
                            if (mainActivity != null) {
                                mainActivity.startActivity(intent);
                            }
                        } else {
                            CustomToast.makeText(getContext(), String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // These six items open with no permission check.
                    case "商品寄存":
                    case "卡券核销":
                    case "库存管理":
                    case "营业设置":
                    case "营销管理":
                    case "标签打印":
                        if (mainActivity != null) {
                            mainActivity.startActivity(intent);
                        }
                        break;
                    case "商品管理":
                    case "会员管理":
                    case "快速计次":
                    case "支出管理":
                        if (YSLUtils.isOpenActivon(itemDrawable.getContent())) {
                            if (mainActivity != null) {
                                mainActivity.startActivity(intent);
                            }
                        } else {
                            CustomToast.makeText(getContext(), String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "加减积分":
                        // Permission is checked under "积分变动" rather than the item's own label,
                        // while the refusal toast still names the label.
                        if (YSLUtils.isOpenActivon("积分变动")) {
                            if (mainActivity != null) {
                                mainActivity.startActivity(intent);
                            }
                        } else {
                            CustomToast.makeText(getContext(), String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "会员充次":
                        if (YSLUtils.isOpenActivon(itemDrawable.getContent())) {
                            //会员充次
                            intent.putExtra("type", "HYCC");
                            if (mainActivity != null) {
                                mainActivity.startActivity(intent);
                            }
                        } else {
                            CustomToast.makeText(getContext(), String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;

                }
            }
        };
        // Four columns matches the grid row count worked out in initData.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending HTTP requests tied to this context, passing true to allow interrupting
        // them, so fewer callbacks reach a destroyed fragment.
        HttpHelper.getmClient().cancelRequests(getContext(),true);
        // Clears the app-wide first-login flag when the home screen is destroyed.
        MyApplication.IS_FIRST_LOGING=false;
    }

    /**
     * Asks whether to reset the password. The confirm view sends message code 2 to the handler and
     * then dismisses. The other two views only dismiss, so no reset screen opens.
     */
    private class LoginDialog extends Dialog {
        private ResetPasswdHandler myHandler;

        public LoginDialog(@NonNull Context context, ResetPasswdHandler myHandler) {
            super(context, R.style.mdialog);
            this.myHandler = myHandler;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_first_login);
            getWindow().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 2 is the only value ResetPasswdHandler acts on; any other code would be
                    // ignored.
                    Message message = new Message();
                    message.what = 2;
                    myHandler.sendMessage(message);
                    LoginDialog.this.dismiss();
                }
            });
            getWindow().findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginDialog.this.dismiss();
                }
            });
            getWindow().findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Created in onViewCreated on the main thread, so its messages are handled there and
     * startActivity runs on the UI thread. Only code 2 opens the reset-password screen.
     */
    private class ResetPasswdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
                startActivity(intent);
            }
        }
    }
}
