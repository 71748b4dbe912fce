/*
 * Builds an unmodifiable two-element list from the given objects; a null argument makes
 * toUnmodifiableList throw.
 */
package com.calvalio.android.yunpu.login.activity;

import java.util.List;

public class RegisteActivity_$$ExternalSynthetic0 {
    public static List listOf(Object first, Object second) {
        return RegisteActivity_$$ExternalSynthetic1.toUnmodifiableList(new Object[]{first, second});
    }
}
