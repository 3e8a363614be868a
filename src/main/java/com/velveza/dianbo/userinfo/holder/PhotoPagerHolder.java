/*
 * Fills one full-size pager page with a ScanPhoto image, loaded fit-centered by GlideTools into
 * the page's image view with the adapter's context.
 */
package com.velveza.dianbo.userinfo.holder;

import android.view.View;
import android.widget.ImageView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.viewpager.BasePagerAdapter;
import com.velveza.dianbo.base.adapter.viewpager.BasePagerHolder;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.userinfo.model.entity.ScanPhoto;

public class PhotoPagerHolder extends BasePagerHolder<ScanPhoto> {
    public PhotoPagerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ScanPhoto data, BasePagerAdapter pagerAdapter) {
        // The stored URL is passed through Check.imgUrl before loading.
        GlideTools.loadFitCenterImg(pagerAdapter.getContext(), Check.imgUrl(data.getUrl()),
                (ImageView) getchild(R.id.img_user_page_list));
    }

    /**
     * Nothing is released or reset when the page is recycled.
     */
    @Override
    public void onViewPreRecy(BasePagerAdapter pagerAdapter) {

    }
}
