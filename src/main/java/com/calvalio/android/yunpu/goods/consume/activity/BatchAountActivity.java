package com.calvalio.android.yunpu.goods.consume.activity;

import com.calvalio.android.yunpu.ui.activity.BaseActivity;

/**
 * 菜单跳转的目标页面：本版本只有空页面，没有自己的功能
 */
public class BatchAountActivity extends BaseActivity {
}
