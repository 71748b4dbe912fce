/*
 * Shows a list of ConditionBean stores as a RecyclerView of checkboxes, one row per list element,
 * labelled with getName() and checked from isChecked(). The adapter keeps the caller's list and
 * never changes a bean's check state on click. It only reports the new box state to
 * StoreItemListener, so the listener must update the bean for the model to follow; a later rebind
 * redraws each box from the bean. The constructor may pre-select one store.
 */
package com.calvalio.android.yunpu.member.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.member.manager.bean.ConditionBean;

import java.util.List;

/**
 * 门店选择网格：每个门店一个可勾选的格子，勾选变化交给 StoreItemListener 处理
 */
public class VipStoreAdapter extends RecyclerView.Adapter<VipStoreAdapter.StoreHolder> {

    /**
     * 门店勾选变化：isChecked 为点击后的状态
     */
    public interface StoreItemListener {
        void storeItemChecked(ConditionBean item, boolean isChecked);
    }

    private final Context mContext;
    private final List<ConditionBean> mList;
    private final StoreItemListener mListener;

    /**
     * @param checkDefault    为 true 且列表中没有选中的门店时，默认选中 defaultPosition 处的门店
     * @param defaultPosition 默认选中的位置
     */
    public VipStoreAdapter(Context context, List<ConditionBean> list, StoreItemListener listener,
                           boolean checkDefault, int defaultPosition) {
        mContext = context;
        mList = list;
        mListener = listener;
        // The default applies only when checkDefault is true, defaultPosition lies inside the list
        // and no bean is already checked. For example, with a list of 3 and none checked,
        // defaultPosition 0 checks the first store, while defaultPosition 3 or any existing check
        // leaves the list alone. The write goes into the caller's list.
        if (checkDefault && defaultPosition >= 0 && defaultPosition < list.size()) {
            boolean anyChecked = false;
            for (ConditionBean bean : list) {
                anyChecked |= bean.isChecked();
            }
            if (!anyChecked) {
                list.get(defaultPosition).setChecked(true);
            }
        }
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        final ConditionBean bean = mList.get(position);
        holder.cbStore.setText(bean.getName());
        holder.cbStore.setChecked(bean.isChecked());
        // A new listener is set on every bind because holders are reused for other positions. The
        // click reports the box's state after the toggle.
        holder.cbStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.storeItemChecked(bean, ((CheckBox) v).isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class StoreHolder extends RecyclerView.ViewHolder {
        final CheckBox cbStore;

        StoreHolder(@NonNull View itemView) {
            super(itemView);
            cbStore = itemView.findViewById(R.id.cb_store);
        }
    }
}
