/*
 * Shows a set of photos in a ViewPager above a 5-column thumbnail grid and keeps the two in step.
 * Swiping a page scrolls and highlights the matching thumbnail through viewByScroll, and tapping a
 * thumbnail moves the pager through viewByClick. The activity implements IScanPhoto.View, so the
 * ScanPresenter it creates can fill the pager and grid through initPager, initList and refresh,
 * and can receive deletes and saves. The add tile opens PhotoPickerActivity with the number of
 * free slots. When the picker returns RESULT_CODE_ITEMS, its intent is passed on to this screen's
 * caller with the presenter's pager data attached.
 */
package com.velveza.dianbo.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.adapter.viewpager.BasePagerAdapter;
import com.velveza.dianbo.tools.picker.PhotoPickerActivity;
import com.velveza.dianbo.userinfo.IScanPhoto;
import com.velveza.dianbo.userinfo.factory.UserPagerFactory;
import com.velveza.dianbo.userinfo.presenter.ScanPresenter;
import com.velveza.dianbo.userinfo.tagadapter.PhotoAdapter;
import com.velveza.imagepicker.ui.ImageGridActivity;

import java.util.List;

public class ScanPhotoActivity extends BaseActivity implements PhotoAdapter.OnItemClickListener, PhotoAdapter.OnDelClickListener, PhotoAdapter.OnAddClickListener, IScanPhoto.View {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    /**
     * Built by initListener; initPager must create it before registering it, or a null listener
     * would be added.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @BindView(R.id.vp_user_scan)
    ViewPager viewPager;
    @BindView(R.id.re_user_list)
    RecyclerView recyclerView;

    BasePagerAdapter pagerAdapter;
    PhotoAdapter adapter;

    private ScanPresenter presenter;

    /**
     * The number of photos that may still be picked, sent to the picker as "num". It starts from
     * the incoming extra and is recomputed by refresh as 5 minus the current count; with 3 photos
     * it becomes 2.
     */
    private int size;
    /**
     * Request code for the picker. onActivityResult checks only the result code, not this value.
     */
    private static final int IMAGE_PICKER = 1001;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_scan_photo;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        size = getIntent().getIntExtra("num", 0);

        // The 完成 button starts greyed and unclickable and is enabled only after a photo is
        // deleted.
        clearGray(1);

        rightTv.setText("完成");

        presenter = new ScanPresenter(this,this);
        presenter.initPresenter();
    }

    @Override
    public void clearGray(int type) {
        // Unlike the nickname screen, the button stays visible here; only its colour (white or
        // AEAEAE grey) and clickability change.
        if (type == 0) {
            rightTv.setTextColor(getResources().getColorStateList(R.color.white));
            rightTv.setClickable(true);
        } else {
            rightTv.setTextColor(getResources().getColorStateList(R.color.color_gray_light_AEAEAE));
            rightTv.setClickable(false);
        }
    }

    @Override
    public void initPager(List list) {
        // The adapter is attached first and filled afterwards, so notifyDataSetChanged is what
        // makes the pages appear.
        pagerAdapter = new BasePagerAdapter(this, new UserPagerFactory());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.getDatas().addAll(list);
        pagerAdapter.notifyDataSetChanged();

        //初始化监听器
        initListener();
        // Each initPager call adds one more listener; refresh swaps the adapter without adding
        // another.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void initList(List list) {

        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new PhotoDecoration(this));

        adapter = new PhotoAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // These listeners are attached after the adapter, and they route item, delete and add taps
        // back to this activity.
        adapter.setOnItemClickListener(this);
        adapter.setOnDelClickListener(this);
        adapter.setOnAddClickListener(this);
    }

    @Override
    public void initListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewByScroll(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public void toPicker() {
        Intent intent = new Intent(ScanPhotoActivity.this, PhotoPickerActivity.class);
        intent.putExtra("num", size);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @Override
    public void hideRight() {
        rightTv.setVisibility(View.GONE);
    }

    @Override
    public void refresh(int position, List list) {
        // A fresh adapter replaces the old one instead of updating it in place. The thumbnail
        // adapter, by contrast, is updated in place through onRefresh.
        pagerAdapter = new BasePagerAdapter(this, new UserPagerFactory());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.getDatas().addAll(list);
        pagerAdapter.notifyDataSetChanged();
        // Keeps the free-slot count consistent with a cap of 5, so a list of 4 leaves 1 slot for
        // the next picker launch.
        size = 5 - list.size();

        adapter.onRefresh(list);
    }

    /*自动滑动*/
    @Override
    public void viewByScroll(int position) {
        // Called from onPageSelected: scrolls the grid to the thumbnail for the shown page and
        // marks it as current.
        recyclerView.smoothScrollToPosition(position);
        adapter.setPosition(position);
    }

    /*点击切换*/
    @Override
    public void viewByClick(int position) {
        // If the page actually changes, setCurrentItem also fires onPageSelected, so viewByScroll
        // runs as well and the grid scrolls to the tapped item.
        viewPager.setCurrentItem(position);
        adapter.setPosition(position);
    }

    @Override
    public void onItemClick(View view, int position) {
        viewByClick(position);
    }

    @Override
    public void onDelClick(View view, int position) {
        // Passes the current pager adapter along with the position. The change enables 完成, so the
        // edit can be saved.
        presenter.deletePhoto(position,pagerAdapter);
        clearGray(0);
    }

    @Override
    public void onAddClick(View view, int position) {
        //跳转图片选取画面
        toPicker();
    }

    @OnClick({R.id.left_btn, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_tv:
                //save
                presenter.saveData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's own result intent is reused: the pager data is added to it, it is returned
        // under the same result code, and this screen closes instead of showing the new picks
        // itself.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            data.putExtra("pagerData", presenter.getPagerData());
            setResult(ImageGridActivity.RESULT_CODE_ITEMS, data);
            finish();
        }

    }
}
