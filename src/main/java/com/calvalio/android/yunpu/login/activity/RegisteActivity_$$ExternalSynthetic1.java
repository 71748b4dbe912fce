/*
 * Copies an array into a new ArrayList and wraps it read-only; any null element throws
 * NullPointerException before a list is returned, and an empty array gives an empty list.
 */
package com.calvalio.android.yunpu.login.activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class RegisteActivity_$$ExternalSynthetic1 {
    
    public static List toUnmodifiableList(Object[] elements) {
        ArrayList list = new ArrayList<>(elements.length);
        for (Object element : elements) {
            Objects.requireNonNull(element);
            list.add(element);
        }
        return Collections.unmodifiableList(list);
    }
}
