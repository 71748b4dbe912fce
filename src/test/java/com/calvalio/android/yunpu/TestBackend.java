package com.calvalio.android.yunpu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.login.activity.YSLLoginActivity;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.utils.CacheData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Test helper: a fresh stub backend per test, the app pointed at it, waiting for loopj callbacks
 * (they arrive on the paused main looper) and a login through the real login screen.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        MyApplication.BASE_URL = server.baseUrl();
        MyApplication.IMAGE_URL = server.baseUrl();
        return server;
    }

    /** Idles the main looper until cond holds (10 s at most); returns cond's last value. */
    public static boolean waitFor(BooleanSupplier cond) {
        return waitFor(cond, 10_000);
    }

    /** As waitFor, for at most millis: a short one checks that something does not happen. */
    public static boolean waitFor(BooleanSupplier cond, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return cond.getAsBoolean();
    }

    /** Logs in through YSLLoginActivity and waits until the login is stored. */
    public static void login(String account, String password) {
        ActivityController<YSLLoginActivity> controller = Robolectric.buildActivity(YSLLoginActivity.class).setup();
        YSLLoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        if (!waitFor(() -> CacheData.restoreObject("login") != null)) {
            throw new AssertionError("login as " + account + " failed");
        }
    }
}
