// Stand-in for the CommonPullToRefresh library (com.commonpulltorefresh) (not the real library).
package com.commonpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) { super(context, null); }
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
