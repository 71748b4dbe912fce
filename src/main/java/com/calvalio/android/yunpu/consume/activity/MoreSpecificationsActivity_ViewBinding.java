/*
 * Looks up the activity's recycler view and three clickable text views in a source view, stores
 * them in the activity's fields, and sends clicks on all three text views to the activity's one
 * onViewClicked, which gets the clicked view. unbind reverses this by nulling those fields and
 * detaching each listener, and it may run only once per binding.
 */
package com.calvalio.android.yunpu.consume.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class MoreSpecificationsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the binding as already cleared.
     */
    private MoreSpecificationsActivity target;

    public MoreSpecificationsActivity_ViewBinding(MoreSpecificationsActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MoreSpecificationsActivity_ViewBinding(final MoreSpecificationsActivity target, View source) {
        this.target = target;

        target.rcyclerv_more_specific = Utils.findRequiredViewAsType(source, R.id.rcyclerv_more_specific, "field 'rcyclerv_more_specific'", RecyclerView.class);
        View view;
        // findRequiredView throws when the id is missing from the source view; the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_piliang, "field 'tvPiliang' and method 'onViewClicked'");
        target.tvPiliang = Utils.castView(view, R.id.tv_piliang, "field 'tvPiliang'", TextView.class);
        viewPiliang = view;
        // DebouncingOnClickListener ignores further clicks from any bound view until the main
        // thread has run once after the last accepted click, so a fast double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_activity, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back_activity, "field 'tvBack'", TextView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MoreSpecificationsActivity target = this.target;
        // A second call throws instead of quietly repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyclerv_more_specific = null;
        target.tvPiliang = null;
        target.tvSave = null;
        target.tvBack = null;

        // Listeners are detached through the saved view references because the activity's fields
        // were nulled just above.
        viewPiliang.setOnClickListener(null);
        viewPiliang = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }

    /**
     * Set only by the two-argument constructor and cleared in unbind.
     */
    private View viewPiliang;
    private View viewSave;
    private View viewBack;
}
