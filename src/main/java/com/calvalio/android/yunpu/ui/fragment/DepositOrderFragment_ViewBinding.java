/*
 * Binds a DepositOrderFragment's seven widget fields to views in its layout and releases them on
 * unbind(). Here lv_goods_consume_type lands in a field named expandableListView, and no
 * RecyclerView goods list is bound. The binding must be created after inflation and unbound
 * exactly once.
 */
package com.calvalio.android.yunpu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.maimengmami.waveswiperefreshlayout.WaveSwipeRefreshLayout;
import com.calvalio.android.yunpu.R;

public class DepositOrderFragment_ViewBinding implements Unbinder {
  private DepositOrderFragment target;

  /**
   * Any id missing from source, or bound to a view of a different class, makes the matching lookup
   * throw IllegalStateException with the quoted field name.
   */
  public DepositOrderFragment_ViewBinding(DepositOrderFragment target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lv_goods_consume_type, "field 'expandableListView'", ExpandableListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_goods_consume, "field 'mRefreshLayout'", WaveSwipeRefreshLayout.class);
    target.mTvHaveChossed = Utils.findRequiredViewAsType(source, R.id.tv_goods_consume_num, "field 'mTvHaveChossed'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_goods_consume_submit, "field 'mBtnSubmit'", Button.class);
    target.ivShopCar = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
    target.cbMessage = Utils.findRequiredViewAsType(source, R.id.cb_short_message, "field 'cbMessage'", CheckBox.class);
    target.cbPrint = Utils.findRequiredViewAsType(source, R.id.cb_print, "field 'cbPrint'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a second unbind() throw. The fragment's fields are then
    // cleared so they no longer point at the old views.
    DepositOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.mRefreshLayout = null;
    target.mTvHaveChossed = null;
    target.mBtnSubmit = null;
    target.ivShopCar = null;
    target.cbMessage = null;
    target.cbPrint = null;
  }
}
