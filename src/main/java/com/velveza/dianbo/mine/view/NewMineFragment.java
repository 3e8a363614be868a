/*
 * Shows the signed-in user's own profile screen: a photo banner, avatar and name, sex/age and
 * star-sign badges, counters, and a pager of data, record and (for anchors only) play-hall pages.
 * A NewMinePresenter is created in initView and created again in every onStart, and it fills the
 * screen by calling back the INewMine.View methods such as setIcon, setBanner, setBg and
 * initViewPager. The app bar's scroll offset decides which header variant is shown and whether
 * record pages may pull to refresh. Tab taps, content-pager swipes and setIsPublishDynamic all go
 * through setDataSec, setRecordSec and setPlayHallSec, which keep tab colours, indicators, pager
 * position and currPos in step.
 */
package com.velveza.dianbo.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.view.ImageShowActivity;
import com.velveza.dianbo.mine.INewMine;
import com.velveza.dianbo.mine.presenter.NewMinePagerAdapter;
import com.velveza.dianbo.mine.presenter.NewMinePresenter;
import com.velveza.dianbo.mine.view.mine.DataFragment;
import com.velveza.dianbo.mine.view.mine.PlayHallFragment;
import com.velveza.dianbo.mine.view.mine.RecordFragment;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.setting.view.SettingActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.bannerImageLoader.GlideImageLoader;
import com.velveza.dianbo.userinfo.view.EditActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the banner's click listener, and as the page-change listener of
 * the banner only; the content pager uses the separate onPageChangeListener field instead.
 */
public class NewMineFragment extends BaseFragment implements INewMine.View, OnBannerListener, ViewPager.OnPageChangeListener {

    public static final String TAG = "NewMineFragment";

    @BindView(R.id.tv_visit_name)
    TextView tvVisitName;
    @BindView(R.id.img_visit_sex)
    ImageView imgVisitSex;
    @BindView(R.id.tv_visit_age)
    TextView tvVisitAge;
    @BindView(R.id.img_mine_icon)
    ImageView imgMineIcon;
    /**
     * Made visible only when the app bar is fully collapsed; the partly-collapsed branch hides it
     * again.
     */
    @BindView(R.id.binner_forground_mask)
    FrameLayout forgroundMask;
    @BindView(R.id.visit_banner)
    Banner mBanner;
    @BindView(R.id.tv_visit_num)
    TextView tvVisitNum;
    @BindView(R.id.tv_visit_constellation)
    TextView tvVisitConstellation;
    @BindView(R.id.tv_wg_id)
    TextView tvWgId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_collect_content)
    LinearLayout flCollectContent;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.ll_visit_top_tab)
    LinearLayout llVisitTopTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.visithall_ll_data)
    LinearLayout visithallLlData;
    @BindView(R.id.tv_visit_hall_data)
    TextView tvVisitHallData;
    @BindView(R.id.iv_visit_hall_data)
    ImageView ivVisitHallData;
    @BindView(R.id.visithall_ll_record)
    LinearLayout visithallLlRecord;
    @BindView(R.id.tv_visit_hall_record)
    TextView tvVisitHallRecord;
    @BindView(R.id.tv_visit_hall_record_num)
    TextView tvVisitHallRecordNum;
    @BindView(R.id.iv_visit_hall_record)
    ImageView ivVisitHallRecord;
    @BindView(R.id.visithall_ll_screeninghall)
    LinearLayout visithallLlScreeninghall;
    @BindView(R.id.tv_visit_hall_screeninghall)
    TextView tvVisitHallScreeninghall;
    @BindView(R.id.iv_visit_hall_screeninghall)
    ImageView ivVisitHallScreeninghall;
    @BindView(R.id.tabs)
    LinearLayout tabs;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.error_container)
    FrameLayout errorContainer;
    @BindView(R.id.num_ll)
    LinearLayout numLl;
    @BindView(R.id.publish_ll)
    LinearLayout publishLl;
    @BindView(R.id.publish_num_tv)
    TextView publishNumTv;
    @BindView(R.id.friend_ll)
    LinearLayout friendLl;
    @BindView(R.id.friends_num_tv)
    TextView friendsNumTv;
    @BindView(R.id.thanheart_ll)
    LinearLayout thanThartLl;
    @BindView(R.id.thanheart_num_tv)
    TextView thanheartNumTv;
    @BindView(R.id.hearted_ll)
    LinearLayout heartedLl;
    @BindView(R.id.hearted_num_tv)
    TextView heartedNumTv;
    @BindView(R.id.mine_info_tv)
    TextView infoTv;
    @BindView(R.id.mine_info_Ll)
    LinearLayout infoLl;
    @BindView(R.id.mine_tv_title)
    TextView mineTvTitle;
    @BindView(R.id.mine_toobar_rl)
    RelativeLayout mineToobarRl;
    @BindView(R.id.mine_title_rl)
    RelativeLayout mineTitleRl;
    @BindView(R.id.mine_iv_title_sex)
    ImageView mineIvTitleSex;
    @BindView(R.id.bottom_rL)
    RelativeLayout rootRl;
    @BindView(R.id.tv_visit_hall_tag)
    ImageView tvVisitHallTag;
    @BindView(R.id.new_mine_binner_tv)
    TextView newMineBinnerTv;
    @BindView(R.id.fab_visit_edit)
    LinearLayout fabVisitEdit;
    @BindView(R.id.new_mine_setting_iv)
    ImageView newMineSettingIv;
    @BindView(R.id.new_mine_history_iv)
    ImageView newMineHistoryIv;
    @BindView(R.id.mine_iv_title_head)
    ImageView mineIvTitleHead;
    @BindView(R.id.mine_iv_back)
    ImageView mineIvBack;
    @BindView(R.id.new_mine_history_iv_zd)
    ImageView newMineHistoryIvZd;
    @BindView(R.id.new_mine_setting_iv_zd)
    ImageView newMineSettingIvZd;
    @BindView(R.id.mine_toolbar_ll_title)
    LinearLayout mineToolbarLlTitle;

    /**
     * Replaced by a fresh instance on every onStart, so calls made later go to the most recently
     * started presenter.
     */
    NewMinePresenter minePresenter;
    DataFragment dataFragment;
    RecordFragment recordFragment;
    PlayHallFragment playHallFragment;
    NewMinePagerAdapter pagerAdapter;
    /**
     * Set by setIcon and read when the avatar is tapped to open the full-size viewer.
     */
    String headUrl;
    String neastId;
    long birthday;
    /**
     * Handed to DataFragment when initViewPager builds the data page, so only tags stored before
     * that call reach it.
     */
    ArrayList<String> tagsList = new ArrayList<>();
    String info;
    /**
     * Set by setWgId and read at click time by the id label's copy listener.
     */
    String vlightId;
    /**
     * Index of the selected content page; it starts at 1, so the first initViewPager call opens
     * the record page unless a tab setter has already moved it.
     */
    int currPos = 1;
    /**
     * Set by setBg only when there are no banner images; it colours the toolbar and the collapsing
     * scrim once the header is fully collapsed.
     */
    int bgColor;

    @Override
    public int getViewId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    public void initView(View view) {
        // Banner clicks go to OnBannerClick and banner swipes to this fragment's onPageSelected,
        // which refreshes the image-count label.
        mBanner.setOnBannerListener(this);
        mBanner.setOnPageChangeListener(this);
        minePresenter = new NewMinePresenter(getContext(), this);
        // The loading indicator is shown before bindPresenter so it covers the first data request;
        // hideDialog is left for the presenter to call.
        showDialog();
        minePresenter.bindPresenter();
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new NewMinePagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(onPageChangeListener);
        // One page is kept alive on each side of the current one, so from the middle page all
        // three pages stay loaded.
        viewpager.setOffscreenPageLimit(1);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh on the record pages is allowed only while the header is fully
                // expanded (offset 0), so the two scroll gestures do not compete.
                setCanFragmentRefresh(verticalOffset == 0);
                if (verticalOffset == 0) {
                    mineTitleRl.setVisibility(View.VISIBLE);
                    mineToobarRl.setVisibility(View.GONE);
                    numLl.setVisibility(View.VISIBLE);
                    rootRl.setVisibility(View.VISIBLE);
                    infoLl.setVisibility(View.VISIBLE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mineTitleRl.setVisibility(View.GONE);
                    mineToobarRl.setVisibility(View.VISIBLE);
                    // bgColor is reapplied on every collapse because setBg may have changed it
                    // since the last one.
                    mineToobarRl.setBackgroundColor(bgColor);
                    forgroundMask.setVisibility(View.VISIBLE);
                    collapsing.setContentScrimColor(bgColor);
                    numLl.setVisibility(View.INVISIBLE);
                    rootRl.setVisibility(View.GONE);
                    infoLl.setVisibility(View.INVISIBLE);
                } else {
                    mineToobarRl.setVisibility(View.GONE);
                    mineTitleRl.setVisibility(View.VISIBLE);
                    forgroundMask.setVisibility(View.GONE);
                    numLl.setVisibility(View.VISIBLE);
                    rootRl.setVisibility(View.VISIBLE);
                    infoLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Listener for the content pager; swiping to a page runs the same tab setter that a tab tap
     * would, keeping the tab styling in step with the pager.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Any audio playing from the previous page is stopped before the new page is shown.
            AudioPlayManager.getInstance().stop();
            switch (position) {
                case 0:
                    setDataSec();
                    break;
                case 1:
                    setRecordSec();
                    break;
                case 2:
                    setPlayHallSec();
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(TAG, "onStart");
        // startPresenter is used here, while initView calls bindPresenter on its own instance; the
        // new presenter replaces the earlier one each time the fragment starts.
        minePresenter = new NewMinePresenter(getContext(), this);
        showDialog();
        minePresenter.startPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Every view id handled by the switch below must be bound in this annotation, or its clicks
     * never reach the method.
     */
    @OnClick({2131821139, 2131821598, 2131821590, 2131821599, 2131821591, 2131821600, 2131821603, 2131821607,
            2131821566, 2131821586, 2131821584, 2131821581, 2131821579, 2131821588, 2131821589, 2131821592, 2131821574,
            2131821775})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_visit_edit:
                toEdit();
                break;
            case R.id.visit_banner:
                // Tapping the banner area opens the photo viewer the same way OnBannerClick does
                // for a tapped image.
                minePresenter.toScanPhoto();
                break;
            case R.id.img_mine_icon:
                // The viewer gets a one-item list holding only the avatar URL and opens at index
                // 0.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(headUrl);
                ImageShowActivity.open(getActivity(), urls, 0, 1, false);
                break;
            case R.id.publish_ll:
                MANAndroid.eventById(MANAndroid.KEY_CLICKSUBSCRIPTIONBUTTON_GAJ);
                FavoriteActivity.open(getActivity());
                break;
            case R.id.friend_ll:
                FriendsActivity.openFriendsActivity(getActivity());
                break;
            case R.id.thanheart_ll:
                toRelation(1);
                break;
            case R.id.hearted_ll:
                toRelation(2);
                break;
            case R.id.mine_iv_back:
                getActivity().finish();
                break;
            case R.id.new_mine_setting_iv_zd:
            case R.id.new_mine_setting_iv:
                toSetting();
                break;
            case R.id.new_mine_history_iv_zd:
            case R.id.new_mine_history_iv:
                toHistory();
                break;
            case R.id.visithall_ll_data:
                setDataSec();
                break;
            case R.id.visithall_ll_record:
                setRecordSec();
                break;
            case R.id.visithall_ll_screeninghall:
                setPlayHallSec();
                break;
            // The retry button on the error view binds the presenter again, which asks it to
            // reload the profile.
            case R.id.btn_retry:
                if (minePresenter != null) {
                    minePresenter.bindPresenter();
                }
                break;

        }
    }

    @Override
    public void setIcon(String icon) {
        // The URL is kept so the avatar click can show it at full size.
        this.headUrl = icon;
        GlideTools.loadCropCircleImg(getActivity(), icon, imgMineIcon);
        // The same circular avatar also fills the small head in the collapsed toolbar.
        GlideTools.loadCropCircleImg(getActivity(), icon, mineIvTitleHead);
    }

    @Override
    public void setNike(String nike) {
        tvVisitName.setText(nike);
        mineTvTitle.setText(nike);
    }

    @Override
    public void setFriendNum(String friendsNum) {
        friendsNumTv.setText(friendsNum);
    }

    @Override
    public void setLovingNum(String lightNum) {
        thanheartNumTv.setText(lightNum);
    }

    @Override
    public void setLovedNum(String byLightNum) {
        heartedNumTv.setText(byLightNum);
    }

    @Override
    public void setWgId(String wgId) {
        // The id is stored in a field so the click listener copies whatever setWgId stored last.
        vlightId = wgId;
        // A fixed text label is prefixed to the id in the header.
        tvWgId.setText("微光号:" + wgId);
        tvWgId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.copyString(getActivity(), vlightId);
            }
        });
    }

    @Override
    public void setSex(int sex) {
        // Values 0, 1 and 2 pick the age badge style: 0 has a background and no icon, 1 and 2 each
        // get a white icon with their own background; any other value leaves the badge as it was.
        switch (sex) {
            case 0:
                tvVisitAge.setBackgroundResource(R.drawable.bg_sex_bm);
                tvVisitAge.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.man_white_icon);
                // setCompoundDrawables draws with the drawable's current bounds, so bounds are set
                // from its minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


                tvVisitAge.setCompoundDrawables(drawable, null, null, null);
                tvVisitAge.setBackgroundResource(R.drawable.bg_sex_man);
                break;
            case 2:
                Drawable drawableWoman = getContext().getResources().getDrawable(R.mipmap.woman_white_icon);
                drawableWoman.setBounds(0, 0, drawableWoman.getMinimumWidth(), drawableWoman.getMinimumHeight());
                tvVisitAge.setCompoundDrawables(drawableWoman, null, null, null);
                tvVisitAge.setBackgroundResource(R.drawable.bg_circle_color_gradient_ff7fb4_ff5b9a);
                break;
        }
    }

    @Override
    public void setXz(long time) {
        // The returned sign name chooses one of four badge backgrounds, each shared by three
        // signs; a name matching no case keeps the previous background.
        String xz = DateUtils.getConstellation(time);
        switch (xz) {
            case "白羊座":
            case "射手座":
            case "狮子座":
                tvVisitConstellation.setBackgroundResource(R.drawable.bg_circle_color_gradient_f5515f_f140aa);
                break;
            case "金牛座":
            case "摩羯座":
            case "处女座":
                tvVisitConstellation.setBackgroundResource(R.drawable.bg_circle_color_gradient_xzyellow);
                break;
            case "双子座":
            case "水瓶座":
            case "天秤座":
                tvVisitConstellation.setBackgroundResource(R.drawable.bg_circle_color_gradient_xzgreen);
                break;
            case "巨蟹座":
            case "天蝎座":
            case "双鱼座":
                tvVisitConstellation.setBackgroundResource(R.drawable.bg_circle_color_gradient_xzblue);
                break;
        }
        // The sign name is shown even when no background case matched.
        tvVisitConstellation.setText(xz);
    }

    @Override
    public void setAge(long time) {
        // The age text is computed from the same birth timestamp that is stored in the field.
        this.birthday = time;
        tvVisitAge.setText(DateUtils.getAge(time));
    }

    @Override
    public void noNetwork() {
        ToastUtils.showErrorInfo(getActivity(), getString(R.string.network_error));
    }

    @Override
    public void outTime() {
        ToastUtils.showErrorInfo(getActivity(), getString(R.string.network_timeout));
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void hideDialog() {
        hideLoading();
    }

    @Override
    public void showPlay() {
        visithallLlScreeninghall.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlay() {
        visithallLlScreeninghall.setVisibility(View.GONE);
    }


    @Override
    public void showRopeOwner(int identity) {

        // Only bit 0x08 of identity is tested: identity 12 (binary 1100) has it set and gets the
        // red icon, while identity 4 (binary 0100) gets the plain one.
        if ((identity & 0x08) > 0) {
            tvVisitHallTag.setImageResource(R.mipmap.icon_red_v_big);
        } else {
            tvVisitHallTag.setImageResource(R.mipmap.v_big);
        }
        tvVisitHallTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidenRopeOwner() {
        tvVisitHallTag.setVisibility(View.GONE);
    }

    @Override
    public void toSetting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    public void toEdit() {
        startActivity(new Intent(getActivity(), EditActivity.class));
    }

    @Override
    public void showImage(int position) {
    }

    @Override
    public void toRelation(int relationType) {
        Intent friendIntent = new Intent(getActivity(), RelationActivity.class);
        friendIntent.putExtra("TYPE", relationType);
        startActivity(friendIntent);
    }

    @Override
    public void toHalls(int id) {
    }

    @Override
    public void toHistory() {
        MANAndroid.eventById(MANAndroid.KEY_CLICKHISTORYBUTTON_GAJ);
        startActivity(new Intent(getActivity(), HistoryActivity.class));
    }

    @Override
    public void setInfo(String info) {
        this.info = info;
        // Empty info leaves the previous text on screen, though the field is still overwritten and
        // is what initViewPager passes to the data page.
        if (!TextUtils.isEmpty(info)) {
            infoTv.setText(StringUtils.replaceEnterBlankStr(info));
        }
    }

    @Override
    public void setTags(List<String> tags) {
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.tagsList = (ArrayList<String>) tags;
    }

    @Override
    public void setNeastId(String neastId) {
        this.neastId = neastId;
    }

    @Override
    public void initViewPager(boolean isAnchor) {
        // All three pages are built every time, but the play-hall page joins the adapter only for
        // anchors, giving three pages for anchors and two for everyone else.
        List<BaseFragment> list = new ArrayList<>();
        // The tags and info passed here are the values stored by setTags and setInfo before this
        // call.
        dataFragment = DataFragment.buildDataFragment((int) UserInfoHelper.getUserId(),
                tagsList, info);
        recordFragment = RecordFragment.buildRecordFragment((int) UserInfoHelper.getUserId());
        playHallFragment = PlayHallFragment.buildPlayHallFragment((int) UserInfoHelper.getUserId());
        if (isAnchor) {
            list.clear();
            list.add(dataFragment);// 个人资料
            list.add(recordFragment);
            list.add(playHallFragment);
        } else {
            list.clear();
            list.add(dataFragment);// 个人资料
            list.add(recordFragment);
        }

        pagerAdapter.setFragments(list);

        LogUtil.i(TAG, "设置参数");
        // currPos is reapplied so a rebuild returns to the page that was selected, or to the
        // record page on the first build.
        viewpager.setCurrentItem(currPos);
        // Only loadRecodeNumFinish does anything here; it refreshes the record-tab counter when
        // the record page finishes counting.
        recordFragment.setmRecordListener(new RecordFragment.RecordListener() {

            @Override
            public void loadDataFinish(List<Dynamic> dynamics) {

            }

            @Override
            public void loadRecodeNumFinish(long count) {

                // The bound view is checked because the count can arrive after the view hierarchy
                // is gone.
                if (tvVisitHallRecordNum != null) {
                    // The label shows the fragment's recordNum field, not the count argument of
                    // the callback.
                    tvVisitHallRecordNum.setText(String.valueOf(recordFragment.recordNum));
                }
            }

            @Override
            public void hidenWriteRecordView() {

            }
        });


        // The adapter is told its page list changed so the pager redraws with the new set of
        // fragments.
        pagerAdapter.notifyDataSetChanged();


    }

    @Override
    public void setBanner(List<String> banner) {
        // A null list or an unbound banner skips setup, leaving the banner as it was.
        if (banner != null && mBanner != null) {
            mBanner.setImages(banner)
                    .setBannerStyle(0)
                    .setImageLoader(new GlideImageLoader())
                    .start();

        }
    }

    @Override
    public void setImageNum(String size) {
        // The bound view is checked before the count text is shown.
        if (newMineBinnerTv != null) {
            newMineBinnerTv.setVisibility(View.VISIBLE);
            newMineBinnerTv.setText(size);
        }
    }

    /**
     * With at least one image the banner background becomes transparent so the photos show; with
     * none the banner is emptied, the count label hidden, and the given colour (or a fixed default
     * when empty) is applied to the banner and toolbar and stored in bgColor for the collapsed
     * header.
     */
    @Override
    public void setBg(int size, String color) {
        //根据色值设置
        if (size > 0) {
            mBanner.setBackgroundResource(R.color.transparent);
        } else {
            List<String> images = new ArrayList<>();
            mBanner.update(images);
            newMineBinnerTv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(color)) {
                mBanner.setBackgroundColor(Color.parseColor("#B2000000"));
                mineToobarRl.setBackgroundColor(Color.parseColor("#B2000000"));
                bgColor = Color.parseColor("#B2000000");
            } else {
                mBanner.setBackgroundColor(Check.colorInt(color));
                mineToobarRl.setBackgroundColor(Check.colorInt(color));
                bgColor = Check.colorInt(color);
            }
        }

    }

    @Override
    public void setSubcriptionNum(int num) {
        // The int is turned into text by string concatenation, so 0 shows as "0".
        publishNumTv.setText(num + "");
    }

    @Override
    public void setIsPublishDynamic(boolean isPublishDynamic) {

        // Users who have published dynamics land on the record page; all others land on the data
        // page.
        if (isPublishDynamic) {
            setRecordSec();
        } else {
            setDataSec();
        }
    }

    @Override
    public void showErrorView() {
        // The app bar and pager are hidden together so only the error view with its retry button
        // stays on screen.
        appbar.setVisibility(View.GONE);
        viewpager.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContentView() {
        // Exact reverse of showErrorView, restoring the content once data arrives.
        appbar.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

    }

    /**
     * Each tab setter highlights its own label and indicator, dims the other two, moves the pager
     * and records the index in currPos; the three must stay consistent with one another.
     */
    public void setDataSec() {
        tvVisitHallData.setTextColor(0xFFFFFFFF);
        ivVisitHallData.setVisibility(View.VISIBLE);
        tvVisitHallRecord.setTextColor(0xFF5D5E66);
        tvVisitHallRecordNum.setTextColor(0xFF5D5E66);
        ivVisitHallRecord.setVisibility(View.GONE);
        tvVisitHallScreeninghall.setTextColor(0xFF5D5E66);
        ivVisitHallScreeninghall.setVisibility(View.GONE);
        viewpager.setCurrentItem(0);
        currPos = 0;

    }

    private void setRecordSec() {
        tvVisitHallData.setTextColor(0xFF5D5E66);
        ivVisitHallData.setVisibility(View.GONE);
        tvVisitHallRecord.setTextColor(0xFFFFFFFF);
        tvVisitHallRecordNum.setTextColor(0xFFFFFFFF);
        ivVisitHallRecord.setVisibility(View.VISIBLE);
        tvVisitHallScreeninghall.setTextColor(0xFF5D5E66);
        ivVisitHallScreeninghall.setVisibility(View.GONE);
        viewpager.setCurrentItem(1);
        // The record counter is refreshed only when the record page reports that its data is
        // ready.
        if (recordFragment.judgeRecordData()) {
            tvVisitHallRecordNum.setText(String.valueOf(recordFragment.recordNum));
        }
        currPos = 1;
    }

    private void setPlayHallSec() {
        tvVisitHallData.setTextColor(0xFF5D5E66);
        ivVisitHallData.setVisibility(View.GONE);
        tvVisitHallRecord.setTextColor(0xFF5D5E66);
        tvVisitHallRecordNum.setTextColor(0xFF5D5E66);
        ivVisitHallRecord.setVisibility(View.GONE);
        tvVisitHallScreeninghall.setTextColor(0xFFFFFFFF);
        ivVisitHallScreeninghall.setVisibility(View.VISIBLE);
        viewpager.setCurrentItem(2);
        currPos = 2;
    }

    /**
     * A tap on any banner image opens the photo viewer through the presenter, whatever the
     * position.
     */
    @Override
    public void OnBannerClick(int position) {
        minePresenter.toScanPhoto();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Banner page changes let the presenter recompute the image-count label, which arrives
        // back through setImageNum.
        minePresenter.setImageNum(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtil.i(TAG, "onHiddenChanged");
            // When the fragment is shown again the app bar is expanded without animation, so the
            // header returns to its expanded layout.
            appbar.setExpanded(true, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }

    /**
     * Only the pager is moved; the content-pager listener then applies the record-tab styling.
     */
    public void setDynamicSelected() {
        if (viewpager != null) {
            viewpager.setCurrentItem(1);
        }
    }

    //设置Fragment数据是否可以下拉刷新
    public void setCanFragmentRefresh(boolean isCanRefreh) {
        // Called from the app bar offset listener, which can fire before the pager or adapter
        // exist.
        if (viewpager == null || pagerAdapter == null) {
            return;
        }
        int index = viewpager.getCurrentItem();
        List<BaseFragment> fragments = pagerAdapter.getFragments();
        // If the adapter has no fragment at the current index (for example an empty list while
        // index is 0), nothing is changed.
        if (fragments == null
                || fragments.size() <= index) {
            return;
        }
        // The flag goes to every record page in the adapter, not only the current one.
        for (BaseFragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof RecordFragment) {
                ((RecordFragment) fragment).setCanRefreh(isCanRefreh);
            }
        }
    }

}
