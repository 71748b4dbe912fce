/*
 * Butter Knife binding for EmptyCodeDialog. The constructor finds each view by id in the given
 * root and stores it in the dialog's fields. For the five clickable views it installs a debounced
 * listener that calls the dialog's onViewClicked with the clicked view. It keeps those five views
 * so unbind can detach their listeners, and unbind then clears the dialog's seven fields. Bind
 * once per root and unbind at most once, because a second unbind throws.
 */
package com.calvalio.android.yunpu.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

/**
 * 绑定 EmptyCodeDialog 的控件与点击（按钮都交给 onViewClicked）
 */
public class EmptyCodeDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private EmptyCodeDialog target;

    private View view_iv_reduce;
    private View view_iv_add;
    private View view_btn_cancel;
    private View view_btn_confirm;
    private View view_tv_del;

    public EmptyCodeDialog_ViewBinding(final EmptyCodeDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has another type, so the layout
        // and the fields must agree.
        target.etSum = Utils.findRequiredViewAsType(source, R.id.et_sum, "field 'etSum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
        target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
        view_iv_reduce = view;
        // The debouncing listener drops rapid repeat taps, so one tap produces one onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only; this count view gets no click handler here.
        target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        view_iv_add = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        view_btn_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view_btn_confirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
        target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
        view_tv_del = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EmptyCodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above rejects any later unbind.
        this.target = null;

        target.etSum = null;
        target.ivReduce = null;
        target.tvGoodsNum = null;
        target.ivAdd = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.tvDel = null;
        // Removing each listener drops its reference to the dialog, so the views no longer hold
        // the dialog after unbind.
        view_iv_reduce.setOnClickListener(null);
        view_iv_reduce = null;
        view_iv_add.setOnClickListener(null);
        view_iv_add = null;
        view_btn_cancel.setOnClickListener(null);
        view_btn_cancel = null;
        view_btn_confirm.setOnClickListener(null);
        view_btn_confirm = null;
        view_tv_del.setOnClickListener(null);
        view_tv_del = null;
    }
}
