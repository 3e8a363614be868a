/*
 * Shows a grid of Emotion images for managing stickers, with an optional leading add-image cell
 * when isShowCamera is set, which shifts every emotion one position down. The flag edit state
 * decides the rest. In state 0 the add cell is enabled and the check icons are hidden. In state 1
 * the add cell is disabled, the check icons show, and checking a box adds its emotion to
 * selectList and reports the new count through refreshDeleteNum. setEditState(0) clears the
 * selection. Neither setEditState nor setShowCamera calls a notify method, so the owner must
 * refresh the list after calling them.
 */
package com.velveza.dianbo.chat.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 表情编辑状态显示适配器
 */
public class ManageExpressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types: the add-image cell, only ever at position 0, and a normal emotion cell.
     */
    private static final int ITEM_TYPE_ADD_IMAGE = 0;
    private static final int ITEM_TYPE_NORMAL    = 1;
    private Context          context;
    private List<Emotion>    list;
    private boolean          isShowCamera        = false;
    /**
     * Emotions checked while in edit state, in the order they were checked; contains and remove
     * rely on Emotion's equals.
     */
    private List<Emotion> selectList = new ArrayList<>();
    /**
     * The initial -1 matches no case in either bind method, so the views keep their inflated or
     * recycled state until the flag is 0 or 1.
     */
    private int flag = -1;//编辑状态 0 1

    public ManageExpressAdapter(Context context, List<Emotion> list, boolean isShowCamera,int flag) {
        this.context = context;
        this.list = list;
        this.isShowCamera = isShowCamera;
        this.flag = flag;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position, so an id shifts when the add cell is shown
        // or hidden.
        return position;
    }

    @Override
    public int getItemCount() {
        // For example, 5 emotions with the camera cell shown give 6 items, and without it 5.
        return isShowCamera ? list.size() + 1 : list.size(); //显示照相机时 +1
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while the camera cell is shown, is the add-image type; every
        // other position is a normal emotion.
        return isShowCamera && position == 0 ? ITEM_TYPE_ADD_IMAGE : ITEM_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two known types, so the default branch and its null are
        // never reached.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_ADD_IMAGE:
                AddImageViewHolder addImageViewHolder = new AddImageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_manageexpress_addimage, parent, false));
                viewHolder = addImageViewHolder;
                break;
            case ITEM_TYPE_NORMAL:
                NormalImageViewHolder normalImageViewHolder = new NormalImageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_manageexpress, parent, false));
                viewHolder = normalImageViewHolder;
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int itemtype = getItemViewType(position);
        switch (itemtype) {
            case ITEM_TYPE_ADD_IMAGE:
                bindAddImageViewHolder((AddImageViewHolder) holder, position);
                break;
            case ITEM_TYPE_NORMAL:
                bindNormalImageViewHolder((NormalImageViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void bindAddImageViewHolder(AddImageViewHolder holder, int position) {
        // A disabled view does not fire its click listener, so in edit state taps on the add cell
        // reach no openPhoto call.
        switch (getEditState()) {
             case 0:
                holder.addimgRl.setEnabled(true);
                 break;
             case 1:
                 holder.addimgRl.setEnabled(false);
                 break;
        }
        holder.addimgRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectImageListen != null) {
                    mSelectImageListen.openPhoto();
                }
            }
        });
    }

    private void bindNormalImageViewHolder(final NormalImageViewHolder holder, int position) {
        LogUtil.i("eeeeeeeeee", "状态>>"+getEditState());
        switch (getEditState()) {
            case 0:
                holder.selectIv.setVisibility(View.GONE);
                 break;
             case 1:
                 holder.selectIv.setVisibility(View.VISIBLE);
                 break;
         }

        Emotion emotion = null;
        // The add cell occupies position 0, so for example position 3 maps to list index 2.
        if (isShowCamera) {
            emotion = list.get(position - 1);
        } else {
            emotion = list.get(position);

        }
        final Emotion clickedEmotion = emotion;
        if (emotion != null) {
            String uri = emotion.getUri();
            // A relative uri, one that does not contain HTTP_HEAD, gets the configured image base
            // URL in front of it; an empty or null uri is passed to Glide unchanged.
            if (!TextUtils.isEmpty(uri) && !uri.contains(NeteastPreUtilComment.HTTP_HEAD)) {
                uri = AppConfig.CURRENT_IMG_URL + uri;
            }
            GlideTools.loadCenterInsideImg(context, uri, holder.imageIv);

        }

        //解决recycleview错乱
        // The reused checkbox takes the selection state of the emotion now bound to it. The old
        // listener is detached first so it cannot change selectList for its previous row.
        holder.cb.setOnCheckedChangeListener(null);
        boolean selected = selectList.contains(clickedEmotion);
        holder.cb.setChecked(selected);
        holder.selectIv.setImageResource(selected ? R.mipmap.ic_report_checked : R.mipmap.ic_report_uncheck);


        // The listener is attached only in edit state, so in state 0 the checkbox shows its
        // restored state but toggling it does not change selectList.
        if(getEditState() == 1){
            LogUtil.i("eeeeeeeeee", "状态>>22"+getEditState());
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    if (isChecked) {
                        LogUtil.i("eeeeeeeeee", "选中");
                        // Setting the state the box already has fires no further change event, so
                        // this does not recurse.
                        holder.cb.setChecked(true);
                        holder.selectIv.setImageResource(R.mipmap.ic_report_checked);
                        // The box fires only on a real change, so an emotion is added once per
                        // check and removed on the following uncheck.
                        selectList.add(clickedEmotion);
                        if(mSelectImageListen != null) {
                            // The host gets the new total after each toggle; for example, checking
                            // two images and unchecking one reports 1, 2 and then 1.
                            mSelectImageListen.refreshDeleteNum(selectList.size());
                        }
                    }else {
                        LogUtil.i("eeeeeeeeee", "未选中");
                        holder.cb.setChecked(false);
                        holder.selectIv.setImageResource(R.mipmap.ic_report_uncheck);
                        selectList.remove(clickedEmotion);
                        if(mSelectImageListen != null) {
                            mSelectImageListen.refreshDeleteNum(selectList.size());
                        }
                    }

                }
            });
        } else if(getEditState() == 0){
            holder.cb.setOnCheckedChangeListener(null);
        }
    }

    /**
     * 显示选择图片的view
     */
    public class AddImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The add-image cell, whose enabled state follows the edit state.
         */
        private RelativeLayout addimgRl;

        public AddImageViewHolder(View itemView) {
            super(itemView);
            addimgRl = (RelativeLayout) itemView.findViewById(R.id.adapter_manageexpress_addimage);
        }
    }

    /**
     * 显示图片的view
     */
    public class NormalImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each emotion cell's views, looked up once: the image, the hidden CheckBox that keeps the
         * selection state, and the icon that displays that state.
         */
        private FrameLayout frameLayout;
        private ImageView imageIv,selectIv;
        private CheckBox cb;

        public NormalImageViewHolder(View itemView) {
            super(itemView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.adapter_framelayout);
            imageIv = (ImageView) itemView.findViewById(R.id.adapter_manageexpress_iv);
            cb = (CheckBox)itemView.findViewById(R.id.adapter_manageexpress_cb) ;
            selectIv = (ImageView) itemView.findViewById(R.id.adapter_manageexpress_cb_iv);
        }
    }

    /**
     * Stays null until setmSelectImageListen is called, and while it is null add taps and count
     * updates go nowhere.
     */
    SelectImageListen mSelectImageListen;

    public SelectImageListen getmSelectImageListen() {
        return mSelectImageListen;
    }

    public void setmSelectImageListen(SelectImageListen mSelectImageListen) {
        this.mSelectImageListen = mSelectImageListen;
    }

    public interface SelectImageListen {
        void openPhoto();
        void refreshDeleteNum(int num);
    }

    /**
     * Returns the adapter's live list rather than a copy, so the caller sees later toggles and any
     * change the caller makes is seen by binding.
     */
    public List<Emotion> getSelectList(){
        return selectList;
    }
    /**
     * 设置编辑状态
     * @param flag
     */
    public void setEditState(int flag){
        // Only the flag changes here; rows pick up the new state when they are next bound.
        this.flag = flag ;

        // Leaving edit state empties the selection, so entering state 1 again starts with no
        // emotion checked; setting 1 keeps the current selection.
        if(flag == 0) {
            selectList.clear();
        }
        LogUtil.i("adapter>>","flag>>"+flag);
    }

    public int getEditState(){
        return this.flag;
    }

    public void setShowCamera(boolean showCamera) {
        // Changing this changes both the item count and the position-to-index shift, so the list
        // must be refreshed before the next bind.
        isShowCamera = showCamera;
    }
}
