/*
 * Quantity-entry dialog: onCreate shows the passed count in a NumberFilter-restricted field,
 * selects it and asks for the soft keyboard. Confirm packs the position, the st flag, the bean and
 * the typed text into a Message with what = 1 and passes it directly to the subclass's
 * handlerMessageCallBack, then dismisses. Cancel and close only dismiss. The count field itself is
 * never updated, so the new value reaches the subclass only as the "et_sum" string.
 */
package com.calvalio.android.yunpu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rey.material.app.Dialog;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.NumberFilter;

public abstract class DepositeNumberDialog extends Dialog {

    /**
     * 上下文对象
     */
    Context context;

    /**
     * 开单数量
     */
    double count;
    /**
     * 点击商品的位置
     */
    int pst;

    /**
     * 点击的增加按钮还是减少按钮
     */
    boolean st;

    /**
     * 当前点击的条目对象bean
     */
    GoodsCheckResponseByType.DataBean.DataListBean bean;
    /**
     * 数量
     */
    private EditText etSum;

    /**
     * Arguments are stored as given, and the bean is later put into the Bundle as the same
     * Serializable reference.
     */
    public DepositeNumberDialog(GoodsCheckResponseByType.DataBean.DataListBean bean, boolean st, int pst, double count,
                                Context context) {
        super(context, R.style.mdialog);
        this.context = context;
        this.count = count;
        this.pst = pst;
        this.st = st;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_num);
        // etSum must be bound here before the confirm listener can run, because setData reads it.
        etSum = getWindow().findViewById(R.id.et_sum);
        //注册"确认"按钮点击事件
        getWindow().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();

            }
        });
        getWindow().findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().findViewById(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //将旧数量设置到输入框中
        etSum.setText(Decima2KeeplUtil.convertDoubleToString(count));
        //将光标移动到文本末尾
        etSum.setSelection(etSum.getText().length());
        //选中文本
        etSum.selectAll();
        // The filter is installed after setText, so it does not vet the initial count, only later
        // edits.
        etSum.setFilters(new InputFilter[]{new NumberFilter()});
        //获取当前的window 并且设置键盘为自动显示
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSum, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The Message is never sent through a Handler. It is handed synchronously to the subclass.
        Message m = Message.obtain();
        m.what = 1;
        Bundle b = new Bundle();
        b.putInt("position", pst);
        b.putBoolean("st", st);
        b.putSerializable("bean", bean);
        // An empty field is sent as "0", so the receiver always gets a string under "et_sum".
        if (etSum.getText().toString().equals("")) {
            b.putSerializable("et_sum", "0");
        } else {
            b.putSerializable("et_sum", etSum.getText().toString());
        }
        m.setData(b);
        // The callback runs before dismiss, while the dialog is still showing.
        handlerMessageCallBack(m);
        dismiss();
    }

    /**
     * 处理具体对象的过程的业务逻辑
     */
    protected abstract void handlerMessageCallBack(Message m);

}
