/*
 * Connects a CardDestroyActivity's views to its fields and click handling, then undoes that wiring
 * on request. The two-argument constructor looks up each view by id in a source view and stores it
 * in an activity field. Five of those views also get a debouncing listener that forwards every
 * click to the activity's single onViewClicked method. The clickable views are kept here so that
 * unbind can detach their listeners. The binding is one-shot: unbind clears the target, and a
 * second call fails.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class CardDestroyActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is how a repeated unbind is
     * detected.
     */
    private CardDestroyActivity target;

    /**
     * These five fields keep the clickable views for unbind. card_confirm, tv_check_member_back
     * and iv_scan_memberlistactivity have no field on the activity, so these are the only
     * references to them.
     */
    private View view7f091010;
    private View view7f09100a;
    private View view7f090149;
    private View view7f090cbb;
    private View view7f0905d9;

    public CardDestroyActivity_ViewBinding(CardDestroyActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set, or the required lookups below will throw.
        this(target, target.getWindow().getDecorView());
    }

    public CardDestroyActivity_ViewBinding(final CardDestroyActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message thrown when the view is missing
        // or has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_select_card, "field 'tvSelectCard' and method 'onViewClicked'");
        target.tvSelectCard = Utils.castView(view, R.id.tv_select_card, "field 'tvSelectCard'", TextView.class);
        view7f091010 = view;
        // A DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled, so a double tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view routes to this one method with the clicked view, so
                // onViewClicked must tell the five ids apart itself.
                target.onViewClicked(p0);
            }
        });
        target.etInputCard = Utils.findRequiredViewAsType(source, R.id.et_input_card, "field 'etInputCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search_card, "field 'tvSearchCard' and method 'onViewClicked'");
        target.tvSearchCard = Utils.castView(view, R.id.tv_search_card, "field 'tvSearchCard'", TextView.class);
        view7f09100a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContentSearch = Utils.findRequiredViewAsType(source, R.id.tv_content_search, "field 'tvContentSearch'", TextView.class);
        target.rlCenterContent = Utils.findRequiredViewAsType(source, R.id.rl_center_content, "field 'rlCenterContent'", RelativeLayout.class);
        target.rlCouponEmpty = Utils.findRequiredViewAsType(source, R.id.rl_coupon_empty, "field 'rlCouponEmpty'", RelativeLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.couponRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponRecyclerView'", RecyclerView.class);
        target.rlCardBaseContent = Utils.findRequiredViewAsType(source, R.id.rl_card_base_content, "field 'rlCardBaseContent'", RelativeLayout.class);
        // Bound for clicks only; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.card_confirm, "method 'onViewClicked'");
        view7f090149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_member_back, "method 'onViewClicked'");
        view7f090cbb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan_memberlistactivity, "method 'onViewClicked'");
        view7f0905d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CardDestroyActivity target = this.target;
        // A second unbind is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views are released, so the guard above trips even if a
        // later step throws.
        this.target = null;

        target.tvSelectCard = null;
        target.etInputCard = null;
        target.tvSearchCard = null;
        target.tvContentSearch = null;
        target.rlCenterContent = null;
        target.rlCouponEmpty = null;
        target.flContent = null;
        target.couponRecyclerView = null;
        target.rlCardBaseContent = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding it after unbinding.
        view7f091010.setOnClickListener(null);
        view7f091010 = null;
        view7f09100a.setOnClickListener(null);
        view7f09100a = null;
        view7f090149.setOnClickListener(null);
        view7f090149 = null;
        view7f090cbb.setOnClickListener(null);
        view7f090cbb = null;
        view7f0905d9.setOnClickListener(null);
        view7f0905d9 = null;
    }
}
