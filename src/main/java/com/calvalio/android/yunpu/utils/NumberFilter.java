/*
 * Builds MoneyFilter with the single argument 1 and adds nothing else.
 */
package com.calvalio.android.yunpu.utils;

/**
 * 数量输入过滤：最多 8 位整数、两位小数（与金额输入同一规则）
 */
public class NumberFilter extends MoneyFilter {

    public NumberFilter() {
        super(1);
    }
}
