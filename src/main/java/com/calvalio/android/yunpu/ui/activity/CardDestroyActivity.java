/*
 * Coupon write-off screen: coupons are found either by a member search (card number, name or
 * phone) or by a coupon code, and the mode comes from a drop-down that is stored in the "card"
 * preference. Typed text, a scanned QR result and an NFC card read all go into one input field. A
 * text watcher and CardDestoryHandler debounce that field, so the search button is clicked once
 * the text has stayed unchanged for about a second, or at once on the keyboard's Done or Search
 * action. Each search posts to the server and switches between a prompt panel, a coupon list and
 * an empty panel. Tapping a row selects its coupon, and the confirm button posts that coupon's GID
 * for write-off and reruns the last search on success.
 */
package com.calvalio.android.yunpu.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.loopj.android.http.RequestParams;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.adapters.CommonAdapter;
import com.calvalio.android.yunpu.adapters.CommonViewHolder;
import com.calvalio.android.yunpu.adapters.PopupWindowCommonAdapter;
import com.calvalio.android.yunpu.adapters.ViewHolder;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.dialog.PermissionTipDialog;
import com.calvalio.android.yunpu.entity.BaseBean;
import com.calvalio.android.yunpu.entity.SingleVipInfoMsg;
import com.calvalio.android.yunpu.entity.VipInfoMsg;
import com.calvalio.android.yunpu.goods.consume.Interface.InterfaceBack;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.ui.view.NoDoubleClickListener;
import com.calvalio.android.yunpu.utils.CardOperationUtils;
import com.calvalio.android.yunpu.utils.PermissionManager;
import com.calvalio.android.yunpu.utils.uSharedPreferencesUtiles;
import com.calvalio.android.yunpu.xuexiang.xqrcode.ui.CaptureActivity;
import com.calvalio.android.yunpu.yslutils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The bound views give three display states. The first is the prompt rlCenterContent alone. The
 * second is flContent with the coupon list rlCardBaseContent. The third is flContent with the
 * empty panel rlCouponEmpty. The search callbacks and the mode switch set these visibilities.
 */
public class CardDestroyActivity extends BaseActivity {
    @BindView(R.id.et_input_card)
    EditText etInputCard;
    @BindView(R.id.tv_search_card)
    TextView tvSearchCard;
    @BindView(R.id.tv_content_search)
    TextView tvContentSearch;
    @BindView(R.id.rl_center_content)
    RelativeLayout rlCenterContent;
    @BindView(R.id.tv_select_card)
    TextView tvSelectCard;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rl_card_base_content)
    RelativeLayout rlCardBaseContent;
    @BindView(R.id.coupon_list)
    RecyclerView couponRecyclerView;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout rlCouponEmpty;

    /**
     * Holds the latest mode drop-down; it is reassigned each time the drop-down opens and
     * dismissed from its own item click.
     */
    private PopupWindow popupWindow;
    /**
     * Input text captured at the last search click; a successful write-off reuses it to run that
     * search again.
     */
    private String searchCard = "";
    private VipInfoMsg mVipDetail;
    /**
     * Cleared on every search click, mode switch and successful write-off, so the confirm button
     * needs a fresh tap on a row.
     */
    private VipInfoMsg.DataListBean.CouponsListBean couponsListBean;//当前选中的优惠券
    private CouponAdapter couponAdapter;
    /**
     * 1 means member search and 2 means coupon-code search; set in onCreate and on the search
     * click, and read only to pick which search reruns after a write-off.
     */
    private int selectCardType = 1;
    /**
     * Stays true until onCreate has finished; reset() returns at once while it is true.
     */
    private boolean isFirstEnter = true;
    /**
     * Carries the delayed debounce message, whose what is 1 and whose obj is the input text.
     */
    private CardDestoryHandler cardDestoryHandler = new CardDestoryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_destroy);
        ButterKnife.bind(this);
        // Picks the start mode from the stored value: nonzero gives coupon-code mode, and 0 or a
        // missing value (default 0) gives member mode. The drop-down writes 0 or 1 here, so the
        // last chosen mode comes back on the next launch.
        Object card = uSharedPreferencesUtiles.get(this, "card", 0);
        if (card != null && ((int) card) != 0) {
            setHint(etInputCard, "券码号");
            tvContentSearch.setText("请输入券码号搜索");
            tvSelectCard.setText("券码信息");
            selectCardType = 2;
            couponsListBean = null;
        } else {
            setHint(etInputCard, "刷卡/卡号/姓名/手机号");
            tvContentSearch.setText("请输入会员卡号、会员姓名或手机号搜索");
            tvSelectCard.setText("会员信息");
            selectCardType = 1;
            couponsListBean = null;
        }
        setListener();
        initRecyclerView();
        // From here on reset() is allowed to act, since all views, listeners and the adapter are
        // now set up.
        isFirstEnter = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.Li("开始检卡");
        // Unless the device flag in MyApplication is set, a CardOperationUtils is built with the
        // input field on every resume. The main thread then pauses for 200 ms, and an interrupt
        // during the pause is only printed.
        if (!MyApplication.IS_SUNMI_POS_V1S_DEVICE) {
            new CardOperationUtils(this, etInputCard);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void searchByNfcCard(String card) {
        super.searchByNfcCard(card);
        // Setting the text fires the text watcher, so a card read reaches the same debounced
        // search as typing does.
        etInputCard.setText(card);
    }

    /**
     * Two paths start a search. The keyboard's Done or Search action clicks the search button at
     * once. Each text change goes through doQuery's one-second debounce.
     */
    private void setListener() {
        etInputCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done/Search on the keyboard searches at once, without waiting for the debounce
                // delay, and drops the pending debounced search.
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    cardDestoryHandler.removeMessages(1);
                    hideKeySoftMethod();
                    tvSearchCard.performClick();
                    return true;
                }
                return false;
            }
        });
        etInputCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stamps every edit. afterTextChanged runs right after this with preTime almost
                // equal to now, so a fresh edit always takes doQuery's delayed branch.
                preTime = System.currentTimeMillis();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                doQuery(editable.toString());
            }
        });
    }

    /**
     * Time in milliseconds of the latest edit or the latest immediate search; doQuery measures the
     * quiet period from it.
     */
    private long preTime = 0;

    /**
     * 延迟搜索获取判断单击搜索还是主动搜索
     *
     * @param content
     */
    private void doQuery(final String content) {
        // Each fresh edit removes the pending message and queues its own text 1000 ms later, so
        // only the newest text waits. Typing 1, 2 and 3 quickly leaves a single message holding
        // "123", which CardDestoryHandler later hands back to this method.
        cardDestoryHandler.removeMessages(1);
        // When the queued message comes back, more than 1000 ms have usually passed since the last
        // edit, so this branch runs and restamps preTime. If the gap is still not over 1000 ms,
        // the text is queued again for another second.
        if (System.currentTimeMillis() - preTime > 1000) {
            preTime = System.currentTimeMillis();
            // Empty text ends the chain with no search, for example after the field is cleared.
            // The click reads the field again, so the search uses the current text, not content.
            if (!TextUtils.isEmpty(content)) {
                hideKeySoftMethod();
                tvSearchCard.performClick();
            }
        } else {
            Message message = Message.obtain();
            message.obj = content;
            message.what = 1;
            cardDestoryHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Vertical list with a 10-pixel inset on every side of each row. The adapter starts empty, and
     * its click callback only records the tapped coupon as the selection.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置item间距
        couponRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(10, 10, 10, 10);
            }
        });
        couponRecyclerView.setLayoutManager(linearLayoutManager);
        couponAdapter = new CouponAdapter(new ArrayList<>(), this) {
            @Override
            protected void onItemClickCallBack(CommonViewHolder commonViewHolder, VipInfoMsg.DataListBean.CouponsListBean item, View clickView) {
                couponsListBean = item;
            }
        };
        couponRecyclerView.setAdapter(couponAdapter);
    }

    @OnClick({R.id.card_confirm, R.id.iv_scan_memberlistactivity, R.id.tv_check_member_back, R.id.tv_search_card, R.id.tv_select_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_confirm:
                //核销
                if (couponsListBean != null) {
                    destroyCard(couponsListBean);
                } else {
                    ToastUtils.showShort("请选择要核销的优惠券");
                }

                break;
            case R.id.iv_scan_memberlistactivity://扫码查找会员
                startScanCard();
                break;
            case R.id.tv_check_member_back:
                finish();
                break;
            case R.id.tv_search_card://搜索卡
                // The search that runs is chosen by the drop-down label, not by selectCardType.
                // The label must equal one of these two strings exactly, or nothing is searched.
                // Both branches clear the selection because the list is about to be replaced.
                searchCard = etInputCard.getText().toString();
                if (TextUtils.equals(tvSelectCard.getText().toString(), "会员信息")) {//查找会员
                    selectCardType = 1;
                    couponsListBean = null;
                    searchMemberInfo(searchCard);
                } else if (TextUtils.equals(tvSelectCard.getText().toString(), "券码信息")) {//查找优惠券
                    selectCardType = 2;
                    couponsListBean = null;
                    searchCouponByCode(searchCard);
                }
                break;
            case R.id.tv_select_card:
                showPopupSelect(tvSelectCard, Arrays.asList("会员信息", "券码信息"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The scanned text goes into the input field and so
        // starts the debounced search.
        if (resultCode == CaptureActivity.RESULT_SCAN) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            etInputCard.setText(result);
        }
    }



    /*打开扫码页面*/
    private void startScanCard() {
        // Without camera permission, a tip dialog explains the need first, and confirming it
        // requests the permission. A grant opens the scanner with request code 0, and a denial
        // shows a toast. When the permission is already held, the scanner opens directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionTipDialog dialog = new PermissionTipDialog(CardDestroyActivity.this, "相机权限用于扫描会员码", new InterfaceBack() {
                @Override
                public void onResponse(Object response) {
                    PermissionManager.setPermission(CardDestroyActivity.this,
                            Collections.singletonList(Manifest.permission.CAMERA),
                            new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    Intent intent = new Intent(CardDestroyActivity.this, CaptureActivity.class);
                                    startActivityForResult(intent, 0);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    ToastUtils.showLong("请授予相机权限！");
                                }
                            });
                }

                @Override
                public void onErrorResponse(Object msg) {

                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    //核销券
    private void destroyCard(VipInfoMsg.DataListBean.CouponsListBean couponsListBean) {
        // Sends only the coupon's GID, as VCR_GID; on success the response text is not read.
        String gid = couponsListBean.getGID();
        RequestParams params = new RequestParams();
        params.put("VCR_GID", gid);
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.DESTROY_CARD, params, new CallBack() {
            @Override
            public void onSuccess(String data, Gson gson) {
                ToastUtils.showShort("核销成功");
                // After a successful write-off, the last search repeats in its mode so the list
                // reflects the change. The used coupon is no longer selected.
                CardDestroyActivity.this.couponsListBean = null;
                if (selectCardType == 1) {
                    searchMemberInfo(searchCard);
                } else {
                    searchCouponByCode(searchCard);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }
        });

    }

    //设置项目编辑框hint
    private void setHint(EditText editText, String strHint) {
        // The span covers the whole hint and draws it at 87% of the field's text size.
        SpannableString ss = new SpannableString(strHint);
        ss.setSpan(new RelativeSizeSpan(0.87f), 0, strHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    //隐藏软件盘
    private void hideKeySoftMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果软键盘已经显示，则隐藏
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    //显示下拉popupWindow
    private void showPopupSelect(View view, final List<String> list) {
        // Builds the drop-down as a ListView in a PopupWindow under the anchor, as wide as the
        // anchor and as tall as its rows. Making it focusable and touchable outside lets a tap
        // outside close it.
        ListView popupList = new ListView(this);
        popupList.setDividerHeight(1);
        popupList.setBackgroundResource(R.drawable.background_card_pop);
        PopupWindowCommonAdapter mAdapter = new CardPopupWindowSelectAdapter(list, this);
        mAdapter.registerPopUpItemClickListener(new PopupWindowCommonAdapter.PopUpItemClickListener() {
            @Override
            public void handlerItemClickListener(View view, int position) {
                // Picking a mode clears the field and the selection and writes the mode to the
                // card preference (0 for member, 1 for coupon code). It then shows the prompt
                // panel again. selectCardType changes only on the next search click.
                hideKeySoftMethod();
                tvSelectCard.setText(list.get(position));
                //切换清空输入框
                etInputCard.setText("");
                couponsListBean = null;
                //切换相关提示
                if (position == 0) {
                    tvContentSearch.setText("请输入会员卡号、会员姓名或手机号搜索");
                    uSharedPreferencesUtiles.put(CardDestroyActivity.this, "card", 0);
                    setHint(etInputCard, "刷卡/卡号/姓名/手机号");
                } else if (position == 1) {
                    tvContentSearch.setText("请输入券码号搜索");
                    uSharedPreferencesUtiles.put(CardDestroyActivity.this, "card", 1);
                    setHint(etInputCard, "券码号");
                }
                flContent.setVisibility(View.GONE);
                rlCouponEmpty.setVisibility(View.GONE);
                rlCenterContent.setVisibility(View.VISIBLE);
                rlCardBaseContent.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        popupList.setAdapter(mAdapter);
        popupWindow = new PopupWindow(popupList, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * 根据券码查找券
     *
     * @param couponCode
     */
    private void searchCouponByCode(String couponCode) {
        // Coupon-code search sends empty card fields plus the code; the loading flag is sent as
        // one more request parameter.
        RequestParams params = new RequestParams();
        params.put("AccurateOfCard", "");// 精准查找卡
        params.put("VCH_Card", "");     // 会员卡号码
        params.put("CouponCode", couponCode);//券码
        params.put("loading", true);
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.SEARCH_COUPON_BY_CODE, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                try {

                    // The data part is serialized again and parsed as a CouponsListBean, which
                    // turns the single-record response into one coupon for the list. A null data
                    // part gives a null bean and the empty panel. Any exception, such as
                    // unparsable text or a null singleInfo, reaches the catch and also shows the
                    // empty panel.
                    SingleVipInfoMsg singleInfo = gson.fromJson(responseString, SingleVipInfoMsg.class);
                    String s = gson.toJson(singleInfo.getData());

                    VipInfoMsg.DataListBean.CouponsListBean couponBean = gson.fromJson(s, VipInfoMsg.DataListBean.CouponsListBean.class);
                    List<VipInfoMsg.DataListBean.CouponsListBean> couponsListBeans = new ArrayList<>();
                    couponsListBeans.add(couponBean);
                    flContent.setVisibility(View.VISIBLE);
                    if (couponBean != null) {
                        rlCardBaseContent.setVisibility(View.VISIBLE);
                        rlCenterContent.setVisibility(View.GONE);
                        rlCouponEmpty.setVisibility(View.GONE);
                        couponAdapter.setUpdateDate(couponsListBeans);
                        couponAdapter.notifyDataSetChanged();
                    } else {
                        rlCouponEmpty.setVisibility(View.VISIBLE);
                        rlCenterContent.setVisibility(View.GONE);
                        rlCardBaseContent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    flContent.setVisibility(View.VISIBLE);
                    rlCouponEmpty.setVisibility(View.VISIBLE);
                    rlCenterContent.setVisibility(View.GONE);
                    rlCardBaseContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed coupon-code request goes back to the prompt panel rather than showing
                // the empty panel.
                flContent.setVisibility(View.GONE);
                rlCenterContent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 根据会员信息查找会员
     *
     * @param VIP_Card
     */
    private void searchMemberInfo(String VIP_Card) {
        // Member search sends the input text as VCH_Card with an empty coupon code.
        RequestParams params = new RequestParams();
        params.put("AccurateOfCard", "");// 精准查找卡
        params.put("VCH_Card", VIP_Card);     // 会员卡号码
        params.put("CouponCode", "");
        params.put("loading", true);
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.GET_VIP_SINGLE, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                // getDataBean is given the member bean type. A null result brings back the prompt
                // panel.
                BaseBean<List<VipInfoMsg.DataListBean>> baseBean = getDataBean(responseString, new TypeToken<VipInfoMsg.DataListBean>() {
                });
                if (baseBean != null) {
                    rlCenterContent.setVisibility(View.GONE);
                    flContent.setVisibility(View.VISIBLE);
                    List<VipInfoMsg.DataListBean> data = baseBean.getData();
                    if (data != null && !data.isEmpty()) {
                        List<VipInfoMsg.DataListBean.CouponsListBean> couponsListBeans = new ArrayList<>();
                        // Coupons of every matched member are merged into one list, and members
                        // whose coupon list is null or empty are skipped. For example, two members
                        // holding 2 and 0 coupons give a list of 2.
                        for (VipInfoMsg.DataListBean dataListBean : data) {
                            List<VipInfoMsg.DataListBean.CouponsListBean> couponsList = dataListBean.getCouponsList();
                            if (couponsList != null && !couponsList.isEmpty()) {
                                couponsListBeans.addAll(dataListBean.getCouponsList());
                            }
                        }
                        if (!couponsListBeans.isEmpty()) {
                            rlCouponEmpty.setVisibility(View.GONE);
                            rlCardBaseContent.setVisibility(View.VISIBLE);
                            couponAdapter.setUpdateDate(couponsListBeans);
                            couponAdapter.notifyDataSetChanged();
                        } else {
                            //暂无券
                            rlCardBaseContent.setVisibility(View.GONE);
                            rlCouponEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //暂无券
                        rlCardBaseContent.setVisibility(View.GONE);
                        rlCouponEmpty.setVisibility(View.VISIBLE);
                    }

                } else {
                    flContent.setVisibility(View.GONE);
                    rlCenterContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed member search shows the empty-coupon panel, unlike a failed coupon-code
                // search.
                rlCenterContent.setVisibility(View.GONE);
                flContent.setVisibility(View.VISIBLE);
                rlCardBaseContent.setVisibility(View.GONE);
                rlCouponEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Drop-down row: the option text in item_popup_layout on a transparent background.
     */
    private static class CardPopupWindowSelectAdapter extends PopupWindowCommonAdapter<String> {
        public CardPopupWindowSelectAdapter(List<String> currentData, Context context) {
            super(currentData, context);
        }

        @Override
        protected void updateUi(ViewHolder viewHolder, int position) {
            ((TextView) viewHolder.getItemView(R.id.pup_text)).setText(getItem(position));
            viewHolder.getItemView(R.id.layout).setBackgroundResource(R.color.transparent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_popup_layout;
        }
    }

    /**
     * Coupon rows with single selection tracked by hand. cbItemSelect and mRootView hold the check
     * icon and the root view of the last tapped row. onItemClickCallBack, supplied by the
     * activity, receives the tapped coupon.
     */
    private abstract class CouponAdapter extends CommonAdapter<VipInfoMsg.DataListBean.CouponsListBean> {

        private ImageView cbItemSelect;
        private View mRootView;

        public CouponAdapter(List<VipInfoMsg.DataListBean.CouponsListBean> currentData, Context context) {
            super(currentData, context);
        }

        @Override
        protected void updateUi(CommonViewHolder viewHolder, int position) {
            VipInfoMsg.DataListBean.CouponsListBean couponsListBean = getItem(position);
            TextView tvCouponName = (TextView) viewHolder.getItemView(R.id.tv_coupon_name);
            TextView tvCouponDate = (TextView) viewHolder.getItemView(R.id.tv_coupon_date);
            String couponName = couponsListBean.getEC_Name();
            tvCouponName.setText(couponName);
            int forever = couponsListBean.getVCR_IsForver();
            // A VCR_IsForver of 1 shows the permanent-validity text; any other value shows the
            // start and end times.
            if (forever == 1) {
                tvCouponDate.setText("永久有效");
            } else {
                String startTime = couponsListBean.getVCR_StatrTime();
                String endTime = couponsListBean.getVCR_EndTime();
                // Each time is cut to its first 11 characters when it has at least that many. A
                // 19-character value keeps characters 0 to 10, and shorter values stay whole.
                startTime = startTime.length() >= 11 ? startTime.substring(0, 11) : startTime;
                endTime = endTime.length() >= 11 ? endTime.substring(0, 11) : endTime;
                String time = String.format("%s 至 %s", startTime, endTime);
                tvCouponDate.setText(time);
            }
            ImageView ivSelect = (ImageView) viewHolder.getItemView(R.id.cb_select);
            View rootView = viewHolder.getContentView();
            // Every bind draws the row unselected, with the icon hidden and a grey border. The
            // highlight appears only when a row is tapped.
            ivSelect.setVisibility(View.GONE);
            rootView.setBackgroundResource(R.drawable.bg_gery_6_stroke);
            rootView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {

                    // When a different row is tapped, the previous row's icon and background are
                    // reset. This row is then marked and remembered, and tapping the same row
                    // again simply marks it again.
                    if (cbItemSelect != null && ivSelect != cbItemSelect) {
                        cbItemSelect.setVisibility(View.GONE);
                    }
                    if (mRootView != null && rootView != mRootView) {
                        mRootView.setBackgroundResource(R.drawable.bg_gery_6_stroke);
                    }
                    ivSelect.setVisibility(View.VISIBLE);
                    rootView.setBackgroundResource(R.drawable.background_item_card);
                    cbItemSelect = ivSelect;
                    mRootView = rootView;
                    onItemClickCallBack(viewHolder, couponsListBean, view);
                }
            });
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_card_info_coupon;
        }
    }

    /**
     * Puts the screen back to member-search wording, an empty field, the prompt panel and an empty
     * coupon list. Each view is null-checked before use.
     */
    public void reset() {
        if (isFirstEnter) {
            return;
        }
        if (etInputCard != null) {
            // Clearing the text fires the text watcher, and the empty text ends in doQuery without
            // a search.
            etInputCard.setText("");
            setHint(etInputCard, "刷卡/卡号/姓名/手机号");
        }

        if (tvSelectCard != null) {
            tvSelectCard.setText("会员信息");
        }

        if (rlCenterContent != null) {
            rlCenterContent.setVisibility(View.VISIBLE);
        }

        if (flContent != null) {
            flContent.setVisibility(View.GONE);
        }

        if (tvContentSearch != null) {
            tvContentSearch.setText("请输入会员卡号、会员姓名或手机号搜索");
        }

        if (couponAdapter != null) {
            couponAdapter.setUpdateDate(new ArrayList<>());
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the activity through a WeakReference, so a queued debounce message does not keep it
     * reachable. If the activity has been collected, the message is dropped. Message 1 carries the
     * input text and passes it back to doQuery.
     */
    private static class CardDestoryHandler extends Handler {
        private WeakReference<CardDestroyActivity> activityWeakReference;

        public CardDestoryHandler(CardDestroyActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final CardDestroyActivity innerActivity = activityWeakReference.get();
            if (innerActivity != null) {
                switch (msg.what) {
                    case 1:
                        if (msg.obj instanceof String) {
                            final String content = (String) msg.obj;
                            innerActivity.doQuery(content);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
