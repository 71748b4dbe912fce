// 启动器：在 Robolectric（此处的 Android 宿主）中对替代后台启动应用，并画下启动页。
package com.calvalio.android.yunpu.stub;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.login.activity.YSLLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动器：在 Robolectric（此处的 Android 宿主）中启动应用。先启动替代后台，把应用指向它，
 * 再打开启动页（登录页），把屏幕画到 target/start-screen.png。
 * 运行：mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            MyApplication.BASE_URL = server.baseUrl();
            MyApplication.IMAGE_URL = server.baseUrl();
            YSLLoginActivity activity = Robolectric.buildActivity(YSLLoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen of " + activity.getClass().getSimpleName() + " saved to " + out.getAbsolutePath()
                    + " (backend " + server.baseUrl() + ")");
        } finally {
            server.stop();
        }
    }
}
