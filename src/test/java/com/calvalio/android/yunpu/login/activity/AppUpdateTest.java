/*
 * Exercises the update flow on the login screen against the stub server: the stub's stored version
 * is raised so the login page offers an update, and the tests follow UpdateDialog through the
 * download to the installer intent. setUp tells Robolectric to bind real services and clears
 * FileProvider's static root cache, so each test downloads into its own data directory. One test
 * holds the download at the stub with a latch so the dialog can be sent to the background first;
 * another checks that no dialog appears without a newer version, and the last drives
 * VersionChooseDialog directly.
 */
package com.calvalio.android.yunpu.login.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.Screens;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * App update from the login screen: the version check, UpdateDialog with DownLoadService, and the
 * version picker.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // UpdateDialog binds the real DownLoadService
        System.setProperty("robolectric.bindRealServices", "true");
        // FileProvider keeps its roots in a static cache: drop the data dir of an earlier test
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection opens it; once it is cleared, FileProvider
        // builds its roots again from the current test's directories.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Cleared so the real-service setting does not carry into later tests run in the same JVM.
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    private void offerNewerVersion() {
        // Edits the stub's stored version record in place, so the next version check answers with
        // version 1.0.1 and code 2.
        JsonObject version = server.store.getAsJsonObject("appVersion");
        version.addProperty("Version", "1.0.1");
        version.addProperty("VersionCode", 2);
    }

    /** Runs the main looper one task at a time and stops once the dialog shows, before the download starts. */
    private UpdateDialog openLoginAndWaitForUpdate() throws InterruptedException {
        Robolectric.buildActivity(YSLLoginActivity.class).setup();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Ten seconds of real time bound the loop; sleeping while the looper is idle gives the
        // version request time to post its result.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(ShadowDialog.getLatestDialog() instanceof UpdateDialog) && System.currentTimeMillis() < deadline) {
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    private Intent waitForInstaller() {
        // Polled because the installer intent appears on the application's queue only once the
        // download has finished.
        assertTrue(TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return Screens.nextStarted();
    }

    @Test
    public void newerVersionDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        offerNewerVersion();
        UpdateDialog dialog = openLoginAndWaitForUpdate();
        assertTrue(dialog.isShowing());
        HorizontalProgressBar bar = dialog.findViewById(R.id.horizontal_progress_view);

        Intent install = waitForInstaller();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is exposed as a content URI from the app's FileProvider under its apk root, with
        // read permission granted to the installer and the new-task flag set.
        assertEquals("content://com.calvalio.android.yunpu.fileprovider/apk/vip.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] served = Files.readAllBytes(new File("stubs/files/yunpu.apk").toPath());
        // The saved file must match the stub's served file byte for byte.
        assertArrayEquals(served, Files.readAllBytes(new File(MyApplication.APK_ADDDRESS, "vip.apk").toPath()));

        // One second of looper time lets the last progress update and the dismissal run before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, bar.getProgress());
        assertFalse(dialog.isShowing());
        // Finishing the update also records the new version in the stub's updateTimes table.
        assertEquals("1.0.1", server.table("updateTimes").get(0).getAsJsonObject().get("Version").getAsString());
    }

    @Test
    public void backgroundUpdateClosesTheDialogAndTheDownloadGoesOn() throws Exception {
        offerNewerVersion();
        // the download waits at the stub until the dialog is sent to the background
        CountDownLatch clicked = new CountDownLatch(1);
        // Keeps the normal handler so the override can reuse its answer and change only the
        // download address.
        StubServer.Call newest = server.call("/api/Version/GetNewVersion");
        server.onOpen("/api/Version/GetNewVersion", request -> {
            JsonObject version = (JsonObject) newest.handle(request);
            // Points the download at /held, whose handler blocks until the latch is released.
            version.addProperty("DownloadAddr", server.baseUrl() + "held");
            return version;
        });
        server.onOpen("/held", request -> {
            try {
                // Waits at most five seconds, so the request still ends if the latch is never
                // counted down.
                clicked.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        });
        UpdateDialog dialog = openLoginAndWaitForUpdate();
        HorizontalProgressBar bar = dialog.findViewById(R.id.horizontal_progress_view);
        // Pressing tv_htgx closes the dialog, as the assertion below checks, before the latch lets
        // the download go on.
        dialog.findViewById(R.id.tv_htgx).performClick();
        clicked.countDown();
        assertFalse(dialog.isShowing());

        assertEquals(Intent.ACTION_VIEW, waitForInstaller().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The closed dialog's bar stays at zero even though the download completed and the
        // installer opened.
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void noNewerVersionShowsNoDialog() {
        Robolectric.buildActivity(YSLLoginActivity.class).setup();
        // The condition may never hold; the 1.5 second wait only gives the check time to show a
        // dialog, and its result is ignored.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null, 1500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void versionPickerSavesTheTappedRow() {
        YSLLoginActivity activity = Robolectric.buildActivity(YSLLoginActivity.class).setup().get();
        // A one-element array lets the anonymous subclass record the selection; -1 means
        // onItemClick was never called.
        int[] saved = {-1};
        VersionChooseDialog dialog = new VersionChooseDialog(activity, Arrays.asList("1.0.0", "1.0.1")) {
            @Override
            protected void onItemClick(int sel) {
                saved[0] = sel;
            }
        };
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving before any row is tapped shows a prompt toast and reports nothing.
        dialog.findViewById(R.id.bt_save).performClick();
        assertEquals("请选择版本", ShadowToast.getTextOfLatestToast());

        Screens.tap(dialog.getWindow().getDecorView(), "1.0.1");
        // Tapping a row only highlights it; the selection is reported on save, as index 1 for the
        // second row.
        assertEquals(-1, saved[0]);
        TextView row = (TextView) Screens.findText(dialog.getWindow().getDecorView(), "1.0.1");
        assertEquals(activity.getColor(R.color.FF5200), row.getCurrentTextColor());
        dialog.findViewById(R.id.bt_save).performClick();
        assertEquals(1, saved[0]);
    }
}
