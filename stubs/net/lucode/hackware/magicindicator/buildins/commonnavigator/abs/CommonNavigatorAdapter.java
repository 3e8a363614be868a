// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public abstract class CommonNavigatorAdapter {
    private CommonNavigator navigator;

    public abstract int getCount();
    public abstract IPagerTitleView getTitleView(Context context, int index);
    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * The library has no attach; the navigator registers a DataSetObserver instead.
     */
    public void attach(CommonNavigator navigator) {
        this.navigator = navigator;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (navigator != null) navigator.rebuild();
    }
}
