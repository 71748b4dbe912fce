/*
 * Gives settings screens a shared layout: a title bar with a back button and a container of
 * labelled menu sections, where each tapped entry is checked before its target screen opens.
 * Subclasses call super.onCreate, which inflates the layout and binds the views, and only then
 * call setTitle and addContainerView, since both write to views found in initView. Every tap
 * builds an Intent for the entry's class. The entry's label then picks which feature switch
 * YSLUtils.isOpenActivon must pass. The two stock entries also need the camera permission, and
 * when it is missing showPermissionDialog asks for it instead of opening anything.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.dialog.PermissionTipDialog;
import com.calvalio.android.yunpu.entity.ItemDrawable;
import com.calvalio.android.yunpu.goods.consume.Interface.InterfaceBack;
import com.calvalio.android.yunpu.inter.HanlderMenuClickCallback;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.ui.view.MenuContainerLayout;
import com.calvalio.android.yunpu.utils.PermissionManager;
import com.calvalio.android.yunpu.yslutils.YSLUtils;

import java.util.Collections;
import java.util.List;

public abstract class MenuCommonActivity extends BaseActivity {

    /**
     * Both view fields stay null until initView runs from onCreate, so setTitle or
     * addContainerView called before super.onCreate would throw a NullPointerException.
     */
    private TextView tvTitle;
    private MenuContainerLayout menuContainerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the content view
        // set here.
        setContentView(R.layout.activity_menu_common);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_add_member_title);
        menuContainerLayout = findViewById(R.id.menu_container);
        // The back button only calls finish, closing this screen.
        findViewById(R.id.tv_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置标题
     */
    protected void setTitle(String titleStr) {
        // Takes a String, so a call such as setTitle("营业设置") resolves to this overload rather than
        // Activity.setTitle(CharSequence), and it fills the layout's own title view.
        tvTitle.setText(titleStr);
    }

    /**
     * 添加容器视图
     */
    protected void addContainerView(String initStr, List<ItemDrawable> itemDrawables) {
        // Hands the section title and its entries to the container; the callback below serves
        // every entry of that section and decides on each tap whether to open it.
        menuContainerLayout.addContainerView(initStr, itemDrawables, new HanlderMenuClickCallback() {
            @Override
            public void handlerMenuClick(ItemDrawable itemDrawable) {
                // The Intent is built before any check so the stock cases can add their extra to
                // it; it is simply dropped when a check fails.
                Intent intent = new Intent(MenuCommonActivity.this, itemDrawable.getCls());
                // 按菜单名称校验对应的功能权限，有权限才跳转
                switch (itemDrawable.getContent()) {
                    // Switching on a String needs getContent() to be non-null, or a
                    // NullPointerException is thrown. Labels in this group are gated by a feature
                    // switch of the same name, and a label must match a case exactly to be checked
                    // at all.
                    case "库存盘点":
                    case "供应商管理":
                    case "入库记录":
                    case "出库记录":
                    case "盘点记录":
                    case "退货记录":
                    case "消费设置":
                    case "套餐管理":
                    case "支付设置":
                    case "等级管理":
                    case "商品单位":
                    case "计次规则":
                    case "会员推荐":
                    case "会员签到":
                    case "发送短信":
                    case "积分兑换":


                        if (YSLUtils.isOpenActivon(itemDrawable.getContent())) {
                            startActivity(intent);
                        } else {
                            // The refusal message names the tapped label, e.g. "库存盘点" gives
                            // "没有库存盘点功能权限".
                            CustomToast.makeText(MenuCommonActivity.this, String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Both custom-field entries share the one switch "自定义属性", so turning it off
                    // blocks both, while the message still names the tapped label, such as
                    // "商品自定义".
                    case "商品自定义":
                    case "会员自定义":
                        if (YSLUtils.isOpenActivon("自定义属性")) {
                            startActivity(intent);
                        } else {
                            CustomToast.makeText(MenuCommonActivity.this, String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Stock-in needs both its feature switch and the camera permission; the "type"
                    // extra "SPRK" separates it from "商品出库", which puts "SPCK" into its Intent.
                    case "商品入库":
                        if (YSLUtils.isOpenActivon(itemDrawable.getContent())) {
                            if (XXPermissions.isGranted(MenuCommonActivity.this, Manifest.permission.CAMERA)) {
                                intent.putExtra("type", "SPRK");
                                startActivity(intent);
                            } else {
                                // Without the camera permission nothing opens: the dialog only
                                // requests it, so the user has to tap the entry again after
                                // granting.
                                showPermissionDialog();
                            }
                        } else {
                            CustomToast.makeText(MenuCommonActivity.this, String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "商品出库":
                        if (YSLUtils.isOpenActivon(itemDrawable.getContent())) {
                            if (XXPermissions.isGranted(MenuCommonActivity.this, Manifest.permission.CAMERA)) {
                                intent.putExtra("type", "SPCK");
                                startActivity(intent);
                            } else {
                                showPermissionDialog();
                            }
                        } else {
                            CustomToast.makeText(MenuCommonActivity.this, String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // From here on each label is checked against a differently named switch:
                    // "会员标签" uses "标签管理", "规格设置" uses "商品配置", "属性配置" uses "商品属性" and "开卡设置" uses
                    // "会员属性".
                    case "会员标签":
                        if (YSLUtils.isOpenActivon("标签管理")) {
                            startActivity(intent);
                        } else {
                            CustomToast.makeText(MenuCommonActivity.this, String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "规格设置":
                        if (YSLUtils.isOpenActivon("商品配置")) {
                            startActivity(intent);
                        } else {
                            CustomToast.makeText(MenuCommonActivity.this, String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "属性配置":
                        if (YSLUtils.isOpenActivon("商品属性")) {
                            startActivity(intent);
                        } else {
                            CustomToast.makeText(MenuCommonActivity.this, String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "开卡设置":
                        if (YSLUtils.isOpenActivon("会员属性")) {
                            startActivity(intent);
                        } else {
                            CustomToast.makeText(MenuCommonActivity.this, String.format("没有%s功能权限", itemDrawable.getContent()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Any label not listed above, such as "消费开关" or "全场活动", opens with no feature
                    // or permission check.
                    default:
                        startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows an explanation dialog first and requests the camera permission through
     * PermissionManager only when the dialog reports a response; the outcome is reported by a
     * toast and never opens the menu target.
     */
    private void showPermissionDialog() {
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(MenuCommonActivity.this, "相机权限用于商品条码扫码", new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                PermissionManager.setPermission(MenuCommonActivity.this, Collections.singletonList(Manifest.permission.CAMERA), new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; with the
                        // single camera permission requested here, that is the grant case.
                        if (all) {
                            ToastUtils.showLong("授权成功!");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The never flag is not consulted, so a permanently denied permission gets
                        // the same toast as a one-off denial.
                        ToastUtils.showLong("请授予相机权限！");
                    }
                });
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
        permissionTipDialog.show();

    }
}
