/*
 * Shows one row per group of spec values, with the row's name taken from the group's first value
 * and one tappable label per value. Tapping a label marks it checked and every other value in that
 * group unchecked, redraws the whole list, then hands every group to the callback. The selection
 * lives only in the beans' checked flags, so the adapter keeps no state of its own beyond the list
 * it was given.
 */
package com.calvalio.android.yunpu.goods.consume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.goods.consume.Interface.InterfaceBack;
import com.calvalio.android.yunpu.goods.consume.bean.GoodsModelBean;

import java.util.List;

/**
 * 规格选择：一行一组属性（如“颜色”），组内的值各一个标签，每组只能选一个；选中变化时把全部分组交给 InterfaceBack.onResponse
 */
public class NewShopRulesAdapter extends RecyclerView.Adapter<NewShopRulesAdapter.RuleHolder> {

    private final Context mContext;
    private final List<List<GoodsModelBean>> mGroups;
    private final InterfaceBack mBack;

    public NewShopRulesAdapter(Context context, List<List<GoodsModelBean>> groups, InterfaceBack back) {
        mContext = context;
        mGroups = groups;
        mBack = back;
    }

    @NonNull
    @Override
    public RuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RuleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RuleHolder holder, int position) {
        final List<GoodsModelBean> group = mGroups.get(position);
        // Each group must hold at least one bean; an empty group would make get(0) throw.
        holder.name.setText(group.get(0).getPM_Name());
        // Holders are reused across rows, so the previous row's labels are cleared before this
        // group's labels are added.
        holder.values.removeAllViews();
        for (final GoodsModelBean bean : group) {
            TextView value = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_shop_rule_value, holder.values, false);
            value.setText(bean.getPM_Properties());
            value.setSelected(bean.isChecked());
            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (GoodsModelBean other : group) {
                        // Compares by identity, so only the tapped bean stays checked even when
                        // two beans carry the same text.
                        other.setChecked(other == bean);
                    }
                    notifyDataSetChanged();
                    // The callback gets all groups, not just this one, so it can read the choice
                    // made in every attribute.
                    mBack.onResponse(mGroups);
                }
            });
            holder.values.addView(value);
        }
    }

    @Override
    public int getItemCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    static class RuleHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout values;

        RuleHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_rule_name);
            values = itemView.findViewById(R.id.ll_rule_values);
        }
    }
}
