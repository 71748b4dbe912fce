/*
 * Checks the rule chooser under Robolectric. Each test starts the stub backend and registers this
 * instance on the default EventBus, so the Pair the chooser posts on confirm, apply-to-all or
 * reset lands in results. open starts the chooser with a preselected rulerId and waits for its
 * three rows, and taps go through Screens by visible text. The last test swaps the ListRules
 * handler so that page 2 is refused once, then scrolls until paging recovers.
 */
package com.calvalio.android.yunpu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.Screens;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.entity.JcxfRuleBackBean;
import com.calvalio.android.yunpu.stub.StubServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The rule chooser: LIST_RULES rows, the search, and the choice posted on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class HyccRuleActivityTest {

    private StubServer server;
    /**
     * Every posted choice, in order; it accumulates across all choosers opened within one test, so
     * a second post is read at index 1.
     */
    private final List<Pair<String, JcxfRuleBackBean>> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registration lets onRule receive posts; unregistering in tearDown keeps the default bus
        // from holding this test instance after the test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onRule(Pair<String, JcxfRuleBackBean> result) {
        results.add(result);
    }

    private HyccRuleActivity open(String rulerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HyccRuleActivity.class).putExtra("rulerId", rulerId);
        HyccRuleActivity activity = Robolectric.buildActivity(HyccRuleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.listview);
        // Rows load asynchronously, so the helper polls until the stub's three rules are listed.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3));
        return activity;
    }

    @Test
    public void searchedRuleTappedAndAppliedToAllIsPosted() {
        TestBackend.login("admin", "123456");
        HyccRuleActivity activity = open("R0002");
        View root = activity.getWindow().getDecorView();
        assertNotNull(Screens.findText(root, "每周可消费3次"));

        ((EditText) activity.findViewById(R.id.edit_text_layout)).setText("每月");
        Screens.tap(root, "搜索");
        RecyclerView list = activity.findViewById(R.id.listview);
        // The search for 每月 narrows the list to one row.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1));
        Screens.tap(root, "每月十次");
        Screens.tap(root, "应用到全部");

        assertEquals(1, results.size());
        // Apply-to-all posts type 1 with the tapped rule, and the chooser closes.
        assertEquals("R0003", results.get(0).second.getmChoose().getGID());
        assertEquals(1, results.get(0).second.getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmPostsTheGivenRuleAndResetPostsNone() {
        TestBackend.login("admin", "123456");
        View root = open("R0002").getWindow().getDecorView();
        Screens.tap(root, "确定");
        assertEquals("R0002", results.get(0).second.getmChoose().getGID());
        // Confirming without a tap posts the preselected rule with type 0; a reset from a second
        // chooser then posts a Pair whose second is null.
        assertEquals(0, results.get(0).second.getType());

        Screens.tap(open("R0002").getWindow().getDecorView(), "清除选择");
        assertNull(results.get(1).second);
    }

    @Test
    public void ruleTappedOffIsNotConfirmed() {
        TestBackend.login("admin", "123456");
        View root = open("R0002").getWindow().getDecorView();
        Screens.tap(root, "每周三次");
        // Tapping the same rule twice deselects it, so confirm posts a bean whose choice is null.
        Screens.tap(root, "每日一次");
        Screens.tap(root, "每日一次");
        Screens.tap(root, "确定");
        assertNull(results.get(0).second.getmChoose());
    }

    @Test
    public void pageThatFailedToLoadIsAskedAgain() {
        TestBackend.login("admin", "123456");
        // Adds 22 deep copies of the first rule under fresh GIDs, giving 25 rules: a first page of
        // 20 and five more on page 2. deepCopy keeps the copies from sharing one JsonObject whose
        // GID each pass would overwrite.
        for (int i = 0; i < 22; i++) {
            JsonObject rule = server.table("rules").get(0).getAsJsonObject().deepCopy();
            rule.addProperty("GID", "RX" + i);
            server.table("rules").add(rule);
        }
        StubServer.Call rules = server.call("/api/WouldRules/ListRules");
        AtomicBoolean failed = new AtomicBoolean();
        server.on("/api/WouldRules/ListRules", request -> {
            // compareAndSet lets only the first request for page 2 fail; retries get the normal
            // answer.
            if ("2".equals(request.param("PageIndex")) && failed.compareAndSet(false, true)) {
                throw new StubServer.Refusal("网络连接失败");
            }
            return rules.handle(request);
        });
        RecyclerView list = Robolectric.buildActivity(HyccRuleActivity.class).setup().get().findViewById(R.id.listview);
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 20));
        assertTrue(TestBackend.waitFor(() -> {
            // Scrolling up first makes each downward scroll actually move the list, so the
            // load-more check fires again after the failed page until all 25 rows are in.
            list.scrollBy(0, -50);
            list.scrollBy(0, 100_000);
            return list.getAdapter().getItemCount() == 25;
        }));
        // Proves the refusal really happened, so the 25 rows came from a retry.
        assertTrue(failed.get());
    }
}
