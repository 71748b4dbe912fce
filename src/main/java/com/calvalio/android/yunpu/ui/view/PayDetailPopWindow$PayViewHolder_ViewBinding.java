/*
 * Wires the views of one pay item holder: the constructor looks up five views by id in the item
 * view and stores them on the holder, and unbind clears them again.
 */
package com.calvalio.android.yunpu.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class PayDetailPopWindow$PayViewHolder_ViewBinding implements Unbinder {

  private PayDetailPopWindow.PayViewHolder target;

  public PayDetailPopWindow$PayViewHolder_ViewBinding(PayDetailPopWindow.PayViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the id is missing or the view is of another type, and
    // the error names the field.
    target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.lv_pay_icon, "field 'ivPayIcon'",
        ImageView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'",
        TextView.class);
    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'ivDisplay'",
        ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'",
        RelativeLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'",
        LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayDetailPopWindow.PayViewHolder target = this.target;
    // A second unbind throws, because the first call nulls the target reference before it clears
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayIcon = null;
    target.tvPayTitle = null;
    target.ivDisplay = null;
    target.rootView = null;
    target.llPay = null;
  }
}
