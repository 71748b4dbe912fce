// 替代品：XXPermissions 的最小实现（该库无法从仓库获取）。
// 只含应用代码用到的成员：isGranted(Context, String...)，以及 PermissionManager 用到的
// with(Context).permission(List<String>).request(OnPermissionCallback)。
// 申请通过一个无界面的 androidx Fragment 交给系统（Fragment.requestPermissions），
// 结果在 onRequestPermissionsResult 中转给 OnPermissionCallback。
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查与申请。
 */
public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    /**
     * 以一个页面开始一次申请。申请需要 FragmentActivity（应用的页面都是）。
     */
    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /**
     * 添加要申请的权限。
     */
    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    /**
     * 发起申请。已全部授予时直接回调 onGranted(…, true)，否则向系统申请，结果到来后回调。
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(mContext, mPermissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = mPermissions.toArray(new String[0]);
        fragment.mCallback = callback;
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * 给定的权限是否全部已授予。
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 无界面的 Fragment：加入页面后申请权限，收到结果后回调并移除自己。
     */
    public static final class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 1025;

        private String[] mPermissions;
        private OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 页面重建后恢复的实例没有回调，直接移除
            if (mCallback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Here every permission, special ones included, goes through
            // Fragment.requestPermissions; XXPermissions itself sends special permissions such as
            // all-files access or drawing over other apps to their system settings pages instead.
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < mPermissions.length; i++) {
                // 申请被打断时 grantResults 为空，按拒绝处理
                boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (ok) {
                    granted.add(mPermissions[i]);
                } else {
                    denied.add(mPermissions[i]);
                    // 拒绝后系统不再要求说明理由，即为永久拒绝
                    if (!shouldShowRequestPermissionRationale(mPermissions[i])) {
                        never = true;
                    }
                }
            }
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
