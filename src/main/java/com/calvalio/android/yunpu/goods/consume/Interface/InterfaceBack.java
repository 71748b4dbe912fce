/*
 * Callback with two outcomes, each carrying an untyped result that the receiver must cast.
 */
package com.calvalio.android.yunpu.goods.consume.Interface;

/**
 * 通用回调
 */
public interface InterfaceBack {

    void onResponse(Object response);

    void onErrorResponse(Object response);
}
