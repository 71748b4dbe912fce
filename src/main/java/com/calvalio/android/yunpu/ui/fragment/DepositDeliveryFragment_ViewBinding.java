/*
 * Connects a DepositDeliveryFragment's widget fields to the views of its layout and later releases
 * them. The constructor must run once the layout exists, since it looks up seven views by id under
 * source. After unbind() runs once, those fields are null again. No expandable category list is
 * bound here.
 */
package com.calvalio.android.yunpu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.maimengmami.waveswiperefreshlayout.WaveSwipeRefreshLayout;
import com.calvalio.android.yunpu.R;

public class DepositDeliveryFragment_ViewBinding implements Unbinder {
  private DepositDeliveryFragment target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
   * view has another type. A renamed id or swapped widget in the layout therefore fails at binding
   * time.
   */
  public DepositDeliveryFragment_ViewBinding(DepositDeliveryFragment target, View source) {
    this.target = target;

    target.mGoodsListView = Utils.findRequiredViewAsType(source, R.id.lv_goods_consume_goods, "field 'mGoodsListView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_goods_consume, "field 'mRefreshLayout'", WaveSwipeRefreshLayout.class);
    target.mTvHaveChossed = Utils.findRequiredViewAsType(source, R.id.tv_goods_consume_num, "field 'mTvHaveChossed'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_goods_consume_submit, "field 'mBtnSubmit'", Button.class);
    target.ivShopCar = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
    target.cbMessage = Utils.findRequiredViewAsType(source, R.id.cb_short_message, "field 'cbMessage'", CheckBox.class);
    target.cbPrint = Utils.findRequiredViewAsType(source, R.id.cb_print, "field 'cbPrint'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields, so a second unbind() throws. Nulling the fields
    // stops the fragment from holding on to views of a layout that is gone.
    DepositDeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsListView = null;
    target.mRefreshLayout = null;
    target.mTvHaveChossed = null;
    target.mBtnSubmit = null;
    target.ivShopCar = null;
    target.cbMessage = null;
    target.cbPrint = null;
  }
}
