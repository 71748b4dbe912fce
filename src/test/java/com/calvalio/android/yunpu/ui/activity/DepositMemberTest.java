/*
 * Drives the deposit screen and the member picker under Robolectric against a stub backend that
 * each test starts, logs into as admin and stops afterwards. Tests open the screen through
 * DepositKit and enter a member key by typing, through a popup search type or through an NFC tag
 * intent, then read the member header's text views. DepositKit.settle and waitRow are given a
 * condition or a row text, and their results are asserted. Shared phones go through the picker's
 * result, which is handed back to the deposit screen by hand. One test holds a search request open
 * on the stub so it can type over it.
 */
package com.calvalio.android.yunpu.ui.activity;

import static com.calvalio.android.yunpu.DepositKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.DepositKit;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.member.manager.activity.SelectMemberActivity;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.utils.CacheData;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The deposit screen, its member header and the three ways to find a member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1000dp")
public class DepositMemberTest {

    /**
     * Started before and stopped after every test; tests replace its handlers and edit its
     * records, so it must not outlive one test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a view's current text as a String; the id must belong to a TextView, or the cast
     * fails.
     */
    private static String text(DepositGoodsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensThreeTabsWithAnEmptyCartAndTheSwitches() {
        // A leftover goods row is stored before the screen opens; the query below must find the
        // table empty, so opening the deposit screen has to clear it.
        GoodsCheckResponseByType.DataBean.DataListBean left = new GoodsCheckResponseByType.DataBean.DataListBean();
        left.setGID("OLD");
        MyApplication.liteOrm.save(left);
        DepositGoodsActivity activity = DepositKit.openDeposit();

        TabLayout tabs = activity.findViewById(R.id.tableLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("按商品寄存", tabs.getTabAt(0).getText());
        assertEquals("按订单寄存", tabs.getTabAt(1).getText());
        assertEquals("取件", tabs.getTabAt(2).getText());
        assertTrue(MyApplication.liteOrm.query(GoodsCheckResponseByType.DataBean.DataListBean.class).isEmpty());
        // The cached switch object may arrive after the screen is up, so the check goes through
        // settle instead of reading the cache once.
        assertTrue(settle(() -> CacheData.restoreObject("switch") != null));
        // With no member chosen, the header shows the walk-in name.
        assertEquals("散客", text(activity, R.id.tv_recharge_name));
    }

    @Test
    public void typingAPhoneShowsThatMemberAndDeleteGoesBackToWalkIn() {
        DepositGoodsActivity activity = DepositKit.openDeposit();
        assertTrue(DepositKit.chooseMember(activity, "13800000001", "张三"));
        assertEquals("13800000001", text(activity, R.id.tv_recharge_card));
        // The balance carries a ￥ prefix, while times and points are shown bare.
        assertEquals("￥520.5", text(activity, R.id.tv_recharge_yue));
        assertEquals("8", text(activity, R.id.tv_recharge_times));
        assertEquals("1200", text(activity, R.id.tv_recharge_score));

        activity.findViewById(R.id.tv_recharge_delete_vip).performClick();
        assertEquals("散客", text(activity, R.id.tv_recharge_name));
        // After the reset the balance reads a bare 0, without the ￥ prefix a member's balance has.
        assertEquals("0", text(activity, R.id.tv_recharge_yue));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_recharge_select_vip_member).getVisibility());
    }

    @Test
    public void aPhoneTypedWhileASearchRunsIsSearchedToo() {
        // asked opens when the first search reaches the stub; typed holds that search on the
        // server thread until the second number is in the field.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch typed = new CountDownLatch(1);
        // Captured before the handler is replaced, so the wrapper can still answer with the stub's
        // normal search result.
        StubServer.Call search = server.call("/api/VIP/SearchMember");
        server.on("/api/VIP/SearchMember", request -> {
            asked.countDown();
            try {
                // Bounded wait: if typed is never counted down, the request still goes through
                // after five seconds instead of hanging the test.
                typed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            return search.handle(request);
        });
        DepositGoodsActivity activity = DepositKit.openDeposit();
        TextView field = activity.findViewById(R.id.et_membercard);
        field.setText("13800000001");
        assertTrue(settle(() -> asked.getCount() == 0));
        // Typed while the first request is still held; the header must end up showing the member
        // for this second number, so a change made during a running search must not be dropped.
        field.setText("13800000006");
        typed.countDown();
        assertTrue(settle(() -> "孙八".equals(text(activity, R.id.tv_recharge_name))));
    }

    @Test
    public void theOrderSearchTypeFindsAMemberByPartOfThePlate() {
        DepositGoodsActivity activity = DepositKit.openDeposit();
        activity.findViewById(R.id.tv_search_type).performClick();
        // The search-type list is shown in a popup window, reached through the application
        // shadow's latest popup; the view for row 1 is built from the adapter and clicked to pick
        // the second search type.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.getAdapter().getView(1, null, types).performClick();
        // The changed hint shows the order search type took effect before a partial plate is
        // typed.
        assertEquals("支持模糊查询", ((TextView) activity.findViewById(R.id.et_membercard)).getHint().toString());
        assertTrue(DepositKit.chooseMember(activity, "A12345", "张三"));
    }

    @Test
    public void anUnknownPhoneIsReported() {
        DepositGoodsActivity activity = DepositKit.openDeposit();
        ((TextView) activity.findViewById(R.id.et_membercard)).setText("13900009999");
        // The miss is reported by a toast, and the header stays on walk-in.
        assertTrue(DepositKit.toastSays("未查询到该会员"));
        assertEquals("散客", text(activity, R.id.tv_recharge_name));
    }

    @Test
    public void aSharedPhoneOpensThePickerAndThePickedMemberIsShown() {
        DepositGoodsActivity activity = DepositKit.openDeposit();
        ((TextView) activity.findViewById(R.id.et_membercard)).setText("13800000005");
        ShadowActivity shadow = shadowOf(activity);
        // Two members share this phone, so instead of filling the header the screen starts the
        // picker for a result; the request code and the typed number, passed as vip_card, are
        // checked.
        ShadowActivity.IntentForResult started = DepositKit.started(activity, SelectMemberActivity.class);
        assertEquals(888, started.requestCode);
        assertEquals("13800000005", started.intent.getStringExtra("vip_card"));

        // Robolectric does not run started activities, so the picker is built from the captured
        // intent by hand.
        SelectMemberActivity picker = Robolectric.buildActivity(SelectMemberActivity.class, started.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rcMemberInfo);
        View row = DepositKit.waitRow(list, R.id.tv_item_check_member_name, "赵七");
        // Both members sharing the phone are listed; the other one is only checked for presence.
        assertNotNull(DepositKit.row(list, R.id.tv_item_check_member_name, "赵六"));
        row.performClick();
        // Clicking the row sets result code 2222 and puts the chosen member, serialized under VIP,
        // into the result intent.
        assertEquals(2222, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("M0005", ((AllMemberListBean.DataBean.DataListBean) result.getSerializableExtra("VIP")).getGID());

        // The picker's result is handed to the deposit screen as if returned, and the screen must
        // then show the picked member and that member's balance.
        shadow.receiveResult(started.intent, 2222, result);
        assertTrue(settle(() -> "赵七".equals(text(activity, R.id.tv_recharge_name))));
        assertEquals("￥66", text(activity, R.id.tv_recharge_yue));
    }

    @Test
    public void theHeaderRefusesAnExpiredMember() {
        DepositGoodsActivity activity = DepositKit.openDeposit();
        ((TextView) activity.findViewById(R.id.et_membercard)).setText("13800000002");
        // Expiry is reported by an alert dialog rather than a toast, and the header is left on
        // walk-in.
        assertTrue(settle(() -> "该会员已过期！".equals(DepositKit.alert())));
        assertEquals("散客", text(activity, R.id.tv_recharge_name));
    }

    /** The picker searches by its own keys; an expired or a locked member is not taken. */
    @Test
    public void thePickerKeepsExpiredAndLockedMembersOut() {
        // Built without an intent, so no vip_card is passed and the picker searches whatever its
        // own field receives.
        ActivityController<SelectMemberActivity> controller = Robolectric.buildActivity(SelectMemberActivity.class).setup();
        SelectMemberActivity picker = controller.get();
        RecyclerView list = picker.findViewById(R.id.rcMemberInfo);
        ((TextView) picker.findViewById(R.id.et_membercard)).setText("13800000002");
        DepositKit.waitRow(list, R.id.tv_item_check_member_name, "李四").performClick();
        assertEquals("该会员已过期！", DepositKit.alert());
        // The refused member leaves the picker open.
        assertFalse(picker.isFinishing());

        ((TextView) picker.findViewById(R.id.et_membercard)).setText("0003");
        // Searching 0003 lists 王五, whose card is locked; this refusal comes as a toast instead of
        // an alert.
        DepositKit.waitRow(list, R.id.tv_item_check_member_name, "王五").performClick();
        assertTrue(DepositKit.toastSays("该会员卡已锁定!"));
        assertFalse(picker.isFinishing());
        // No result intent was ever set, so neither refusal returned a member.
        assertNull(shadowOf(picker).getResultIntent());
    }

    /**
     * Builds an ACTION_TAG_DISCOVERED intent carrying a Tag with the given id and with no
     * technologies or extras; createMockTag is static, so it is invoked reflectively with a null
     * receiver.
     */
    private static Intent tagIntent(byte[] id) throws Exception {
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, id, new int[0], new Bundle[0], 0L);
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Test
    public void aCardTagFindsItsMember() throws Exception {
        // The controller is kept so the tag can be delivered to the running screen through
        // newIntent.
        ActivityController<DepositGoodsActivity> controller = Robolectric.buildActivity(DepositGoodsActivity.class).setup();
        DepositGoodsActivity activity = controller.get();
        controller.newIntent(tagIntent(new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4}));
        // The tag id is written into the member field as the text asserted here, and that text is
        // then searched like a typed card.
        assertEquals("00A1B2C3D4", text(activity, R.id.et_membercard));
        assertTrue(settle(() -> "孙八".equals(text(activity, R.id.tv_recharge_name))));
    }

    @Test
    public void thePickerSearchesATagAsACard() throws Exception {
        ActivityController<SelectMemberActivity> controller = Robolectric.buildActivity(SelectMemberActivity.class).setup();
        // The picker takes the same tag intent and searches it as a card number, listing the
        // matching member.
        controller.newIntent(tagIntent(new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4}));
        RecyclerView list = controller.get().findViewById(R.id.rcMemberInfo);
        assertNotNull(DepositKit.waitRow(list, R.id.tv_item_check_member_name, "孙八"));
    }

    @Test
    public void aRowOnceShowingAMemberWithoutPhoneShowsTheNextOnesPhone() throws Exception {
        // Blanks the stored phone of member M0006 in the stub data before the picker runs, so a
        // row is first bound to a member with an empty phone.
        server.find("members", "GID", "M0006").addProperty("VIP_CellPhone", "");
        ActivityController<SelectMemberActivity> controller = Robolectric.buildActivity(SelectMemberActivity.class).setup();
        controller.newIntent(tagIntent(new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4}));
        RecyclerView list = controller.get().findViewById(R.id.rcMemberInfo);
        DepositKit.waitRow(list, R.id.tv_item_check_member_name, "孙八");
        ((TextView) controller.get().findViewById(R.id.et_membercard)).setText("100001");
        View row = DepositKit.waitRow(list, R.id.tv_item_check_member_name, "张三");
        assertTrue(row.findViewById(R.id.tv_item_check_member_phone).isShown());
    }
}
