/*
 * Dialog in the mdialog style that shows the message passed in. Either button closes it before
 * handing the choice to the callback, always with a null argument.
 */
package com.calvalio.android.yunpu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.goods.consume.Interface.InterfaceBack;

/**
 * 申请权限前的说明：确定后回调 onResponse，取消回调 onErrorResponse
 */
public class PermissionTipDialog extends Dialog {

    private final String mMessage;
    /**
     * Must not be null by the time a button is tapped, since both handlers call it without a
     * check.
     */
    private final InterfaceBack mBack;

    public PermissionTipDialog(Context context, String message, InterfaceBack back) {
        super(context, R.style.mdialog);
        this.mMessage = message;
        this.mBack = back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tip);
        ((TextView) findViewById(R.id.tv_permission_content)).setText(mMessage);
        findViewById(R.id.tv_permission_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the callback open another dialog or the
                // permission request without this one still on screen.
                dismiss();
                mBack.onResponse(null);
            }
        });
        findViewById(R.id.tv_permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mBack.onErrorResponse(null);
            }
        });
    }
}
