/*
 * Behaves exactly like RefreshingView: the same drag threshold, shared flags, elapsed-time text
 * and reset. It differs only in recoloring the notice text, time text and loading indicator with
 * fixed colors while creating the header and footer. State flows from the parent's drag, refresh,
 * finish and cancel callbacks into the widgets found by createTopView and createBotView, which
 * therefore have to run first.
 */
package com.velveza.dianbo.custom.widget.jlistview.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RefreshingViewDrak extends JNestRefreshView {

    /**
     * Header widgets; the F-suffixed fields hold the matching footer widgets.
     */
    AVLoadingIndicatorView progressBarH;
    TextView noticeH;
    TextView timeH;
    AVLoadingIndicatorView progressBarF;
    TextView noticeF;
    TextView timeF;

    /**
     * animaFlag keeps the fade-in and release prompt to one trigger per gesture; beginFlag keeps
     * the time line to one computation per gesture. The finished and cancel callbacks clear both.
     */
    boolean animaFlag;
    boolean beginFlag;
    /**
     * Milliseconds of the last completed refresh or load in either direction; 0 until the first
     * one.
     */
    long lastRefreshTime;


    public RefreshingViewDrak(Context context) {
        super(context);
    }

    public RefreshingViewDrak(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshingViewDrak(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void topDrag(float moveY, int scrollY) {
        // Compares the scroll magnitude against the header height, so an offset of either sign
        // past it triggers the release state once.
        if (Math.abs(scrollY) > getTopHeight() && !animaFlag) {
            animaFlag = true;
            progressBarH.smoothToShow();
            noticeH.setText("松开刷新");
        }
        if (!beginFlag) {
            beginFlag = true;
            // Computed on the first drag callback only, so the text shows the gap since the last
            // completion at the moment the pull began.
            checkTimeHeader();
        }
    }

    @Override
    public void topRefresh() {
        noticeH.setText("正在刷新");
        progressBarH.show();
    }

    @Override
    public void topFinished() {
        animaFlag = false;
        beginFlag = false;
        noticeH.setText("刷新完成");
        // Recording the time here makes the next header or footer drag show how long ago this
        // completed.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void botDrag(float moveY, int scrollY) {
        // The footer also uses the header's height as its threshold.
        if (Math.abs(scrollY) > getTopHeight() && !animaFlag) {
            animaFlag = true;
            progressBarF.smoothToShow();
            noticeF.setText("松开加载");
        }
        if (!beginFlag) {
            beginFlag = true;
            checkTimeFooter();
        }
    }

    @Override
    public void botRefresh() {
        noticeF.setText("正在加载");
        progressBarF.show();
    }

    @Override
    public void botFinished() {
        animaFlag = false;
        beginFlag = false;
        noticeF.setText("加载完成");
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Clears only the flags; the visible text stays until reset.
     */
    @Override
    public void topRefreshCancle() {
        beginFlag = false;
        animaFlag = false;
    }

    @Override
    public void botRefreshCancle() {
        beginFlag = false;
        animaFlag = false;
    }

    @Override
    public View createTopView() {
        // Inflated with no parent; whoever attaches it supplies the layout params.
        View hd = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_header, null);
        noticeH = (TextView) hd.findViewById(R.id.tv_pd);
        progressBarH = (AVLoadingIndicatorView) hd.findViewById(R.id.progress_pd);
        timeH = (TextView) hd.findViewById(R.id.view_time);
        // Colors are applied before the initial text and hide, so the first visible state already
        // uses them.
        noticeH.setTextColor(Color.parseColor("#666666"));
        timeH.setTextColor(Color.parseColor("#999999"));
        progressBarH.setIndicatorColor(Color.parseColor("#666666"));
        progressBarH.hide();
        noticeH.setText("下拉刷新");
        return hd;
    }

    @Override
    public View createBotView() {
        // Reuses the header layout, so the same ids find the footer's copies.
        View ft = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_header, null);
        noticeF = (TextView) ft.findViewById(R.id.tv_pd);
        progressBarF = (AVLoadingIndicatorView) ft.findViewById(R.id.progress_pd);
        timeF = (TextView) ft.findViewById(R.id.view_time);
        noticeF.setTextColor(Color.parseColor("#666666"));
        timeF.setTextColor(Color.parseColor("#999999"));
        progressBarF.setIndicatorColor(Color.parseColor("#666666"));
        progressBarF.hide();
        noticeF.setText("上拉加载");
        return ft;
    }

    @Override
    public void reset() {
        progressBarH.hide();
        noticeH.setText("下拉刷新");
        progressBarF.hide();
        noticeF.setText("上拉加载");
    }


    private void checkTimeHeader() {
        // A zero timestamp means no completion yet, so the time line is hidden rather than showing
        // an elapsed time.
        if (lastRefreshTime == 0) {
            timeH.setVisibility(GONE);
        } else {
            timeH.setVisibility(VISIBLE);
            timeH.setText(diffMsg(System.currentTimeMillis(), lastRefreshTime));
        }
    }

    private void checkTimeFooter() {
        if (lastRefreshTime == 0) {
            timeF.setVisibility(GONE);
        } else {
            timeF.setVisibility(VISIBLE);
            timeF.setText(diffMsg(System.currentTimeMillis(), lastRefreshTime));
        }
    }

    private String diffMsg(long curTime, long lastTime) {
        // Whole seconds by truncation: under 1000 ms reads as just now, 45 300 ms gives 45
        // seconds, and 180 000 ms gives 180 s, then 3 minutes; there is no hour unit.
        long diffTime = curTime - lastTime;
        Log.e("diff", diffTime + "--");
        int sec = (int) (diffTime / 1000);
        int min;
        String result = "";
        if (sec == 0) {
            result = "上次刷新时间:刚刚";
        } else if (sec < 60) {
            result = "上次刷新时间:" + sec + "秒前";
        } else {
            min = sec / 60;
            result = "上次刷新时间:" + min + "分钟前";
        }
        return result;
    }

}
