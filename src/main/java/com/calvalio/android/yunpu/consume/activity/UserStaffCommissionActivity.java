/*
 * Lets the user pick the employees who earn commission on one operation, enter an amount or a
 * ratio for each, and hand the picks back to the caller. onCreate builds the adapter and reads the
 * intent. When the page flag maps to a department type, it posts for the departments and then for
 * all employees. filterEmployeeList narrows the employees by shop, department and the flag's tip
 * field into employeeDataBeanList and groups them by department into employeeHashMap;
 * updateTablelayout then adds a 全部 tab plus one tab per non-empty department. Tabs and the delayed
 * search only change which subset the adapter shows; those subsets hold the same objects as
 * employeeDataBeanList, so checks and typed values survive switching. Cached switches choose the
 * entry mode (303 amount, 302 percentage totalling 100, 301/311 auto-calculated), and 312 allows
 * up to four picks instead of one.
 */
package com.calvalio.android.yunpu.consume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonAdapter;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.entity.DeptBean;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.login.jsonbean.LoginUpbean;
import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.jsonbean.EmployeeJsonBean;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * description:选择员工
 */
public class UserStaffCommissionActivity extends BaseActivity {

    /**
     * Each tab's tag is the DeptBean.DataBean it shows, which onTabSelected reads back to look up
     * employeeHashMap.
     */
    @BindView(R.id.rcy_staff_rule)
    TabLayout rcyStaffRule;
    @BindView(R.id.rcy_staff_commission)
    RecyclerView rcyStaffCommission;
    @BindView(R.id.et_staff_search)
    EditText etStaffSearch;
    /**
     * Shown instead of the list only by doStaffSearch when the shown subset is empty.
     */
    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;
    /**
     * Page flag from the intent; it picks the department Type sent to the server and the tip field
     * that filterEmployeeList tests.
     */
    private String mPageFlag;
    /**
     * Maps page flag to the Type parameter of getDepartment; a flag missing here, including TCXF,
     * skips both requests, so the list stays empty.
     */
    private static final HashMap<String, Integer> departmentTypes = new HashMap<String, Integer>() {{
        put("SPXF", 50);
        put("HYCZ", 20);
        put("HYCC", 30);
        put("ADD", 10);
        put("JCXF", 60);
        put("HYYQ", 110);
    }};
    /**
     * Sent as NotRule; setRuleType leaves it at whatever the last enabled switch among 301, 302,
     * 311 and 303 in list order sets (1 only for 303).
     */
    private int notRule = 0;
    private StaffAdapter staffAdapter;
    // 唯一的id值
    private static final String allDeptUID = UUID.randomUUID().toString();
    private DeptBean deptbean;
    /**
     * VGID, PGID and PTGID start as "" so getDepartment can always send them; PGID and PTGID are
     * filled only for SPXF with goodsMsg present.
     */
    private String VGID = "";
    private String PGID = "";
    private String PTGID = "";
    /**
     * Master list after all filters; cleared and refilled by filterEmployeeList, and read by the
     * adapter for selection and single-pick resets.
     */
    private List<EmployeeJsonBean.DataBean> employeeDataBeanList = new ArrayList<>();
    /**
     * Department of the selected tab; null until the first tab is selected, and doStaffSearch does
     * nothing while it is null.
     */
    private DeptBean.DataBean deptDataBean;
    /**
     * Department GID to its employees; null until employees load, and left null when no employee
     * passes the filters, which makes tab selection and search do nothing.
     */
    private HashMap<String, List<EmployeeJsonBean.DataBean>> employeeHashMap;
    /**
     * Filled by setRuleType; calculateData checks isSwitchRes302 to enforce the 100 total.
     */
    private boolean isSwitchRes301, isSwitchRes302, isSwitchRes303, isSwitchRes311;
    /**
     * Picks from a previous visit, passed in by the caller; filterEmployeeList re-checks matching
     * rows and restores their values.
     */
    private List<ReportMessageBean.DataBean.EmplistBean> mStaffInfo;
    /**
     * When true, confirm only posts on EventBus and finishes without setting a result.
     */
    private boolean isModify;
    private GoodsCheckResponseByType.DataBean.DataListBean mGoodsMsg;
    /**
     * Built as a field so it binds to the thread creating the activity; it re-runs doStaffSearch
     * when a delayed search fires.
     */
    private StaffSearchHandler staffSearchHandler = new StaffSearchHandler();
    /**
     * Time of the last keystroke; doStaffSearch compares against it to wait for a 500 ms pause in
     * typing.
     */
    private long searchTime = 0;

    /**
     * setAdapter runs first so staffAdapter exists before any request callback or tab event can
     * use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_staff_commission);
        ButterKnife.bind(this);
        setAdapter();
        initData();
        setListener();
    }

    @OnClick({R.id.tv_back_activity, R.id.tv_staff_commission_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_activity:
                finish();
                break;
            case R.id.tv_staff_commission_confirm:
                calculateData();
                break;
            default:
        }
    }

    /**
     * Validates and returns the checked employees from every tab, not just the visible one;
     * staffAdapter is set in onCreate, so the guard normally passes.
     */
    private void calculateData() {
        if (staffAdapter != null) {
            List<EmployeeJsonBean.DataBean> selectedItems = staffAdapter.getSelectedItems();
            // In ratio mode the values must sum to exactly 100; blank counts as 0. For example, 60
            // and 40 pass, but 33.3 and 66.6 give 99.9 and stop with a toast, as does an empty
            // selection.
            if (isSwitchRes302) {
                double byResProportion = 0.0;
                for (EmployeeJsonBean.DataBean dataBean : selectedItems) {
                    if (TextUtils.isEmpty(dataBean.getEM_Value())) {
                        byResProportion = Decima2KeeplUtil.add(0, byResProportion);
                    } else {
                        byResProportion = Decima2KeeplUtil.add(Double.parseDouble(dataBean.getEM_Value()), byResProportion);
                    }
                }
                if (Double.compare(byResProportion, 100) != 0) {
                    ToastUtils.showShort("按规则比例提成所有员工提成比例相加应为100");
                    return;
                }
            }
            List<ReportMessageBean.DataBean.EmplistBean> eventList = new ArrayList<>();
            for (EmployeeJsonBean.DataBean employeeDataBean : selectedItems) {
                // Converts each employee to EmplistBean through JSON, so only fields whose JSON
                // names match in both classes carry over.
                String itemString = new Gson().toJson(employeeDataBean);
                ReportMessageBean.DataBean.EmplistBean dataBean = new Gson().fromJson(itemString, ReportMessageBean.DataBean.EmplistBean.class);
                eventList.add(dataBean);
            }
            // Posted in both modes, before the isModify check, so listeners receive the list even
            // when no result is set.
            EventBus.getDefault().post(eventList);

            // Result code 1002 carries the list under "staff" and the goods GID under "gid", which
            // is "" when no goods message was passed.
            if (!isModify) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("staff", (Serializable) eventList);
                bundle.putString("gid", mGoodsMsg != null ? mGoodsMsg.getGID() : "");
                intent.putExtras(bundle);
                setResult(1002, intent);
            }
            finish();
        }
    }

    private void setListener() {
        // The first tab added to an empty TabLayout is selected automatically, so this listener
        // fills the list with the 全部 employees once the tabs are built; it does not reapply the
        // search text or touch the empty view.
        rcyStaffRule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (employeeHashMap != null) {
                    deptDataBean = (DeptBean.DataBean) tab.getTag();
                    List<EmployeeJsonBean.DataBean> employeeDataBeans = employeeHashMap.get(deptDataBean.getGID());
                    if (employeeDataBeans != null) {
                        staffAdapter.setUpdateDate(employeeDataBeans);
                        staffAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        etStaffSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke resets the debounce clock before afterTextChanged runs.
                searchTime = System.currentTimeMillis();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs at once, but with searchTime just set the elapsed time is about 0, so this
                // only schedules a retry.
                doStaffSearch();
            }
        });
    }


    /**
     * Debounced filter. Typing at t=0 retries at 300 ms (elapsed 300 < 500), then at 600 ms, where
     * it filters. Each new keystroke resets searchTime, so pending retries keep rescheduling until
     * 500 ms pass without typing. Several retry chains can run, and each reads the current text.
     */
    private void doStaffSearch() {
        if (System.currentTimeMillis() - searchTime > 500) {
            if (employeeHashMap != null && deptDataBean != null) {
                List<EmployeeJsonBean.DataBean> employeeDataBeans = employeeHashMap.get(deptDataBean.getGID());
                if (employeeDataBeans != null) {
                    // An empty query restores the selected department's full list.
                    if (TextUtils.isEmpty(etStaffSearch.getText().toString())) {
                        if (employeeDataBeans.isEmpty()) {
                            tvEmptyView.setVisibility(View.VISIBLE);
                            rcyStaffCommission.setVisibility(View.GONE);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                            rcyStaffCommission.setVisibility(View.VISIBLE);
                        }
                        staffAdapter.setUpdateDate(employeeDataBeans);
                        staffAdapter.notifyDataSetChanged();
                    } else {
                        List<EmployeeJsonBean.DataBean> filterNameList = new ArrayList<>();
                        for (EmployeeJsonBean.DataBean dataBean : employeeDataBeans) {
                            // Matches a case-sensitive substring of either the name or the code;
                            // blank fields never match.
                            boolean contaisName = !TextUtils.isEmpty(dataBean.getEM_Name()) && dataBean.getEM_Name().contains(etStaffSearch.getText().toString());
                            boolean contaisCode = !TextUtils.isEmpty(dataBean.getEM_Code()) && dataBean.getEM_Code().contains(etStaffSearch.getText().toString());
                            if (contaisName || contaisCode) {
                                filterNameList.add(dataBean);
                            }
                        }
                        if (filterNameList.isEmpty()) {
                            tvEmptyView.setVisibility(View.VISIBLE);
                            rcyStaffCommission.setVisibility(View.GONE);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                            rcyStaffCommission.setVisibility(View.VISIBLE);
                        }
                        staffAdapter.setUpdateDate(filterNameList);
                        staffAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // 输入的太快，延时搜索
            staffSearchHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    /**
     * Reads the caller's extras. The requests start only for a flag listed in departmentTypes;
     * setRuleType must run first because getDepartment sends notRule.
     */
    private void initData() {
        Intent intent = getIntent();
        mPageFlag = intent.getStringExtra("PAGE_FLAG");
        VGID = intent.getStringExtra("VG_GID");
        isModify = intent.getBooleanExtra("isModify", false);
        mStaffInfo = (List<ReportMessageBean.DataBean.EmplistBean>) intent.getSerializableExtra("mStaffInfo");
        // Goods data is read only for SPXF; for other flags PGID and PTGID stay "".
        if (TextUtils.equals(mPageFlag, "SPXF")) {
            mGoodsMsg = (GoodsCheckResponseByType.DataBean.DataListBean) intent.getSerializableExtra("goodsMsg");
            if (mGoodsMsg != null) {
                PGID = mGoodsMsg.getGID();
                PTGID = mGoodsMsg.getPT_ID();
            }
        }
        if (!TextUtils.isEmpty(mPageFlag)) {
            Integer departmentType = departmentTypes.get(mPageFlag);
            if (departmentType != null) {
                setRuleType();
                getDepartment(departmentType);
            }
        }

    }

    /**
     * Starts with an empty list; data arrives when a tab is selected.
     */
    private void setAdapter() {
        rcyStaffCommission.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        staffAdapter = new StaffAdapter(new ArrayList<>(), this);
        rcyStaffCommission.setAdapter(staffAdapter);
    }

    /**
     * Without a cached switch list, every flag stays false and notRule stays 0.
     */
    private void setRuleType() {
        List<ReportMessageBean.DataBean.GetSysSwitchListBean> switchList = (List<ReportMessageBean.DataBean.GetSysSwitchListBean>) CacheData.restoreObject("switch");
        if (switchList == null || switchList.isEmpty()) {
            return;
        }
        // Switches are only turned on here, never off, so an entry with state other than 1 leaves
        // earlier results untouched.
        for (int i = 0; i < switchList.size(); i++) {
            if ("301".equals(switchList.get(i).getSS_Code())) {
                boolean res301 = switchList.get(i).getSS_State() == 1;
                if (res301) {
                    notRule = 0;
                    isSwitchRes301 = true;
                }
            }
            if ("302".equals(switchList.get(i).getSS_Code())) {
                boolean res302 = switchList.get(i).getSS_State() == 1;
                if (res302) {
                    notRule = 0;
                    isSwitchRes302 = true;
                }
            }
            if ("311".equals(switchList.get(i).getSS_Code())) {
                boolean res311 = switchList.get(i).getSS_State() == 1;
                if (res311) {
                    notRule = 0;
                    isSwitchRes311 = true;
                }
            }
            if ("303".equals(switchList.get(i).getSS_Code())) {
                boolean res303 = switchList.get(i).getSS_State() == 1;
                if (res303) {
                    notRule = 1;
                    isSwitchRes303 = true;
                }
            }
        }
    }

    /**
     * Second step of loading: fetches every employee with no filter params, then filters on this
     * side against the departments from getDepartment.
     */
    private void getEmployeeList(List<DeptBean.DataBean> dataBeans) {
        RequestParams requestParams = new RequestParams();
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.GET_EMPLLIST, requestParams, new CallBack() {
            @Override
            public void onSuccess(String string, Gson gson) {
                // On a parse result of null, nothing happens and no tabs are added.
                EmployeeJsonBean employeeJsonBean = CommonFun.JsonToObj(string, EmployeeJsonBean.class);
                if (employeeJsonBean != null) {
                    filterEmployeeList(employeeJsonBean.getData(), dataBeans);
                    updateTablelayout(dataBeans);
                }
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(UserStaffCommissionActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs after filterEmployeeList has removed empty departments from the same list, so only the
     * 全部 tab and departments with employees get tabs, unless no employee passed the filters.
     */
    private void updateTablelayout(List<DeptBean.DataBean> dataBeans) {
        for (DeptBean.DataBean dataBean : dataBeans) {
            TabLayout.Tab currentTab = rcyStaffRule.newTab();
            currentTab.setTag(dataBean);
            currentTab.setText(dataBean.getDM_Name());
            rcyStaffRule.addTab(currentTab);
        }
    }

    /**
     * Filters employees in three passes (shop, department, page flag), restores earlier picks,
     * then groups by department and removes empty departments from deptDataBeans in place.
     */
    private void filterEmployeeList(List<EmployeeJsonBean.DataBean> dataBeans, List<DeptBean.DataBean> deptDataBeans) {
        // 首先是过滤门店
        String shopID = ((LoginUpbean) CacheData.restoreObject("login")).getData().getShopID();
        // An employee with no SM_GID is kept for every shop; otherwise SM_GID must equal the login
        // shop.
        List<EmployeeJsonBean.DataBean> filterShopIDList = new ArrayList<>();
        for (EmployeeJsonBean.DataBean dataBean : dataBeans) {
            if (!TextUtils.isEmpty(dataBean.getSM_GID())) {
                if (TextUtils.equals(dataBean.getSM_GID(), shopID)) {
                    filterShopIDList.add(dataBean);
                }
            } else {
                filterShopIDList.add(dataBean);
            }
        }
        // 其次过滤部门
        List<EmployeeJsonBean.DataBean> filterDepList = new ArrayList<>();
        // Keeps employees whose DM_GID matches a returned department; if two departments share a
        // GID, the employee is added twice.
        for (EmployeeJsonBean.DataBean dataBean : filterShopIDList) {
            for (DeptBean.DataBean deptDataBean : deptDataBeans) {
                if (TextUtils.equals(dataBean.getDM_GID(), deptDataBean.getGID())) {
                    filterDepList.add(dataBean);
                }
            }
        }

        // With TCXF, the tip flag must equal 1; an unknown flag adds nobody. The list is cleared
        // first, so a repeated call does not duplicate rows.
        if (!TextUtils.isEmpty(mPageFlag)) {
            employeeDataBeanList.clear();
            for (EmployeeJsonBean.DataBean dataBean : filterDepList) {
                switch (mPageFlag) {
                    case "SPXF":
                        if (dataBean.getEM_TipGoodsConsume() == 1) {
                            employeeDataBeanList.add(dataBean);
                        }
                        break;
                    case "TCXF":
                        if (dataBean.getEM_TipComboConsume() == 1) {
                            employeeDataBeanList.add(dataBean);
                        }
                        break;
                    case "HYCZ":
                        if (dataBean.getEM_TipRecharge() == 1) {
                            employeeDataBeanList.add(dataBean);
                        }
                        break;
                    case "HYCC":
                        if (dataBean.getEM_TipChargeTime() == 1) {
                            employeeDataBeanList.add(dataBean);
                        }
                        break;
                    case "JCXF":
                        if (dataBean.getEM_TipTimesConsume() == 1) {
                            employeeDataBeanList.add(dataBean);
                        }
                        break;
                    case "ADD":
                        if (dataBean.getEM_TipCard() == 1) {
                            employeeDataBeanList.add(dataBean);
                        }
                        break;
                    case "HYYQ":
                        if (dataBean.getEM_TipDelay() == 1) {
                            employeeDataBeanList.add(dataBean);
                        }
                        break;
                    default:
                }
            }
        }
        // 回显已选员工
        if (mStaffInfo != null && !mStaffInfo.isEmpty()) {
            // Matches on GID; a previous pick that no longer passes the filters is dropped
            // silently.
            for (EmployeeJsonBean.DataBean dataBean : employeeDataBeanList) {
                for (ReportMessageBean.DataBean.EmplistBean emplistBean : mStaffInfo) {
                    if (TextUtils.equals(dataBean.getGID(), emplistBean.getGID())) {
                        dataBean.setCheck(true);
                        dataBean.setEM_Value(emplistBean.getEM_Value());
                    }
                }
            }
        }

        // 去掉空部门
        if (!employeeDataBeanList.isEmpty()) {
            // Per-department lists are new lists holding the same employee objects, so a check
            // made under any tab shows in every tab and in employeeDataBeanList.
            employeeHashMap = new HashMap<>();
            List<DeptBean.DataBean> filterDeptList = new ArrayList<>();
            for (DeptBean.DataBean deptDataBean : deptDataBeans) {
                // The 全部 department gets a copy of the whole list instead of a DM_GID match.
                if (TextUtils.equals(deptDataBean.getGID(), allDeptUID)) {
                    List<EmployeeJsonBean.DataBean> deptEmployees = new ArrayList<>(employeeDataBeanList);
                    employeeHashMap.put(deptDataBean.getGID(), deptEmployees);
                } else {
                    List<EmployeeJsonBean.DataBean> deptEmployees = new ArrayList<>();
                    for (EmployeeJsonBean.DataBean employeeDataBean : employeeDataBeanList) {
                        if (TextUtils.equals(deptDataBean.getGID(), employeeDataBean.getDM_GID())) {
                            deptEmployees.add(employeeDataBean);
                        }
                    }
                    // Departments left empty are collected and removed after the loop, since
                    // removing inside a for-each over deptDataBeans would throw
                    // ConcurrentModificationException.
                    if (deptEmployees.isEmpty()) {
                        filterDeptList.add(deptDataBean);
                    } else {
                        employeeHashMap.put(deptDataBean.getGID(), deptEmployees);
                    }
                }
            }
            // Mutates the caller's list, which updateTablelayout then reads; the 全部 entry is never
            // removed.
            deptDataBeans.removeAll(filterDeptList);
        }

    }

    /**
     * First step of loading. When no VGID is given, VIP_Card is also sent as "00000".
     */
    private void getDepartment(int type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("Type", type);
        requestParams.put("VGID", TextUtils.isEmpty(VGID) ? "" : VGID);
        requestParams.put("PGID", PGID);
        requestParams.put("PTGID", PTGID);
        if (TextUtils.isEmpty(VGID)) {
            requestParams.put("VIP_Card", "00000");
        }
        requestParams.put("NotRule", notRule);
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.EMPLOEE_DEP, requestParams, new CallBack() {
            @Override
            public void onSuccess(String string, Gson gson) {
                deptbean = CommonFun.JsonToObj(string, DeptBean.class);
                if (deptbean != null) {
                    List<DeptBean.DataBean> dataBeans = deptbean.getData();
                    if (dataBeans != null) {
                        // 添加全部门选项
                        DeptBean.DataBean dataBean = new DeptBean.DataBean();
                        dataBean.setDM_Name("全部");
                        dataBean.setGID(allDeptUID);
                        dataBean.setCheck(false);
                        // Inserted at index 0, so 全部 becomes the first tab and the one selected
                        // automatically.
                        dataBeans.add(0, dataBean);
                        getEmployeeList(dataBeans);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(UserStaffCommissionActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds one row per employee, with checkbox and value field. It keeps its own copies of the
     * switches, read from the same cache, and writes checks and typed values straight into the
     * shown employee objects.
     */
    private class StaffAdapter extends CommonAdapter<EmployeeJsonBean.DataBean> {
        /**
         * Position of the row whose value field last gained focus; the shared textWatcher writes
         * into this row, and attach and detach use it to restore or hide the keyboard.
         */
        private int currentSelectedPosition = -1;
        private int selectedSize = -1;
        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writes the typed value into the focused row's item. Empty text stores "0", and
                // text that is not a number is ignored, leaving the previous value.
                if (currentSelectedPosition >= 0 && currentSelectedPosition < currentData.size()) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        currentData.get(currentSelectedPosition).setEM_Value("0");
                    } else if (Decima2KeeplUtil.isNumber(editable.toString())) {
                        currentData.get(currentSelectedPosition).setEM_Value(editable.toString());
                    }
                }
            }
        };
        private InputMethodManager inputMethodManager;
        protected boolean isSwitchRes301, isSwitchRes302, isSwitchRes303, isSwitchRes311, isSwitchRes312;


        /**
         * Reads the switches once here; the mode cannot change while the adapter lives.
         */
        public StaffAdapter(List<EmployeeJsonBean.DataBean> currentData, Context context) {
            super(currentData, context);
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            updateStaffSwitch();
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_staff_commission_layout;
        }

        @Override
        protected void onItemClickCallBack(CommonViewHolder commonViewHolder, EmployeeJsonBean.DataBean item, View clickView) {

        }

        /**
         * Mode priority is 303, then 302, then 301 or 311. 303 takes decimals, 302 takes whole
         * numbers with a percent sign, both capped at 8 characters and editable only when checked;
         * 301 and 311 show a fixed disabled text.
         */
        @Override
        protected void updateUi(CommonViewHolder viewHolder, int position) {
            final EmployeeJsonBean.DataBean dataBean = getItem(position);
            TextView tvStaffName = (TextView) viewHolder.getItemView(R.id.pup_text);
            TextView tvStaffType = (TextView) viewHolder.getItemView(R.id.tv_staff_type);
            TextView tvPercentTag = (TextView) viewHolder.getItemView(R.id.tv_percent_unit);
            EditText etStaffContent = (EditText) viewHolder.getItemView(R.id.et_staff_content);
            final CheckBox cbStaffStatus = (CheckBox) viewHolder.getItemView(R.id.cb_staff_status);
            RelativeLayout rlCheckBox = (RelativeLayout) viewHolder.getItemView(R.id.rl_checkbox);
            tvStaffName.setText(dataBean.getEM_Name());
            cbStaffStatus.setChecked(dataBean.isCheck());
            // Unchecked rows always show an empty field, whatever value the item holds.
            if (cbStaffStatus.isChecked()) {
                etStaffContent.setText(TextUtils.isEmpty(dataBean.getEM_Value()) ? "" : dataBean.getEM_Value());
            } else {
                etStaffContent.setText("");
            }
            if (isSwitchRes303) {
                if (cbStaffStatus.isChecked()) {
                    tvStaffType.setText("提成金额:");
                    tvPercentTag.setVisibility(View.GONE);
                } else {
                    tvStaffType.setText("");
                    tvPercentTag.setVisibility(View.GONE);
                }
                etStaffContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etStaffContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                etStaffContent.setEnabled(dataBean.isCheck());
            } else if (isSwitchRes302) {
                if (cbStaffStatus.isChecked()) {
                    tvStaffType.setText("提成比例:");
                    tvPercentTag.setVisibility(View.VISIBLE);
                } else {
                    tvStaffType.setText("");
                    tvPercentTag.setVisibility(View.GONE);
                }
                etStaffContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                etStaffContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                etStaffContent.setEnabled(dataBean.isCheck());
            } else if (isSwitchRes301 || isSwitchRes311) {
                if (cbStaffStatus.isChecked()) {
                    tvStaffType.setText("提成金额:");
                    tvPercentTag.setVisibility(View.GONE);
                } else {
                    tvStaffType.setText("");
                    tvPercentTag.setVisibility(View.GONE);
                }
                etStaffContent.setText("系统自动计算");
                etStaffContent.setEnabled(false);
            }

            cbStaffStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Focusing the field first triggers the focus listener, which records this row
                    // as currentSelectedPosition.
                    etStaffContent.requestFocus();
                    etStaffContent.requestFocusFromTouch();
                    if (isSwitchRes303 || isSwitchRes302) {
                        etStaffContent.setEnabled(true);
                    } else {
                        etStaffContent.setEnabled(false);
                    }
                    // Taken before this row's new check state is stored, so it reflects the
                    // selection before the click.
                    List<EmployeeJsonBean.DataBean> selectedItems = getSelectedItems();
                    dataBean.setCheck(cbStaffStatus.isChecked());
                    if (!cbStaffStatus.isChecked()) {
                        dataBean.setEM_Value("");
                    }
                    // Ratio mode with multi-pick: the first pick gets the full 100; any later
                    // change blanks the ratios of all previously picked rows, so the user
                    // re-enters a split such as 60 and 40.
                    if (isSwitchRes302 && isSwitchRes312) {
                        if (selectedItems.isEmpty() && cbStaffStatus.isChecked()) {
                            dataBean.setEM_Value("100");
                        } else {
                            for (EmployeeJsonBean.DataBean selectedItem : selectedItems) {
                                selectedItem.setEM_Value("");
                            }
                        }
                    }
                    // 未开启312时只允许单选，按比例提成时选中员工记为100
                    if (!isSwitchRes312) {
                        // Walks the whole master list, not just the visible tab, and checks only
                        // the clicked GID, so tapping an already checked row leaves it checked
                        // with its value reset.
                        for (EmployeeJsonBean.DataBean selectedItem : employeeDataBeanList) {
                            selectedItem.setEM_Value("");
                            selectedItem.setCheck(TextUtils.equals(selectedItem.getGID(), dataBean.getGID()));
                            if (selectedItem.isCheck() && isSwitchRes302) {
                                selectedItem.setEM_Value("100");
                            }
                        }
                    } else {
                        // A fifth pick is undone at once: the row is unchecked and cleared, and
                        // the toast limits picks to four.
                        if (getSelectedItems().size() > 4) {
                            dataBean.setCheck(false);
                            dataBean.setEM_Value("");
                            ToastUtils.showShort("最多选择4个提成员工");
                        }
                    }
                    // Rebinds every row so checkbox, label and enabled state follow the new
                    // selection.
                    notifyDataSetChanged();
                }
            });
            // The watcher is attached only while a field has focus, so typing goes to the row
            // recorded here; position is the one captured at bind time.
            etStaffContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        currentSelectedPosition = position;
                        etStaffContent.addTextChangedListener(textWatcher);
                    } else {
                        etStaffContent.removeTextChangedListener(textWatcher);
                    }
                }
            });
            rlCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cbStaffStatus.performClick();
                }
            });
        }

        /**
         * Detaching the watcher and clearing focus keep a recycled row from writing into another
         * item; the keyboard is hidden only when the row being edited leaves the screen.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull CommonViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            EditText etStaffContent = (EditText) holder.getItemView(R.id.et_staff_content);
            etStaffContent.removeTextChangedListener(textWatcher);
            etStaffContent.clearFocus();
            if (currentSelectedPosition == holder.getAdapterPosition()) {
                inputMethodManager.hideSoftInputFromWindow(etStaffContent.getWindowToken(), 0);
            }
        }

        /**
         * When the row being edited comes back after a rebind, focus returns to it with the cursor
         * at the end of the text.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull CommonViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            EditText etStaffContent = (EditText) holder.getItemView(R.id.et_staff_content);
            etStaffContent.addTextChangedListener(textWatcher);
            if (currentSelectedPosition == holder.getAdapterPosition()) {
                etStaffContent.requestFocus();
                etStaffContent.setSelection(etStaffContent.getText().length());
            }
        }

        /**
         * Returns a new list of the checked employees of every tab and search, in the order of the
         * "全部" tab; it is empty when there is no data.
         */
        public List<EmployeeJsonBean.DataBean> getSelectedItems() {
            List<EmployeeJsonBean.DataBean> selectedItems = new ArrayList<>();
            if (employeeDataBeanList != null && !employeeDataBeanList.isEmpty()) {
                for (EmployeeJsonBean.DataBean currentDatum : employeeDataBeanList) {
                    if (currentDatum.isCheck()) {
                        selectedItems.add(currentDatum);
                    }
                }
            }
            return selectedItems;
        }

        /**
         * Same switch scan as setRuleType, plus 312, and without notRule.
         */
        private void updateStaffSwitch() {
            List<ReportMessageBean.DataBean.GetSysSwitchListBean> switchList = (List<ReportMessageBean.DataBean.GetSysSwitchListBean>) CacheData.restoreObject("switch");
            if (switchList != null && !switchList.isEmpty()) {
                for (int i = 0; i < switchList.size(); i++) {
                    if ("301".equals(switchList.get(i).getSS_Code())) {
                        boolean res301 = switchList.get(i).getSS_State() == 1;
                        if (res301) {
                            isSwitchRes301 = true;
                        }
                    }
                    if ("302".equals(switchList.get(i).getSS_Code())) {
                        boolean res302 = switchList.get(i).getSS_State() == 1;
                        if (res302) {
                            isSwitchRes302 = true;
                        }
                    }
                    if ("311".equals(switchList.get(i).getSS_Code())) {
                        boolean res311 = switchList.get(i).getSS_State() == 1;
                        if (res311) {
                            isSwitchRes311 = true;
                        }
                    }
                    if ("303".equals(switchList.get(i).getSS_Code())) {
                        boolean res303 = switchList.get(i).getSS_State() == 1;
                        if (res303) {
                            isSwitchRes303 = true;
                        }
                    }
                    if ("312".equals(switchList.get(i).getSS_Code())) {
                        boolean res312 = switchList.get(i).getSS_State() == 1;
                        if (res312) {
                            isSwitchRes312 = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Any message triggers doStaffSearch; the what value 1 is not checked.
     */
    private class StaffSearchHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            doStaffSearch();
        }
    }
}
