/*
 * Requests a list of runtime permissions for an activity through XXPermissions and reports the
 * outcome to the given callback.
 */
package com.calvalio.android.yunpu.utils;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionManager {

    public static void setPermission(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        // The result arrives later on the callback, not as a return value.
        XXPermissions.with(activity).permission(permissions).request(callback);
    }
}
