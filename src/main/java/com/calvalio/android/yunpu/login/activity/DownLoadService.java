/*
 * Bound service that downloads a file from an address passed in the binding intent, saves it as
 * vip.apk under MyApplication.APK_ADDDRESS, reports percentage progress to a listener and a
 * notification, then opens the system package installer on it. A client binds with an intent
 * carrying the extra mDownloadAddr, and onBind stores it and returns a binder whose getService
 * exposes this instance. The download starts only when setOnProgressListener is called, so the
 * client must bind first and set the listener afterwards. The worker thread calls the listener
 * from off the main thread, so listeners must not touch views directly.
 */
package com.calvalio.android.yunpu.login.activity;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.loopj.android.http.HttpGet;
import com.calvalio.android.yunpu.config.MyApplication;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DownLoadService extends Service {
    private OnProgressListener onProgressListener;
    private int progress = 0;
    private String mDownloadAddr;

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Storing the listener also starts a download, so each call starts a new download thread using
     * the address onBind last stored.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        downFile(mDownloadAddr);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The address is stored before the binder is returned, so setOnProgressListener called on
        // that binder's service already sees it.
        mDownloadAddr = intent.getStringExtra("mDownloadAddr");
        return new DownLoadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }


    /**
     * Returned from onBind so a client in the same process can cast it and reach this service
     * instance directly.
     */
    class DownLoadBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }


    NotificationDownloadProgress notificationDownloadProgress;

    /**
     * Runs the whole transfer on a new plain thread so the network call and file writes stay off
     * the main thread; a ClientProtocolException or IOException is only printed, and then onDes,
     * the notification teardown and the install step are all skipped.
     */
    public void downFile(final String address) {
        notificationDownloadProgress = new NotificationDownloadProgress();

        new Thread() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(address);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // 获取文件的大小
                    int length = (int) entity.getContentLength();
                    // The notification's maximum is 100 because progress is reported as a
                    // percentage, not in bytes.
                    notificationDownloadProgress.create(MyApplication.getmContext(), 100);

                    InputStream is = entity.getContent();
                    BufferedInputStream bi = new BufferedInputStream(is);

                    File dir = new File(MyApplication.APK_ADDDRESS);
                    if (!dir.exists()) {
                        dir.mkdirs();

                    }
                    // Fixed name, so each download overwrites the previous vip.apk, and update()
                    // opens this same path.
                    File file = new File(MyApplication.APK_ADDDRESS, "vip.apk");

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // 当前下载的数量
                    int rate = 0;
                    // Reads up to 1024 bytes per chunk until read returns -1 at end of stream.
                    while ((len = bi.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, len);
                        rate += len;
                        // 将下载进度（百分比）回调给监听器和通知栏
                        int percent = length > 0 ? (int) (rate * 100L / length) : 0;
                        onProgressListener.onProgress(percent);
                        notificationDownloadProgress.updateProgress(MyApplication.getmContext(), percent);
                    }
                    // Flushed and closed before update() so the installer reads the complete file.
                    bufferedOutputStream.flush();
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                    bi.close();
                    // onDes runs before the installer is launched; UpdateDialog uses it to unbind
                    // the service and dismiss itself.
                    onProgressListener.onDes();
                    notificationDownloadProgress.destroy();
                    update();

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    //--------------------------------------调用系统安装程序进行APP更新--------------------------------------------

    void update() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uriForFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uriForFile = FileProvider.getUriForFile(MyApplication.getmContext(), "com.calvalio.android.yunpu.fileprovider", new File(MyApplication.APK_ADDDRESS + "/vip.apk"));
            } else {
                uriForFile = Uri.fromFile(new File(MyApplication.APK_ADDDRESS + "/vip.apk"));
            }
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            PackageManager pm = MyApplication.getmContext().getPackageManager();
            // Grants read and write access on the Uri to every activity that can handle the
            // intent, so whichever installer is picked can open the file.
            List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for(ResolveInfo resolveInfo:resInfoList){
                String packageName=resolveInfo.activityInfo.packageName;
                MyApplication.getmContext().grantUriPermission(packageName,uriForFile,Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            MyApplication.getmContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getProgress() {
        return progress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
