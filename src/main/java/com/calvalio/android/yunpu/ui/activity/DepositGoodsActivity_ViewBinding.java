/*
 * Connects the member-deposit screen's view fields to the views in its layout and later releases
 * them, in the Butter Knife binder form. The constructor finds each view by resource id under a
 * root view. It casts the view to the field's type and stores it straight into the activity's
 * package-visible field. unbind() reverses this: it nulls every field it set and drops its own
 * reference to the activity, and it may run only once.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvalio.android.yunpu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DepositGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private DepositGoodsActivity target;

  public DepositGoodsActivity_ViewBinding(DepositGoodsActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DepositGoodsActivity_ViewBinding(DepositGoodsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception
    // whose message names the field given here, so layout ids and field types must stay in step.
    target.tvRechargeSelectVip = Utils.findRequiredViewAsType(source, R.id.tv_recharge_select_vip_member, "field 'tvRechargeSelectVip'", TextView.class);
    target.tvRechargeDeleteVip = Utils.findRequiredViewAsType(source, R.id.tv_recharge_delete_vip, "field 'tvRechargeDeleteVip'", ImageView.class);
    target.ivRechargeHeader = Utils.findRequiredViewAsType(source, R.id.iv_vip_header, "field 'ivRechargeHeader'", CircleImageView.class);
    target.tvRechargeName = Utils.findRequiredViewAsType(source, R.id.tv_recharge_name, "field 'tvRechargeName'", TextView.class);
    target.tvRechargeCard = Utils.findRequiredViewAsType(source, R.id.tv_recharge_card, "field 'tvRechargeCard'", TextView.class);
    target.tvRechargeYue = Utils.findRequiredViewAsType(source, R.id.tv_recharge_yue, "field 'tvRechargeYue'", TextView.class);
    target.tvRechargeTimes = Utils.findRequiredViewAsType(source, R.id.tv_recharge_times, "field 'tvRechargeTimes'", TextView.class);
    target.tvRechargeScore = Utils.findRequiredViewAsType(source, R.id.tv_recharge_score, "field 'tvRechargeScore'", TextView.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_membercard, "field 'etCard'", EditText.class);
    target.tvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
    target.tvMemberBack = Utils.findRequiredViewAsType(source, R.id.tv_check_member_back, "field 'tvMemberBack'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DepositGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above and throws.
    this.target = null;

    // Dropping each view reference keeps the activity from holding views past this point.
    target.tvRechargeSelectVip = null;
    target.tvRechargeDeleteVip = null;
    target.ivRechargeHeader = null;
    target.tvRechargeName = null;
    target.tvRechargeCard = null;
    target.tvRechargeYue = null;
    target.tvRechargeTimes = null;
    target.tvRechargeScore = null;
    target.etCard = null;
    target.tvSearchType = null;
    target.tvMemberBack = null;
    target.tabLayout = null;
    target.viewPager2 = null;
    target.tvTitleContent = null;
  }
}
