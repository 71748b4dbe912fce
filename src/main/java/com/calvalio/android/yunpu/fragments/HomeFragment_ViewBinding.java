/*
 * Connects HomeFragment's five clickable header views to its onViewClicked method. The constructor
 * finds each required view by id in the inflated layout and keeps it in a field. It then gives
 * each view a DebouncingOnClickListener that forwards the clicked view. unbind clears the target
 * and removes every listener, and it can succeed only once.
 */
package com.calvalio.android.yunpu.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f090a53;

  private View view7f0909cd;

  private View view7f090a62;

  private View view7f0905b1;

  private View view7f0905b2;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'onViewClicked'");
    view7f090a53 = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap cannot start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cashier, "method 'onViewClicked'");
    view7f0909cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_content, "method 'onViewClicked'");
    view7f090a62 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_one, "method 'onViewClicked'");
    view7f0905b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_two, "method 'onViewClicked'");
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the views' reference to the fragment through the forwarding
    // lambdas.
    view7f090a53.setOnClickListener(null);
    view7f090a53 = null;
    view7f0909cd.setOnClickListener(null);
    view7f0909cd = null;
    view7f090a62.setOnClickListener(null);
    view7f090a62 = null;
    view7f0905b1.setOnClickListener(null);
    view7f0905b1 = null;
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
  }
}
