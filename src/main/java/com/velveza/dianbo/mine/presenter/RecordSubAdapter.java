/*
 * Shows one image thumbnail per DynamicImage in the list it is given, all using the same item
 * layout. The list is stored by reference, so the caller's later changes to it take effect here
 * once the adapter is notified. Binding hands each image's uri to GlideTools for rounded loading,
 * along with a fallback drawable built from that image's rgb value.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;

import java.util.List;

public class RecordSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DynamicImage> pathList;

    public RecordSubAdapter(Context context, List<DynamicImage> pathList) {
        this.context = context;
        this.pathList = pathList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecordSubViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_record_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        setRecordSubData((RecordSubViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    public class RecordSubViewHolder extends RecyclerView.ViewHolder {
        //gridview展示的
        ImageView imageIv;

        public RecordSubViewHolder(View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.record_image_iv);
        }
    }

    /**
     * 加载子布局的数据
     */
    private void setRecordSubData(RecordSubViewHolder recordSubViewHolder, int position) {
        DynamicImage imageData = pathList.get(position);
        // The fallback drawable combines the shared background resource with this image's own rgb
        // value, so each thumbnail gets its own colour.
        Drawable def = Check.drawable(context, R.drawable.bg_load_ellipse_item, imageData.getRgb());
        GlideTools.loadRoundCornerImg(context, imageData.getUri(), 4, recordSubViewHolder.imageIv, def);
    }
}
