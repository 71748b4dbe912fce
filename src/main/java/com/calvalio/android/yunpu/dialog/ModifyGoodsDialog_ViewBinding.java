/*
 * Connects a ModifyGoodsDialog to its layout. The constructor looks up each view by id under a
 * root view and stores thirteen of them in the dialog's fields. It also attaches click listeners
 * to nine views, and every one of them forwards to the dialog's single onViewClicked method. The
 * clickable views are kept in this object so that unbind can detach their listeners later. Binding
 * needs the dialog's content to exist already, and unbind may run only once: it clears the
 * dialog's fields and this object's own references.
 */
package com.calvalio.android.yunpu.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class ModifyGoodsDialog_ViewBinding implements Unbinder {
    /**
     * The bound dialog. Unbind sets it to null and uses a null value to detect a second call.
     */
    private ModifyGoodsDialog target;

    /**
     * References to the clickable views, held only so unbind can remove their listeners.
     * tvStaffView and btnGiveView are the same objects as the dialog's tvStaff and btnGive fields.
     */
    private View tvStaffView;
    private View btnGiveView;
    private View ivCloseView;
    private View btnConfirmView;
    private View ivReduceView;
    private View ivAddView;
    private View llStaffTimeView;
    private View llStaffRulerView;
    private View ivCleanTimeView;

    public ModifyGoodsDialog_ViewBinding(ModifyGoodsDialog target) {
        // Uses the dialog window's decor view as the search root, so every id below must be inside
        // the dialog's content, and the window must already exist.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyGoodsDialog_ViewBinding(final ModifyGoodsDialog target, View source) {
        // Each findRequired lookup throws IllegalStateException, carrying the quoted description,
        // when the id is missing from source or the view is not of the requested class. A layout
        // change that drops or retypes a view therefore fails here at bind time rather than later.
        this.target = target;

        target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
        target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
        target.etDiscountTotal = Utils.findRequiredViewAsType(source, R.id.et_discount_total, "field 'etDiscountTotal'", EditText.class);
        // tvStaff is both a field and a click target: the view is found once, cast for the field,
        // remembered in tvStaffView and then given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_staff, "field 'tvStaff' and method 'onViewClicked'");
        target.tvStaff = Utils.castView(view, R.id.tv_staff, "field 'tvStaff'", TextView.class);
        tvStaffView = view;
        // Debouncing listeners ignore a click that arrives before the previous debounced click has
        // been reset on the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view itself, so the dialog tells the nine
                // sources apart by view id.
                target.onViewClicked(p0);
            }
        });
        target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_give, "field 'btnGive' and method 'onViewClicked'");
        target.btnGive = Utils.castView(view, R.id.btn_give, "field 'btnGive'", Button.class);
        btnGiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llHycc = Utils.findRequiredViewAsType(source, R.id.ll_hycc, "field 'llHycc'", LinearLayout.class);
        target.tvStaffRuler = Utils.findRequiredViewAsType(source, R.id.tv_staff_ruler, "field 'tvStaffRuler'", TextView.class);
        target.tvStaffTime = Utils.findRequiredViewAsType(source, R.id.tv_staff_time, "field 'tvStaffTime'", TextView.class);
        target.etGoodsPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_price, "field 'etGoodsPrice'", EditText.class);
        // Close, confirm, reduce, add, the two staff rows and the clean-time icon have no field on
        // the dialog; they are looked up only to attach a listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
        ivReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_staff_time, "method 'onViewClicked'");
        llStaffTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_staff_ruler, "method 'onViewClicked'");
        llStaffRulerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clean_time, "method 'onViewClicked'");
        ivCleanTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyGoodsDialog target = this.target;
        // A second unbind finds target already null and throws here, instead of failing on the
        // view references that were nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so this binding no longer refers to the dialog.
        this.target = null;

        // After this point the dialog's view fields are null, so dialog code must not touch them
        // once unbound.
        target.ivGoodsImg = null;
        target.tvGoodsName = null;
        target.tvGoodsPrice = null;
        target.tvGoodsNum = null;
        target.etDiscount = null;
        target.etDiscountTotal = null;
        target.tvStaff = null;
        target.tvTit = null;
        target.btnGive = null;
        target.llHycc = null;
        target.tvStaffRuler = null;
        target.tvStaffTime = null;
        target.etGoodsPrice = null;

        // Detaching each listener drops the anonymous listener, which holds the dialog, from views
        // that may outlive this binding.
        tvStaffView.setOnClickListener(null);
        tvStaffView = null;
        btnGiveView.setOnClickListener(null);
        btnGiveView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        ivReduceView.setOnClickListener(null);
        ivReduceView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        llStaffTimeView.setOnClickListener(null);
        llStaffTimeView = null;
        llStaffRulerView.setOnClickListener(null);
        llStaffRulerView = null;
        ivCleanTimeView.setOnClickListener(null);
        ivCleanTimeView = null;
    }
}
