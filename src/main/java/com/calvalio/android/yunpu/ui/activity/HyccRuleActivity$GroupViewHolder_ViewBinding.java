/*
 * Fills the four view fields of a rule-list row holder from the row's view by resource id, and
 * unbind() nulls them again; a second unbind throws IllegalStateException.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalio.android.yunpu.R;

public class HyccRuleActivity$GroupViewHolder_ViewBinding implements Unbinder {
  private HyccRuleActivity.GroupViewHolder target;

  public HyccRuleActivity$GroupViewHolder_ViewBinding(HyccRuleActivity.GroupViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails with an exception naming the field.
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    target.tvRuleName = Utils.findRequiredViewAsType(source, R.id.tv_rule_name, "field 'tvRuleName'", TextView.class);
    target.tvRuleDetail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tvRuleDetail'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HyccRuleActivity.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChose = null;
    target.tvRuleName = null;
    target.tvRuleDetail = null;
    target.tvCreateTime = null;
  }
}
