package com.calvalio.android.yunpu.ui.activity;

/**
 * 菜单跳转的目标页面：本版本只有空页面，没有自己的功能
 */
public class PasswordSettingActivity extends BaseActivity {
}
