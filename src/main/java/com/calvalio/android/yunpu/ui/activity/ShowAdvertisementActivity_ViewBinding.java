/*
 * Fills the three view fields of ShowAdvertisementActivity from its layout and clears them again
 * on unbind, so the activity's fields are only usable between the two calls.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class ShowAdvertisementActivity_ViewBinding implements Unbinder {
  private ShowAdvertisementActivity target;

  public ShowAdvertisementActivity_ViewBinding(ShowAdvertisementActivity target) {
    // With no view given, lookups start from the window's decor view, which holds the content view
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ShowAdvertisementActivity_ViewBinding(ShowAdvertisementActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails at bind time, and the
    // quoted text names the field in that failure.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivAdvertisement = Utils.findRequiredViewAsType(source, R.id.iv_advertisement, "field 'ivAdvertisement'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titel, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowAdvertisementActivity target = this.target;
    // Setting target to null just below is what makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.ivAdvertisement = null;
    target.tvTitle = null;
  }
}
