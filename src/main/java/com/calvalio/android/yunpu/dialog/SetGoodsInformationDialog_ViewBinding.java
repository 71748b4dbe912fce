/*
 * Binds five views from a dialog's root view into the dialog's fields, then clears them again in
 * unbind. Each binding object serves one dialog view, and unbind may run only once; a second call
 * throws.
 */
package com.calvalio.android.yunpu.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

/**
 * 绑定 SetGoodsInformationDialog 的控件
 */
public class SetGoodsInformationDialog_ViewBinding implements Unbinder {
    private SetGoodsInformationDialog target;

    public SetGoodsInformationDialog_ViewBinding(final SetGoodsInformationDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the ID is missing or the view has
        // the wrong type, so layout changes must keep these IDs and view types.
        target.et_add_member_overdue_date = Utils.findRequiredViewAsType(source, R.id.et_add_member_overdue_date, "field 'et_add_member_overdue_date'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back_activity, "field 'tvBack'", TextView.class);
        target.ll_jcsp = Utils.findRequiredViewAsType(source, R.id.ll_jcsp, "field 'll_jcsp'", LinearLayout.class);
        target.tv_jcgz = Utils.findRequiredViewAsType(source, R.id.tv_jcgz, "field 'tv_jcgz'", TextView.class);
        target.v_spsp = Utils.findRequiredViewAsType(source, R.id.v_spsp, "field 'v_spsp'", View.class);
    }

    @Override
    public void unbind() {
        SetGoodsInformationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind reach the IllegalStateException above
        // instead of nulling the fields a second time.
        this.target = null;

        target.et_add_member_overdue_date = null;
        target.tvBack = null;
        target.ll_jcsp = null;
        target.tv_jcgz = null;
        target.v_spsp = null;
    }
}
