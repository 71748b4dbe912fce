/*
 * Looks up a tab layout, a recycler view, a search field and an empty-state text view in the
 * source view and stores them on UserStaffCommissionActivity, then sends clicks on the back and
 * confirm views to the activity's onViewClicked. The two clickable views are kept only in this
 * binding, not on the activity, and unbind uses them to detach the listeners after nulling the
 * activity's fields.
 */
package com.calvalio.android.yunpu.consume.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvalio.android.yunpu.R;

public class UserStaffCommissionActivity_ViewBinding implements Unbinder {
    private UserStaffCommissionActivity target;

    public UserStaffCommissionActivity_ViewBinding(UserStaffCommissionActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must be set before
        // this binding is made.
        this(target, target.getWindow().getDecorView());
    }

    public UserStaffCommissionActivity_ViewBinding(final UserStaffCommissionActivity target, View source) {
        this.target = target;

        // The view is cast to TabLayout; if the view with this id is of another type the cast
        // fails while binding, before the activity can use it.
        target.rcyStaffRule = Utils.findRequiredViewAsType(source, R.id.rcy_staff_rule, "field 'rcyStaffRule'", TabLayout.class);
        target.rcyStaffCommission = Utils.findRequiredViewAsType(source, R.id.rcy_staff_commission, "field 'rcyStaffCommission'", RecyclerView.class);
        target.etStaffSearch = Utils.findRequiredViewAsType(source, R.id.et_staff_search, "field 'etStaffSearch'", EditText.class);
        target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvEmptyView'", TextView.class);

        View view;
        // Only a click handler is wanted here, so the view is not stored on the activity and the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_back_activity, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_staff_commission_confirm, "method 'onViewClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserStaffCommissionActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyStaffRule = null;
        target.rcyStaffCommission = null;
        target.etStaffSearch = null;
        target.tvEmptyView = null;

        // Detached through the saved references, which are the only ones this binding keeps for
        // these two views.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }


    private View viewBack;
    private View viewConfirm;
}
