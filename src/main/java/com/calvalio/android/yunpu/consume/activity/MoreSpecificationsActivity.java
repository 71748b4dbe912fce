/*
 * Lets the user complete the spec groups of a multi-spec item, then hands them to the handler set
 * through setMoreHandler. The groups arrive as the "result" extra. Each group is a list whose
 * first entry holds the editable code, stock and prices, and the rows edit those first entries in
 * place through text watchers. The settings link opens the detail screen with request 102, and a
 * 101 result copies its fields back into the group at selectedPosition. Save checks every first
 * entry, then sends the same list in a what=1 Message to moreHandler and closes.
 */
package com.calvalio.android.yunpu.consume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonAdapter;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.goods.consume.bean.GoodsMOdelsBeans;
import com.calvalio.android.yunpu.popup.ManyChoosePopup;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CommonUtils;
import com.calvalio.android.yunpu.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreSpecificationsActivity extends BaseActivity {

    @BindView(R.id.tv_back_activity)
    TextView tvBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_piliang)
    TextView tvPiliang;
    /**
     * Static, so it outlives any one activity instance; it is set from outside through
     * setMoreHandler and read only by saveData.
     */
    private static ManyChoosePopup.MoreHandler moreHandler;
    /**
     * Groups of specifications. Every group must hold at least one entry, since binding, saving
     * and the detail result all read get(0).
     */
    private List<List<GoodsMOdelsBeans>> goodSource;
    /**
     * Row whose settings link was tapped last; onActivityResult writes the detail result into that
     * group.
     */
    private int selectedPosition;
    @BindView(R.id.rcyclerv_more_specific)
    RecyclerView rcyclerv_more_specific;
    private SpecialCommonAdapter specialCommonAdapter;
    /**
     * Flag from the "ss" extra, false when absent, passed on unchanged to the detail screen.
     */
    private boolean ss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_specification);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarGradiant(this, R.drawable.ysl_main_style);
        goodSource = (List<List<GoodsMOdelsBeans>>) getIntent().getSerializableExtra("result");
        ss = getIntent().getBooleanExtra("ss", false);
        initAdapter();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从多规格详情页返回到当前页面
        if (requestCode == 102 && resultCode == 101) {
            // Only index 0 of the returned list is read, and only the first entry of the chosen
            // group is updated; the group's other entries keep their values.
            List<GoodsMOdelsBeans> resultSale = (List<GoodsMOdelsBeans>) data.getSerializableExtra("goodsMOdelsBeans");
            goodSource.get(selectedPosition).get(0).setTupian(resultSale.get(0).getTupian());    //图片
            goodSource.get(selectedPosition).get(0).setBianma(resultSale.get(0).getBianma());   //编号
            goodSource.get(selectedPosition).get(0).setShoujia(resultSale.get(0).getShoujia());
            goodSource.get(selectedPosition).get(0).setKucun(resultSale.get(0).getKucun());
            goodSource.get(selectedPosition).get(0).setKcyj(resultSale.get(0).getKcyj());
            goodSource.get(selectedPosition).get(0).setJinjia(resultSale.get(0).getJinjia());
            goodSource.get(selectedPosition).get(0).setHuiyuanjia(resultSale.get(0).getHuiyuanjia());
            goodSource.get(selectedPosition).get(0).setTejiaje(resultSale.get(0).getTejiaje());
            goodSource.get(selectedPosition).get(0).setTejiazk(resultSale.get(0).getTejiazk());
            goodSource.get(selectedPosition).get(0).setTejialx(resultSale.get(0).getTejialx());
            goodSource.get(selectedPosition).get(0).setSta(resultSale.get(0).getSta());
            goodSource.get(selectedPosition).get(0).setProActiveType(resultSale.get(0).getProActiveType());

            // Gives the same list back to the adapter and rebinds all rows, so the editors show
            // the copied code and stock.
            specialCommonAdapter.setUpdateDate(goodSource);
            specialCommonAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.tv_save, R.id.tv_piliang, R.id.tv_back_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                saveData();
                break;
            case R.id.tv_piliang:
                if (specialCommonAdapter != null) {
                    specialCommonAdapter.generateCodes();
                }
                break;
            case R.id.tv_back_activity:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before save, because saveData sends to moreHandler without a null check.
     */
    public static void setMoreHandler(ManyChoosePopup.MoreHandler handler) {
        moreHandler = handler;
    }

    /**
     * Stops at the first incomplete group, so at most one toast appears, and nothing is sent
     * unless every group passes.
     */
    private void saveData() {

        // Each group's first entry needs a non-empty code, sale price and stock. A field left empty
        // may hold "" rather than null, because rebinding a row runs its text watchers.
        for (int i = 0; i < goodSource.size(); i++) {
            if (TextUtils.isEmpty(goodSource.get(i).get(0).getBianma())) {
                CustomToast.makeText(MoreSpecificationsActivity.this, "商品信息未完善", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(goodSource.get(i).get(0).getShoujia())) {
                CustomToast.makeText(MoreSpecificationsActivity.this, "商品信息未完善", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(goodSource.get(i).get(0).getKucun())) {
                CustomToast.makeText(MoreSpecificationsActivity.this, "商品信息未完善", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The message carries the live list, edited in place, rather than a copy; what=1 is the
        // code the receiving handler gets.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = goodSource;
        moreHandler.sendMessage(message);
        finish();

    }

    private void initAdapter() {
        // Supplies generateCodes: it overwrites the code of each group's first entry with a fresh
        // CommonUtils.createProCode value, then rebinds so the editors show the new codes.
        specialCommonAdapter = new SpecialCommonAdapter(goodSource, this) {
            @Override
            public void generateCodes() {
                if (currentData == null || currentData.isEmpty()) return;
                for (List<GoodsMOdelsBeans> bean : currentData) {
                    bean.get(0).setBianma(CommonUtils.createProCode());
                }
                notifyDataSetChanged();
            }

            @Override
            protected void onItemClickCallBack(CommonViewHolder commonViewHolder, List<GoodsMOdelsBeans> item, View clickView) {

            }
        };
        rcyclerv_more_specific.setLayoutManager(new LinearLayoutManager(this));
        rcyclerv_more_specific.addItemDecoration(new CommonAdapter.SpacesItemDecoration(10));
        rcyclerv_more_specific.setAdapter(specialCommonAdapter);
    }

    /**
     * Inner, not static, so rows can set selectedPosition, read ss and start the detail screen; it
     * is abstract only for generateCodes.
     */
    private abstract class SpecialCommonAdapter extends CommonAdapter<List<GoodsMOdelsBeans>> {

        public SpecialCommonAdapter(List<List<GoodsMOdelsBeans>> currentData, Context context) {
            super(currentData, context);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_more_specification;
        }

        @Override
        protected void updateUi(CommonViewHolder viewHolder, int position) {
            final List<GoodsMOdelsBeans> goodsMOdelsBeans = getItem(position);
            List<String> stringList = new ArrayList<>();
            for (GoodsMOdelsBeans bean : goodsMOdelsBeans) {
                stringList.add(bean.getPM_Properties());
            }

            // Every edit in this row goes to the group's first entry, which is also the entry
            // saveData checks.
            GoodsMOdelsBeans currentGood = goodsMOdelsBeans.get(0);
            String specificationName = String.format(Locale.CHINA, "%s", String.join("|", stringList));

            TextView tvSpecificName = (TextView) viewHolder.getItemView(R.id.tv_specific_name);
            final EditText etSpecificationCode = (EditText) viewHolder.getItemView(R.id.et_specific_code);
            TextView tvSpecificGenerate = (TextView) viewHolder.getItemView(R.id.tv_specific_generate);
            EditText etNumber = (EditText) viewHolder.getItemView(R.id.et_number);
            TextView tvSpecificSettings = (TextView) viewHolder.getItemView(R.id.tv_specific_settings);


            tvSpecificName.setText(specificationName);
            // 先移除上次绑定到别的规格组的监听，免得 setText 写进那一组
            etSpecificationCode.removeTextChangedListener((TextWatcher) etSpecificationCode.getTag());
            etNumber.removeTextChangedListener((TextWatcher) etNumber.getTag());
            // These setText calls run while neither editor carries a watcher from this adapter, so
            // filling the row writes nothing into currentGood. The watchers added below then
            // record later changes.
            etSpecificationCode.setText(currentGood.getBianma());
            etNumber.setText(currentGood.getKucun());

            final BaseGoodsBean baseGoodsBean = new BaseGoodsBean();
            // The generate link sets the code editor's text, and the code watcher attached below
            // copies that text into currentGood.
            tvSpecificGenerate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    etSpecificationCode.setText(CommonUtils.createProCode());
                }
            });
            // Records name changes into baseGoodsBean, a new holder created on each bind.
            tvSpecificName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    baseGoodsBean.setSpecificationName(s.toString());
                }
            });
            TextWatcher codeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    currentGood.setBianma(s.toString());
                }
            };
            etSpecificationCode.addTextChangedListener(codeWatcher);
            // The tag keeps this watcher so that the next bind of this view can remove it before
            // setting text.
            etSpecificationCode.setTag(codeWatcher);
            TextWatcher numberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    currentGood.setKucun(s.toString());
                }
            };
            etNumber.addTextChangedListener(numberWatcher);
            etNumber.setTag(numberWatcher);
            // Limits the stock text to at most 8 characters.
            etNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            tvSpecificSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembers this row so the 102 result is written back to the same group; the
                    // whole group is sent along as "content".
                    selectedPosition = position;
                    Intent intent = new Intent(MoreSpecificationsActivity.this, MoreSpceificationsDetailActivity.class);
                    intent.putExtra("st", "st");
                    intent.putExtra("ss", ss);
                    intent.putExtra("content", (Serializable) goodsMOdelsBeans);
                    startActivityForResult(intent, 102);
                }
            });
        }

        /**
         * Implemented by the anonymous subclass in initAdapter and called from the batch button.
         */
        public abstract void generateCodes();

        /**
         * Plain holder for a name, a code and a number string, each null until set.
         */
        public class BaseGoodsBean {
            private String specificationName;
            private String specificationCode;
            private String specificationNumber;

            public String getSpecificationName() {
                return specificationName;
            }

            public void setSpecificationName(String specificationName) {
                this.specificationName = specificationName;
            }

            public String getSpecificationCode() {
                return specificationCode;
            }

            public void setSpecificationCode(String specificationCode) {
                this.specificationCode = specificationCode;
            }

            public String getSpecificationNumber() {
                return specificationNumber;
            }

            public void setSpecificationNumber(String specificationNumber) {
                this.specificationNumber = specificationNumber;
            }
        }
    }

}
