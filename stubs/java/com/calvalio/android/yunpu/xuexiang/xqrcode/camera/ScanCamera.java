// 替代品：扫码页面（CaptureActivity）用的相机，是设备的替身。本机与测试环境没有摄像头：
// 相机"拍到"的画面就是应用私有目录下的图片 camera/frame.png（PNG/JPG 均可）；
// 要让相机对准一个二维码，就把它的图片放到 pictureFile(context) 这个位置。没有这张图片时相机什么也拍不到。
package com.calvalio.android.yunpu.xuexiang.xqrcode.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 相机：每次取一帧画面。
 */
public class ScanCamera {

    private final File mPicture;

    public ScanCamera(Context context) {
        mPicture = pictureFile(context);
    }

    /**
     * 相机面前的画面所在的文件。
     */
    public static File pictureFile(Context context) {
        return new File(new File(context.getFilesDir(), "camera"), "frame.png");
    }

    /**
     * 取一帧画面；相机面前没有画面时返回 null。
     */
    public Bitmap takePicture() {
        if (!mPicture.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(mPicture)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
