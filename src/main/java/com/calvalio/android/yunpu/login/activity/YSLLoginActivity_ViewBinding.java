/*
 * Binds the login activity's tv_xieyi TextView into its tvXieyi field, using the window's decor
 * view as the root when no view is given, and clears the field on unbind. A second unbind throws
 * IllegalStateException because the first one nulls the target.
 */
package com.calvalio.android.yunpu.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class YSLLoginActivity_ViewBinding implements Unbinder {
  private YSLLoginActivity target;

  public YSLLoginActivity_ViewBinding(YSLLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YSLLoginActivity_ViewBinding(YSLLoginActivity target, View source) {
    this.target = target;

    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    YSLLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXieyi = null;
  }
}
