/*
 * Looks up the four child views of a rule row by id and stores them in the holder's fields, and
 * sets them back to null on unbind. A view that is missing or of the wrong type makes the lookup
 * fail, and the error names the field.
 */
package com.calvalio.android.yunpu.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class HyccRuleDialog$GroupViewHolder_ViewBinding implements Unbinder {
  private HyccRuleDialog.GroupViewHolder target;

  public HyccRuleDialog$GroupViewHolder_ViewBinding(HyccRuleDialog.GroupViewHolder target, View source) {
    this.target = target;

    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    target.tvRuleName = Utils.findRequiredViewAsType(source, R.id.tv_rule_name, "field 'tvRuleName'", TextView.class);
    target.tvRuleDetail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tvRuleDetail'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HyccRuleDialog.GroupViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChose = null;
    target.tvRuleName = null;
    target.tvRuleDetail = null;
    target.tvCreateTime = null;
  }
}
