/*
 * Wires SelectMemberActivity's annotated views and clicks. The constructor finds each required
 * view by id and assigns the fields. It routes taps on the type label and the back view to
 * onViewClicked through debouncing listeners. unbind reverses this once, clearing the fields and
 * listeners.
 */
package com.calvalio.android.yunpu.member.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class SelectMemberActivity_ViewBinding implements Unbinder {
  private SelectMemberActivity target;

  private View tvSearchTypeView;
  private View tvCheckMemberBackView;

  /**
   * Uses the window's decor view as the root that the ids are searched under.
   */
  public SelectMemberActivity_ViewBinding(SelectMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMemberActivity_ViewBinding(final SelectMemberActivity target, View source) {
    this.target = target;

    target.etMemberCard = Utils.findRequiredViewAsType(source, R.id.et_membercard, "field 'etMemberCard'", EditText.class);
    target.rcMemberInfo = Utils.findRequiredViewAsType(source, R.id.rcMemberInfo, "field 'rcMemberInfo'", RecyclerView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_layout, "field 'rlEmptyLayout'", RelativeLayout.class);
    View view;
    // The type label is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType' and method 'onViewClicked'");
    target.tvSearchType = Utils.castView(view, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
    tvSearchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_member_back, "method 'onViewClicked'");
    tvCheckMemberBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMemberActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMemberCard = null;
    target.rcMemberInfo = null;
    target.rlEmptyLayout = null;
    target.tvSearchType = null;

    // Removing the listeners drops their references to the activity.
    tvSearchTypeView.setOnClickListener(null);
    tvSearchTypeView = null;
    tvCheckMemberBackView.setOnClickListener(null);
    tvCheckMemberBackView = null;
  }
}
