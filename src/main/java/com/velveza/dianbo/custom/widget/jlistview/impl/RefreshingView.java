/*
 * Supplies the pull-to-refresh header and load-more footer for a JNestRefreshView subclass, and
 * updates their notice text, loading indicator and elapsed-time line as the parent reports drag,
 * refresh, finish and cancel events. createTopView and createBotView assign every widget field the
 * callbacks touch, so they must run before any event callback. Header and footer share animaFlag,
 * beginFlag and lastRefreshTime, so finishing in either direction sets the elapsed time that the
 * next drag in both directions shows.
 */
package com.velveza.dianbo.custom.widget.jlistview.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RefreshingView extends JNestRefreshView {

    /**
     * Widgets found in the inflated header; the F-suffixed fields below hold the same widgets
     * found in the footer.
     */
    AVLoadingIndicatorView progressBarH;
    TextView noticeH;
    TextView timeH;
    AVLoadingIndicatorView progressBarF;
    TextView noticeF;
    TextView timeF;

    /**
     * Set when a drag first passes the threshold, so the indicator fade-in and release prompt
     * start once per gesture; cleared by the finished and cancel callbacks.
     */
    boolean animaFlag;
    /**
     * Set on the first drag callback of a gesture, so the elapsed-time line is computed once and
     * does not tick during the drag.
     */
    boolean beginFlag;
    /**
     * Wall-clock milliseconds of the last finished refresh or load; 0 until the first one, which
     * hides the time line.
     */
    long lastRefreshTime;


    public RefreshingView(Context context) {
        super(context);
    }

    public RefreshingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void topDrag(float moveY, int scrollY) {
        // The scroll offset is compared by magnitude so its sign does not matter; once it exceeds
        // the header height, the indicator fades in and the notice switches to the release prompt.
        if (Math.abs(scrollY) > getTopHeight() && !animaFlag) {
            animaFlag = true;
            progressBarH.smoothToShow();
            noticeH.setText("松开刷新");
        }
        if (!beginFlag) {
            beginFlag = true;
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
        // Stored here so the next drag's time line measures from this moment.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void botDrag(float moveY, int scrollY) {
        // Uses the header height as its threshold, the same as topDrag.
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
     * Only clears the gesture flags; the notice text and indicator keep their last state until
     * reset runs.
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
        // Inflated without a parent, so it is left to the caller to attach it with its own layout
        // params.
        View hd = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_header, null);
        noticeH = (TextView) hd.findViewById(R.id.tv_pd);
        progressBarH = (AVLoadingIndicatorView) hd.findViewById(R.id.progress_pd);
        timeH = (TextView) hd.findViewById(R.id.view_time);
        progressBarH.hide();
        noticeH.setText("下拉刷新");
        return hd;
    }

    @Override
    public View createBotView() {
        // The footer inflates the same layout as the header, so the same view ids resolve to the
        // footer's own widgets.
        View ft = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_header, null);
        noticeF = (TextView) ft.findViewById(R.id.tv_pd);
        progressBarF = (AVLoadingIndicatorView) ft.findViewById(R.id.progress_pd);
        timeF = (TextView) ft.findViewById(R.id.view_time);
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
        // Zero means nothing has finished yet, so there is no previous time to report.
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
        // Integer division truncates to whole seconds: 999 ms gives 0 and the just-now text, 59
        // 999 ms gives 59 seconds, and 125 000 ms gives 125 s, then 2 minutes. Minutes are never
        // converted further, so two hours shows as 120 minutes.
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
