// 替代品：mypicker 库 DataPickerDialog 的最小实现（该库无法从仓库获取）。
// 只含应用代码用到的成员：Builder(Context).setData(List<String>).setSelection(int).setTitle(String)
// .setOnDataSelectedListener(...).create()。界面是一个单选列表加取消按钮：点一项即选中并关闭。
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从一组文字中选一项的对话框。
 */
public class DataPickerDialog extends Dialog {

    /**
     * 选择结果回调。
     */
    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    private DataPickerDialog(Context context, String title, final List<String> data, int selection,
                             final OnDataSelectedListener listener) {
        super(context);
        setTitle(title);
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, data));
        if (selection >= 0 && selection < data.size()) {
            listView.setItemChecked(selection, true);
            listView.setSelection(selection);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onDataSelected(data.get(position), position);
                }
            }
        });
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * 对话框的构建器。
     */
    public static class Builder {
        private final Context mContext;
        private List<String> mData = new ArrayList<>();
        private int mSelection;
        private String mTitle;
        private OnDataSelectedListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setData(List<String> data) {
            mData = data;
            return this;
        }

        /** 初始选中的位置 */
        public Builder setSelection(int selection) {
            mSelection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public DataPickerDialog create() {
            return new DataPickerDialog(mContext, mTitle, mData, mSelection, mListener);
        }
    }
}
