/*
 * Shows up to maxAvatarNum picked images as tiles, each with a view button and a delete button,
 * followed by an add tile while the list holds fewer than three URLs. Every setDatas call rebuilds
 * the row: it copies the list into urls, removes all children, then adds one tile per URL up to
 * the limit plus the optional add tile. Clicks go to OnItemClickListener, with the URL read from
 * urls by the tile's position. size holds the full list length and decides both whether image
 * tiles are built and whether the add tile appears.
 */
package com.velveza.dianbo.custom.widget.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagesAlbumLayout extends LinearLayout {

    int maxAvatarNum = 3;
    int avatarSize;
    /**
     * Copy of the last list passed to setDatas; the click handlers read from it by index.
     */
    List<String> urls;
    int margin;
    /**
     * Full list length, which can exceed the number of tiles shown.
     */
    int size;
    private OnItemClickListener listener;
    public ImagesAlbumLayout(Context context) {
        super(context);
        urls = new ArrayList<>();
        init();
    }

    public ImagesAlbumLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        urls = new ArrayList<>();
        init();
    }

    public ImagesAlbumLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        urls = new ArrayList<>();
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImagesAlbumLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        urls = new ArrayList<>();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        avatarSize = UIUtils.dip2px(105);
    }


    public void setMaxAvatarNum(int maxAvatarNum) {
        this.maxAvatarNum = maxAvatarNum;
    }

    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
    }

    public void setDatas(List<String> datas) {

        if (datas == null)
            return;
        // Example with max 3: five URLs give tiles 0 to 2 and no add tile; two URLs give tiles 0
        // and 1 plus the add tile; an empty list gives toIndex -1 and only the add tile.
        size = datas.size();
        urls.clear();
        urls.addAll(datas);
        int newSize = datas.size();
        int maxSize = maxAvatarNum;
        // Clears every child; with none present the range check in removeView makes this a no-op.
        removeView(0);
        int toIndex = Math.min(maxSize, newSize) - 1;
        addView(toIndex);

    }


    public void setMargin(int margin) {
        this.margin = margin;
    }





    private void attachNewAvatarView(final int index, boolean isAdd) {
        if (isAdd){
            // The add tile forwards its click to addImage and is sized like an image tile.
            LinearLayout addAll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_album_add, this, false);
            addAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.addImage();
                    }
                }
            });
            LayoutParams imgPms = new LayoutParams(avatarSize, avatarSize);
            addViewInLayout(addAll, -1, imgPms);
        }else {
            if (size>0){
                FrameLayout imgAll = (FrameLayout)LayoutInflater.from(getContext()).inflate(R.layout.item_images_album, this, false);
                ImageView lookImage = (ImageView)imgAll.findViewById(R.id.img_album_look);
                ImageView delImage = (ImageView)imgAll.findViewById(R.id.img_album_del);
                // index is captured per tile, and urls is read at click time, so each button
                // reports the URL currently at its position.
                lookImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.lookImage(urls.get(index));
                        }
                    }
                });
                delImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.delImage(urls.get(index),index);
                        }
                    }
                });
                LayoutParams imgPms = new LayoutParams(avatarSize, avatarSize);
                // Only the third tile gets horizontal margins, on both sides, defaulting to 2dp
                // each when no positive margin is set.
                if (getChildCount() > 0&&index==2) {
                    imgPms.setMargins(margin > 0 ? margin : UIUtils.dip2px(2), 0, margin > 0 ? margin : UIUtils.dip2px(2), 0);
                }
                Drawable def = Check.drawable(getContext(),R.drawable.bg_load_ellipse_item,"0x7c77E2");
                // Loads the URL into the view button with 4dp rounded corners, passing def along
                // to the loader.
                GlideTools.loadRoundCornerImg(getContext(),urls.get(index),UIUtils.dip2px(4),lookImage,def);
                addViewInLayout(imgAll, -1, imgPms);
            }
        }
    }

    private void removeView(int fromIndex, int toIndex) {
        if (fromIndex <= toIndex && toIndex < getChildCount()) {
            for (int i = fromIndex; i <= toIndex; i++) {
                // Removes at fromIndex each time because the remaining children shift down after
                // every removal.
                removeViewInLayout(getChildAt(fromIndex));
            }
            requestLayout();
        }
    }

    private void removeView(int fromIndex) {
        removeView(fromIndex, getChildCount() - 1);
    }

    private void addView(int toIndex) {
        // Starts from the current child count, which is 0 after setDatas, so one tile is built per
        // index up to toIndex.
        for (int i = getChildCount(); i <= toIndex; i++) {
            attachNewAvatarView(i,false);
        }
        // The index argument is not read on the add-tile path, so 3 here only fills the parameter.
        if (size<3){
            attachNewAvatarView(3,true);
        }
        requestLayout();
    }


    public void setItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    /**
     * delImage receives the URL and its position in the list, so the caller can remove the item
     * and pass the new list back to setDatas.
     */
    public interface OnItemClickListener{
        void addImage();
        void lookImage(String url);
        void delImage(String url,int id);
    }
}
