// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** 1 = fully selected, 0 = not selected. */
    void onSelectFraction(float fraction);
}
