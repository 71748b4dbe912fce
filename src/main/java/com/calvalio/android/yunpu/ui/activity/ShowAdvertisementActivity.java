/*
 * Shows one static promotional image with a matching title, chosen by the int extra "number" of
 * the starting Intent, plus a back button that closes the screen.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvalio.android.yunpu.R;

public class ShowAdvertisementActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_advertisement)
    ImageView ivAdvertisement;
    @BindView(R.id.tv_titel)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_advertisement);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // set just above.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra yields 0, so the scan-payment picture is the default; values other than
        // 0 and 1 leave the title and image as the layout defines them.
        int number = intent.getIntExtra("number", 0);
        if (number == 0) {
            tvTitle.setText("扫码支付");
            ivAdvertisement.setImageResource(R.mipmap.saoma_static_logo);

        } else if (number == 1) {

            tvTitle.setText("会员一卡通");
            ivAdvertisement.setImageResource(R.mipmap.vip_select_static_logo);
        }

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
