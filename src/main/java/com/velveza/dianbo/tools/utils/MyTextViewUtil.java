/*
 * Static helpers that style TextViews (scrolling, asset font, underline, size and color,
 * right-hand icon) and show or hide an ImageView by resource id.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyTextViewUtil {


    public static void setTextViewScroll(TextView mTextview){
        mTextview.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    public static void setTextStyle(Context context, TextView textview, float txtSize, int txtColor){
        // The font is loaded from assets on every call, not cached.
        Typeface font = Typeface.createFromAsset(context.getAssets(),"fonts/EanP72TtNormal.ttf");
        textview.setTypeface(font);
        // The float overload of setTextSize takes sp units.
        textview.setTextSize(txtSize);
        textview.setTextColor(txtColor);
    }


    /**
     * 设置下滑线
     */
    public static void setUnderLine(TextView textView){
        // setFlags replaces every paint flag, so anti-aliasing has to be turned back on
        // afterwards.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }




    /**
     * 修改  textview的  字体 大小和颜色
     */
    public static void setTextStyle(TextView textView, int sp, int color){
        textView.setTextSize(sp);
        textView.setTextColor(color);
    }


    /**
     * 设置TextView右边的图标
     * @param id    Drawable的id
     * @param textView  要设置的textview
     */
    public static void setTextRightDrawable(Context context, int id, TextView textView){
        // An id of 0 means no icon, and the current compound drawables stay as they are.
        if(id!=0){
            Drawable nav_up=context.getResources().getDrawable(id);
            // setCompoundDrawables draws only with bounds set, here the drawable's minimum size.
            // The left, top and bottom slots are cleared to null.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textView.setCompoundDrawables(null, null,nav_up, null);
        }
    }
    /**
     * 设置ImageView的图片，id为0时隐藏
     * @param id    Drawable的id
     * @param imageView  要设置的imageview
     */
    public static void setImageViewRightDrawable(Context context, int id, ImageView imageView){
        // Resource id 0 hides the view with GONE, so it takes no layout space.
        if(id!=0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(id);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }
 }
