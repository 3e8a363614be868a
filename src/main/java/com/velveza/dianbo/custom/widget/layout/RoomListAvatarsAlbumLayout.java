/*
 * Shows a horizontal row of circular avatar images loaded from URLs, one inflated
 * item_avatars_album_roomlist child per avatar. setDatas reverses the list, adds or removes
 * children to fit, then loads each image at avatarSize through HomeImgLoader. Each child after the
 * first gets a left margin, so avatars can overlap. Margin, padding, avBg and ownerBg are read
 * only when a child is created, so they must be set before the setDatas call that creates it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velveza.dianbo.R;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.Collections;
import java.util.List;

public class RoomListAvatarsAlbumLayout extends LinearLayout {

    /**
     * Upper bound used when adding children; URLs past this count are not shown.
     */
    int maxAvatarNum = 3;

    int avatarSize;

    int margin;

    int padding;

    Drawable avBg;




    /**
     * After each measure pass the layout's own height becomes avatarSize, replacing the 80dp
     * default from init and any value from setAvatarSize.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        avatarSize = getMeasuredHeight();
    }

    public RoomListAvatarsAlbumLayout(Context context) {
        super(context);
        init();
    }

    public RoomListAvatarsAlbumLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomListAvatarsAlbumLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomListAvatarsAlbumLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        avatarSize = UIUtils.dip2px(80);
    }

    public void setMaxAvatarNum(int maxAvatarNum) {
        this.maxAvatarNum = maxAvatarNum;
    }

    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
    }

    /**
     * Reverses the caller's list in place, so passing the same list again restores its order.
     * Example with maxAvatarNum 3 and [a,b,c,d,e] on an empty layout: the list becomes
     * [e,d,c,b,a], addView(2) creates children 0 to 2, and they load e, d and c. A null or empty
     * list leaves the current avatars as they are.
     */
    public void setDatas(List<String> datas) {
        if (datas == null || datas.size() < 1)
            return;
        Collections.reverse(datas);
        int oldCounts = getChildCount();
        int newCounts = datas.size();
        int maxAvNum = maxAvatarNum;
        // Shrinking drops children from index newCounts onward; growing creates children up to
        // index min(maxAvatarNum, newCounts) - 1.
        if (oldCounts > newCounts) {
            removeView(newCounts);
            LogUtil.i("wwww", "removeView>>>");
        } else if (oldCounts < newCounts) {
            addView(Math.min(maxAvNum, newCounts) - 1);
            LogUtil.i("wwww", "addView>>>");
        }
        // at most maxAvatarNum avatar views exist
        for (int i = 0; i < datas.size() && i < getChildCount(); i++) {
            HomeImgLoader.loadCircleWebp(datas.get(i), (ImageView) getChildAt(i).findViewById(R.id.roomlist_avatar_iv), avatarSize, avatarSize);
        }
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setAvBg(Drawable avBg) {
        this.avBg = avBg;
    }

    /**
     * Appends one item without its own layout pass; callers call requestLayout once afterwards.
     * Only the child whose index equals start shows roomlist_start_iv with the ownerBg background;
     * the others hide it and use avBg. Example: avatarSize 80px and margin 0 give each later child
     * a left margin of -40px, so it covers half of the previous avatar.
     */
    private View attachNewAvatarView(int index, int start) {
        View newView = LayoutInflater.from(getContext()).inflate(R.layout.item_avatars_album_roomlist, this, false);
        ImageView avatar = (ImageView) newView.findViewById(R.id.roomlist_avatar_iv);
        ImageView start_iv = (ImageView) newView.findViewById(R.id.roomlist_start_iv);
        if (index == start) {
            LogUtil.i("wwww", "群主>>>margin" + margin);
            start_iv.setVisibility(VISIBLE);
            avatar.setBackgroundResource(ownerBg);
        } else {
            start_iv.setVisibility(GONE);
            avatar.setBackground(avBg);
        }
        LayoutParams params = new LayoutParams(avatarSize, avatarSize);
        LogUtil.i("头像", "avatarsize:" + UIUtils.px2dip(avatarSize));
        if (padding > 0) {

            avatar.setPadding(padding, padding, padding, padding);
        }

        if (getChildCount() > 0) {
            LogUtil.i("www", "avatarsize:>>>>" + avatarSize);
            params.setMargins(margin > 0 ? margin : -avatarSize / 2, 0, 0, 0);
        }
        addViewInLayout(newView, -1, params);
        return newView;
    }

    /**
     * Removes children start through end inclusive; a reversed range or an end past the last child
     * does nothing.
     */
    private void removeView(int start, int end) {
        if (start > end)
            return;
        if (end >= getChildCount())
            return;
        // remove from the end so the remaining indices stay valid
        for (int i = end; i >= start; i--) {
            removeViewInLayout(getChildAt(i));
        }
        requestLayout();
    }

    private void removeView(int start) {
        removeView(start, getChildCount() - 1);
    }

    /**
     * Creates children from the current count up to index inclusive, passing index as the marker
     * position. Example: with two children and index 2, only child 2 is created, and it carries
     * the marker.
     */
    private void addView(int index) {
        for (int i = getChildCount(); i <= index; i++) {
            LogUtil.i("wwww", "toIndex>>>" + index);
            LogUtil.i("wwww", "getChildCount>>>" + getChildCount());
            LogUtil.i("wwww", "iiiiii>>>" + i);
            attachNewAvatarView(i, index);
        }
        requestLayout();
    }


    int ownerBg;

    public int getOwnerBg() {
        return ownerBg;
    }

    public void setOwnerBg(int ownerBg) {
        this.ownerBg = ownerBg;
    }

}
