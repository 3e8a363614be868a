/*
 * Title bar that stacks three inflated children in a FrameLayout: a back container pinned left, an
 * action container pinned right, and a title text spanning the width in the centre. init reads
 * sizes, paddings, icons, colour, gravity and text from the TitleBarLayout attributes, falling
 * back to dimension resources, then sizes each container from its icon width plus padding. The
 * getters create the children lazily, and the public setters reuse them to change the title, icons
 * and click handlers.
 */
package com.velveza.dianbo.base.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * 通用 TitleBar –> 图片Back 、 图片Action、 居内、居左、居右 文本title
 */
public class TitleBarLayout extends FrameLayout {
    TextView title;
    FrameLayout action;
    FrameLayout back;
    ImageView backImgView;
    ImageView actionImgView;

    /**
     * Calls init without attributes, so a bar created this way uses the defaults.
     */
    public TitleBarLayout(@NonNull Context context) {
        super(context);
        init(null);
    }

    public TitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * defStyleAttr goes only to FrameLayout; init reads the bar's own attributes from attrs alone.
     */
    public TitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        // Creates the three children first; later code uses the title field directly, which relies
        // on getTitle having run.
        getBack();
        getAction();
        getTitle();

        Drawable backDrawble = null
                , actionDrawable = null;
        int actionPdd = getResources().getDimensionPixelSize(R.dimen.pd_action_right_default)
                , titlePdd = 0
                , backPdd = getResources().getDimensionPixelSize(R.dimen.pd_back_left_default)

                //字体大小
                , titleSize = getResources().getDimensionPixelSize(R.dimen.tsz_title_default);

        int titleColor = Color.WHITE;

        String titleGravity = "0"
                , titleText = "";
        /*图标宽度*/
        int backIcWidth = getResources().getDimensionPixelSize(R.dimen.sz_back_width_default)
                , backIcHeight = getResources().getDimensionPixelSize(R.dimen.sz_back_height_default)
                , actionIcWidth = getResources().getDimensionPixelSize(R.dimen.sz_action_width_default)
                , actionIcHeight = getResources().getDimensionPixelSize(R.dimen.sz_action_height_default);

        int titleWidth = FrameLayout.LayoutParams.MATCH_PARENT;

        if (attrs != null) {
            // The numeric indices below are positions in the R.styleable.TitleBarLayout array, so
            // they must follow the order in which its attributes are declared; each size and
            // colour read keeps the passed default when its attribute is absent.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarLayout);

            //背景图
            backDrawble = typedArray.getDrawable(0);
            // Both drawables are null when unset, and the icons then keep the images their layouts
            // define.
            actionDrawable = typedArray.getDrawable(1);

            //左右 内边距
            actionPdd = typedArray.getDimensionPixelSize(9, actionPdd);
            titlePdd = typedArray.getDimensionPixelSize(7, titlePdd);
            backPdd = typedArray.getDimensionPixelSize(8, backPdd);

            //字体大小 - int
            titleSize = typedArray.getDimensionPixelSize(10, titleSize);

            //字体颜色
            titleColor = typedArray.getColor(11, titleColor);

            //Gravity
            titleGravity = typedArray.getString(12);

            //Title Width
            titleWidth = typedArray.getDimensionPixelSize(6, titleWidth);

            // An unset attribute gives null, and a switch on a null String throws
            // NullPointerException, so an empty value falls back to centred.
            if (TextUtils.isEmpty(titleGravity)) {
                titleGravity = "0";
            }

            //字体内容
            titleText = typedArray.getString(13);

            //图标大小
            backIcWidth = typedArray.getDimensionPixelSize(2, backIcWidth);
            backIcHeight = typedArray.getDimensionPixelSize(3, backIcHeight);
            actionIcWidth = typedArray.getDimensionPixelSize(4, actionIcWidth);
            actionIcHeight = typedArray.getDimensionPixelSize(5, actionIcHeight);

            // Must run after the last read, because the TypedArray cannot be used once it is
            // recycled.
            typedArray.recycle();
        }


        // Each container is its icon plus padding on both sides: a 24px icon with 16px padding
        // gives 56px.
        int backWidth = backIcWidth + backPdd * 2
                , actionWidth = actionIcWidth + actionPdd * 2;


        addChild(getBack(), backWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        addChild(getAction(), actionWidth, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        // Added last, so the title is drawn over back and action where they overlap.
        addChild(getTitle(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


        /*TitleBarLayout*/
        ImageView backIc = getBackImg();
        ImageView actionIc = getActionImg();
        // The casts hold only while each icon's parent in its layout is a FrameLayout.
        FrameLayout.LayoutParams backIcPms = (FrameLayout.LayoutParams) backIc.getLayoutParams();
        FrameLayout.LayoutParams actionIcPms = (FrameLayout.LayoutParams) actionIc.getLayoutParams();

        if (backDrawble != null) {
            backIc.setImageDrawable(backDrawble);
        }

        if (actionDrawable != null) {
            actionIc.setImageDrawable(actionDrawable);
        }

        // The margins push each icon inward from its outer edge by the same padding used in the
        // width sum.
        actionIcPms.setMargins(0, 0, actionPdd, 0);
        backIcPms.setMargins(backPdd, 0, 0, 0);


        /*Gravity*/
        switch (titleGravity) {
            case "0":
                this.title.setGravity(Gravity.CENTER);
                this.title.setPadding(0, 0, 0, 0);
                break;
            case "1":
                this.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                this.title.setPadding(titlePdd, 0, 0, 0);
                break;
            case "2":
                this.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                this.title.setPadding(0, 0, titlePdd, 0);
                break;
        }


        // Uses the pixel unit because titleSize already holds pixels; the one-argument setTextSize
        // would read the value as sp and scale it again.
        this.title.setTextSize(COMPLEX_UNIT_PX, titleSize);
        this.title.setTextColor(titleColor);
        // Null or empty text leaves whatever the title layout already shows.
        if (!TextUtils.isEmpty(titleText)) {
            this.title.setText(titleText);
        }

        // These edits go into params that are already attached, with no requestLayout, so they
        // rely on init running before the bar's first layout pass.
        backIc.getLayoutParams().width = backIcWidth;
        backIc.getLayoutParams().height = backIcHeight;

        actionIc.getLayoutParams().width = actionIcWidth;
        actionIc.getLayoutParams().height = actionIcHeight;

        // Replaces the MATCH_PARENT width given in addChild when a title width attribute is set.
        this.title.getLayoutParams().width = titleWidth;
    }


    /**
     * Each child is added once, from init; adding an already attached child again makes addView
     * throw IllegalStateException.
     */
    private void addChild(View child, int width, int height, int gravity) {
        LayoutParams pms = (LayoutParams) child.getLayoutParams();
        // Views inflated with a null root carry no LayoutParams, so this branch builds them;
        // existing params are reused with the new sizes.
        if (pms == null) {
            pms = new LayoutParams(width, height);
        } else {
            pms.width = width;
            pms.height = height;
        }
        pms.gravity = gravity;
        addView(child, pms);
    }


    /**
     * Inflated without a parent, so the layout_ attributes on the root of item_title_bar_back are
     * dropped; the result is cached in back.
     */
    private FrameLayout getBack() {
        if (back == null) {
            back = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_title_bar_back, null);
        }
        return back;
    }

    private ImageView getBackImg() {
        if (backImgView == null) {
            backImgView = (ImageView) getBack().findViewById(R.id.view_back_ic);
        }
        return backImgView;
    }

    private ImageView getActionImg() {
        if (actionImgView == null) {
            actionImgView = (ImageView) getAction().findViewById(R.id.view_action_ic);
        }
        return actionImgView;
    }

    private FrameLayout getAction() {
        if (action == null) {
            action = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_title_bar_action, null);
        }
        return action;
    }

    private TextView getTitle() {
        if (title == null) {
            title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_title_bar_title, null);
        }
        return title;
    }

    public void setTitle(String title) {
        getTitle().setText(title);
    }

    public void setTitleVisble(int visble) {
        getTitle().setVisibility(visble);
    }

    public void setBackIc(int resId) {
        getBackImg().setImageResource(resId);
    }

    public void setActionIc(int resId) {
        getActionImg().setImageResource(resId);
    }

    /**
     * The listener sits on the whole back container, so the padding around the icon is tappable
     * too.
     */
    public void setBackClick(OnClickListener onClickListener) {
        getBack().setOnClickListener(onClickListener);
    }

    public void setActionClick(OnClickListener onClickListener) {
        getAction().setOnClickListener(onClickListener);
    }

}
