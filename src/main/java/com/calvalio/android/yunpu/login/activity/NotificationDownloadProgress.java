/*
 * Shows download progress as an ongoing, low-importance notification. create must be called first:
 * it stores max, gets the NotificationManager, registers the channel on Android 8 and later,
 * builds the notification and posts progress 0. Before that, updateProgress returns early and
 * destroy does nothing. updateProgress reposts under one fixed id only when the value changes, and
 * destroy removes the notification.
 */
package com.calvalio.android.yunpu.login.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calvalio.android.yunpu.R;

/**
 * 通知栏中的下载进度
 */
public class NotificationDownloadProgress {

    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 1001;

    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private int max;
    /**
     * Starts at -1 so that the updateProgress(0) inside create is not skipped as an unchanged
     * value.
     */
    private int current = -1;

    /**
     * 显示进度通知，max 为进度的最大值
     */
    public void create(Context context, int max) {
        this.max = max;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // Once only alert means the frequent reposts from updateProgress update the notification
        // silently instead of alerting each time.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.open_shop)
                .setContentTitle("正在下载新版本")
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        updateProgress(context, 0);
    }

    /**
     * 更新进度，进度未变时不刷新通知
     */
    public void updateProgress(Context context, int progress) {
        if (builder == null || progress == current) {
            return;
        }
        current = progress;
        // The bar is determinate. For example, max 100 and progress 37 shows "37/100".
        builder.setProgress(max, progress, false).setContentText(progress + "/" + max);
        // Reusing the same id replaces the previous notification rather than stacking new ones.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * 下载结束，移除通知
     */
    public void destroy() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
