// 替代品：XXPermissions 的权限结果回调（该库无法从仓库获取）。只含应用代码实现的两个方法。
package com.hjq.permissions;

import java.util.List;

/**
 * 权限申请结果回调。
 */
public interface OnPermissionCallback {

    /**
     * 有权限被授予时回调。
     *
     * @param permissions 已授予的权限
     * @param all         申请的权限是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 有权限被拒绝时回调。
     *
     * @param permissions 被拒绝的权限
     * @param never       是否有权限被永久拒绝（系统不再弹出申请框）
     */
    void onDenied(List<String> permissions, boolean never);
}
