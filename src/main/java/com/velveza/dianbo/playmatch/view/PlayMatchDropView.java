/*
 * Shows a drop-down popup with three gender choices, all, girl and boy, anchored below a given
 * view, and reports taps to a DropViewClickListen set by the caller. The one-argument constructor
 * sets window properties, inflates the layout and binds its text views, and only then attaches
 * click handlers. show and the overridden dismiss keep the isShow flag in step with the popup's
 * display, so callers can query it.
 */
package com.velveza.dianbo.playmatch.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.imagepicker.util.Utils;

public class PlayMatchDropView extends PopupWindow {
    ViewGroup genderSelectorContainer;
    TextView allTv;
    TextView girlTv;
    TextView boyTv;

    private int popupWidth;

    private Context context;

    DropViewClickListen mDropViewClickListen;

    private boolean isShow = false;

    /**
     * This constructor configures the window only: it neither stores the context nor inflates
     * content. show needs the context for its offset, so it relies on the one-argument constructor
     * having set it.
     */
    public PlayMatchDropView(Context context,int width,int height){
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        popupWidth = width;
        this.setWidth(popupWidth);
        this.setHeight(height);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(new ColorDrawable());
    }

    public PlayMatchDropView(Context context){
        this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_playmatch_drop,null);
        initView(rootView);
        this.setContentView(rootView);
        // initData must follow initView, since it attaches listeners to the text views that
        // initView looks up.
        initData();
    }

    protected void initView(View view){
        allTv = (TextView) view.findViewById(R.id.all_tv);
        girlTv = (TextView) view.findViewById(R.id.girl_tv);
        boyTv = (TextView) view.findViewById(R.id.boy_tv);
        genderSelectorContainer = (ViewGroup) view.findViewById(R.id.gender_selector_container);
    }

    protected void initData(){
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored. The popup does not dismiss
                // itself on a choice, so the listener decides whether to close it.
                if(mDropViewClickListen != null){
                    mDropViewClickListen.clickAll();
                }
            }
        });
        girlTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mDropViewClickListen != null){
                    mDropViewClickListen.clickGirl();
                }
            }
        });
        boyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDropViewClickListen != null){
                    mDropViewClickListen.clickBoy();
                }
            }
        });
    }

    public void setContainerBg(int drawble){
        // The guard is needed because the container is only assigned in initView, and findViewById
        // can return null.
        if(genderSelectorContainer != null){
            genderSelectorContainer.setBackgroundResource(drawble);
        }
    }

    public void show(View view){
        // Shows the popup below the anchor with no horizontal shift and a vertical gap computed by
        // Utils.dp2px from 8. isShow becomes true only after showAsDropDown returns.
        showAsDropDown(view,0,Utils.dp2px(context,8));
        isShow = true;
    }

    @Override
    public void dismiss() {
        // Calling super first means isShow is cleared for any dismissal routed through this
        // method.
        super.dismiss();
        isShow = false;
    }

    public interface DropViewClickListen{
        void clickAll();
        void clickGirl();
        void clickBoy();
    }

    public DropViewClickListen getmDropViewClickListen() {
        return mDropViewClickListen;
    }

    public void setmDropViewClickListen(DropViewClickListen mDropViewClickListen) {
        this.mDropViewClickListen = mDropViewClickListen;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
