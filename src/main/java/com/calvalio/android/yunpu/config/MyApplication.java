/*
 * Application subclass that, on start, sets up the utility library, the server and image base
 * addresses, the package download directory and the two local database libraries, and keeps itself
 * as a static instance. Many public static fields hold settings and login state shared across
 * screens. They are plain fields with no synchronization and last only as long as the process.
 */
package com.calvalio.android.yunpu.config;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.calvalio.android.yunpu.R;
import com.litesuits.orm.LiteOrm;

import org.litepal.LitePal;

/**
 * 应用入口：保存全局配置与登录后的状态
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** 后台地址，以 "/" 结尾（设置项 R.string.base_url） */
    public static String BASE_URL;
    /** 图片地址前缀 */
    public static String IMAGE_URL;
    /** 安装包下载目录 */
    public static String APK_ADDDRESS;
    public static String USER_TOKEN = "";
    /** 购物车等本地表 */
    public static LiteOrm liteOrm;

    // 权限与店铺类型
    public static boolean isZengSong;
    public static boolean isYcsjh;
    public static boolean isQcmrZyb;
    public static boolean isJYZ;
    public static int SM_Type;
    public static boolean IS_FIRST_LOGING;

    // 打印
    /** 打印总开关（由打印设置修改），默认开启 */
    public static boolean PRINT_IS_OPEN = true;
    public static int H_PS_INTERVALSTIME;
    public static int SPJC_PRINT_TIMES = 1;
    public static boolean DEPOSIT_ORDER;

    /** 刷卡读到的卡号 */
    public static String VIP_CARD;
    /** 商品排序方式 */
    public static int goodsPx;
    public static boolean IS_SUNMI_POS_V1S_DEVICE;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and getmContext work for code run during the rest of start-up;
        // before this point they return null.
        instance = this;
        Utils.init(this);
        BASE_URL = getString(R.string.base_url);
        // Images are loaded from the same base address as the server.
        IMAGE_URL = BASE_URL;
        APK_ADDDRESS = getFilesDir().getAbsolutePath() + "/apk";
        // This single LiteOrm instance is kept in liteOrm and used for the local tables.
        liteOrm = LiteOrm.newSingleInstance(this, "yunpu.db");
        LitePal.initialize(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getmContext() {
        return instance;
    }
}
