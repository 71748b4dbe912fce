/*
 * Non-cancelable dialog that shows download progress for an app update. onCreate binds
 * DownLoadService with the download address; once connected, setting a listener starts the
 * download, and progress values from the download thread are posted through mHandler to animate
 * the horizontal bar on the main thread. Tapping tv_htgx dismisses the dialog and sets
 * progressActive to 2, after which no progress messages are sent while the download carries on.
 * When the download ends the listener unbinds the service and dismisses the dialog. onCreate also
 * reports the version to the update-times endpoint.
 */
package com.calvalio.android.yunpu.login.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;

public class UpdateDialog extends Dialog {
    private String mVersion;
    private String mDownloadAddr;
    private TextView tv_htgx;
    private Context context;
    private DownLoadService myService;
    private ProgressBar progressBar;
    private int progress = 0;
    private Button actionButton;


    public UpdateDialog(Context context, String mVersion, String mDownloadAddr) {
        super(context, R.style.mdialog);
        this.context = context;
        this.mVersion = mVersion;
        this.mDownloadAddr = mDownloadAddr;
    }

    HorizontalProgressBar horizontalProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_update);
        tv_htgx = findViewById(R.id.tv_htgx);
        tv_htgx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Switches to background mode: onProgress checks this value and stops posting, but
                // the service keeps downloading and still launches the installer.
                UpdateDialog.this.progressActive = 2;

            }
        });

        horizontalProgressBar = findViewById(R.id.horizontal_progress_view);
        // Created in onCreate so it is tied to the main looper; it must exist before the service
        // connects because onProgress posts to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                if (msg.what == 1) {
                    // msg.obj holds an autoboxed Integer percentage from 0 to 100, put there by
                    // onProgress.
                    final int progress = (int) msg.obj;
                    // While the animation runs, each progress callback sets the bar straight to
                    // this message's target value.
                    horizontalProgressBar.setProgressWithAnimation(progress).setProgressListener(new HorizontalProgressBar.ProgressListener() {
                        @Override
                        public void currentProgressListener(float currentProgress) {

                            horizontalProgressBar.setCurrentProgress(progress);
                        }
                    });

                }
            }
        };


        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra("mDownloadAddr", mDownloadAddr);
        // BIND_AUTO_CREATE creates the service if it isn't running; conn's onServiceConnected is
        // called later on the main thread.
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // The back key can't close the dialog, so the only ways out are tapping tv_htgx or the
        // download finishing.
        setCancelable(false);
        upLoadUpdateTimes(mVersion);
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the service runs in this process and its onBind returns a
            // DownLoadBinder.
            myService = ((DownLoadService.DownLoadBinder) service).getService();
            // Setting the listener is what starts the download, so it must follow getService.
            myService.setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(int progress) {
                    // Called on the download thread, so the value is handed to mHandler instead of
                    // updating views here.
                    if (progressActive == 1) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = progress;
                        Log.i("obj", msg.obj + "");
                        mHandler.sendMessage(msg);
                    }


                }

                @Override
                public void onDes() {
                    // Unbinding lets the service be destroyed once it has no clients left; this
                    // runs on the download thread just before the installer opens.
                    context.unbindService(conn);
                    dismiss();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    int progressActive = 1;// 1 表示进度条 前台显示状态   2表示进度条 后台隐藏状态
    Handler mHandler;


    private Handler handler1 = new Handler();


    //-----------------------------------------调用接口 上报APP更新-----------------------------------------------


    /* 上报 APP 更新状态
     * @param version
     */
    public void upLoadUpdateTimes(String version) {
        // Sends the version as the Version form field; both outcomes are only logged, so a failed
        // report doesn't affect the update.
        RequestParams params = new RequestParams();
        params.put("Version", version);
        HttpHelper.post(context, HttpAPI.API().UPDATE_TIMES, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                Log.i("lyz", "上次APP更新状态 成功");
            }

            @Override
            public void onFailure(String msg) {
                Log.i("lyz", "上次APP更新状态 失败" + msg);
            }
        });

    }
}
