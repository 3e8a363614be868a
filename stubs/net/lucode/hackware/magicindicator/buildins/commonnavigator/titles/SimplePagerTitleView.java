// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int normalColor, selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        // MagicIndicator also sets an END ellipsize here; this stub leaves it out, so a long title
        // is not ellipsized.
        setSingleLine();
    }

    public void setNormalColor(int color) { normalColor = color; setTextColor(color); }
    public void setSelectedColor(int color) { selectedColor = color; }

    @Override
    public void onSelectFraction(float fraction) { setTextColor(fraction >= 0.5f ? selectedColor : normalColor); }
}
