/*
 * Feeds an ExpandableListView from a list of top-level type beans and a map from each of those
 * beans to its child beans. Groups and children share one bind routine that inflates per layout,
 * shows the name and colours the row by the bean's checked flag. The list and map are kept by
 * reference, so flipping checked flags and then notifying the adapter redraws the selection.
 */
package com.calvalio.android.yunpu.goods.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.mvp.model.GoodsType;

import java.util.List;
import java.util.Map;

/**
 * 商品分类的两级列表：大类为组，小类为子项；选中的一项高亮
 */
public class GoodsTypeExpandAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<GoodsType.DataBean> mParent;
    private final Map<GoodsType.DataBean, List<GoodsType.DataBean>> mMap;

    public GoodsTypeExpandAdapter(Context context, List<GoodsType.DataBean> parent, Map<GoodsType.DataBean, List<GoodsType.DataBean>> map) {
        mContext = context;
        mParent = parent;
        mMap = map;
    }

    @Override
    public int getGroupCount() {
        return mParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The lookup uses the group bean as the map key, so it relies on that bean's equals and
        // hashCode; a group with no entry counts as zero children.
        List<GoodsType.DataBean> children = mMap.get(mParent.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public GoodsType.DataBean getGroup(int groupPosition) {
        return mParent.get(groupPosition);
    }

    @Override
    public GoodsType.DataBean getChild(int groupPosition, int childPosition) {
        // Precondition: the group has a child list, and childPosition is below getChildrenCount
        // for that group.
        return mMap.get(mParent.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        return bind(convertView, parent, R.layout.item_goods_type_parent, getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(convertView, parent, R.layout.item_goods_type_child, getChild(groupPosition, childPosition));
    }

    private View bind(View convertView, ViewGroup parent, int layout, GoodsType.DataBean bean) {
        // The tag records which layout a recycled view came from, so a group row is never reused
        // as a child row. For example, a view tagged with the child layout that is passed in for a
        // group is discarded, and a group view is inflated instead.
        if (convertView == null || (int) convertView.getTag() != layout) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            convertView.setTag(layout);
        }
        TextView name = convertView.findViewById(R.id.tv_type_name);
        name.setText(bean.getPT_Name());
        name.setTextColor(mContext.getResources().getColor(bean.isChecked() ? R.color.main_theme : R.color.textColor));
        convertView.setBackgroundResource(bean.isChecked() ? R.color.goods_select_bg : R.color.white);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
