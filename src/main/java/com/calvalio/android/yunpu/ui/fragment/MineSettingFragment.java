/*
 * Shows the account's settings screen. The header shows the name, account and avatar from the
 * cached login data, and three groups of menu entries open settings activities. onViewCreated
 * binds the views, wires the hand-over row, fills the header, starts a background request for the
 * shop's info, and then builds the menus. One shared tap callback routes every menu entry: some
 * entries first pass a feature-permission check, and the shop-detail entry forwards the shop info
 * that the request stored in mShopInfoBean. Logging out asks for confirmation, then posts a
 * sign-out request before going back to the login screen.
 */
package com.calvalio.android.yunpu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.entity.EditUserBean;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.fragments.ResetPasswordActivity;
import com.calvalio.android.yunpu.home.activity.MineKeFuActivity;
import com.calvalio.android.yunpu.home.activity.ShopSettingActivity;
import com.calvalio.android.yunpu.home.jsonbean.SingleShopInfoJsonBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.inter.HanlderMenuClickCallback;
import com.calvalio.android.yunpu.labelprint.LabelPrintSetActivity;
import com.calvalio.android.yunpu.login.activity.YSLLoginActivity;
import com.calvalio.android.yunpu.login.jsonbean.LoginUpbean;
import com.calvalio.android.yunpu.ui.activity.PrintSetActivity;
import com.calvalio.android.yunpu.ui.activity.handduty.HandDutyActivity;
import com.calvalio.android.yunpu.ui.activity.staff.StaffManagerActivity;
import com.calvalio.android.yunpu.ui.activity.user.UserManagerActivity;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.ui.view.MineSettingContainerLayout;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.uSharedPreferencesUtiles;
import com.calvalio.android.yunpu.yslutils.LogUtils;
import com.calvalio.android.yunpu.yslutils.YSLUtils;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineSettingFragment extends Fragment {

    private TextView tvShopName;
    private TextView tvShopCreator;
    private SweetAlertDialog mSweetAlertDialog;
    /**
     * Store id read from shared preferences under "StoreGid", empty when absent; sent as the GID
     * parameter of the shop-info request.
     */
    private String mStoreGID;
    private LoginUpbean loginUpbean;
    private CircleImageView mHeadImg;
    private EditUserBean editUserBean;
    /**
     * Null until the shop-info request answers; on failure it becomes an empty bean, so the
     * shop-detail entry then forwards an object with no data.
     */
    private SingleShopInfoJsonBean mShopInfoBean;
    private RelativeLayout rlReport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must be bound before the listener is set and the header is
        // filled, and initData must run before loadData because it sets mStoreGID.
        initView(view);
        setListener();
        initData();
        loadData();
        initAdapter(view);
    }

    private void initView(View rootView) {
        tvShopName = rootView.findViewById(R.id.tv_shop_name);
        tvShopCreator = rootView.findViewById(R.id.tv_shop_creator);
        mHeadImg = rootView.findViewById(R.id.iv_shop_default);
        rlReport = rootView.findViewById(R.id.rl_report);
    }

    private void setListener() {
        // The report row opens the hand-over screen, gated by the same permission check as the
        // menu entries.
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHandDuty();
            }
        });
    }

    private void initAdapter(View view) {
        MineSettingContainerLayout containerLayout = view.findViewById(R.id.mine_setting_layout);
        HanlderMenuClickCallback handlerClickCallback = new HanlderMenuClickCallback() {
            @Override
            public void handlerMenuClick(ItemDrawable itemDrawable) {
                // The intent targets the entry's own activity class; the log-out branch ignores it
                // and shows a confirmation dialog instead.
                Intent intent = new Intent(getActivity(), itemDrawable.getCls());
                switch (itemDrawable.getContent()) {
                    case "退出登录":
                        exitApp();
                        break;
                    case "店铺资料":
                        // The shop-detail entry is checked under a different permission name from
                        // its label, and it passes mShopInfoBean as "shopinfo" inside a Bundle
                        // stored under the "bundle" extra.
                        if (YSLUtils.isOpenActivon("设置店铺")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("shopinfo", mShopInfoBean);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            CustomToast.makeText(getActivity(), "没有设置店铺功能权限", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "用户管理":
                    case "员工管理":
                    case "打印设置":
                        // These three entries use their own label as the permission name, so
                        // renaming a label also changes which permission is checked.
                        if (YSLUtils.isOpenActivon(itemDrawable.getContent())) {
                            startActivity(intent);
                        }else {
                            CustomToast.makeText(getActivity(), String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        // The entries not listed above (change password, label print settings,
                        // about) open with no permission check.
                        startActivity(intent);
                }
            }
        };
        // Groups are appended in call order, so they appear top, middle, bottom.
        containerLayout.addContainerView(initTopSetting(), handlerClickCallback);
        containerLayout.addContainerView(initMiddleSetting(), handlerClickCallback);
        containerLayout.addContainerView(initBottomSetting(), handlerClickCallback);
    }

    private void startHandDuty() {
        if (YSLUtils.isOpenActivon("交班")){
            startActivity(new Intent(getActivity(), HandDutyActivity.class));
        }else {
            CustomToast.makeText(getContext(),"没有交班功能权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {
        // The preference value is cast to String, so it must have been stored as a String.
        mStoreGID = (String) uSharedPreferencesUtiles.get(getActivity(), "StoreGid", "");
        loginUpbean = (LoginUpbean) CacheData.restoreObject("login");
        // With no cached login, or no data inside it, the header keeps its layout defaults and no
        // avatar is loaded.
        if (loginUpbean != null && loginUpbean.getData() != null) {
            LoginUpbean.DataBean dataBean = loginUpbean.getData();
            tvShopName.setText(dataBean.getUM_Name());
            tvShopCreator.setText(dataBean.getUM_Acount());
            try {
                String head = dataBean.getUM_ChatHead();
                // A head value without "http" is treated as a relative path and prefixed with
                // MyApplication.IMAGE_URL; a null value throws here and falls through to the
                // default image in the catch.
                if (!head.contains("http")) {
                    head = MyApplication.IMAGE_URL + loginUpbean.getData().getUM_ChatHead();
                }
                // If loading fails, Glide shows the default store drawable instead.
                Glide.with(getContext()).load(head).error(R.drawable.defalut_store).into(mHeadImg);
            } catch (Exception e) {
                Glide.with(getContext()).load(R.drawable.defalut_store).into(mHeadImg);
            }

        }
    }

    private List<ItemDrawable> initTopSetting() {
        List<ItemDrawable> itemDrawableList = new ArrayList<>();
        itemDrawableList.add(new ItemDrawable("店铺资料", R.mipmap.mine_shop_detail_setting, ShopSettingActivity.class));
        itemDrawableList.add(new ItemDrawable("修改密码", R.mipmap.mine_modify_passwd, ResetPasswordActivity.class));
        return itemDrawableList;
    }

    private List<ItemDrawable> initMiddleSetting() {
        List<ItemDrawable> itemDrawableList = new ArrayList<>();
        itemDrawableList.add(new ItemDrawable("用户管理", R.mipmap.mine_user_manager, UserManagerActivity.class));
        itemDrawableList.add(new ItemDrawable("员工管理", R.mipmap.mine_staff_manager, StaffManagerActivity.class));
        itemDrawableList.add(new ItemDrawable("打印设置", R.mipmap.mine_print_setting, PrintSetActivity.class));
        itemDrawableList.add(new ItemDrawable("标签打印设置", R.mipmap.mine_label_print_setting, LabelPrintSetActivity.class));
        itemDrawableList.add(new ItemDrawable("关于我们", R.mipmap.mine_about_me_setting, MineKeFuActivity.class));
        return itemDrawableList;
    }

    private List<ItemDrawable> initBottomSetting() {
        List<ItemDrawable> itemDrawableList = new ArrayList<>();
        itemDrawableList.add(new ItemDrawable("退出登录", R.mipmap.mine_exit_app_setting, YSLLoginActivity.class));
        return itemDrawableList;
    }

    private void exitApp() {
        // The dialog is kept in a field so exitLogin's success callback can dismiss it after the
        // request finishes.
        mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);

        mSweetAlertDialog
                .setTitleText("提示");
        mSweetAlertDialog.setCancelText("取消");
        mSweetAlertDialog.setConfirmText("确认");
        mSweetAlertDialog.setContentText("真的要退出吗？");
        mSweetAlertDialog
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog stays open while the sign-out request runs; cancelling simply
                        // closes it.
                        exitLogin();
                    }
                });
        mSweetAlertDialog.show();
    }

    private void exitLogin() {
        AsyncHttpClient client = new AsyncHttpClient();
        // A persistent cookie store lets the sign-out request carry the session cookies saved on
        // the device.
        client.setCookieStore(new PersistentCookieStore(getContext()));
        HttpAPI.API();
        client.post(HttpAPI.HttpAPIOfficial.SIGNOUT, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the server's response text is shown as a toast, and the dialog stays
                // open so the user can retry or cancel.
                CustomToast.makeText(getActivity(), responseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Intent intent = new Intent(getActivity(), YSLLoginActivity.class);
                intent.putExtra("exit", "exit");
                // The "exit_login" flag is written to the "login" preferences, and the "exit"
                // extra is passed to the login activity.
                getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putBoolean("exit_login", true).apply();
                mSweetAlertDialog.dismiss();
                startActivity(intent);
                // Finishing the host activity stops the user from returning to this screen with
                // Back after logging out.
                getActivity().finish();
            }
        });
    }

    private void loadData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("GID", mStoreGID);
        CallBack callBack = new CallBack() {
            @Override
            public void onSuccess(String jsonString, Gson gson) {
                // The parsed bean replaces the field, so a tap on the shop-detail entry forwards
                // whatever the latest response held.
                mShopInfoBean = CommonFun.JsonToObj(jsonString,
                        SingleShopInfoJsonBean.class);
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.Li("faliure----" + msg);
                Log.e("zxxx", "mine fragment loadDatas = " + msg);
                // Any failure shows the same missing-permission message, whatever the real cause
                // in msg.
                CustomToast.makeText(getContext(), "该账号没有获取店铺信息权限，请联系超级管理员添加权限", Toast.LENGTH_SHORT).show();
                // 传一个空对象给设置界面
                mShopInfoBean = new SingleShopInfoJsonBean();
            }
        };
        // Sets the API name on the callback; its use depends on CallBack's own code.
        callBack.setmAPI("Shops/GetShops");
        // HttpAPI.API() is called just before the endpoint constant is read, in the same order as
        // in exitLogin.
        HttpAPI.API();
        HttpHelper.post(getContext(), HttpAPI.HttpAPIOfficial.SINGLE_SHOP_INFO, requestParams, callBack);

    }
}
