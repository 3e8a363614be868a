// Stand-in for the CommonPullToRefresh library (com.commonpulltorefresh) (not the real library).
package com.commonpulltorefresh;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
    void onRefreshBegin(PtrFrameLayout frame);
}
