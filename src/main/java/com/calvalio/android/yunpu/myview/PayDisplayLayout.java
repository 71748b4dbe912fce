/*
 * Shows one editable amount row per payment entry, places the rows with a custom flow layout, and
 * keeps the entered amounts tied to a total. Each row is inflated from a layout, tagged with its
 * PayDetailBean, and watched by a DataTextWatcher that validates input, writes it to the bean and
 * calls updateViewData. updateViewData fills the other of the first two rows with the remainder of
 * totalMoney. Setting that text fires the other row's watcher, so the exchange repeats until
 * isEqualTotal holds. onMeasure stores each child's position in the custom LayoutParams, and
 * onLayout only applies those positions, so layout depends on a prior measure pass.
 */
package com.calvalio.android.yunpu.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.ui.bean.PayDetailBean;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;
import com.calvalio.android.yunpu.utils.RegexUtil;

public class PayDisplayLayout extends ViewGroup {

    private static final String TAG = "PayDisplayLayout";
    private Context mContext;
    /**
     * Set through setTotalMoney and 0 until then, so any positive amount entered before that gives
     * a negative remainder and is reset to "0".
     */
    private double totalMoney;

    // 每个view之间的横向间距
    private int hsSpace;

    // 每个view之间的纵向间距
    private int vsSpace;

    public PayDisplayLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Only this constructor reads the spacing attributes; the one-argument constructor leaves both
     * spacings at 0.
     */
    public PayDisplayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAttr(attrs, 0);
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    private void initAttr(AttributeSet attrs, int defStyleAttr) {
        // The spacing comes from the TextViewWithDel styleable; getDimension returns pixels, and
        // the int casts truncate them.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TextViewWithDel, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.TextViewWithDel_twdSpaceH:
                    hsSpace = (int) typedArray.getDimension(attr, 0);
                    break;
                case R.styleable.TextViewWithDel_twdSpaceV:
                    vsSpace = (int) typedArray.getDimension(attr, 0);
                    break;
            }
        }
        Log.d(TAG, "vsSpace:" + vsSpace + ",hsSpace:" + hsSpace);
        typedArray.recycle();
    }

    /**
     * 按下回车键时，隐藏输入法（ViewGroup里的editText）
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                View focused = getFocusedChild();
                if (focused != null) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                // The key-down is consumed even when no child has focus, so it never reaches the
                // EditText; the matching key-up still goes to super.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void addDataView(PayDetailBean payDetailBean) {
        // Rows are keyed by title, so a bean whose title is already shown is ignored.
        if (isContainElement(payDetailBean) == -1) {
            // 如果不存在
            View dataView = obtainDataView(payDetailBean);
            // An even count means the new row is unpaired, so its input and container fill the
            // width; otherwise the previous unpaired row narrows to 160 dp to leave room beside
            // it.
            if (getChildCount() % 2 == 0) {
                EditText etContent = dataView.findViewById(R.id.et_content);
                ViewGroup.LayoutParams layoutParams = etContent.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                etContent.setLayoutParams(layoutParams);
                RelativeLayout relativeLayout = dataView.findViewById(R.id.rl_container);
                ViewGroup.LayoutParams layoutParams2 = relativeLayout.getLayoutParams();
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                relativeLayout.setLayoutParams(layoutParams2);
            } else {
                RelativeLayout rlContainer = getChildAt(getChildCount() - 1).findViewById(R.id.rl_container);
                ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
                layoutParams.width = dip2px(160);
                rlContainer.setLayoutParams(layoutParams);
            }

            addView(dataView);
            // Recomputes the remainder from the first row's amount, which can overwrite the
            // starting value of the second row.
            updateViewData((PayDetailBean) getChildAt(0).getTag());
            dataView.findViewById(R.id.et_content).requestFocus();
        }
    }

    /**
     * 获取扫码输入的实体类
     */
    public PayDetailBean obtainSaomaPayDetainBean() {
        // The first row with exactly that title wins; returns null when no row has it or there are
        // no rows.
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof PayDetailBean) {
                PayDetailBean payDetailBean = (PayDetailBean) tag;
                if (TextUtils.equals(payDetailBean.getTitle(), "扫码")) {
                    return payDetailBean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the last child whose bean title matches, or -1; addDataView keeps
     * titles unique, so at most one row matches.
     */
    private int isContainElement(PayDetailBean payDetailBean) {
        int index = -1;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getTag() instanceof PayDetailBean) {
                if (TextUtils.equals(((PayDetailBean) getChildAt(i).getTag()).getTitle(), payDetailBean.getTitle())) {
                    index = i;
                }
            }
        }
        return index;
    }

    private View obtainDataView(PayDetailBean payDetailBean) {
        View dataView = LayoutInflater.from(mContext).inflate(R.layout.pay_detail_layout, null);
        // The tag is how every other method maps a row back to its bean.
        dataView.setTag(payDetailBean);
        TextView tvName = dataView.findViewById(R.id.tv_title);
        EditText etContent = dataView.findViewById(R.id.et_content);
        tvName.setText(String.format("%s:", payDetailBean.getTitle()));
        etContent.setText(DoubleMathUtil.converDoubleToString(payDetailBean.getContent()));
        // The watcher is attached after the initial setText, so filling in the starting amount
        // does not trigger a recalculation.
        etContent.addTextChangedListener(new DataTextWatcher(payDetailBean, etContent));
        return dataView;
    }

    /**
     * 当一个输入框内容变化时，更新其他的输入框
     */
    private void updateViewData(PayDetailBean payDetailBean) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof PayDetailBean) {
                if (TextUtils.equals(((PayDetailBean) child.getTag()).getTitle(), payDetailBean.getTitle())) {
                    // Empty content counts as 0. Example: totalMoney 100 and content "30" give a
                    // remainder of 70.
                    String needInput = DoubleMathUtil.sub(totalMoney, TextUtils.isEmpty(payDetailBean.getContent()) ? 0 : Double.parseDouble(payDetailBean.getContent())) + "";
                    needInput = DoubleMathUtil.converDoubleToString(needInput);
                    // Example: content 120 against a total of 100 gives -20, so the field is set
                    // to "0". That setText fires this row's watcher, which stores "0" and reruns
                    // this method with a remainder of 100.
                    if (Double.compare(Double.parseDouble(needInput), 0) < 0) {
                        // 说明输入超过总金额了
                        EditText etContent = child.findViewById(R.id.et_content);
                        etContent.setText("0");
                        CustomToast.makeText(mContext, "合计金额大于总金额", Toast.LENGTH_SHORT).show();
                    } else {
                        // 说明输入是小于总金额的
                        if (count > 1 && !isEqualTotal()) {
                            // 只有输入两个及以上，并且不满足总金额时，才继续判断
                            EditText etContent = getChildAt(1 - i).findViewById(R.id.et_content);
                            // Setting the text fires the counterpart's watcher, which reruns this
                            // method for that row. With 70 stored, it finds that 30 plus 70 equals
                            // 100, and the isEqualTotal check stops the exchange.
                            etContent.setText(needInput);
                            ((PayDetailBean) getChildAt(1 - i).getTag()).setContent(needInput);
                        }
                    }
                }
            }
        }
    }

    private boolean isEqualTotal() {
        int count = getChildCount();
        double total = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof PayDetailBean) {
                PayDetailBean payDetailBean = (PayDetailBean) child.getTag();
                total = DoubleMathUtil.add(total, TextUtils.isEmpty(payDetailBean.getContent()) ? 0 : Double.parseDouble(payDetailBean.getContent()));
            }
        }
        // The comparison is exact, and rows with empty content add 0 to the sum.
        return Double.compare(total, totalMoney) == 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout height:" + getMeasuredHeight());
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The cast holds because checkLayoutParams makes addView convert any other params
            // through generateLayoutParams.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            //child布局,确定每个child的位置
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    /**
     * 自定义一个LayoutParams，记录每个child的左上角位置
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Written by onMeasure and read by onLayout, in this view's own coordinates with padding
         * included.
         */
        public int left = 0, top = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

    /**
     * 1.重写generateLayoutParams方法，将外部传入的LayoutParams转换成自定义的LayoutParams，
     * 避免当外部使用我们的viewGroup时，layoutParam出现转换不过去的情况
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    //    2.重写generateDefaultLayoutParams方法，返回自定义的layoutParams ，主要作用也是为了转化方便
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //    3.重写checkLayoutParams方法
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for plain params makes addView replace them through
        // generateLayoutParams, so every added child carries left and top.
        return p instanceof LayoutParams;
    }

    //流式布局效果
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure start!");
        // Children are measured first because the placement below needs their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int xLocation = getPaddingLeft();
        int yLocation = getPaddingTop();
        if (count == 0) {
            setMeasuredDimension(0, 0);
        } else {
            //换行后整个ViewGroup的高度
            int height = 0;
            //单行的高度
            int lineHeight = 0;
            //确定每个child的位置
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // With no wrap, the final height is this value, taken from the last child plus
                // vsSpace; with a wrap, it is the bottom computed at the last wrap. The width is
                // always the spec size.
                lineHeight = childHeight + vsSpace;

                //换行，x回到左边距，y下移一行（行首的child不换行）
                if (xLocation > getPaddingLeft() && childWidth + hsSpace + xLocation > selfWidth) {
                    // Reached when the child, plus a trailing hsSpace, would pass the full spec
                    // width and is not the first in its line. Example: width 600, no padding,
                    // hsSpace 10, vsSpace 20, and two children 300 wide and 50 high; the second
                    // child sees 300 + 10 + 310 = 620 > 600 and wraps to y 70, so the height
                    // becomes 50 + 20 + 70 = 140.
                    xLocation = getPaddingLeft();
                    yLocation += childHeight + vsSpace;
                    height = childHeight + vsSpace + yLocation;
                }

                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params instanceof LayoutParams) {
                    LayoutParams lp = (LayoutParams) params;
                    lp.left = xLocation;
                    lp.top = yLocation;
                }
                xLocation += childWidth + hsSpace;
            }
            //确定ViewGroup宽高
            setMeasuredDimension(selfWidth, height == 0 ? lineHeight : height);
        }
    }

    public void removeCurrentView(PayDetailBean payDetailBean) {
        int index = isContainElement(payDetailBean);
        if (index != -1) {
            removeViewAt(index);
            // After a removal, an odd count leaves the last row unpaired, so it widens to full
            // width. An even nonzero count makes the last row the second of a pair, so its
            // container narrows to 160 dp.
            if (getChildCount() % 2 != 0) {
                EditText etContent = getChildAt(getChildCount() - 1).findViewById(R.id.et_content);
                ViewGroup.LayoutParams layoutParams = etContent.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                etContent.setLayoutParams(layoutParams);

                RelativeLayout rlContainer = getChildAt(getChildCount() - 1).findViewById(R.id.rl_container);
                ViewGroup.LayoutParams layoutParams2 = rlContainer.getLayoutParams();
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rlContainer.setLayoutParams(layoutParams2);
            } else {
                if (getChildCount() != 0) {
                    RelativeLayout rlContainer = getChildAt(getChildCount() - 1).findViewById(R.id.rl_container);
                    ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
                    layoutParams.width = dip2px(160);
                    rlContainer.setLayoutParams(layoutParams);
                }
            }
            if (getChildCount() != 0) {
                getChildAt(getChildCount() - 1).findViewById(R.id.et_content).requestFocus();
            }
            // The content is set before the text. The setText then fires the row's watcher, which
            // stores the formatted text and finds no second row to update.
            if (getChildCount() == 1) {
                // 只有一个了，就填充默认值
                View child = getChildAt(0);
                Object tag = child.getTag();
                if (tag instanceof PayDetailBean) {
                    ((PayDetailBean) tag).setContent(String.valueOf(totalMoney));
                    EditText etContent = child.findViewById(R.id.et_content);
                    etContent.setText(DoubleMathUtil.converDoubleToString(String.valueOf(totalMoney)));
                }
            }
        }
    }

    /**
     * dp 转 px
     */
    private int dip2px(float dpValue) {
        // Rounds to the nearest pixel, so 160 dp at density 1.33 gives 212.8 + 0.5, which is
        // returned as 213.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * One instance per row, created in obtainDataView with that row's bean and input field.
     */
    private class DataTextWatcher implements TextWatcher {
        private PayDetailBean payDetailBean;
        private EditText etContent;

        public DataTextWatcher(PayDetailBean payDetailBean, EditText etContent) {
            this.payDetailBean = payDetailBean;
            this.etContent = etContent;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!RegexUtil.isValidDataNumber(s.toString())) {
                // 不合法，删掉刚输入的字符
                etContent.removeTextChangedListener(this);
                // With the cursor at 0, nothing is deleted and the rejected text stays.
                if (etContent.getSelectionStart() >= 1) {
                    s.delete(etContent.getSelectionStart() - 1, etContent.getSelectionStart());
                }
                etContent.addTextChangedListener(this);
                return;
            }
            // Stored before updateViewData so that the remainder is computed from the new amount.
            payDetailBean.setContent(s.toString());
            updateViewData(payDetailBean);
        }
    }
}
