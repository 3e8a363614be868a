/*
 * Supplies the pages of a banner widget through ImageLoaderInterface. createImageView inflates a
 * page view, and displayImage treats the data as a BannerEntity and loads its cover into that view
 * through HomeImgLoader. Each page is sized to the full screen width by 90dp and uses a shared
 * rounded-rectangle placeholder.
 */
package com.velveza.dianbo.home.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.home.entity.BannerEntity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.youth.banner.loader.ImageLoaderInterface;

public class RecoBannerItemLoader implements ImageLoaderInterface {

    /**
     * Target size for the cover load, in pixels, fixed once at construction.
     */
    int imgWidth;
    int imgHeight;
    /**
     * Placeholder passed to every cover load; the cast in the constructor requires the drawable to
     * be a GradientDrawable.
     */
    GradientDrawable def;

    public RecoBannerItemLoader() {
        super();
        imgWidth = UIUtils.SCREEN_W;
        // Converts 90dp to pixels so the banner height follows screen density.
        imgHeight = UIUtils.dip2px(90);
        def = (GradientDrawable) Check.drawable(R.drawable.shape_round_rect);
    }

    @Override
    public void displayImage(Context context, Object datas, View itemview) {
        // Caches a Holder in the view's tag so the findViewById lookups run only the first time a
        // page view is bound.
        if (itemview.getTag() == null) {
            itemview.setTag(new Holder(itemview));
        }
        Holder holder = (Holder) itemview.getTag();
        // The banner data must be a BannerEntity, otherwise this cast throws ClassCastException.
        BannerEntity banner = (BannerEntity) datas;

        LogUtil.w("xxxxx-banner", "banner url: " + banner.getCover());
        HomeImgLoader.loadRRWebp(banner.getCover(), holder.viewImg, imgWidth, imgHeight, def);
    }

    @Override
    public View createImageView(Context context) {
        // With a null root, the layout_ attributes on the layout's root element are not applied to
        // the returned view.
        return LayoutInflater.from(context).inflate(R.layout.sub_item_home_reco_banner, null);
    }

    class Holder {
        ImageView viewImg;
        TextView viewTitle;
        TextView viewSubTitle;

        public Holder(View itemview) {
            viewImg = (ImageView)itemview.findViewById(R.id.view_img);
            viewTitle = (TextView)itemview.findViewById(R.id.view_title);
            viewSubTitle = (TextView)itemview.findViewById(R.id.view_sub_title);
        }
    }


}
