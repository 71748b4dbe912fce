/*
 * Abstract dialog that lists version strings in a vertical RecyclerView and lets the user pick
 * one. Tapping a row stores its position in the adapter and redraws the rows so only that row is
 * highlighted; nothing is reported until the save button is pressed. On save, a toast asks for a
 * choice if no row is selected, otherwise the subclass's onItemClick receives the selected index
 * into the list given to the constructor. This class never dismisses itself on save; that is left
 * to the subclass.
 */
package com.calvalio.android.yunpu.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.ui.view.CustomToast;

import java.util.List;

public abstract class VersionChooseDialog extends Dialog {

    private RecyclerView recyclerView;
    private Button save;
    private Context context;
    private List<String> dataLists;
    private VersionChooseAdapter adapter;

    public VersionChooseDialog(Context context, List<String> dataLists) {
        super(context, R.style.mdialog);
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_choose_version);
        // Outside taps don't close the dialog, so the user must save or press back.
        setCanceledOnTouchOutside(false);
        save = findViewById(R.id.bt_save);
        recyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // MyHolders calls this anonymous adapter's onItemClick; notifyDataSetChanged rebinds every
        // row so the old highlight is cleared as well as the new one drawn.
        adapter = new VersionChooseAdapter(context, dataLists) {
            @Override
            protected void onItemClick(int position) {
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
            }
        };

        recyclerView.setAdapter(adapter);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 is the adapter's starting value and means nothing has been chosen yet.
                if (adapter.getSelectPosition() == -1) {
                    CustomToast.makeText(context, "请选择版本", Toast.LENGTH_SHORT).show();
                } else {
                    // Calls the dialog's own abstract onItemClick, not the adapter's, with the
                    // index into dataLists.
                    onItemClick(adapter.getSelectPosition());
                }

            }
        });
    }

    protected abstract void onItemClick(int sel);

    /**
     * An inner, non-static class so its click handler can reach the dialog's adapter field.
     */
    class MyHolders extends RecyclerView.ViewHolder {
        TextView tvVersion;

        public MyHolders(View itemView) {
            super(itemView);
            tvVersion = itemView.findViewById(R.id.tv_version);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return -1 (NO_POSITION) for a row being removed; that
                    // value would be stored and treated on save as no selection.
                    adapter.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    private abstract class VersionChooseAdapter extends RecyclerView.Adapter<MyHolders> {
        private Context mContext;
        private List<String> mDatas;

        /**
         * Stays at -1 until a row is tapped; only one position is held, so only one row can be
         * selected at a time.
         */
        private int selectPosition = -1;

        public int getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }


        public VersionChooseAdapter(Context ctx, List<String> datas) {
            mContext = ctx;
            mDatas = datas;

        }


        @Override
        public MyHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_version, null);
            return new MyHolders(view);
        }

        @Override
        public void onBindViewHolder(MyHolders holder, int position) {
            holder.tvVersion.setText(mDatas.get(position));

            // The selected row gets orange text and background and every other row the white
            // style; both branches set both properties so a recycled view never keeps a stale
            // highlight.
            if (position == getSelectPosition()) {
                holder.tvVersion.setTextColor(mContext.getResources().getColor(R.color.FF5200));
                holder.tvVersion.setBackground(mContext.getResources().getDrawable(R.drawable.bg_choose_version_orange));


            } else {
                holder.tvVersion.setTextColor(mContext.getResources().getColor(R.color.textColor));
                holder.tvVersion.setBackground(mContext.getResources().getDrawable(R.drawable.bg_choose_version_white));

            }
        }


        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        protected abstract void onItemClick(int position);
    }
}
