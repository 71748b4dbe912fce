/*
 * Drives CardDestroyActivity, a coupon write-off page, against the stub server in its two modes,
 * member lookup and coupon-code lookup, with the mode written to shared preferences under "card"
 * before the page is built. Searches come from the keyboard search key, from plain typing that
 * waits out the input pause, from an NFC tag delivered as a new intent, or from a QR picture read
 * by CaptureActivity and returned as a result. The tests then read the coupon list, toasts and the
 * stub's coupon records to check write-off, selection resets, unknown codes, the saved mode and
 * the camera-permission path. Because ButterKnife's click debounce is static, tearDown drains the
 * main looper so it does not leak into the next test.
 */
package com.calvalio.android.yunpu.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.TestBackend;
import com.calvalio.android.yunpu.dialog.PermissionTipDialog;
import com.calvalio.android.yunpu.stub.StubServer;
import com.calvalio.android.yunpu.utils.uSharedPreferencesUtiles;
import com.calvalio.android.yunpu.xuexiang.xqrcode.camera.ScanCamera;
import com.calvalio.android.yunpu.xuexiang.xqrcode.ui.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardDestroyTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login("admin", "123456");
        // 登录页打开的主页不算本页面打开的
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // 让 ButterKnife 点击防抖（静态）的恢复任务跑完，下一个测试的点击才有效
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** 以 mode（0 会员信息，1 券码信息）打开核销页 */
    private static CardDestroyActivity open(int mode) {
        // Must be written before the activity is built, because the page reads the mode when it
        // starts.
        uSharedPreferencesUtiles.put(RuntimeEnvironment.getApplication(), "card", mode);
        return Robolectric.buildActivity(CardDestroyActivity.class).setup().get();
    }

    /** 等待 cond：主线程的时钟与真实时间一起向前走，输入的防抖延时因此会到期 */
    private static boolean settle(BooleanSupplier cond) {
        // Each poll pushes the main looper's clock forward 100 ms before testing cond, so delayed
        // tasks on it become due while real time passes for network replies.
        return TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** 列表中显示的券名 */
    private static List<String> coupons(CardDestroyActivity activity) {
        List<String> names = new ArrayList<>();
        // While the content area is hidden the list counts as empty, even if the RecyclerView
        // still holds old rows.
        if (activity.findViewById(R.id.rl_card_base_content).isShown()) {
            RecyclerView list = activity.findViewById(R.id.coupon_list);
            // Only laid-out children are read, so a coupon scrolled off screen would not be
            // listed.
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_coupon_name)).getText().toString());
            }
        }
        return names;
    }

    /** 最近一条 ToastUtils 提示 */
    private static String toast() {
        // Returns null when no toast has been shown; otherwise the text is read from the
        // android.R.id.message view inside the toast's view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** 点第 index 张券 */
    private static void pick(CardDestroyActivity activity, int index) {
        ((RecyclerView) activity.findViewById(R.id.coupon_list)).getChildAt(index).performClick();
    }

    /** 键盘上的搜索键：不等防抖，立即搜索 */
    private static void searchKey(CardDestroyActivity activity, String text) {
        EditText input = activity.findViewById(R.id.et_input_card);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void memberPhoneListsThatMembersUsableCouponsAndASharedPhoneMergesThem() {
        CardDestroyActivity activity = open(0);
        // In member mode a phone number lists that member's usable coupons.
        searchKey(activity, "13800000001");
        assertTrue(TestBackend.waitFor(() -> !coupons(activity).isEmpty()));
        assertEquals(Arrays.asList("满100减20代金券", "洗车免单券"), coupons(activity));
        searchKey(activity, "13800000005");
        assertTrue(TestBackend.waitFor(() -> coupons(activity).equals(Arrays.asList("满200减30代金券", "免费停车券"))));
    }

    @Test
    public void aWrittenOffCouponIsNoLongerSelected() {
        CardDestroyActivity activity = open(0);
        searchKey(activity, "13800000001");
        assertTrue(TestBackend.waitFor(() -> coupons(activity).size() == 2));
        pick(activity, 0);
        // Confirm writes off the picked coupon; the page then shows only the member's other
        // coupon.
        activity.findViewById(R.id.card_confirm).performClick();
        assertTrue(TestBackend.waitFor(() -> "核销成功".equals(toast())));
        assertTrue(TestBackend.waitFor(() -> coupons(activity).equals(Collections.singletonList("洗车免单券"))));
        // The selection is dropped after a write-off, so confirming again asks for a new pick.
        activity.findViewById(R.id.card_confirm).performClick();
        assertTrue(TestBackend.waitFor(() -> "请选择要核销的优惠券".equals(toast())));
    }

    @Test
    public void cardTagFindsTheMembersCoupons() throws Exception {
        // The package feature and the hardware flag are both set before the page is built, so
        // NfcAdapter.getDefaultAdapter returns an adapter that can be enabled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        ActivityController<CardDestroyActivity> controller = Robolectric.buildActivity(CardDestroyActivity.class);
        // The mode only has to be saved before setup runs the page's startup.
        uSharedPreferencesUtiles.put(RuntimeEnvironment.getApplication(), "card", 0);
        CardDestroyActivity activity = controller.setup().get();
        // Once started, the page has enabled NFC dispatch for itself.
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).getEnabledActivity());
        // Tag has no public constructor, so the hidden createMockTag factory is called through
        // reflection with a four-byte ID and no technologies.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4}, new int[0], new Bundle[0], 0L);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // The tag ID appears in the input as uppercase hex of its bytes in order.
        assertEquals("A1B2C3D4", ((EditText) activity.findViewById(R.id.et_input_card)).getText().toString());
        // settle, not waitFor, because the tag only fills the input and the search waits for the
        // typing pause.
        assertTrue(settle(() -> coupons(activity).equals(Collections.singletonList("会员日9折券"))));
    }

    @Test
    public void couponCodeFindsItsCouponAfterTheTypingPause() {
        CardDestroyActivity activity = open(1);
        ((EditText) activity.findViewById(R.id.et_input_card)).setText("QJ20240001");
        // Only setText is used, so the search fires after the typing pause, which settle lets
        // pass.
        assertTrue(settle(() -> coupons(activity).size() == 1));
        assertEquals("满100减20代金券", coupons(activity).get(0));
        TextView date = ((RecyclerView) activity.findViewById(R.id.coupon_list)).getChildAt(0).findViewById(R.id.tv_coupon_date);
        // The validity line is the start and end dates joined by " 至 " with a trailing space.
        assertEquals("2024-01-01  至 2099-12-31 ", date.getText().toString());
    }

    @Test
    public void writingOffShowsSuccessAndTheRerunSearchNoLongerFindsIt() {
        CardDestroyActivity activity = open(1);
        searchKey(activity, "QJ20240002");
        assertTrue(TestBackend.waitFor(() -> coupons(activity).size() == 1));
        // This coupon's date line shows fixed text instead of a date range.
        assertEquals("永久有效", ((TextView) ((RecyclerView) activity.findViewById(R.id.coupon_list)).getChildAt(0)
                .findViewById(R.id.tv_coupon_date)).getText().toString());
        pick(activity, 0);
        activity.findViewById(R.id.card_confirm).performClick();
        assertTrue(TestBackend.waitFor(() -> "核销成功".equals(toast())));
        // After the write-off the rerun search finds nothing and the empty view shows.
        assertTrue(TestBackend.waitFor(() -> activity.findViewById(R.id.rl_coupon_empty).isShown()));
        assertTrue(coupons(activity).isEmpty());
        // The stub records the logged-in user as the one who used the coupon.
        assertEquals("admin", server.find("coupons", "GID", "VCR0002").get("VCR_UseUser").getAsString());
    }

    @Test
    public void unknownCodeReturnsToThePrompt() {
        CardDestroyActivity activity = open(1);
        searchKey(activity, "QJ20240001");
        assertTrue(TestBackend.waitFor(() -> coupons(activity).size() == 1));
        // An unknown code puts the page back to its prompt instead of showing an empty list.
        searchKey(activity, "QJ99999999");
        assertTrue(TestBackend.waitFor(() -> activity.findViewById(R.id.rl_center_content).isShown()));
        assertFalse(activity.findViewById(R.id.fl_content).isShown());
        assertEquals("请输入券码号搜索", ((TextView) activity.findViewById(R.id.tv_content_search)).getText().toString());
    }

    @Test
    public void confirmNeedsAFreshPickAfterEachSearch() {
        CardDestroyActivity activity = open(1);
        searchKey(activity, "QJ20240001");
        assertTrue(TestBackend.waitFor(() -> coupons(activity).size() == 1));
        // Finding a coupon does not select it.
        activity.findViewById(R.id.card_confirm).performClick();
        assertEquals("请选择要核销的优惠券", toast());
        pick(activity, 0);
        // Searching again, even for the same code, drops the earlier pick.
        searchKey(activity, "QJ20240001");
        activity.findViewById(R.id.card_confirm).performClick();
        assertEquals("请选择要核销的优惠券", toast());
        // The condition is always false, so this only waits 300 ms for any stray write-off request
        // to reach the stub.
        TestBackend.waitFor(() -> false, 300);
        // The coupon's state on the stub is still 0, showing no write-off was sent.
        assertEquals(0, server.find("coupons", "GID", "VCR0001").get("VCR_State").getAsInt());
    }

    @Test
    public void popupSwitchesTheModeAndTheNextVisitKeepsIt() {
        CardDestroyActivity activity = open(0);
        assertEquals("会员信息", ((TextView) activity.findViewById(R.id.tv_select_card)).getText().toString());
        activity.findViewById(R.id.tv_select_card).performClick();
        // The mode list is a popup whose content is a ListView; row 1 is built from its adapter
        // and clicked.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("券码信息", ((TextView) activity.findViewById(R.id.tv_select_card)).getText().toString());
        assertEquals("券码号", ((EditText) activity.findViewById(R.id.et_input_card)).getHint().toString());
        // A new page reads the saved mode and opens in the coupon-code mode chosen in the popup.
        CardDestroyActivity again = Robolectric.buildActivity(CardDestroyActivity.class).setup().get();
        assertEquals("券码信息", ((TextView) again.findViewById(R.id.tv_select_card)).getText().toString());
        assertEquals("请输入券码号搜索", ((TextView) again.findViewById(R.id.tv_content_search)).getText().toString());
    }

    /** 没有相机权限：先说明，确定后向系统申请，得到 result 后的结果 */
    private static CardDestroyActivity askCamera(int result) {
        CardDestroyActivity activity = open(1);
        // Without the camera permission the scan button shows the explanation dialog and starts no
        // activity yet.
        activity.findViewById(R.id.iv_scan_memberlistactivity).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionTipDialog && tip.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tip.findViewById(R.id.tv_permission_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog makes the request; its code and permissions are passed back in the
        // simulated result below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // 系统的权限申请页
        shadowOf(activity).getNextStartedActivity();
        // A grant is also recorded on the application, so a later permission check sees it too.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Drains the looper so the page's response to the result has run before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void scanWithoutCameraPermissionExplainsFirstThenOpensTheScannerOnGrant() {
        CardDestroyActivity activity = askCamera(PackageManager.PERMISSION_GRANTED);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void deniedCameraPermissionOpensNoScanner() {
        CardDestroyActivity activity = askCamera(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请授予相机权限！", toast());
    }

    @Test
    public void qrPictureFedThroughTheScannerFindsThatCoupon() throws Exception {
        // Granted up front, so the scan button skips the explanation and starts the scanner
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CardDestroyActivity activity = open(1);
        activity.findViewById(R.id.iv_scan_memberlistactivity).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Renders the code as a 240 by 240 black-and-white image, one pixel per matrix cell; the
        // index y * 240 + x lays rows one after another, so cell (3, 1) becomes element 243.
        BitMatrix matrix = new QRCodeWriter().encode("QJ20240005", BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // The picture is written where ScanCamera.pictureFile points before CaptureActivity
        // starts; the parent directory may not exist yet, hence mkdirs.
        File picture = ScanCamera.pictureFile(RuntimeEnvironment.getApplication());
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The scanner must decode the picture, finish and set this result code, which is then
        // delivered to the page by hand with the original intent.
        assertTrue(capture.isFinishing());
        assertEquals(7777, shadowOf(capture).getResultCode());
        shadowOf(activity).receiveResult(scan.intent, 7777, shadowOf(capture).getResultIntent());
        // settle lets the scanned code wait out the typing pause before the search runs.
        assertTrue(settle(() -> coupons(activity).size() == 1));
        assertEquals("满50减5代金券", coupons(activity).get(0));
    }
}
