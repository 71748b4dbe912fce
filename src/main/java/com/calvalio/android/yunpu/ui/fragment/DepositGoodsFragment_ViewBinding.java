/*
 * Binds a DepositGoodsFragment's eight widget fields to views in its layout and clears them again
 * on unbind(). These include an ExpandableListView on lv_goods_consume_type and a RecyclerView on
 * lv_goods_consume_goods. The remaining ids are the same ones the delivery binding uses.
 * Construction has to follow inflation, and unbind() may be called only once.
 */
package com.calvalio.android.yunpu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.maimengmami.waveswiperefreshlayout.WaveSwipeRefreshLayout;
import com.calvalio.android.yunpu.R;

public class DepositGoodsFragment_ViewBinding implements Unbinder {
  private DepositGoodsFragment target;

  /**
   * findRequiredViewAsType fails with IllegalStateException, quoting the field description, when
   * an id is absent or the view cannot be cast to the requested class. Every one of the eight
   * fields must therefore exist in the layout with the stated type.
   */
  public DepositGoodsFragment_ViewBinding(DepositGoodsFragment target, View source) {
    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.lv_goods_consume_type, "field 'mExpandableListView'", ExpandableListView.class);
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
    // Reading target into a local and then nulling this.target turns a repeated unbind() into an
    // immediate exception. The following assignments release every bound view from the fragment.
    DepositGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mGoodsListView = null;
    target.mRefreshLayout = null;
    target.mTvHaveChossed = null;
    target.mBtnSubmit = null;
    target.ivShopCar = null;
    target.cbMessage = null;
    target.cbPrint = null;
  }
}
