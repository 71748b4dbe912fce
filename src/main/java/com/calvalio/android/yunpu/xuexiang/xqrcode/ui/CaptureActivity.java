/*
 * Runs a scan screen that polls the camera on the main thread. onResume posts a task that
 * reschedules itself. Each run grabs one frame, shows it in the preview and tries to decode it
 * with ZXing. A hit returns the text with result code 7777 and finishes the screen; a miss or a
 * null frame schedules the next try 300 ms later. onPause removes the pending task, so scanning
 * stops while the screen is hidden and starts again when it returns.
 */
package com.calvalio.android.yunpu.xuexiang.xqrcode.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.xuexiang.xqrcode.camera.ScanCamera;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码页面：不断从相机取画面，用 zxing 识别其中的二维码/条码；识别到后以结果码 7777 返回，内容在 extra "result"
 */
public class CaptureActivity extends BaseActivity {

    /** 识别成功时的结果码 */
    public static final int RESULT_SCAN = 7777;
    /** 没识别到时，隔多久再取一帧 */
    private static final long FRAME_INTERVAL = 300;

    /**
     * Bound to the main looper, so frame capture, decoding and preview updates all run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * One Runnable instance is kept so that removeCallbacks in onPause cancels the same object
     * that was posted.
     */
    private final Runnable mScanTask = this::scanFrame;
    private ImageView ivPreview;
    private ScanCamera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ivPreview = findViewById(R.id.iv_capture_preview);
        mCamera = new ScanCamera(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.post(mScanTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mScanTask);
    }

    //取一帧并识别，识别到就带着结果返回
    private void scanFrame() {
        Bitmap frame = mCamera.takePicture();
        if (frame != null) {
            ivPreview.setImageBitmap(frame);
            String text = decode(frame);
            if (text != null) {
                Intent data = new Intent();
                data.putExtra("result", text);
                setResult(RESULT_SCAN, data);
                finish();
                // Returning here skips the repost below, so no further frame is taken after
                // finish.
                return;
            }
        }
        mHandler.postDelayed(mScanTask, FRAME_INTERVAL);
    }

    //识别画面中的码，没有可识别的码返回 null
    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel: a 640x480 frame needs 307200 entries, and getPixels fills them
        // row by row with a stride equal to the width.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = mReader.decode(bitmap);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Runs on success and on NotFoundException alike, so the reader starts clean for the
            // next frame.
            mReader.reset();
        }
    }
}
