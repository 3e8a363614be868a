/*
 * Shows a list of tappable text rows in a dialog anchored to the bottom of the screen. A show
 * overload or setDatas stores the rows as BldEntity items. On first display, createView attaches
 * an adapter that reads the dialog's current list each time it binds. Taps are passed to a
 * SimpleFingerEvent with the row position and the dialog. Showing the dialog hides the
 * FloatWindowManager window, and dismissing it shows that window again.
 */
package com.velveza.dianbo.base.dialog.child;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.utils.ListUtils;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本的底部选择点列表
 */

public class BaseListDialog extends BaseDialog {

    /**
     * Replaced rather than edited by show and setDatas; the adapter reads this field directly, so
     * a new list is seen on its next bind.
     */
    List<BldEntity> datas = new ArrayList<>();
    RecyclerView viewList;
    SimpleFingerEvent fingerEvent;

    public BaseListDialog(@NonNull final Context context) {
        // Uses the (Context, int) constructor, so all layout and window settings come from this
        // class's createBuilder.
        super(context, R.style.DialogTheme_Dim);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialoginterface) {
                FloatWindowManager.show(context);
            }
        });
    }


    @Override
    public Builder createBuilder() {
        // Bottom gravity gives the bottom slide animation from BaseDialog; the dialog fills the
        // width and a touch outside cancels it.
        return new Builder().gravity(Gravity.BOTTOM).widthFill(true)
                .layoutId(R.layout.dialog_base_list)
                .outTouchCancle(true).navibarVisible(true);
    }

    @Override
    public void createView() {
        // Reached through BaseDialog.onCreate on the first show, after datas is already set, so
        // the first bind already has the rows.
        viewList = (RecyclerView) findViewById(R.id.view_list);
        viewList.setLayoutManager(new LinearLayoutManager(getContext()));
        viewList.setAdapter(new ListAdapter());
        LogUtil.i("fufu", "" + datas.size());
    }


    public BaseListDialog show(List<String> datas) {
        // The rows must be set before super.show(), because the first show creates the views and
        // the adapter reads datas during that layout.
        this.datas = transDatas(datas);
        super.show();
        FloatWindowManager.hide();
        return this;
    }

    public BaseListDialog show(String[] datas) {
        this.datas = transDatas(datas);
        super.show();
        FloatWindowManager.hide();
        return this;
    }


    public BaseListDialog show(ArrayList<BldEntity> datas) {
        // The caller's list is stored without copying, so later changes the caller makes to it are
        // shared with the dialog.
        this.datas = datas;
        super.show();
        FloatWindowManager.hide();
        return this;
    }


    public BaseListDialog setDatas(List<String> datas) {
        this.datas = transDatas(datas);
        // Before the first show there is no list view yet; the new rows are only stored and appear
        // when it is created.
        if (viewList != null && viewList.getAdapter() != null) {
            viewList.getAdapter().notifyDataSetChanged();
        }
        return this;
    }

    public BaseListDialog setFingerEvent(SimpleFingerEvent event) {
        fingerEvent = event;
        return this;
    }


    public List<BldEntity> getDatas() {
        return datas;
    }


    /**
     * Returns an empty list when ListUtils reports the input empty; otherwise each string becomes
     * a row with the default black, size 14 style.
     */
    private List<BldEntity> transDatas(List<String> sourceDatas) {
        List<BldEntity> transList = new ArrayList<>();
        if (!ListUtils.isListEmpty(sourceDatas)) {
            for (String title : sourceDatas) {
                transList.add(new BldEntity(title));
            }
        }
        return transList;
    }

    private List<BldEntity> transDatas(String[] sourceDatas) {
        List<BldEntity> transList = new ArrayList<>();
        // A null or zero-length array gives an empty list.
        if (sourceDatas != null && sourceDatas.length >= 1) {
            for (String title : sourceDatas) {
                transList.add(new BldEntity(title));
            }
        }
        return transList;
    }


    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListHolder> implements View.OnClickListener {

        @Override
        public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            BaseListDialog.BldEntity entity = datas.get(position);
            // txtColor holds a color resource id, so it is resolved to a color here rather than
            // used directly.
            holder.btnAction.setTextColor(getContext().getResources().getColor(entity.txtColor));
            holder.btnAction.setTextSize(entity.txtSize);
            holder.btnAction.setText(entity.title);
            // The holder is stored on the view so the single shared click listener can find which
            // row was tapped.
            holder.btnAction.setTag(R.id.holder_tag_for_list, holder);
            holder.btnAction.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, so the position reflects the current data
            // rather than the position at bind time.
            ListHolder holder = (ListHolder) v.getTag(R.id.holder_tag_for_list);
            // With no listener set, taps do nothing; the dialog is not dismissed automatically.
            if (fingerEvent != null) {
                fingerEvent.onItemClick(v.getId(), holder.getAdapterPosition(), BaseListDialog.this);
            }
        }

        class ListHolder extends RecyclerView.ViewHolder {
            TextView btnAction;

            public ListHolder(final View itemView) {
                super(itemView);

                btnAction = (TextView) itemView.findViewById(R.id.btn_action);
            }
        }
    }

    /**
     * Defaults to black text at size 14; only the color can be changed after construction.
     */
    public static class BldEntity {
        private String title = "";
        private int txtColor = R.color.black;
        private int txtSize = 14;

        public BldEntity() {

        }

        public BldEntity(String title) {
            this();
            this.title = title;
        }

        public void setTxtColor(int colorRes) {
            this.txtColor = colorRes;
        }
    }
}
