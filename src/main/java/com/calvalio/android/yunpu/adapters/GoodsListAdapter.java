/*
 * Binds goods rows for a consume screen and reports taps to one ItemViewClick listener. When type
 * is "SPXF", position 0 becomes a placeholder row that builds a new item with a generated NoCode
 * identifier. Every other row shows the item's image, price, stock, cart count and spec state.
 * Prices go through DiscountCaculateUtils with the member last passed to updateMemberInfo: for the
 * whole list when the member changes, and again for each row as it is bound. Selection is single:
 * a row, add or placeholder tap that goes through clears the flag on selectBean, sets it on the
 * tapped bean and keeps that bean. The listener must be registered before the first tap, because
 * every handler calls it without a null check.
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
import com.bumptech.glide.RequestManager;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.goods.consume.view.ShapedImageView;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsDataBean;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;
import com.calvalio.android.yunpu.myview.MyImageDialog;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DiscountCaculateUtils;

import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Also serves as the click listener for the reduce button and the count text, passing those views
 * unchanged to ItemViewClick.click; both carry their row position as the tag.
 */
public class GoodsListAdapter extends CommonAdapter<GoodsCheckResponseByType.DataBean.DataListBean> implements View.OnClickListener {
    /**
     * The one bean now flagged selected, or null before the first tap; it may be the placeholder
     * bean at position 0.
     */
    private GoodsCheckResponseByType.DataBean.DataListBean selectBean;
    /**
     * Screen mode string: "SPXF" adds the placeholder row at position 0, and "HYCC" blocks
     * selecting goods until a member is set.
     */
    private String type;

    public GoodsListAdapter(List<GoodsCheckResponseByType.DataBean.DataListBean> currentData, Context context, String type) {
        super(currentData, context);
        this.type = type;
    }

    /**
     * Member used for discount pricing; null means no member has been chosen.
     */
    private MemberInfoBean.DataBean mMemberInfo;

    /**
     * Stores the member even when the list is null or empty, so later binds still price with it,
     * then re-runs the discount on every loaded item; it does not refresh any views.
     */
    public void updateMemberInfo(MemberInfoBean.DataBean memberInfo) {
        mMemberInfo = memberInfo;
        if (currentData == null || currentData.isEmpty()) return;
        for (GoodsCheckResponseByType.DataBean.DataListBean bean : currentData) {
            DiscountCaculateUtils.dealDiscount(bean, mMemberInfo);
        }
    }

    /**
     * Swaps only the list reference. Items in the new list get their discount when bound or on the
     * next updateMemberInfo.
     */
    public void setParm(List<GoodsCheckResponseByType.DataBean.DataListBean> mGoodsList) {
        this.currentData = mGoodsList;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == EMPTY_CODE_TYPE ? R.layout.item_empty_code : R.layout.item_goods_consume_new;
    }

    @Override
    protected void updateUi(CommonViewHolder viewHolder, final int position) {
        final GoodsCheckResponseByType.DataBean.DataListBean bean = getItem(position);
        LinearLayout rootView = (LinearLayout) viewHolder.getItemView(R.id.root_view);
        ShapedImageView ivGoods = (ShapedImageView) viewHolder.getItemView(R.id.iv_item_goods);
        // The highlight is read from the bean's selected flag, which the click handlers below
        // change, so it follows whichever bean was selected when the row was last bound.
        if (bean.isSelected())
            rootView.setBackgroundResource(R.color.aqua_theme);
        else rootView.setBackgroundResource(R.color.white);
        // Placeholder row: both views carry EMPTY_CODE_TYPE as their tag, and since this row only
        // exists at position 0, that tag also equals its position.
        if (getItemViewType(position) == EMPTY_CODE_TYPE) {
            LinearLayout llItem = (LinearLayout) viewHolder.getItemView(R.id.ll_item);
            llItem.setTag(EMPTY_CODE_TYPE);
            ImageView ivAdd = (ImageView) viewHolder.getItemView(R.id.iv_add);
            ivAdd.setTag(EMPTY_CODE_TYPE);
            final View.OnClickListener emptyCodeListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap yields a fresh identifier, "NoCode" followed by the current epoch
                    // milliseconds, used as both GID and PM_GID. The item starts at quantity 1,
                    // PD_Discount 10 and PM_SpecialOfferMoney -1.
                    String noBarCode = String.format("NoCode%d", (new Date()).getTime());
                    GoodsCheckResponseByType.DataBean.DataListBean dataListBean = new GoodsCheckResponseByType.DataBean.DataListBean();
                    dataListBean.setPM_Name("无码商品");
                    dataListBean.setGID(noBarCode);
                    dataListBean.setPM_GID(noBarCode);
                    dataListBean.setNum(1);
                    dataListBean.setPD_Discount(10);
                    dataListBean.setPM_SpecialOfferMoney(-1);

                    // The placeholder bean, not the new item, becomes the selected one; the new
                    // item only goes to showEmptyCode.
                    if (selectBean != null)
                        selectBean.setSelected(false);
                    bean.setSelected(true);
                    selectBean = bean;

                    mItemViewClick.showEmptyCode(dataListBean, view);
                }
            };
            llItem.setOnClickListener(emptyCodeListener);
            ivAdd.setOnClickListener(emptyCodeListener);
            // Returns so that none of the goods-row binding below runs for the placeholder.
            return;
        }
        ImageView ivReduce = (ImageView) viewHolder.getItemView(R.id.iv_reduce);
        ImageView ivAdd = (ImageView) viewHolder.getItemView(R.id.iv_add);
        TextView goodsName = (TextView) viewHolder.getItemView(R.id.tv_item_goods_name);
        TextView goodsPrice = (TextView) viewHolder.getItemView(R.id.tv_item_goods_price);
        TextView goodsStock = (TextView) viewHolder.getItemView(R.id.tv_item_goods_stock);
        TextView goodsStyle = (TextView) viewHolder.getItemView(R.id.tv_item_goods_style);
        TextView goodsNum = (TextView) viewHolder.getItemView(R.id.tv_goods_num);
        RelativeLayout kuncun = (RelativeLayout) viewHolder.getItemView(R.id.rl_kucun);
        RelativeLayout plus = (RelativeLayout) viewHolder.getItemView(R.id.rl_plus);
        TextView manyNorms = (TextView) viewHolder.getItemView(R.id.tv_many_norms);
        TextView tvTit = (TextView) viewHolder.getItemView(R.id.tv_tit);
        LinearLayout llItem = (LinearLayout) viewHolder.getItemView(R.id.ll_item);
        // A missing path, or one containing "gdefault", shows the bundled default image. A path
        // containing "http" is loaded as given, and any other path is taken as relative to
        // MAIN_DOMAIN.
        if (bean.getPM_BigImg() != null && !bean.getPM_BigImg().contains("gdefault")) {
            if (bean.getPM_BigImg().contains("http")) {
                Glide.with(context).load(bean.getPM_BigImg()).into(ivGoods);
            } else {
                String bigUrl = bean.getPM_BigImg();
                // Keeps the part after the last "../". For example, "../../img/a.jpg" and
                // "../img/a.jpg" both leave "img/a.jpg" to append to MAIN_DOMAIN.
                if (bigUrl.contains("../")) {
                    bigUrl = bigUrl.substring(bigUrl.lastIndexOf("../") + 3);
                }
                RequestManager manager = Glide.with(context);
                HttpAPI.API();
                manager.load(HttpAPI.HttpAPIOfficial.MAIN_DOMAIN + "/" + bigUrl).into(ivGoods);
            }
        } else
            ivGoods.setImageResource(R.drawable.default_goods);
        // The preview dialog gets the raw stored path, not the URL built from MAIN_DOMAIN above.
        final String picUrl = bean.getPM_BigImg();
        ivGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyImageDialog dialog = new MyImageDialog(context, R.style.MyDialogStyle, 0, -300, picUrl);
                dialog.show();
            }
        });
        goodsName.setText(bean.getPM_Name());
        // Badge by PM_IsService: 0, 1 and 2 each get their own character and drawable, while 3 and
        // 4 share one.
        if (bean.getPM_IsService() == 0) {
            tvTit.setText("普");
            tvTit.setBackgroundResource(R.drawable.tc_edt_text_style);
        } else if (bean.getPM_IsService() == 1) {
            tvTit.setText("服");
            tvTit.setBackgroundResource(R.drawable.tc_edit_text_f00ee00_style);
        } else if (bean.getPM_IsService() == 2) {
            tvTit.setText("礼");
            tvTit.setBackgroundResource(R.drawable.tc_edit_text_ff0000_style);
        } else if (bean.getPM_IsService() == 3) {
            tvTit.setText("套");
            tvTit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
        } else if (bean.getPM_IsService() == 4) {
            tvTit.setText("套");
            tvTit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
        }
        // Re-applies the member discount on every bind, so the price shown uses the member current
        // at bind time, including for items set through setParm.
        DiscountCaculateUtils.dealDiscount(bean, mMemberInfo);
        goodsPrice.setText("¥  " + Decima2KeeplUtil.twoDouble(bean.getPM_UnitPrice()));
        // Service items (PM_IsService 1) show no stock figure. Any other item shows the converted
        // stock number, followed by the unit when PM_Metering is non-null.
        if (bean.getPM_IsService() == 1) {
            goodsStock.setText("无");
        } else if (bean.getPM_Metering() != null) {
            goodsStock.setText(Decima2KeeplUtil.convertDoubleToString(bean.getStock_Number()) + bean.getPM_Metering());
        } else {
            goodsStock.setText(Decima2KeeplUtil.convertDoubleToString(bean.getStock_Number()));
        }
        // The cart count comes from the local LitePal table: the first GoodsDataBean whose gid
        // equals this GID gives the number and shows the reduce button. If there is no such row,
        // both views are hidden and the text is reset to "1". An empty GID leaves both views as
        // they were.
        if (!TextUtils.isEmpty(bean.getGID())) {
            List<GoodsDataBean> goodsDataBeans = DataSupport.where("gid==?", bean.getGID()).find(GoodsDataBean.class);
            if (goodsDataBeans != null && !goodsDataBeans.isEmpty()) {
                goodsNum.setText(Decima2KeeplUtil.convertDoubleToString(goodsDataBeans.get(0).getNum()));
                goodsNum.setVisibility(View.VISIBLE);
                ivReduce.setVisibility(View.VISIBLE);
            } else {
                ivReduce.setVisibility(View.GONE);
                goodsNum.setVisibility(View.GONE);
                goodsNum.setText("1");
            }
        }
        // The literal string "null" counts as no model, the same as null or empty.
        if (bean.getPM_Modle() != null && !bean.getPM_Modle().equals("null") && !bean.getPM_Modle().equals("")) {
            goodsStyle.setText(bean.getPM_Modle());
        } else {
            goodsStyle.setText("无");
        }

        // Items with more than one group show the multi-spec button in place of the plus control,
        // and their model text becomes a multi-spec label in the theme colour.
        if (bean.getGroupCount() > 1) {
            plus.setVisibility(View.GONE);
            manyNorms.setVisibility(View.VISIBLE);
            goodsStyle.setText("多规格");
            goodsStyle.setTextColor(context.getResources().getColor(R.color.main_theme));
        } else {
            plus.setVisibility(View.VISIBLE);
            manyNorms.setVisibility(View.GONE);
            goodsStyle.setTextColor(context.getResources().getColor(R.color.a999999));
        }
        // The position tags let ItemViewClick.click tell which row a reduce, count or row tap came
        // from.
        ivReduce.setTag(position);
        ivAdd.setTag(position);
        goodsNum.setTag(position);
        llItem.setTag(position);
        ivReduce.setOnClickListener(this);
        // Add goes through the row's own click handler, so it gets the same member check and
        // selection step.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llItem.performClick();
            }
        });
        goodsNum.setOnClickListener(this);
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In "HYCC" mode, no selection and no callback happen until a member is set.
                if (mMemberInfo == null && TextUtils.equals(type, "HYCC")) {
                    ToastUtils.showShort("请先选择会员!");
                    return;
                }
                if (selectBean != null)
                    selectBean.setSelected(false);
                bean.setSelected(true);
                selectBean = bean;
                mItemViewClick.click(view);
            }
        });
        manyNorms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemViewClick.manyNormsClick(position);
            }
        });
    }

    @Override
    protected void onItemClickCallBack(CommonViewHolder commonViewHolder, GoodsCheckResponseByType.DataBean.DataListBean item, View clickView) {
    }

    private static final int EMPTY_CODE_TYPE = 0;
    private static final int GOODS_TYPE = 1;

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && TextUtils.equals(type, "SPXF")) {
            return EMPTY_CODE_TYPE;
        }
        return GOODS_TYPE;
    }

    @Override
    public void onClick(View view) {
        mItemViewClick.click(view);
    }

    private ItemViewClick mItemViewClick;

    public void setOnItemViewClickListener(ItemViewClick itemViewClick) {
        mItemViewClick = itemViewClick;
    }


    /**
     * Tap callbacks: click gets the tapped view with its position tag, manyNormsClick gets the row
     * position, and showEmptyCode gets the newly built item.
     */
    public interface ItemViewClick {
        void click(View view);

        void manyNormsClick(int position);

        void showEmptyCode(GoodsCheckResponseByType.DataBean.DataListBean itemBean, View view);
    }
}
