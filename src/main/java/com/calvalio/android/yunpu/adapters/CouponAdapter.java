/*
 * Binds each coupon record to one row of a fixed item layout, turning its numeric codes into
 * display text: the minimum spend, the shop it applies to, whether it stacks with other coupons,
 * the coupon kind and amount, and its validity period. Tapping the row passes the holder, the
 * coupon and the tapped view to onItemClickCallBack. The row background follows the record's
 * checked flag.
 */
package com.calvalio.android.yunpu.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.consume.bean.YHQBean;

import java.util.List;

public abstract class CouponAdapter extends CommonAdapter<YHQBean.DataBean> {
    public CouponAdapter(List<YHQBean.DataBean> currentData, Context context) {
        super(currentData, context);
    }

    @Override
    protected void updateUi(CommonViewHolder viewHolder, final int position) {
        final YHQBean.DataBean item = getItem(position);

        TextView item_yhq_yh_money = (TextView) viewHolder.getItemView(R.id.item_yhq_yh_money);
        TextView item_yhq_hf_money = (TextView) viewHolder.getItemView(R.id.item_yhq_hf_money);
        TextView tv_item_yhq_type = (TextView) viewHolder.getItemView(R.id.tv_item_yhq_type);
        TextView tv_item_yhq_youxiaoqi = (TextView) viewHolder.getItemView(R.id.tv_item_yhq_youxiaoqi);
        ImageView ic_item_choice = (ImageView) viewHolder.getItemView(R.id.ic_item_choice);
        TextView tv_item_yhq_name = (TextView) viewHolder.getItemView(R.id.tv_item_yhq_name);
        TextView tv_item_yhq_dianpu = (TextView) viewHolder.getItemView(R.id.tv_item_yhq_dianpu);
        TextView tv_item_yhq_diejia = (TextView) viewHolder.getItemView(R.id.tv_item_yhq_diejia);
        LinearLayout ll_item = (LinearLayout) viewHolder.getItemView(R.id.ll_item);
        LinearLayout ll_cent = (LinearLayout) viewHolder.getItemView(R.id.ll_cent);

        // EC_Denomination is shown as the minimum spend, so 100 gives "满100元可用".
        item_yhq_hf_money.setText("满" + item.getEC_Denomination() + "元可用");
        tv_item_yhq_name.setText(item.getEC_Name() + "");
        // A null or empty shop name means the coupon is not tied to one shop, so the all-shops
        // text is shown.
        if (item.getSM_Name() != null && !item.getSM_Name().equals("")) {
            tv_item_yhq_dianpu.setText(item.getSM_Name() + "");
        } else {
            tv_item_yhq_dianpu.setText("所有店铺可用");
        }
        // Only codes 0 and 1 set the stacking text; any other value leaves the view as it was.
        if (item.getEC_IsOverlay() == 0) {
            tv_item_yhq_diejia.setText("，不可叠加使用");
        } else if (item.getEC_IsOverlay() == 1) {
            tv_item_yhq_diejia.setText("，可叠加使用");
        }
        // Type 1 shows EC_Discount as a money amount. Type 2 treats it as tenths, so 85 becomes 85
        // / 10.0 = 8.5 and shows as "8.5折". Other types set neither text.
        if (item.getEC_DiscountType() == 1) {
            tv_item_yhq_type.setText("代金券");
            item_yhq_yh_money.setText("¥" + item.getEC_Discount());
        } else if (item.getEC_DiscountType() == 2) {
            tv_item_yhq_type.setText("折扣券");
            item_yhq_yh_money.setText(item.getEC_Discount() / 10.0 + "折");
        }
        // Code 0 shows the start and end times, 1 shows that the coupon never expires, and 2 shows
        // only the end time. Other codes set no text.
        switch (item.getVCR_IsForver()) {
            case 0:
                tv_item_yhq_youxiaoqi.setText(item.getVCR_StatrTime() + "--" + item.getVCR_EndTime() + "有效");
                break;
            case 1:
                tv_item_yhq_youxiaoqi.setText("永久有效");
                break;
            case 2:
                tv_item_yhq_youxiaoqi.setText(item.getVCR_EndTime() + "前有效");
                break;
        }

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickCallBack(viewHolder, item, v);
            }
        });
        // The check flag is read only when the row binds, so a change to isCheck shows only after
        // the list refreshes.
        if (item.isCheck()) {
            ll_item.setBackgroundResource(R.mipmap.yhq_item_ok);
        } else {
            ll_item.setBackgroundResource(R.color.white);
        }

    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_yhq_layout;
    }

}
