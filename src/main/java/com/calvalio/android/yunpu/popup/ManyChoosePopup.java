/*
 * Popup for building multi-spec goods. It loads spec rows from GOODSMODEL, groups them by name,
 * and shows each group as a title with a row of check boxes. The generate button builds the
 * cartesian product of the checked values across groups and opens MoreSpecificationsActivity with
 * it. Before that, the popup registers its MoreHandler with that activity, and a later message
 * with what 1 brings the saved combinations back. Checked state lives on the GoodsModelBean
 * objects in mGroups, which the check boxes write and openEditor reads.
 */
package com.calvalio.android.yunpu.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.consume.activity.MoreSpecificationsActivity;
import com.calvalio.android.yunpu.goods.consume.bean.GoodsMOdelsBeans;
import com.calvalio.android.yunpu.goods.consume.bean.GoodsModelBean;
import com.calvalio.android.yunpu.goods.consume.bean.ResultManyModelBean;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 多规格弹窗：列出 GOODSMODEL 的规格组，勾选的规格值按组组合成各个规格商品，交给多规格编辑页
 * （MoreSpecificationsActivity）填写；编辑页保存后经 MoreHandler 送回，弹窗显示保存的各规格
 */
public class ManyChoosePopup extends PopupWindow {

    /**
     * Serves as the context for every created view, the request, the toasts and the editor launch.
     */
    private final Activity mActivity;
    private final LinearLayout mGroupLayout;
    private final LinearLayout mSavedLayout;
    /** 各规格组的规格值（不含组头），按组头的顺序 */
    private final List<List<GoodsModelBean>> mGroups = new ArrayList<>();
    /**
     * Created once with the popup, so every openEditor call registers the same handler; the
     * handler holds the popup only weakly.
     */
    private final MoreHandler mHandler = new MoreHandler(this);

    public ManyChoosePopup(Activity activity) {
        // Inflated with no parent, so the layout root's own size is ignored; the popup is made
        // full width and wrap-content high, and is focusable so it receives key input such as
        // back.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_many_choose, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        View view = getContentView();
        mGroupLayout = view.findViewById(R.id.ll_spec_groups);
        mSavedLayout = view.findViewById(R.id.ll_saved_specs);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor();
            }
        });
        // The request starts in the constructor, so the groups are filled in whenever it returns,
        // even before the popup is shown.
        loadModels();
    }

    private void loadModels() {
        HttpHelper.post(mActivity, HttpAPI.API().GOODSMODEL, new CallBack() {
            @Override
            public void onSuccess(String data, Gson gson) {
                ResultManyModelBean bean = CommonFun.JsonToObj(data, ResultManyModelBean.class);
                // A parse failure or missing data leaves the group area empty and shows no
                // message.
                if (bean != null && bean.getData() != null) {
                    showGroups(bean.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * PM_Type 为 0 的一行开一组（PM_Name 为组名），其余行归入同名的组；每个规格值一个勾选框
     */
    private void showGroups(List<GoodsModelBean> models) {
        // names and mGroups stay index-aligned, because both grow only for PM_Type 0 rows and in
        // list order.
        List<String> names = new ArrayList<>();
        for (GoodsModelBean model : models) {
            if (model.getPM_Type() == 0) {
                names.add(model.getPM_Name());
                mGroups.add(new ArrayList<GoodsModelBean>());
            }
        }
        // Runs after every header is known, so a value row may come before its header. indexOf
        // returns the first group with that name, so with duplicate header names all values land
        // in the first group and the later one stays empty.
        for (GoodsModelBean model : models) {
            int index = names.indexOf(model.getPM_Name());
            if (model.getPM_Type() != 0 && index >= 0) {
                mGroups.get(index).add(model);
            }
        }
        // Example: rows (0, Color), (1, Color, Red), (1, Color, Blue), (0, Size) and (1, Size, L)
        // give the title Color with boxes Red and Blue, then the title Size with box L.
        for (int i = 0; i < names.size(); i++) {
            TextView title = new TextView(mActivity);
            title.setText(names.get(i));
            mGroupLayout.addView(title);
            LinearLayout row = new LinearLayout(mActivity);
            for (final GoodsModelBean model : mGroups.get(i)) {
                CheckBox box = new CheckBox(mActivity);
                box.setText(model.getPM_Properties());
                // Starts from the bean's flag, so a value already checked in the response appears
                // ticked.
                box.setChecked(model.isChecked());
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes straight to the shared bean; openEditor reads these flags, not
                        // the boxes.
                        model.setChecked(isChecked);
                    }
                });
                row.addView(box);
            }
            mGroupLayout.addView(row);
        }
    }

    /**
     * 每组取一个勾选的值组成一个规格商品（没勾选的组不参与），打开多规格编辑页
     */
    private void openEditor() {
        // result holds the combinations built so far, each a list of specs in group order.
        List<List<GoodsMOdelsBeans>> result = new ArrayList<>();
        for (List<GoodsModelBean> group : mGroups) {
            List<GoodsModelBean> checked = new ArrayList<>();
            for (GoodsModelBean model : group) {
                if (model.isChecked()) {
                    checked.add(model);
                }
            }
            // A group with nothing checked is skipped, instead of making the whole product empty.
            if (checked.isEmpty()) {
                continue;
            }
            List<List<GoodsMOdelsBeans>> next = new ArrayList<>();
            // For the first group that has checked values, singleEmpty supplies one empty
            // combination, so each checked value starts its own combination. Example: Color{Red,
            // Blue} then Size{L, M} give Red|L, Red|M, Blue|L and Blue|M.
            for (List<GoodsMOdelsBeans> part : result.isEmpty() ? singleEmpty() : result) {
                for (GoodsModelBean model : checked) {
                    // 每个组合用自己的规格项：第一项存放该组合的编码、售价、库存，不能与别的组合共用
                    List<GoodsMOdelsBeans> combination = new ArrayList<>();
                    // Copies only the property text of earlier specs, so any other field set on
                    // them is not carried into the new combination.
                    for (GoodsMOdelsBeans shared : part) {
                        combination.add(spec(shared.getPM_Properties()));
                    }
                    combination.add(spec(model.getPM_Properties()));
                    next.add(combination);
                }
            }
            // Each group replaces result, so the count is the product of the checked counts per
            // group; for example, 2 × 3 gives 6 combinations.
            result = next;
        }
        // Empty only when no value in any group is checked.
        if (result.isEmpty()) {
            CustomToast.makeText(mActivity, "请选择规格", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registered before the page starts, so the editor has this popup's handler when it saves.
        MoreSpecificationsActivity.setMoreHandler(mHandler);
        Intent intent = new Intent(mActivity, MoreSpecificationsActivity.class);
        // The cast holds because every list here is an ArrayList, and the GoodsMOdelsBeans
        // elements must also be serializable for the extra to be written.
        intent.putExtra("result", (Serializable) result);
        // 编辑页把 ss 原样转给规格详情页，详情页不区分
        intent.putExtra("ss", false);
        mActivity.startActivity(intent);
    }

    /**
     * Creates a new bean with only the property text; code, price and stock stay at their defaults
     * for the editor to fill.
     */
    private static GoodsMOdelsBeans spec(String properties) {
        GoodsMOdelsBeans bean = new GoodsMOdelsBeans();
        bean.setPM_Properties(properties);
        return bean;
    }

    /**
     * Seed for the product: a single combination with no specs.
     */
    private static List<List<GoodsMOdelsBeans>> singleEmpty() {
        List<List<GoodsMOdelsBeans>> list = new ArrayList<>();
        list.add(new ArrayList<GoodsMOdelsBeans>());
        return list;
    }

    /**
     * 显示保存的各规格：规格名、编码、售价、库存
     */
    private void showSaved(List<List<GoodsMOdelsBeans>> saved) {
        // Clears the earlier output, so a second save replaces the list instead of adding to it.
        mSavedLayout.removeAllViews();
        for (List<GoodsMOdelsBeans> combination : saved) {
            List<String> names = new ArrayList<>();
            for (GoodsMOdelsBeans bean : combination) {
                names.add(bean.getPM_Properties());
            }
            // The first spec carries the combination's code, price and stock; openEditor builds
            // every combination with at least one spec, so index 0 exists for those.
            GoodsMOdelsBeans good = combination.get(0);
            TextView line = new TextView(mActivity);
            // Example: specs Red and L with code A1, price 10 and stock 5 show as "Red|L  编码 A1
            // 售价 10  库存 5".
            line.setText(TextUtils.join("|", names) + "  编码 " + good.getBianma() + "  售价 " + good.getShoujia()
                    + "  库存 " + good.getKucun());
            mSavedLayout.addView(line);
        }
    }

    /**
     * 收多规格编辑页保存的规格（what 为 1，obj 为各规格组合），交给弹窗显示；弹窗已回收时丢弃
     */
    public static class MoreHandler extends Handler {
        /**
         * The weak reference lets the popup be garbage-collected while something else still holds
         * this handler; later messages then find null and are dropped.
         */
        private final WeakReference<ManyChoosePopup> mPopup;

        MoreHandler(ManyChoosePopup popup) {
            // Bound to the main looper, so showSaved changes views on the UI thread whichever
            // thread sends the message.
            super(Looper.getMainLooper());
            mPopup = new WeakReference<>(popup);
        }

        @Override
        public void handleMessage(Message msg) {
            ManyChoosePopup popup = mPopup.get();
            if (msg.what == 1 && popup != null) {
                // The cast is unchecked: obj must be a list of lists of GoodsMOdelsBeans, or a
                // ClassCastException appears when showSaved reads the elements.
                popup.showSaved((List<List<GoodsMOdelsBeans>>) msg.obj);
            }
        }
    }
}
