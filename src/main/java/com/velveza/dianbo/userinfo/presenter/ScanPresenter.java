/*
 * Runs a photo browser in two modes chosen by the intent's "type" extra. Type 0 loads the user's
 * photos from PhotoImpl for editing. Type 1, also the default, shows the keys passed in the
 * "visit" extra read-only with the right-side action hidden. In edit mode, photos feeds the list
 * and pagerList feeds the pager. A deletion removes the same index from both, and saveData returns
 * the remaining album keys with result code 1100 before finishing.
 */
package com.velveza.dianbo.userinfo.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velveza.dianbo.base.adapter.viewpager.BasePagerAdapter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.userinfo.DataCallBack;
import com.velveza.dianbo.userinfo.IScanPhoto;
import com.velveza.dianbo.userinfo.model.entity.ScanPhoto;
import com.velveza.dianbo.userinfo.model.impl.PhotoImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScanPresenter  implements IScanPhoto.Presenter{
    public static final int RESULT_CODE_DEL = 1100;
    Activity context;
    IScanPhoto.View view;
    IScanPhoto.Model impl;
    List<ScanPhoto> photos = new ArrayList<>();
    /**
     * Holds only real photos. photos may also end with a placeholder marked last, so the two lists
     * match index by index only for real photos.
     */
    ArrayList<ScanPhoto> pagerList = new ArrayList<>();
    private ScanPhoto photo;

    public ScanPresenter(Activity context, IScanPhoto.View view) {
        this.context = context;
        this.view = view;
        impl = new PhotoImpl(context);
    }

    public ArrayList<ScanPhoto> getPagerData() {
        return pagerList;
    }

    @Override
    public void deletePhoto(int pos, BasePagerAdapter adapter) {
        // pos must be valid in both lists. Because the placeholder sits at the end of photos,
        // removing the same index keeps the real photos aligned.
        photos.remove(pos);
        pagerList.remove(pos);
        view.refresh(pos, pagerList);
    }

    @Override
    public void saveData() {
        List<String> albums = new ArrayList<>();
        // Entries whose album gives an empty Check.imgUrl are dropped. The raw album keys are
        // returned, not the display addresses.
        for (ScanPhoto photo : pagerList) {
            if (!TextUtils.isEmpty(Check.imgUrl(photo.getAlbum())))
            albums.add(photo.getAlbum());
        }
        Intent intent = new Intent();
        intent.putExtra("photos", (Serializable) albums);
        context.setResult(RESULT_CODE_DEL, intent);
        context.finish();
    }

    @Override
    public void addPhoto() {
        view.toPicker();
    }

    @Override
    public void consumeData() {
        impl.supplyData(new DataCallBack<List<ScanPhoto>>() {
            @Override
            public void success(List<ScanPhoto> data) {
                photos.addAll(data);
                pagerList.addAll(data);
                // With fewer than 5 photos, a placeholder is appended to the list only, so 3
                // photos give a list of 4 and a pager of 3. The failure callbacks below do
                // nothing, so both lists stay empty.
                if (photos.size() < 5) {
                    photo = new ScanPhoto();
                    photo.setLast(true);
                    photos.add(photo);
                }
                view.initList(photos);
                view.initPager(pagerList);
            }

            @Override
            public void outTime() {

            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public void visitPhotos() {
        List<String> paths = (List<String>) context.getIntent().getSerializableExtra("visit");
        List<ScanPhoto> urls = new ArrayList<>();
        // Empty entries are skipped. Each kept entry gets its display address and its raw key, and
        // the same list feeds both the list and the pager.
        for (int i = 0; i < paths.size(); i++) {
            if (!TextUtils.isEmpty(paths.get(i)))
            {
                ScanPhoto photo = new ScanPhoto();
                photo.setUrl(Check.imgUrl(paths.get(i)));
                photo.setAlbum(paths.get(i));
                photo.setIsLast(false);
                photo.setType(1);
                urls.add(photo);
            }
        }
        view.initList(urls);
        view.initPager(urls);
    }

    @Override
    public void initPresenter() {
        int type = context.getIntent().getIntExtra("type", 1);
        // Type values other than 0 and 1 do nothing.
        switch (type) {
            case 0:
                consumeData();
                break;
            case 1:
                view.hideRight();
                visitPhotos();
                break;
        }
    }
}
