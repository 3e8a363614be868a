// Stand-in for Banner 1.4 (com.youth.banner) (not the real library): a ViewPager showing each item
// through the ImageLoader, turning pages every delay, with an optional "n/total" indicator.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final TextView indicator;
    private final List items = new ArrayList();
    private ImageLoaderInterface loader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageListener;
    private int delay = 2000, style;
    private final Runnable turn = new Runnable() {
        @Override public void run() {
            // The library loops through extra pages at each edge, while this stub jumps from the
            // last page back to the first.
            if (items.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            postDelayed(this, delay);
        }
    };

    public Banner(Context context) { this(context, null); }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(0xFFFFFFFF);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageScrolled(int p, float o, int px) { if (pageListener != null) pageListener.onPageScrolled(p, o, px); }
            @Override public void onPageScrollStateChanged(int s) { if (pageListener != null) pageListener.onPageScrollStateChanged(s); }
            @Override public void onPageSelected(int p) {
                showIndicator();
                if (pageListener != null) pageListener.onPageSelected(p);
            }
        });
    }

    public Banner setImages(List images) {
        items.clear();
        if (images != null) items.addAll(images);
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) { style = bannerStyle; return this; }
    public Banner setImageLoader(ImageLoaderInterface imageLoader) { loader = imageLoader; return this; }
    public Banner setDelayTime(int delayTime) { delay = delayTime; return this; }
    public Banner setOnBannerListener(OnBannerListener listener) { bannerListener = listener; return this; }
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { pageListener = listener; }

    public void setIndicatorTop() {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.TOP | Gravity.RIGHT;
        indicator.requestLayout();
    }

    public Banner start() {
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return items.size(); }
            @Override public boolean isViewFromObject(View view, Object o) { return view == o; }
            @Override public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = loader.createImageView(getContext());
                container.addView(view);
                loader.displayImage(getContext(), items.get(position), view);
                view.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        if (bannerListener != null) bannerListener.OnBannerClick(position);
                    }
                });
                return view;
            }
        });
        showIndicator();
        stopAutoPlay();
        postDelayed(turn, delay);
        return this;
    }

    public void update(List images) {
        setImages(images);
        start();
    }

    public void stopAutoPlay() {
        removeCallbacks(turn);
    }

    private void showIndicator() {
        // In this stub any nonzero style shows the same "n/total" text, unlike the library, where
        // each style picks its own indicator, such as dots or numbers.
        indicator.setVisibility(style != 0 && items.size() > 0 ? VISIBLE : GONE);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + items.size());
    }
}
