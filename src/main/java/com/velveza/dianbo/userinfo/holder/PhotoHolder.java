/*
 * Binds one cell of the photo grid: the trailing entry shows only the add button, while other
 * entries show a rounded thumbnail, a highlight when selected and a delete icon chosen by type.
 */
package com.velveza.dianbo.userinfo.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.userinfo.model.entity.ScanPhoto;
import com.velveza.dianbo.userinfo.tagadapter.PhotoAdapter;

public class PhotoHolder extends RecyclerView.ViewHolder{

    public ImageView photo;
    public ImageView del;
    public FrameLayout addFl;
    public PhotoHolder(View itemView) {
        super(itemView);
        photo = (ImageView) itemView.findViewById(R.id.img_scan_phone);
        del = (ImageView) itemView.findViewById(R.id.img_scan_del);
        addFl = (FrameLayout) itemView.findViewById(R.id.fl_scan_add);
    }

    public void setData(ScanPhoto data, PhotoAdapter adapter, int pos,int position,Context context) {

        // isLast marks the add-photo slot, so the photo and delete views are hidden and only the
        // add frame shows.
        if(data.isLast()){
           addFl.setVisibility(View.VISIBLE);
            photo.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
        }else{
            // pos is compared with position to give the selected cell the white background; a
            // resource id of 0 clears any background left over from a recycled view.
            if(pos==position){
                photo.setBackgroundResource(R.drawable.img_scan_bg_white);
            }else{
                photo.setBackgroundResource(0);
            }
            addFl.setVisibility(View.GONE);
            photo.setVisibility(View.VISIBLE);
            GlideTools.loadRoundCornerImg(context, data.getUrl(),4,photo);
            // Type 0 shows the delete icon and type 1 hides it; any other value leaves the
            // visibility the recycled view already had.
            switch (data.getType()){
                case 0:
                    del.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    del.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
