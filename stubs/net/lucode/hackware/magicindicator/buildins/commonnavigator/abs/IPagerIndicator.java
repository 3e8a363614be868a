// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** Moves between the title views from and to; offset 0 is on from. */
    void onPositionChanged(View from, View to, float offset);
}
