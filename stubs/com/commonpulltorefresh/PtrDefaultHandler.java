// Stand-in for the CommonPullToRefresh library (com.commonpulltorefresh) (not the real library).
package com.commonpulltorefresh;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {
    /** A pull may start only while the content is scrolled to its top. */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
