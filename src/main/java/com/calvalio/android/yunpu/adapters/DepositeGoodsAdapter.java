/*
 * Binds goods records to rows of a deposit goods list in which a member must be chosen before
 * goods can be picked. updateMemberInfo stores the member and reprices every loaded item through
 * DiscountCaculateUtils, and each bind reprices its item again before showing the unit price. A
 * row tap, or the add button that forwards to it, clears the previously tapped item's flag,
 * selects the new item and reports it through onItemClickCallBack. Reduce, quantity and multi-spec
 * taps go straight to their abstract callbacks with the list position.
 */
package com.calvalio.android.yunpu.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.goods.consume.view.ShapedImageView;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import com.calvalio.android.yunpu.myview.MyImageDialog;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DiscountCaculateUtils;

import java.util.List;

public abstract class DepositeGoodsAdapter extends CommonAdapter<GoodsCheckResponseByType.DataBean.DataListBean> {
    //当前选中的商品
    private GoodsCheckResponseByType.DataBean.DataListBean selectBean;
    private String type;
    /**
     * Null until updateMemberInfo is called; while it is null, row taps show a toast and select
     * nothing.
     */
    private MemberInfoBean.DataBean mMemberInfo;

    public DepositeGoodsAdapter(List<GoodsCheckResponseByType.DataBean.DataListBean> currentData, Context context, String type) {
        super(currentData, context);
        this.type = type;
    }

    /**
     * Applies the member's discounts to every current item in place. It does not notify the list,
     * so visible rows change only when they next bind.
     */
    public void updateMemberInfo(MemberInfoBean.DataBean memberInfo) {
        this.mMemberInfo = memberInfo;
        if (currentData != null && !currentData.isEmpty()) {
            for (GoodsCheckResponseByType.DataBean.DataListBean dataListBean : currentData) {
                DiscountCaculateUtils.dealDiscount(dataListBean, mMemberInfo);
            }
        }
    }

    /**
     * Swaps the backing list without notifying and without repricing; the bind-time dealDiscount
     * call prices the new items once their rows bind.
     */
    public void setParam(List<GoodsCheckResponseByType.DataBean.DataListBean> mGoodsList) {
        this.currentData = mGoodsList;
    }

    @Override
    protected void updateUi(CommonViewHolder viewHolder, final int position) {
        final GoodsCheckResponseByType.DataBean.DataListBean bean = getItem(position);
        LinearLayout root_view = (LinearLayout) viewHolder.getItemView(R.id.root_view);
        final ShapedImageView iv_item_goods = (ShapedImageView) viewHolder.getItemView(R.id.iv_item_goods);
         /*
         * 商品列表状态
         * 选中商品为:R.color.goods_select_bg
         * 未选中商品为:R.color.white
         */
        if (bean.isSelected()) {
            root_view.setBackgroundResource(R.color.goods_select_bg);
        } else {
            root_view.setBackgroundResource(R.color.white);
        }
        ImageView iv_reduce = (ImageView) viewHolder.getItemView(R.id.iv_reduce);
        ImageView iv_adds = (ImageView) viewHolder.getItemView(R.id.iv_add);
        TextView tv_item_goods_name = (TextView) viewHolder.getItemView(R.id.tv_item_goods_name);
        final TextView tv_item_goods_price = (TextView) viewHolder.getItemView(R.id.tv_item_goods_price);
        TextView tv_item_goods_stock = (TextView) viewHolder.getItemView(R.id.tv_item_goods_stock);
        TextView tv_item_goods_style = (TextView) viewHolder.getItemView(R.id.tv_item_goods_style);
        TextView tv_goods_num = (TextView) viewHolder.getItemView(R.id.tv_goods_num);
        RelativeLayout rl_kucun = (RelativeLayout) viewHolder.getItemView(R.id.rl_kucun);
        RelativeLayout rl_plus = (RelativeLayout) viewHolder.getItemView(R.id.rl_plus);
        TextView tv_many_norms = (TextView) viewHolder.getItemView(R.id.tv_many_norms);
        TextView tv_tit = (TextView) viewHolder.getItemView(R.id.tv_tit);
        final LinearLayout ll_item = (LinearLayout) viewHolder.getItemView(R.id.ll_item);

        // 规格图片
        if (bean.getPM_BigImg() != null && !bean.getPM_BigImg().contains("gdefault")) {
            if (bean.getPM_BigImg().contains("http")) {
                Glide.with(context).load(bean.getPM_BigImg()).into(iv_item_goods);
            } else {
                String substring = bean.getPM_BigImg();
                if (substring.contains("../")) {
                    substring = substring.substring(substring.lastIndexOf("../") + 3);
                }
                Glide.with(context).load(HttpAPI.API().MAIN_DOMAIN + "/" + substring).into(iv_item_goods);
            }
        } else {
            iv_item_goods.setImageResource(R.drawable.default_goods);
        }
        // The preview dialog gets the raw stored path, not the domain-joined URL.
        final String picUrl = bean.getPM_BigImg();
        iv_item_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyImageDialog(context, R.style.MyDialogStyle, 0, -300, picUrl).show();
            }
        });
        // 商品名字
        tv_item_goods_name.setText(bean.getPM_Name());

        // Codes 0, 1 and 2 each get their own badge letter and colour, while 3 and 4 share the
        // same letter and style. Other values leave the badge untouched.
        if (bean.getPM_IsService() == 0) {
            tv_tit.setText("普");
            tv_tit.setBackgroundResource(R.drawable.tc_edt_text_style);

        } else if (bean.getPM_IsService() == 1) {
            tv_tit.setText("服");
            tv_tit.setBackgroundResource(R.drawable.tc_edit_text_f00ee00_style);


        } else if (bean.getPM_IsService() == 2) {
            tv_tit.setText("礼");
            tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff0000_style);

        } else if (bean.getPM_IsService() == 3) {
            tv_tit.setText("套");
            tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);

        } else if (bean.getPM_IsService() == 4) {
            tv_tit.setText("套");
            tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);

        }
        // Repricing here, before the price text is set, also covers items added through setParam
        // after the member was chosen.
        DiscountCaculateUtils.dealDiscount(bean, mMemberInfo);
        tv_item_goods_price.setText("¥" + "  " + Decima2KeeplUtil.twoDouble(bean.getPM_UnitPrice()));
        // Service items (code 1) show no stock; others show the stock count, plus the unit when
        // PM_Metering is not null.
        if (bean.getPM_IsService() == 1) {
            tv_item_goods_stock.setText("无");
        } else {
            if (bean.getPM_Metering() != null) {
                tv_item_goods_stock.setText(Decima2KeeplUtil.convertDoubleToString(bean.getStock_Number()) + bean.getPM_Metering());
            } else {
                tv_item_goods_stock.setText(Decima2KeeplUtil.convertDoubleToString(bean.getStock_Number()));

            }
        }
        // The count is the first matching row's num from the local LiteOrm table. With no match,
        // the reduce button and count are hidden and the count resets to "1".
        if (!TextUtils.isEmpty(bean.getGID())) {
            List<GoodsCheckResponseByType.DataBean.DataListBean> queryByWhere =
                    MyApplication.liteOrm.query(new QueryBuilder<GoodsCheckResponseByType.DataBean.DataListBean>(GoodsCheckResponseByType.DataBean.DataListBean.class)
                            .where("gid" + "==?", bean.getGID()));
            if (queryByWhere != null && !queryByWhere.isEmpty()) {
                tv_goods_num.setText(Decima2KeeplUtil.convertDoubleToString(queryByWhere.get(0).getNum()));
                tv_goods_num.setVisibility(View.VISIBLE);
                iv_reduce.setVisibility(View.VISIBLE);
            } else {
                iv_reduce.setVisibility(View.GONE);
                tv_goods_num.setVisibility(View.GONE);
                tv_goods_num.setText("1");
            }
        }
        // The literal string "null" counts as no model.
        if (bean.getPM_Modle() == null || bean.getPM_Modle().equals("null") || bean.getPM_Modle().equals("")) {
            tv_item_goods_style.setText("无");
        } else {
            tv_item_goods_style.setText(bean.getPM_Modle());

        }
        // For multi-spec goods the plus area gives way to the multi-spec label, and "多规格" replaces
        // the model text set above.
        if (bean.getGroupCount() > 1) {
            rl_plus.setVisibility(View.GONE);
            tv_many_norms.setVisibility(View.VISIBLE);
            tv_item_goods_style.setText("多规格");
            tv_item_goods_style.setTextColor(context.getResources().getColor(R.color.main_theme));
        } else {
            rl_plus.setVisibility(View.VISIBLE);
            tv_many_norms.setVisibility(View.GONE);
            tv_item_goods_style.setTextColor(context.getResources().getColor(R.color.a999999));
        }

        // 事件处理
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reduce and quantity taps do not go through the member check that row taps use.
                onDelClickCallBack(position, bean, ll_item);

            }
        });

        iv_adds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the row listener, so the add button also needs a member and also
                // changes the selection.
                ll_item.performClick();
            }
        });

        tv_goods_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberClickCallBack(position, bean, ll_item);
            }
        });

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a member, no selection changes and no callback runs.
                if (mMemberInfo == null) {
                    ToastUtils.showShort("请先选择会员!");
                    return;
                }
                // The previous pick is cleared first. Tapping the same item twice clears it and
                // sets it again, so it stays selected.
                if (selectBean != null) {
                    selectBean.setSelected(false);
                }
                bean.setSelected(true); // 选中此商品
                selectBean = bean;
                // The row background is not changed here; it follows isSelected the next time
                // updateUi runs for that row.
                onItemClickCallBack(viewHolder, selectBean, v);
            }
        });

        // 多规格
        tv_many_norms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and bean go to the subclass, which handles the choice between
                // specs.
                onManyNormalClickCallBack(position, bean);
            }
        });

    }

    protected abstract void onManyNormalClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean bean);


    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1, so getLayoutId always receives the same value.
        return 1;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // One layout serves every row, whatever viewType is.
        return R.layout.item_goods_consume_new;
    }


    protected abstract void onNumberClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean bean, View ll_items);

    protected abstract void onDelClickCallBack(int position, GoodsCheckResponseByType.DataBean.DataListBean bean, View ll_items);


}
