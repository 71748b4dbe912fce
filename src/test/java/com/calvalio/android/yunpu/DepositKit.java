package com.calvalio.android.yunpu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.ui.activity.DepositGoodsActivity;
import com.calvalio.android.yunpu.yslutils.YSLUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Test helper for the deposit screens: waits that also move the looper clock (the member search and
 * the staff search wait a second on the main looper), toasts of both kinds, popup windows, list rows.
 */
public final class DepositKit {

    private DepositKit() {
    }

    /** Runs the main looper 100 ms at a time (real time passes too) until cond holds, 10 s at most. */
    public static boolean settle(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return cond.getAsBoolean();
    }

    /** Text of utilcode's custom-view toast (ToastUtils), or null for a plain one. */
    private static String viewText(Toast toast) {
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Text of the latest toast, plain (CustomToast) or custom-view (ToastUtils). */
    public static String toast() {
        String plain = ShadowToast.getTextOfLatestToast();
        return plain != null ? plain : viewText(ShadowToast.getLatestToast());
    }

    /** Waits until some toast shown so far said text. */
    public static boolean toastSays(String text) {
        return settle(() -> {
            if (ShadowToast.showedToast(text)) {
                return true;
            }
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (text.equals(viewText(toast))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Content text of the SweetAlert dialog shown last, or null. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? ((SweetAlertDialog) dialog).getContentText() : null;
    }

    /**
     * Lets the next guarded click through: YSLUtils.isClickAllowed keeps a static 1 s guard, and
     * ButterKnife's debounced listeners a static flag that only a later main-looper run re-arms.
     */
    public static void allowClick() throws Exception {
        Field last = YSLUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The window root (activity or popup) shown last that holds a view with this id. */
    @SuppressWarnings("unchecked")
    public static View popupWith(int id) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).findViewById(id) != null) {
                return roots.get(i);
            }
        }
        return null;
    }

    /** Item view of the row whose view with id textId shows text (after a layout pass). */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && text.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the list shows a row with that text, then returns it. */
    public static View waitRow(RecyclerView list, int textId, String text) {
        settle(() -> row(list, textId, text) != null);
        return row(list, textId, text);
    }

    /** Waits for the next activity started (for a result) to open target; earlier starts are skipped. */
    public static ShadowActivity.IntentForResult started(Activity from, Class<?> target) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        settle(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && target.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the deposit screen and waits for the system switches and the catalogue. */
    public static DepositGoodsActivity openDeposit() {
        DepositGoodsActivity activity = Robolectric.buildActivity(DepositGoodsActivity.class).setup().get();
        RecyclerView goods = activity.findViewById(R.id.lv_goods_consume_goods);
        settle(() -> goods.getChildCount() > 0);
        return activity;
    }

    /** Types into the member field and waits until the header shows name. */
    public static boolean chooseMember(DepositGoodsActivity activity, String phone, String name) {
        ((TextView) activity.findViewById(R.id.et_membercard)).setText(phone);
        TextView header = activity.findViewById(R.id.tv_recharge_name);
        return settle(() -> name.equals(header.getText().toString()));
    }
}
