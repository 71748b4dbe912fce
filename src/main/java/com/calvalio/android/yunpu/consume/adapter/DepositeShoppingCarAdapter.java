/*
 * Shows the goods-cart rows stored through liteOrm in a RecyclerView and keeps the database and
 * the in-memory list in step as the user changes quantities, deletes rows or edits a row in
 * ModifyGoodsDialog. The list is read from the database by updateData, which setSigleVip and the
 * dialog's edit callback also call. Each change writes the stored row first, copies the new values
 * onto the bound bean, rebinds with notifyDataSetChanged and tells the ItemClickEvent listener
 * through refreshClick or removeDataView. getTotalMoney and getTotalNumber sum over the same list,
 * and staff choices go out through the employeeClick callbacks keyed by adapter position.
 */
package com.calvalio.android.yunpu.consume.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.dialog.ModifyGoodsDialog;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.consume.bean.SingleVip;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DiscountCaculateUtils;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;

import java.util.List;
import java.util.Map;

/**
 * 存款购物车的适配器
 */
public class DepositeShoppingCarAdapter extends RecyclerView.Adapter<DepositeShoppingCarAdapter.ViewHolder> {

    /**
     * Used for Glide loads, colour lookups and as the parent of the edit dialog.
     */
    private Activity mContext;
    /**
     * Cart rows as last read from the database; null until updateData, saveDataToDB or setSigleVip
     * runs, and getItemCount and isEmpty treat null as an empty cart.
     */
    private List<GoodsCheckResponseByType.DataBean.DataListBean> mDataList;
    private ItemClickEvent mItemClickEvent;
    private employeeClick memployeeClick;//员工提成
    /**
     * Member whose data is handed to the discount calculation and whose VG_GID goes to the edit
     * dialog; may be null, and then null or an empty id is passed.
     */
    private SingleVip memberInfoBean;
    /**
     * Staff lists keyed by a row's adapter position written as a string, for example "0" for the
     * first row; read when a row's edit dialog opens.
     */
    private Map<String, List<ReportMessageBean.DataBean.EmplistBean>> mStaffInfoList;

    /**
     * Swaps the member, reloads every row from the database and rebinds, so the next getTotalMoney
     * works with the new member's data.
     */
    public void setSigleVip(SingleVip memberInfoBean) {
        this.memberInfoBean = memberInfoBean;
        updateData();
        notifyDataSetChanged();
    }

    private boolean isDiscount;
    private String type;//操作类型,不同type  UI呈现不同

    /**
     * Loads no rows; the list stays empty until updateData or setSigleVip is called.
     */
    public DepositeShoppingCarAdapter(Activity context,
                                      Map<String, List<ReportMessageBean.DataBean.EmplistBean>> staffInfoList,
                                      SingleVip memberInfo, String type,
                                      boolean isDiscount, ItemClickEvent itemClickEvent,
                                      employeeClick memployeeClick) {
        this.mContext = context;
        this.mItemClickEvent = itemClickEvent;
        this.memployeeClick = memployeeClick;
        this.type = type;
        this.isDiscount = isDiscount;
        memberInfoBean = memberInfo;
        mStaffInfoList = staffInfoList;
    }

    /**
     * Sums a price for each row. A row edited by hand uses num times PM_OriginPrice times
     * PD_Discount divided by 10, so num 2, price 50 and discount 8 give 2 × 50 × 0.8 = 80. Any
     * other row is first passed to dealDiscount with the member data, or null when no member is
     * set, and then the row's own total is added, with a null total counting as 0.
     */
    public double getTotalMoney() {
        double total = 0;
        for (GoodsCheckResponseByType.DataBean.DataListBean bean : mDataList) {
            if (bean.isModifyByHand()) {
                total += Decima2KeeplUtil.mul(Decima2KeeplUtil.mul(bean.getNum(), bean.getPM_OriginPrice()),
                        Decima2KeeplUtil.div(bean.getPD_Discount(), 10.0, 10));//数量*零售价*折扣
            } else {
                DiscountCaculateUtils.dealDiscount(bean,
                        memberInfoBean == null ? null : memberInfoBean.getData());
                total += bean.getTotalMoney() == null ? 0 : bean.getTotalMoney();
            }
        }
        return total;
    }

    /**
     * Adds each num through DoubleMathUtil.add, so fractional quantities count in full: rows of
     * 1.5 and 2 give 3.5, and an empty list gives 0.
     */
    public double getTotalNumber() {
        double total = 0;
        for (GoodsCheckResponseByType.DataBean.DataListBean bean : mDataList) {
            total = DoubleMathUtil.add(total, bean.getNum());
        }
        return total;
    }


    /**
     * Replaces mDataList with every stored cart row, the same query as updateData; nothing is
     * written to the database here.
     */
    public void saveDataToDB() {
        mDataList = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
    }

    public void updateData() {
        mDataList = MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class);
    }

    /**
     * Does nothing when no list has been loaded; otherwise deletes every stored row of this bean
     * type, empties the list and rebinds.
     */
    public void clearData() {
        if (mDataList != null) {
            MyApplication.liteOrm.deleteAll(GoodsCheckResponseByType.DataBean.DataListBean.class);
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A list that was never loaded counts as empty, the same as a loaded list with no rows.
     */
    public boolean isEmpty() {
        if (mDataList == null) {
            return true;
        } else {
            return mDataList.isEmpty();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listeners set below capture this bean and this position, so they act on the row as
        // it stood when this bind ran.
        final GoodsCheckResponseByType.DataBean.DataListBean bean = mDataList.get(position);
        // A null image, or a path containing "gdefault", shows the bundled default picture; a path
        // containing "http" is loaded as given, and any other path is joined to MAIN_DOMAIN.
        if (bean.getPM_BigImg() != null && !bean.getPM_BigImg().contains("gdefault")) {
            if (bean.getPM_BigImg().contains("http")) {
                Glide.with(mContext).load(bean.getPM_BigImg()).into(holder.iv_image);
            } else {
                String imgurl = bean.getPM_BigImg();
                if (imgurl.contains("../")) {
                    // Keeps the part after the last "../". For example, "../../img/a.jpg" and
                    // "../img/a.jpg" both append "img/a.jpg" to MAIN_DOMAIN.
                    imgurl = imgurl.substring(imgurl.lastIndexOf("../") + 3);
                }
                RequestManager manager = Glide.with(mContext);
                HttpAPI.API();
                manager.load(HttpAPI.HttpAPIOfficial.MAIN_DOMAIN + "/" + imgurl).into(holder.iv_image);
            }
        } else {
            Glide.with(mContext).load(R.drawable.default_goods).into(holder.iv_image);
        }
        // PM_IsService picks the badge: 0 gives 普, 1 gives 服, 2 gives 礼, and both 3 and 4 give 套
        // with the same background; any other value leaves the badge's text and background
        // unchanged.
        if (bean.getPM_IsService() == 0) {
            holder.tv_tit.setText("普");
            holder.tv_tit.setBackgroundResource(R.drawable.tc_edt_text_style);
        } else if (bean.getPM_IsService() == 1) {
            holder.tv_tit.setText("服");
            holder.tv_tit.setBackgroundResource(R.drawable.tc_edit_text_f00ee00_style);
        } else if (bean.getPM_IsService() == 2) {
            holder.tv_tit.setText("礼");
            holder.tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff0000_style);
        } else if (bean.getPM_IsService() == 3) {
            holder.tv_tit.setText("套");
            holder.tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
        } else if (bean.getPM_IsService() == 4) {
            holder.tv_tit.setText("套");
            holder.tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
        }
        //SG_Name套餐名称
        holder.tv_shop_name.setText(bean.getPM_Name());
        // A row with SG_Name shows that name in red in place of PM_Name and hides the badge; the
        // else branch restores the colour and the badge because holders are reused for other rows.
        if (bean.getSG_Name() != null) {
            holder.tv_shop_name.setText(bean.getSG_Name());
            holder.tv_shop_name.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_tit.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_shop_name.setTextColor(mContext.getResources().getColor(R.color.a2c2c2c));
            holder.tv_tit.setVisibility(View.VISIBLE);
        }
        holder.tv_shop_info.setText(bean.getPM_Modle());
        // The model row is shown, then hidden when the model is null or empty.
        holder.ll_yx.setVisibility(View.VISIBLE);
        if (bean.getPM_Modle() != null) {
            if (bean.getPM_Modle().equals("")) {
                holder.ll_yx.setVisibility(View.INVISIBLE);
            }
        }
        if (bean.getPM_Modle() == null) {
            holder.ll_yx.setVisibility(View.INVISIBLE);
        }

        // Falls back to the label "提成" when the row has no employee value.
        if (!TextUtils.isEmpty(bean.getEmployeeValue())) {
            holder.tvEmploeeName.setText(bean.getEmployeeValue());
        } else {
            holder.tvEmploeeName.setText("提成");
        }

        // Tags the employee label with the position it was bound for.
        holder.tvEmploeeName.setTag(position);

        holder.tv_shop_money.setText(Decima2KeeplUtil.twoDouble(bean.getPM_OriginPrice()));

        holder.tv_goods_num.setText(Decima2KeeplUtil.convertDoubleToString(bean.getNum()));
        // The quantity is read from the shown text and cut to an int, so "1.5" becomes 1 and the
        // row is removed instead of going to 0.5. When above 1, the stored row with this gid loses
        // 1, is written back, and the bean takes the stored value; otherwise the row is removed
        // from the list by position and from the database by gid. When no stored row matches the
        // gid, the click changes nothing.
        holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int goodsNum = Double.valueOf(holder.tv_goods_num.getText().toString()).intValue();
                List<GoodsCheckResponseByType.DataBean.DataListBean> data = MyApplication.liteOrm.query(new QueryBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", bean.getGID()));
                if (!data.isEmpty()) {
                    GoodsCheckResponseByType.DataBean.DataListBean storedBean = data.get(0);
                    if (goodsNum > 1) {
                        storedBean.setNum(storedBean.getNum() - 1);
                        MyApplication.liteOrm.update(storedBean);
                        bean.setNum(storedBean.getNum());
                        mItemClickEvent.refreshClick();
                    } else {
                        GoodsCheckResponseByType.DataBean.DataListBean removeBean = mDataList.remove(position);
                        MyApplication.liteOrm.delete(new WhereBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid = ?", bean.getGID()));
                        mItemClickEvent.removeDataView(removeBean);
                    }
                    notifyDataSetChanged();

                }
            }
        });
        // Reads the stored row with this gid, adds 1, writes it back and copies the new num onto
        // the bean before rebinding and calling refreshClick.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<GoodsCheckResponseByType.DataBean.DataListBean> data =
                        MyApplication.liteOrm.query(new QueryBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", bean.getGID()));
                GoodsCheckResponseByType.DataBean.DataListBean storedBean = data.get(0);
                storedBean.setNum(storedBean.getNum() + 1);
                MyApplication.liteOrm.update(storedBean);
                bean.setNum(storedBean.getNum());
                notifyDataSetChanged();
                mItemClickEvent.refreshClick();
            }
        });

        // Passes the row and its position to the employeeClick callback when one was given;
        // without one the click does nothing.
        holder.tvEmploeeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (memployeeClick != null) {
                    memployeeClick.handleStaff(bean, position);
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the "SPXF" and "HYCC" types open the edit dialog; for any other type a tap
                // on the row does nothing.
                if (TextUtils.equals(type, "SPXF")
                        || TextUtils.equals(type, "HYCC")) {
                    //商品消费或者是会员卡消费
                    String vgGid = "";
                    // vgGid stays an empty string when no member, or no member data, is set.
                    if (memberInfoBean != null && memberInfoBean.getData() != null) {
                        vgGid = memberInfoBean.getData().getVG_GID();
                    }
                    List<ReportMessageBean.DataBean.EmplistBean> emplistBeanList = mStaffInfoList.get(String.valueOf(position));
                    ModifyGoodsDialog dialog = new ModifyGoodsDialog(mContext, emplistBeanList, bean, type, vgGid) {
                        // Called by the dialog with the edited goods: copies the edited fields
                        // onto the stored row with this gid and saves it, then copies the same
                        // fields onto the list item at this position.
                        @Override
                        protected void updateShopCarUi(GoodsCheckResponseByType.DataBean.DataListBean goodsBean) {
                            //修改了该单条数据
                            GoodsCheckResponseByType.DataBean.DataListBean storedBean = (GoodsCheckResponseByType.DataBean.DataListBean) MyApplication.liteOrm.
                                    query(new QueryBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid==?", bean.getGID())).get(0);
                            storedBean.setNum(goodsBean.getNum());
                            storedBean.setPM_UnitPrice(goodsBean.getPM_UnitPrice());
                            storedBean.setPM_OriginPrice(goodsBean.getPM_OriginPrice());
                            storedBean.setPM_IsDiscount(goodsBean.getPM_IsDiscount());
                            storedBean.setModifyByHand(goodsBean.isModifyByHand());
                            storedBean.setPD_Discount(goodsBean.getPD_Discount());
                            storedBean.setTotalMoney(goodsBean.getTotalMoney());
                            storedBean.setPM_WRGID(goodsBean.getPM_WRGID());
                            storedBean.setPM_WRName(goodsBean.getPM_WRName());
                            storedBean.setPM_ExpireTime(goodsBean.getPM_ExpireTime());
                            storedBean.setPM_ExpiryTimeUnit(goodsBean.getPM_ExpiryTimeUnit());
                            storedBean.setPM_CCTime(goodsBean.getPM_CCTime());
                            storedBean.setWR_GID(goodsBean.getWR_GID());
                            storedBean.setWR_Name(goodsBean.getWR_Name());
                            storedBean.setGive(goodsBean.isGive());
                            MyApplication.liteOrm.save(storedBean);

                            GoodsCheckResponseByType.DataBean.DataListBean item = mDataList.get(position);
                            item.setPM_UnitPrice(goodsBean.getPM_UnitPrice());
                            item.setPM_OriginPrice(goodsBean.getPM_OriginPrice());
                            item.setNum(goodsBean.getNum());
                            item.setPM_IsDiscount(goodsBean.getPM_IsDiscount());
                            item.setModifyByHand(goodsBean.isModifyByHand());
                            item.setPD_Discount(goodsBean.getPD_Discount());
                            item.setTotalMoney(goodsBean.getTotalMoney());
                            item.setPM_WRGID(goodsBean.getPM_WRGID());
                            item.setPM_WRName(goodsBean.getPM_WRName());
                            item.setPM_ExpireTime(goodsBean.getPM_ExpireTime());
                            item.setPM_ExpiryTimeUnit(goodsBean.getPM_ExpiryTimeUnit());
                            item.setPM_CCTime(goodsBean.getPM_CCTime());
                            item.setWR_GID(goodsBean.getWR_GID());
                            item.setWR_Name(goodsBean.getWR_Name());
                            item.setGive(goodsBean.isGive());
                            // A quantity of exactly 0 removes the row from the list and the
                            // database and reports it through removeDataView.
                            if (Double.compare(goodsBean.getNum(), 0) == 0) {
                                GoodsCheckResponseByType.DataBean.DataListBean removeBean = mDataList.remove(position);
                                MyApplication.liteOrm.delete(new WhereBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid = ?", goodsBean.getGID()));
                                mItemClickEvent.removeDataView(removeBean);
                            }
                            // Reloading after the removal makes mDataList match the database
                            // again, with freshly read objects in place of the edited ones.
                            updateData();
                            notifyDataSetChanged();
                            mItemClickEvent.refreshClick();
                        }

                        // Forwards the staff list chosen in the dialog, together with this row's
                        // position, to the employeeClick callback.
                        @Override
                        protected void updateEmplistData(List<ReportMessageBean.DataBean.EmplistBean> mWaiterList) {
                            //修改了购物车员工
                            memployeeClick.hanlderEmplistData(position, mWaiterList);
                        }
                    };
                    dialog.show();

                }
            }
        });


        // Removes the row from the list by position and from the database by gid, reports it
        // through removeDataView and rebinds; refreshClick is not called on this path.
        holder.ivDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsCheckResponseByType.DataBean.DataListBean removeBean = mDataList.remove(position);
                MyApplication.liteOrm.delete(new WhereBuilder(GoodsCheckResponseByType.DataBean.DataListBean.class).where("gid = ?", bean.getGID()));
                mItemClickEvent.removeDataView(removeBean);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds one row's views, found once when the holder is created; itemView and the view passed
     * in are the same object.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        TextView tv_shop_name;
        TextView tv_shop_info;
        TextView tv_shop_money;
        TextView tv_goods_num;
        TextView tv_tit;
        ImageView iv_reduce, iv_add, emImage, ivDeleteItem;
        LinearLayout ll_yx;
        TextView tvEmploeeName;
        RelativeLayout rootView;

        public ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            tv_shop_name = view.findViewById(R.id.tv_shop_name);
            tv_tit = view.findViewById(R.id.tv_tit);

            tv_shop_info = view.findViewById(R.id.tv_shop_info);
            tv_shop_money = view.findViewById(R.id.tv_shop_money);
            tv_goods_num = view.findViewById(R.id.tv_goods_num);
            iv_reduce = view.findViewById(R.id.iv_reduce);
            iv_add = view.findViewById(R.id.iv_add);
            ll_yx = view.findViewById(R.id.ll_yx);
            tvEmploeeName = itemView.findViewById(R.id.tv_employee_name);
            emImage = itemView.findViewById(R.id.img_employee_all);
            rootView = view.findViewById(R.id.base_view);
            ivDeleteItem = view.findViewById(R.id.iv_delete_item);
        }

    }

    /**
     * Callbacks to the screen that owns the cart: refreshClick after a quantity or edit change,
     * removeDataView with the bean just taken out of the list.
     */
    public interface ItemClickEvent {
        void refreshClick();

        void removeDataView(GoodsCheckResponseByType.DataBean.DataListBean bean);
    }

    /**
     * 点击了员工姓名
     */
    public interface employeeClick {
        /**
         * Called when a row's employee label is tapped, with that row's bean and bound position.
         */
        void handleStaff(GoodsCheckResponseByType.DataBean.DataListBean bean, int position);

        /**
         * Called from the edit dialog with the row position and the staff list picked there.
         */
        void hanlderEmplistData(int position, List<ReportMessageBean.DataBean.EmplistBean> mWaiterList);
    }
}
