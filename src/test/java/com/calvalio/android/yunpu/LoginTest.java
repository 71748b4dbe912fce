/*
 * Runs Robolectric tests of the login screen against a stub backend started fresh for each test.
 * They cover the launcher layout, a seeded admin account that logs in, a rejected password, and
 * automatic login from saved credentials unless the screen is opened with the "exit" extra. Tests
 * type into the real fields and click the real button, then wait with TestBackend.waitFor, because
 * HTTP callbacks reach the paused main looper only when it is idled.
 */
package com.calvalio.android.yunpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.calvalio.android.yunpu.login.activity.YSLLoginActivity;
import com.calvalio.android.yunpu.login.jsonbean.LoginUpbean;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.ui.activity.MainActivity;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.uSharedPreferencesUtiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own stub server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * On return the login request is still in flight, so callers must wait for its outcome.
     */
    private YSLLoginActivity typeAndLogin(String account, String password) {
        YSLLoginActivity activity = Robolectric.buildActivity(YSLLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        YSLLoginActivity activity = Robolectric.buildActivity(YSLLoginActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.et_account));
        assertNotNull(activity.findViewById(R.id.bt_login));
        assertTrue(activity.findViewById(R.id.tv_xieyi).isShown());
    }

    @Test
    public void seededAccountStoresTheLoginAndOpensTheMainScreen() {
        YSLLoginActivity activity = typeAndLogin("admin", "123456");
        // Finishing signals that the login response was handled; only after it are the next
        // intent, the cached login and the saved preferences checked.
        assertTrue(TestBackend.waitFor(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        LoginUpbean login = (LoginUpbean) CacheData.restoreObject("login");
        assertEquals("店长", login.getData().getUM_Name());
        // Login saves the store GID under StoreGid in share_data, which HelperCommon reads to
        // limit the store lists of non-admins.
        assertEquals("S0001", uSharedPreferencesUtiles.get(activity, "StoreGid", ""));
        // The password is also kept in the "login" preferences file, and the last test relies on
        // that file for automatic login.
        assertEquals("123456", activity.getSharedPreferences("login", Context.MODE_PRIVATE).getString("password", ""));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        YSLLoginActivity activity = typeAndLogin("admin", "wrong");
        // The toast carries the server's error text and arrives only after the callback runs, so
        // the test waits for it.
        assertTrue(TestBackend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(CacheData.restoreObject("login"));
    }

    @Test
    public void savedLoginLogsInByItselfButNotAfterLogout() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("account", "admin").putString("password", "123456").apply();
        // With the "exit" extra the screen must ignore the saved credentials and stay open.
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), YSLLoginActivity.class).putExtra("exit", "exit");
        YSLLoginActivity stayed = Robolectric.buildActivity(YSLLoginActivity.class, exit).setup().get();
        // This short wait proves a negative: its return value is ignored, and the assert below
        // checks that nothing finished within 500 ms.
        TestBackend.waitFor(stayed::isFinishing, 500);
        assertFalse(stayed.isFinishing());
        assertNull(CacheData.restoreObject("login"));

        // The same saved credentials without the extra log in by themselves and finish the screen.
        YSLLoginActivity auto = Robolectric.buildActivity(YSLLoginActivity.class).setup().get();
        assertTrue(TestBackend.waitFor(auto::isFinishing));
    }
}
