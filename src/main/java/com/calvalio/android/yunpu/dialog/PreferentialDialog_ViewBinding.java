/*
 * Butter Knife binding for PreferentialDialog. The constructor looks up twelve views by id in the
 * root and assigns them to the dialog's fields. Seven of them get a debounced click listener that
 * forwards to the dialog's onViewClicked, while the text, edit and group fields are bound without
 * listeners. The seven clickable views are kept here so unbind can detach their listeners after
 * nulling the dialog's fields. The target is cleared first, so a second unbind throws.
 */
package com.calvalio.android.yunpu.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

/**
 * 绑定 PreferentialDialog 的控件与点击（按钮都交给 onViewClicked）
 */
public class PreferentialDialog_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind checks it to refuse a repeat call.
     */
    private PreferentialDialog target;

    private View view_tv_close;
    private View view_iv_delete;
    private View view_rb_discount;
    private View view_rb_money;
    private View view_discount_delete;
    private View view_tv_cancel;
    private View view_tv_confirm;

    public PreferentialDialog_ViewBinding(final PreferentialDialog target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and onViewClicked, so a missing id reports
        // which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        // The close control is cast to ImageView; a view of another type in the layout makes
        // castView throw.
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", ImageView.class);
        view_tv_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only binding with no click handler; findRequiredViewAsType throws if the view is
        // not a TextView.
        target.tvYsMoney = Utils.findRequiredViewAsType(source, R.id.et_ys_money, "field 'tvYsMoney'", TextView.class);
        target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        view_iv_delete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both radio buttons also report their clicks through onViewClicked, so the dialog sees
        // which one was tapped.
        view = Utils.findRequiredView(source, R.id.rb_discount, "field 'rbDiscount' and method 'onViewClicked'");
        target.rbDiscount = Utils.castView(view, R.id.rb_discount, "field 'rbDiscount'", RadioButton.class);
        view_rb_discount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_money, "field 'rbMoney' and method 'onViewClicked'");
        target.rbMoney = Utils.castView(view, R.id.rb_money, "field 'rbMoney'", RadioButton.class);
        view_rb_money = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The price, total and radio group fields are bound without listeners.
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.etTotalMoney = Utils.findRequiredViewAsType(source, R.id.et_total_money, "field 'etTotalMoney'", EditText.class);
        target.rgBase = Utils.findRequiredViewAsType(source, R.id.rg_base, "field 'rgBase'", RadioGroup.class);
        // The id discount_delete is bound to the field ivDiscountDelete; the two names differ, so
        // search by either one when changing the layout.
        view = Utils.findRequiredView(source, R.id.discount_delete, "field 'ivDiscountDelete' and method 'onViewClicked'");
        target.ivDiscountDelete = Utils.castView(view, R.id.discount_delete, "field 'ivDiscountDelete'", ImageView.class);
        view_discount_delete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view_tv_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view_tv_confirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PreferentialDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above rejects any later call.
        this.target = null;

        // Nulling the twelve fields drops the dialog's references to the bound views.
        target.tvClose = null;
        target.tvYsMoney = null;
        target.etDiscount = null;
        target.ivDelete = null;
        target.rbDiscount = null;
        target.rbMoney = null;
        target.etPrice = null;
        target.etTotalMoney = null;
        target.rgBase = null;
        target.ivDiscountDelete = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        // Each listener holds the dialog, so removing them keeps the views from holding it after
        // unbind.
        view_tv_close.setOnClickListener(null);
        view_tv_close = null;
        view_iv_delete.setOnClickListener(null);
        view_iv_delete = null;
        view_rb_discount.setOnClickListener(null);
        view_rb_discount = null;
        view_rb_money.setOnClickListener(null);
        view_rb_money = null;
        view_discount_delete.setOnClickListener(null);
        view_discount_delete = null;
        view_tv_cancel.setOnClickListener(null);
        view_tv_cancel = null;
        view_tv_confirm.setOnClickListener(null);
        view_tv_confirm = null;
    }
}
