// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) { super(context); }

    @Override
    public void onSelectFraction(float fraction) { setTextColor((Integer) EVALUATOR.evaluate(fraction, normalColor, selectedColor)); }
}
