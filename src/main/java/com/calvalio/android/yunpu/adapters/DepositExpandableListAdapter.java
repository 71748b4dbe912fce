/*
 * Shows deposit orders as expandable groups whose children are goods, looked up in a map keyed by
 * each order's GID. Group rows show the order code, update time and total price. Child rows show
 * the image, name, type badge, price, stock and model, plus a quantity read from the local LiteOrm
 * table by gid. Callers swap the data through the two update methods, which notify the list. Taps
 * on the reduce, quantity, add and row controls go to abstract callbacks with the child position,
 * the goods record and a view.
 */
package com.calvalio.android.yunpu.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.entity.DepositOrderBean;
import com.calvalio.android.yunpu.goods.consume.view.ShapedImageView;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.myview.MyImageDialog;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;

import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the three click callbacks; in the code shown, the adapter changes no order or
 * goods data when a control is tapped.
 */
public abstract class DepositExpandableListAdapter extends BaseExpandableListAdapter {
    private List<DepositOrderBean.DataListBean> groupData;
    /**
     * Keyed by the group's GID; a group with no entry in the map has zero children.
     */
    private Map<String, List<GoodsCheckResponseByType.DataBean.DataListBean>> childData;
    private final Context context;

    public DepositExpandableListAdapter(List<DepositOrderBean.DataListBean> currentData, Map<String, List<GoodsCheckResponseByType.DataBean.DataListBean>> childData, Context context) {
        this.groupData = currentData;
        this.childData = childData;
        this.context = context;
    }

    /**
     * Replaces the list reference and notifies, so every group row binds again from the new list.
     */
    public void updateDepositGroupData(List<DepositOrderBean.DataListBean> currentData) {
        this.groupData = currentData;
        notifyDataSetChanged();
    }

    public void updateDepositChildData(Map<String, List<GoodsCheckResponseByType.DataBean.DataListBean>> childData) {
        this.childData = childData;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are found through the group's GID, so two groups with the same GID show the
        // same child list.
        List<GoodsCheckResponseByType.DataBean.DataListBean> childList = childData.get(getGroup(groupPosition).getGID());
        return childList == null ? 0 : childList.size();
    }

    @Override
    public DepositOrderBean.DataListBean getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public GoodsCheckResponseByType.DataBean.DataListBean getChild(int groupPosition, int childPosition) {
        List<GoodsCheckResponseByType.DataBean.DataListBean> childList = childData.get(getGroup(groupPosition).getGID());
        // Returns null when the group's GID has no entry in the map.
        return childList == null ? null : childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id is not tied to an order or
        // goods item once the data shifts.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final DepositOrderBean.DataListBean group = getGroup(groupPosition);
        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier binding carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_deposit_group, null);

        TextView tv_order_code = convertView.findViewById(R.id.tv_order_code);
        TextView tv_order_time = convertView.findViewById(R.id.tv_order_time);
        TextView tv_order_price = convertView.findViewById(R.id.tv_order_price);

        tv_order_code.setText(group.getCO_OrderCode());
        tv_order_time.setText(group.getCO_UpdateTime());
        tv_order_price.setText("￥" + group.getCO_TotalPrice());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child row is also inflated fresh, so any view this method does not touch keeps the
        // default from item_deposit_child. This applies to the quantity views when GID is empty.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_deposit_child, null);

        final GoodsCheckResponseByType.DataBean.DataListBean bean = getChild(groupPosition, childPosition);

        LinearLayout root_view = convertView.findViewById(R.id.root_view);
        final ShapedImageView iv_item_goods = convertView.findViewById(R.id.iv_item_goods);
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
        ImageView iv_reduce = convertView.findViewById(R.id.iv_reduce);
        ImageView iv_add = convertView.findViewById(R.id.iv_add);
        TextView tv_item_goods_name = convertView.findViewById(R.id.tv_item_goods_name);
        final TextView tv_item_goods_price = convertView.findViewById(R.id.tv_item_goods_price);
        TextView tv_item_goods_stock = convertView.findViewById(R.id.tv_item_goods_stock);
        TextView tv_item_goods_style = convertView.findViewById(R.id.tv_item_goods_style);
        TextView tv_goods_num = convertView.findViewById(R.id.tv_goods_num);
        RelativeLayout rl_kucun = convertView.findViewById(R.id.rl_kucun);
        RelativeLayout rl_plus = convertView.findViewById(R.id.rl_plus);
        TextView tv_many_norms = convertView.findViewById(R.id.tv_many_norms);
        TextView tv_tit = convertView.findViewById(R.id.tv_tit);
        final LinearLayout ll_item = convertView.findViewById(R.id.ll_item);

        // 规格图片
        if (bean.getPM_BigImg() != null && !bean.getPM_BigImg().contains("gdefault")) {
            if (bean.getPM_BigImg().contains("http")) {
                Glide.with(context).load(bean.getPM_BigImg()).into(iv_item_goods);
            } else {
                String substring = bean.getPM_BigImg();
                if (substring.contains("../")) {
                    // Keeps the part after the last "../": "../../img/a.jpg" and "../img/a.jpg"
                    // both keep "img/a.jpg".
                    substring = substring.substring(substring.lastIndexOf("../") + 3);
                }
                // For example, "img/a.jpg" loads from MAIN_DOMAIN + "/img/a.jpg".
                Glide.with(context).load(HttpAPI.API().MAIN_DOMAIN + "/" + substring).into(iv_item_goods);
            }
        } else {
            iv_item_goods.setImageResource(R.drawable.default_goods);
        }
        // The preview dialog receives the stored path as it is, not the domain-joined URL built
        // above.
        final String picUrl = bean.getPM_BigImg();
        iv_item_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyImageDialog(context, R.style.MyDialogStyle, 0, -300, picUrl).show();
            }
        });
        // 商品名字
        tv_item_goods_name.setText(bean.getPM_Name());

        // PM_IsService picks the badge: 0, 1 and 2 each get their own letter and colour, while 3
        // and 4 share the same letter and style. Any other value leaves the badge at its layout
        // default.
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
        tv_item_goods_price.setText("¥" + "  " + Decima2KeeplUtil.twoDouble(bean.getPM_UnitPrice()));

        // Service items (code 1) show no stock. Other goods show the stock count, with the
        // metering unit appended when it is not null.
        if (bean.getPM_IsService() == 1) {
            tv_item_goods_stock.setText("无");
        } else {
            if (bean.getPM_Metering() != null) {
                tv_item_goods_stock.setText(Decima2KeeplUtil.convertDoubleToString(bean.getStock_Number()) + bean.getPM_Metering());
            } else {
                tv_item_goods_stock.setText(Decima2KeeplUtil.convertDoubleToString(bean.getStock_Number()));

            }
        }
        // The quantity comes from the local LiteOrm table, matched by gid, and only the first
        // match is shown. With no match, the count and the reduce button are hidden and the hidden
        // count is reset to "1".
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
        // The literal string "null" is treated the same as a missing model.
        if (bean.getPM_Modle() == null || bean.getPM_Modle().equals("null") || bean.getPM_Modle().equals("")) {
            tv_item_goods_style.setText("无");
        } else {
            tv_item_goods_style.setText(bean.getPM_Modle());

        }
        // Multi-spec goods hide the plus area, show the multi-spec label, and overwrite the model
        // text set just above with the theme colour.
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
                // Only the index within the group is passed; the bean identifies the goods.
                onDelClickCallBack(childPosition, bean, ll_item);

            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button reuses the row's click path, so it reaches onItemClickCallBack
                // the same way a row tap does.
                ll_item.performClick();
            }
        });

        tv_goods_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberClickCallBack(childPosition, bean, ll_item);
            }
        });

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickCallBack(childPosition, bean, v);
            }
        });

        return convertView;
    }

    /**
     * The reduce and quantity callbacks receive ll_item. The row callback receives the clicked
     * view, which is also ll_item.
     */
    protected abstract void onDelClickCallBack(int childPosition, GoodsCheckResponseByType.DataBean.DataListBean bean, View ll_items);

    protected abstract void onNumberClickCallBack(int childPosition, GoodsCheckResponseByType.DataBean.DataListBean bean, View ll_items);

    protected abstract void onItemClickCallBack(int childPosition, GoodsCheckResponseByType.DataBean.DataListBean bean, View view);

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable.
        return true;
    }
}
