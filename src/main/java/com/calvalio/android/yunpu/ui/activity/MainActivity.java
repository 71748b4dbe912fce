package com.calvalio.android.yunpu.ui.activity;

import android.os.Bundle;

import com.calvalio.android.yunpu.R;

/**
 * 主页：首页、统计、我的三个标签
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
