/*
 * Contracts for browsing photos in a pager. The Model supplies data through a DataCallBack, and
 * the Presenter adds, deletes (given an index and the pager adapter) and saves photos. The View
 * refreshes the list and pager and follows position by click or scroll.
 */
package com.velveza.dianbo.userinfo;

import com.velveza.dianbo.base.adapter.viewpager.BasePagerAdapter;

import java.util.List;

public interface IScanPhoto {
    interface Presenter{
        void initPresenter();
        void addPhoto();
        void deletePhoto(int index, BasePagerAdapter adp);
        void visitPhotos();
        void consumeData();
        void saveData();

    }
    interface View {
        void initList(List list);
        void initPager(List list);
        void refresh(int index,List list);
        void clearGray(int index);
        void hideRight();
        void viewByClick(int index);
        void viewByScroll(int index);
        void toPicker();
        void initListener();
    }
    interface Model {
        void supplyData(DataCallBack callBack);
    }
}
