/*
 * Shows up to maxAvatarNum circular avatars from URLs in one horizontal row, reusing the existing
 * ImageView children and adding or removing only the difference when setDatas receives a new list.
 * Every avatar after the first gets a left margin that overlaps it with its neighbour, unless a
 * positive margin was set. avatarSize starts at 32dp, but each measure pass replaces it with the
 * row's measured height, which then sizes new children and image loads. Margin, padding and
 * background setters affect only avatars created afterwards.
 */
package com.velveza.dianbo.custom.widget.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velveza.dianbo.R;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.List;

public class AvatarsAlbumLayout extends LinearLayout {

    int maxAvatarNum = 3;
    int avatarSize;
    int margin;
    int padding;
    Drawable avBg;

    public AvatarsAlbumLayout(Context context) {
        super(context);
        init();

    }

    public AvatarsAlbumLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarsAlbumLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AvatarsAlbumLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides any size set earlier, so image requests after layout match the row height.
        avatarSize = getMeasuredHeight();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        avatarSize = UIUtils.dip2px(32);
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
        if (datas.size() >= 1) {
            int oldSize = getChildCount();
            int newSize = datas.size();
            int maxSize = maxAvatarNum;

            // Example with max 3: three children and a list of one remove indices 1 to 2. Two
            // children and a list of five give toIndex 2, adding one child, and the loop then
            // loads three images.
            if (oldSize > newSize) {
                removeView(newSize);
            } else if (oldSize < newSize) {
                int toIndex = Math.min(maxSize, newSize) - 1;
                addView(toIndex);
            }

            // Capped by maxAvatarNum so URLs past the limit are ignored.
            for (int i = 0; i < Math.min(maxSize, newSize); i++) {
                HomeImgLoader.loadCircleWebp(datas.get(i), (ImageView) getChildAt(i), avatarSize, avatarSize);
            }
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


    private ImageView attachNewAvatarView() {
        // Inflated against this layout for its params, but attached manually below with a square
        // size.
        ImageView img = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_avatars_album, this, false);
        LayoutParams imgPms = new LayoutParams(avatarSize, avatarSize);
        LogUtil.i("头像", "avatarsize:" + UIUtils.px2dip(avatarSize));
        img.setBackground(avBg);
        if (padding > 0) {
            img.setPadding(padding, padding, padding, padding);
        }
        // The first child has no margin; later ones default to a negative third of the size, e.g.
        // 96 px gives -32 px, so they overlap the previous avatar.
        if (getChildCount() > 0) {
            imgPms.setMargins(margin > 0 ? margin : -avatarSize / 3, 0, 0, 0);
        }
        // Adding in layout avoids a layout request per child; addView issues one requestLayout
        // after the batch.
        addViewInLayout(img, -1, imgPms);
        return img;
    }

    private void removeView(int fromIndex, int toIndex) {
        if (fromIndex <= toIndex && toIndex < getChildCount()) {
            for (int i = fromIndex; i <= toIndex; i++) {
                // Always removes the child at fromIndex because later children shift down after
                // each removal; the loop variable only counts.
                removeViewInLayout(getChildAt(fromIndex));
            }
            requestLayout();
        }
    }

    private void removeView(int fromIndex) {
        removeView(fromIndex, getChildCount() - 1);
    }

    private void addView(int toIndex) {
        for (int i = getChildCount(); i <= toIndex; i++) {
            attachNewAvatarView();
        }
        requestLayout();
    }
}
