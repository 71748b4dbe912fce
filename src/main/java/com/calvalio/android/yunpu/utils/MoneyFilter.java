/*
 * Input filter for amount fields. Each edit is accepted only if the full text it would produce
 * matches a pattern chosen by the constructor type, limiting the value range and allowing at most
 * two decimals.
 */
package com.calvalio.android.yunpu.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyFilter implements InputFilter {

    private final Pattern mPattern;

    public MoneyFilter(int type) {

        if (type == 0) {
            // Type 0 allows "10" or one digit with an optional point and up to two decimals, e.g.
            // "9.99" or "3.".
            mPattern = Pattern.compile("^(10)$|^([0-9])(\\.([0-9]{1,2})?)?$");
        } else {
            // Other types allow 0, 0.xx, whole numbers of up to 8 digits with no leading zero, or
            // up to 7 whole digits followed by a point and up to two decimals.
            mPattern = Pattern.compile("(^0$)|(^0\\.([0-9]{1,2})?$)|(^[1-9][0-9]{0,7})|(^[1-9][0-9]{0,6}\\.([0-9]{1,2})?$)");
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Empty source means a deletion; returning "" lets it through.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        StringBuilder tempPriceSb = new StringBuilder();
        // Joins text before the edit, the new source and text after the replaced range, so the
        // check sees the result, e.g. "9.9" plus "9" gives "9.99".
        tempPriceSb.append(dest.subSequence(0, dstart));
        tempPriceSb.append(source);
        tempPriceSb.append(dest.subSequence(dend, dest.length()));
        Matcher matcher = mPattern.matcher(tempPriceSb.toString());
        // Returning "" drops the whole insert, so "9.99" plus "9" gives "9.999", which fails and
        // leaves the field as it was.
        if (!matcher.matches()) {
            return "";
        }
        return source;
    }
}
