/*
 * Shows another user's profile page: a photo banner, a header with name, age and constellation, a
 * like button with floating-heart animations, and a ViewPager of two or three child tabs. initView
 * reads the target user from the fragment arguments, creates the presenter with this fragment as
 * its view, and asks it for relation and base info; the overridden view methods then fill the
 * widgets. Tab state lives in currPos and is kept in step both ways: tab taps call the setXxxSec
 * methods, which move the pager, and pager swipes call the same methods through
 * onPageChangeListener. A main-thread handler repeats the small heart animation every 500 ms while
 * the user is not liked, and onDestroyView clears it.
 */
package com.velveza.dianbo.visit.view.newvisit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import butterknife.Unbinder;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.base.ob.UserInfoOb;
import com.velveza.dianbo.chat.view.report.MoreActivity;
import com.velveza.dianbo.custom.widget.view.PeriscopeLayout;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.view.ImageShowActivity;
import com.velveza.dianbo.mine.presenter.NewMinePagerAdapter;
import com.velveza.dianbo.mine.view.mine.DataFragment;
import com.velveza.dianbo.mine.view.mine.PlayHallFragment;
import com.velveza.dianbo.mine.view.mine.RecordFragment;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.StringUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.bannerImageLoader.GlideImageLoader;
import com.velveza.dianbo.visit.view.newvisit.presenter.NewVisitHallPresenter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewVisitHallFragment extends BaseFragment implements IVNewVisitHall.View,
        OnBannerListener, ViewPager.OnPageChangeListener, DialogAlert.OnDialogClickListener {
    /**
     * Used as the log tag in onResume.
     */
    public static final String TAG = "NewVisitHallFragment";
    @BindView(R.id.iv_visithall_heart)
    ImageView ivVisithallHeart;
    @BindView(R.id.visit_banner)
    Banner mBanner;
    @BindView(R.id.tv_visit_hall_data)
    TextView tvVisitHallData;
    @BindView(R.id.iv_visit_hall_data)
    ImageView ivVisitHallData;
    @BindView(R.id.tv_visit_hall_record)
    TextView tvVisitHallRecord;
    @BindView(R.id.tv_visit_hall_screeninghall)
    TextView tvVisitHallScreeninghall;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.visithall_chat_ll)
    LinearLayout chatLl;
    @BindView(R.id.tv_visithall_num)
    TextView tvVisithallNum;
    @BindView(R.id.tv_visithall_age)
    TextView tvVisithallAge;
    @BindView(R.id.tv_visithall_constellation)
    TextView tvVisithallConstellation;
    @BindView(R.id.visithall_head_icon)
    ImageView visithallHeadIcon;
    @BindView(R.id.fab_visit_edit)
    LinearLayout fabVisitEdit;
    @BindView(R.id.visithall_sex_iv)
    ImageView visithallSexIv;
    @BindView(R.id.heart_layout)
    PeriscopeLayout heartLayout;
    @BindView(R.id.add_heart_layout)
    PeriscopeLayout addHeartLayout;//这个用来添加大的心形动画
    @BindView(R.id.visithall_ll_screeninghall)
    LinearLayout visithallLlScreeninghall;
    @BindView(R.id.iv_visit_hall_screeninghall)
    ImageView ivVisitHallScreeninghall;
    @BindView(R.id.visithall_nick_tv)
    TextView visithallNickTv;
    @BindView(R.id.visithall_ll_data)
    LinearLayout visithallLlData;
    @BindView(R.id.visithall_ll_record)
    LinearLayout visithallLlRecord;
    @BindView(R.id.visithall_flag_tv)
    ImageView visithallFlagTv;
    @BindView(R.id.mine_iv_title_head)
    ImageView mineIvTitleHead;
    @BindView(R.id.mine_tv_title)
    TextView mineTvTitle;
    @BindView(R.id.mine_iv_title_sex)
    ImageView mineIvTitleSex;
    @BindView(R.id.mine_title_rl)
    RelativeLayout mineTitleRl;
    @BindView(R.id.mine_iv_back)
    ImageView mineIvBack;
    @BindView(R.id.mine_iv_right)
    ImageView mineIvRight;
    @BindView(R.id.mine_toolbar_ll_title)
    LinearLayout mineToolbarLlTitle;
    @BindView(R.id.mine_toobar_rl)
    RelativeLayout mineToobarRl;
    @BindView(R.id.binner_forground_mask)
    FrameLayout forgroundMask;
    @BindView(R.id.new_mine_more_iv)
    ImageView newMineSettingIv;
    @BindView(R.id.new_mine_binner_tv)
    TextView newMineBinnerTv;
    @BindView(R.id.tabs)
    LinearLayout tabs;
    @BindView(R.id.tv_visithall_id)
    TextView tvVisithallId;
    @BindView(R.id.other_info_tv)
    TextView infoTv;
    @BindView(R.id.fl_collect_content)
    LinearLayout flCollectContent;
    @BindView(R.id.fl_heart_root)
    FrameLayout heartRoot;
    @BindView(R.id.fl_nickhead_root)
    FrameLayout nickheadFl;
    @BindView(R.id.other_info_Ll)
    LinearLayout infoLl;
    @BindView(R.id.other_nick_ll)
    LinearLayout otherNickLl;
    @BindView(R.id.ll_visit_top_tab)
    LinearLayout llVisitTopTab;
    @BindView(R.id.tv_visit_hall_record_num)
    TextView tvVisitHallRecordNum;
    @BindView(R.id.iv_visit_hall_record)
    ImageView ivVisitHallRecord;

    int userId;//传过来的用户ID
    int source;//从哪里跳转过来
    /**
     * Read from the "heartSource" argument and passed, together with heartUri, to every relation
     * request (editAndRelation and upRelation).
     */
    int heartSource;
    String alias;
    /**
     * Filled by setNeastId and passed to MoreActivity when either "more" icon is tapped.
     */
    String neastId;
    /**
     * Replaced by setTags and handed to DataFragment when the pager is built, so tags only reach
     * that tab if setTags runs before initViewPager.
     */
    ArrayList<String> tagsList = new ArrayList<>();
    NewMinePagerAdapter pagerAdapter;
    NewVisitHallPresenter presenter;
    String vlightId;

    DataFragment dataFragment;
    RecordFragment recordFragment;
    PlayHallFragment playHallFragment;
    /**
     * Index of the selected tab: 0 data, 1 record, 2 play hall. It starts at 1, so initViewPager
     * opens the record tab unless a tab tap or setIsPublishDynamic has changed it first.
     */
    int currPos = 1;
    /**
     * Set by setBg only when there are no banner images. It becomes the collapsing toolbar scrim
     * once the app bar is fully collapsed; until set it is 0, which is a transparent color int.
     */
    int bgColor;
    /**
     * Profile text from setInfo, also handed to DataFragment when the pager is built.
     */
    String info;
    long birthday;
    /**
     * Last avatar path from setIcon, opened full-screen when the head icon is tapped.
     */
    String headUrl;
    /**
     * Bound to the main looper so heartRunnable touches views on the UI thread.
     */
    private Handler heartHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards against posting heartRunnable twice; without it each not-liked callback would start
     * another self-reposting chain and the hearts would appear at double rate.
     */
    boolean heartHandlerPost=false;

    Unbinder unbinder;

    private Dialog dialog;
    /**
     * Built once by intercept during initView; showInter displays it, and its OK button triggers
     * upRelation through onOKClick.
     */
    private Dialog interDialog;
    String heartUri;

    @Override
    public int getViewId() {
        // Layout resource the base fragment inflates before initView is called.
        return R.layout.fragment_new_visithall;
    }

    @Override
    public void initView(View view) {
        mBanner.setOnBannerListener(this);
        mBanner.setOnPageChangeListener(this);
        // The dialog is built before the arguments are read because it needs none of them, and it
        // must exist before the presenter can call showInter.
        intercept();
        Bundle bundle = getArguments();
        // With no arguments the fields keep their defaults, so the presenter is asked about user
        // id 0.
        if (bundle != null) {
            userId = bundle.getInt("id");
            source = bundle.getInt("souce");
            heartSource = bundle.getInt("heartSource");
            heartUri = bundle.getString("heartUri");
        }
        presenter = new NewVisitHallPresenter(getActivity(), this);
        pagerAdapter = new NewMinePagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // The tab pager gets its own listener; this fragment's onPageSelected belongs to the
        // banner, which is a separate pager.
        viewpager.setOnPageChangeListener(onPageChangeListener);
        // Keeps one page on each side alive, so switching to a neighbouring tab does not rebuild
        // it.
        viewpager.setOffscreenPageLimit(1);
        // Both requests start at once; their results come back through the view methods below, not
        // as return values.
        presenter.relation(userId);
        presenter.initBaseInfo(userId);
        // verticalOffset is the app bar offset: 0 when fully expanded, and -getTotalScrollRange() when fully
        // collapsed.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skips all work when the bound views are gone.
                if (mineTitleRl != null) {
                    // Only a fully expanded header lets the record tab refresh, so its pull
                    // gesture does not compete with expanding the app bar.
                    setFragmentCanRefresh(verticalOffset == 0);
                    // Three states are handled: fully expanded (offset 0), fully collapsed (for
                    // example offset -600 with a scroll range of 600), and anything in between.
                    // The middle branch leaves the heart layouts and the scrim alone, so after a
                    // full collapse the hearts stay invisible until the bar is fully expanded
                    // again.
                    if (verticalOffset == 0) {
                        mineTitleRl.setVisibility(View.VISIBLE);
                        heartLayout.setVisibility(View.VISIBLE);
                        mineToobarRl.setVisibility(View.GONE);
                        addHeartLayout.setVisibility(View.VISIBLE);
                        otherNickLl.setVisibility(View.VISIBLE);
                        nickheadFl.setVisibility(View.VISIBLE);
                        heartRoot.setVisibility(View.VISIBLE);
                        infoLl.setVisibility(View.VISIBLE);

                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        mineTitleRl.setVisibility(View.GONE);
                        mineToobarRl.setVisibility(View.VISIBLE);
                        heartLayout.setVisibility(View.INVISIBLE);
                        addHeartLayout.setVisibility(View.INVISIBLE);
                        // Uses the color chosen in setBg, so a profile without banner images
                        // collapses into its own background color.
                        collapsing.setContentScrimColor(bgColor);
                        otherNickLl.setVisibility(View.INVISIBLE);
                        forgroundMask.setVisibility(View.VISIBLE);
                        nickheadFl.setVisibility(View.GONE);
                        heartRoot.setVisibility(View.GONE);
                        infoLl.setVisibility(View.INVISIBLE);
                    } else {
                        mineToobarRl.setVisibility(View.GONE);
                        otherNickLl.setVisibility(View.VISIBLE);
                        mineTitleRl.setVisibility(View.VISIBLE);
                        forgroundMask.setVisibility(View.GONE);
                        nickheadFl.setVisibility(View.VISIBLE);
                        heartRoot.setVisibility(View.VISIBLE);
                        infoLl.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // mOnHeartAnim blocks like-button taps while the big heart plays; when it finishes, the
        // liked styling is applied exactly as the non-animated branch of setLoveByRelation applies
        // it.
        addHeartLayout.setOnHeartAnimListener(new PeriscopeLayout.OnHeartAnimListener() {
            @Override
            public void onStart() {
                mOnHeartAnim = true;
            }

            @Override
            public void onFinish() {
                mOnHeartAnim = false;
                // Skips styling if the button is no longer bound when the animation ends.
                if (fabVisitEdit != null) {
                    fabVisitEdit.setBackgroundResource(R.drawable.bg_gray_circle_16_000000);
                    EventCenter.postEvent("Relation_Love", true);
                    ivVisithallHeart.setImageResource(R.mipmap.sec_heart);
                    tvVisithallNum.setTextColor(0xFFFF8383);
                }
            }
        });
    }

    /**
     * 第一个页签的选中状态
     */
    public void setDataSec() {
        // Each of the three tab methods colors its own label white and the others gray, shows only
        // its own indicator, moves the pager and records currPos.
        tvVisitHallData.setTextColor(0xFFFFFFFF);
        ivVisitHallData.setVisibility(View.VISIBLE);
        tvVisitHallRecord.setTextColor(0xFF5D5E66);
        tvVisitHallRecordNum.setTextColor(0xFF5D5E66);
        ivVisitHallRecord.setVisibility(View.GONE);
        tvVisitHallScreeninghall.setTextColor(0xFF5D5E66);
        ivVisitHallScreeninghall.setVisibility(View.GONE);
        // Moving the pager fires onPageChangeListener, which calls this method again; that nested
        // call targets the page that is already current, so it stops there.
        viewpager.setCurrentItem(0);
        currPos = 0;
    }

    /**
     * 动态的选中状态
     */
    private void setRecordSec() {
        tvVisitHallData.setTextColor(0xFF5D5E66);
        ivVisitHallData.setVisibility(View.GONE);
        tvVisitHallRecord.setTextColor(0xFFFFFFFF);
        tvVisitHallRecordNum.setTextColor(0xFFFFFFFF);
        ivVisitHallRecord.setVisibility(View.VISIBLE);
        tvVisitHallScreeninghall.setTextColor(0xFF5D5E66);
        ivVisitHallScreeninghall.setVisibility(View.GONE);
        viewpager.setCurrentItem(1);
        currPos = 1;
    }

    /**
     * 直播间的选中状态
     */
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

    @OnClick({2131821589, 2131821627, 2131821628, 2131821139, 2131821630, 2131821600, 2131821603, 2131821607,
            2131821629, 2131821612})
    public void onViewClicked(View view) {
        // Dispatches taps by view id; the expanded and collapsed toolbars each have their own back
        // and "more" targets that lead to the same action.
        switch (view.getId()) {
            case R.id.visithall_head_icon:
                // The viewer takes a list, so the single avatar URL is wrapped in a one-item list.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(headUrl);
                ImageShowActivity.open(getActivity(), urls, 0, 1, false);
                break;
            case R.id.fab_visit_edit:
                // Taps during the big heart animation are dropped, so a second relation request
                // cannot be sent before the first like has finished animating.
                if (!mOnHeartAnim)
                    presenter.editAndRelation(userId,heartSource,heartUri);
                break;
            case R.id.visit_banner:
                // Tapping the banner view and the banner's own click callback both go to the photo
                // view.
                presenter.toScanPhoto();
                break;
            case R.id.mine_iv_back:
                getActivity().finish();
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
            case R.id.new_mine_more_iv:
            case R.id.mine_iv_right:
                // Both "more" icons, the header one and the collapsed-toolbar one, open the same
                // screen with the user id and neastId.
                MoreActivity.open(getActivity(), 2, userId, neastId);
                break;
            case R.id.mine_iv_back_zd:
                getActivity().finish();
                break;
            case R.id.visithall_chat_ll:
                presenter.toTalk();
                break;
        }
    }

    @Override
    public void setIcon(String path) {
        // The path is loaded into both the header avatar and the collapsed toolbar avatar, and
        // kept for full-screen viewing.
        headUrl = path;
        GlideTools.loadCropCircleImg(getActivity(), path, visithallHeadIcon);
        GlideTools.loadCropCircleImg(getActivity(), path, mineIvTitleHead);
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
    public void showFail(String msg) {
        ToastUtils.showErrorInfo(getActivity(), msg);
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
    public void showImage(int length) {
    }

    @Override
    public void setInfo(String info) {
        // The value is stored even when empty, but the label is only replaced for non-empty text,
        // so an empty value leaves the previous text on screen.
        this.info = info;
        if (!TextUtils.isEmpty(info))
            infoTv.setText(StringUtils.replaceEnterBlankStr(info));
    }

    @Override
    public void setbirthday(long birthday) {
        this.birthday = birthday;
    }

    @Override
    public void setTags(List<String> tagsList) {
        // The cast requires the presenter to pass an ArrayList; any other List type fails here
        // with a ClassCastException.
        this.tagsList = (ArrayList<String>) tagsList;
    }

    @Override
    public void setUserId(int userId) {
        // Overwrites the id from the arguments; later relation requests, the tabs built afterwards
        // and the onResume refresh all use the new value.
        this.userId = userId;
    }

    @Override
    public void setNeastId(String neastId) {
        this.neastId = neastId;
    }

    @Override
    public void initViewPager(boolean isAnchor) {
        List<BaseFragment> fragmentList = new ArrayList<>();
        dataFragment = dataFragment.buildDataFragment(userId, tagsList, info);
        recordFragment = recordFragment.buildRecordFragment(userId);
        playHallFragment = playHallFragment.buildPlayHallFragment(userId);
        if (isAnchor) {
            fragmentList.clear();
            fragmentList.add(dataFragment);
            fragmentList.add(recordFragment);
            fragmentList.add(playHallFragment);
        } else {
            fragmentList.clear();
            fragmentList.add(dataFragment);
            fragmentList.add(recordFragment);
        }
        pagerAdapter.setFragments(fragmentList);
        // Restores the tab chosen before pages existed; for example, setIsPublishDynamic(true)
        // called earlier leaves currPos at 1, so the record tab opens.
        viewpager.setCurrentItem(currPos);
        recordFragment.setmRecordListener(new RecordFragment.RecordListener() {
            @Override
            public void loadDataFinish(List<Dynamic> dynamicList) {
            }

            @Override
            public void loadRecodeNumFinish(long recordNum) {
                // Shows recordFragment.recordNum on the record tab label, skipping the update if
                // the label is no longer bound.
                if (tvVisitHallRecordNum != null)
                    tvVisitHallRecordNum.setText(String.valueOf(recordFragment.recordNum));
            }

            @Override
            public void hidenWriteRecordView() {

            }
        });
        // Tells the pager that the fragment list changed so it rebuilds its pages.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBanner(List<String> list) {
        // A null list or an unbound banner leaves the banner untouched; otherwise each image is
        // loaded through GlideImageLoader and the banner starts.
        if (list != null && mBanner != null) {
            mBanner.setImages(list)
                    .setBannerStyle(0)
                    .setImageLoader(new GlideImageLoader())
                    .start();
        }
    }

    @Override
    public void setImageNum(String num) {
        // Shows the image counter text that the presenter builds when the banner page changes.
        if (newMineBinnerTv != null)
            newMineBinnerTv.setText(num);
    }

    @Override
    public void setBg(int size, String colorStr) {
        // Images cover the banner, so a positive size makes it transparent and leaves the toolbar
        // color and bgColor unchanged. With no images, colorStr is converted through
        // Check.colorInt, or a fixed fallback color is used when it is empty. The same color is
        // applied to the banner and the collapsed toolbar and kept for the scrim.
        if (size > 0) {
            mBanner.setBackgroundResource(R.color.transparent);
        } else {
            if (TextUtils.isEmpty(colorStr)) {
                mBanner.setBackgroundColor(Color.parseColor("#B2000000"));
                mineToobarRl.setBackgroundColor(Color.parseColor("#B2000000"));
                bgColor = Color.parseColor("#B2000000");
            } else {
                mBanner.setBackgroundColor(Check.colorInt(colorStr));
                mineToobarRl.setBackgroundColor(Check.colorInt(colorStr));
                bgColor = Check.colorInt(colorStr);
            }
        }
    }

    @Override
    public void setLayoutByType(int isLove, String num) {//0不喜欢1喜欢
        // Initial relation state is shown without the big heart animation.
        setLoveByRelation(isLove, num, false);
    }

    @Override
    public void showRopeOwner(int identity) {
        // Bit 8 of identity picks the red badge: identity 12 gives 12 & 8 = 8, so the badge is
        // red, while identity 4 gives 0 and the plain badge. The badge is shown in either case.
        if ((identity & 8) > 0) {
            visithallFlagTv.setImageResource(R.mipmap.icon_red_v_big);
        } else {
            visithallFlagTv.setImageResource(R.mipmap.v_big);
        }
        visithallFlagTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidenRopeOwner() {
        visithallFlagTv.setVisibility(View.GONE);
    }

    @Override
    public void setLoveByRelation(int isLove, String num, boolean animAvalable) {
        if (fabVisitEdit != null) {
            if (isLove == 0) {
                fabVisitEdit.setBackgroundResource(R.drawable.bg_red_circle_16_ff8383_f96d6d);
                // Broadcasts the current liked state under "Relation_Love" so other screens can
                // follow it.
                EventCenter.postEvent("Relation_Love", false);
                ivVisithallHeart.setImageResource(R.mipmap.unsec_heart);
                tvVisithallNum.setTextColor(0xFFFFFFFF);

                addHeartLayout.setVisibility(View.VISIBLE);
                heartLayout.setVisibility(View.VISIBLE);
                //开始执行小心心动画
                if (!heartHandlerPost) {
                    heartHandler.post(heartRunnable);
                    heartHandlerPost = true;
                }
            } else {
                // Cleared so a later switch back to not liked can start the loop again.
                heartHandlerPost=false;
                addHeartLayout.setVisibility(View.INVISIBLE);
                heartLayout.setVisibility(View.INVISIBLE);
                //停止执行小心心动画
                heartHandler.removeCallbacks(heartRunnable);

                if (animAvalable) {
                    addHeartLayout.addRedHeart();
                } else {
                    fabVisitEdit.setBackgroundResource(R.drawable.bg_gray_circle_16_000000);
                    EventCenter.postEvent("Relation_Love", true);
                    ivVisithallHeart.setImageResource(R.mipmap.sec_heart);
                    tvVisithallNum.setTextColor(0xFFFF8383);
                }
            }
            setLoveNum(num);
        }
    }

    @Override
    public void setLoveNum(String num) {
        // Unlike most setters here, this has no null check, so it must run while the views are
        // bound.
        tvVisithallNum.setText(num);
    }


    @Override
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public void setBaseInfo(int hallSwitch, String avatar, String nickname, String constellation, String age, int sex, String lightid, String alias) {
        // Bit 0x2 of hallSwitch shows the play-hall tab: hallSwitch 3 gives 3 & 2 = 2, so the tab
        // is visible, while 1 gives 0 and the tab is gone. A non-empty alias takes precedence over
        // the nickname in both name views.
        this.vlightId = lightid;
        if ((hallSwitch & 0x2) > 0) {
            visithallLlScreeninghall.setVisibility(View.VISIBLE);
        } else {
            visithallLlScreeninghall.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(alias)) {
            visithallNickTv.setText(alias);
        } else {
            visithallNickTv.setText(nickname);
        }
        setXZbg(constellation);
        tvVisithallAge.setText(age);
        if (!TextUtils.isEmpty(alias)) {
            mineTvTitle.setText(alias);
        } else {
            mineTvTitle.setText(nickname);
        }
        // The id label is the fixed prefix followed by lightid.
        tvVisithallId.setText("微光号:" + lightid);
        // Sex 0, 1 and 2 pick the age badge style; any other value leaves the badge as it was.
        switch (sex) {
            case 0:
                tvVisithallAge.setBackgroundResource(R.drawable.bg_sex_bm);
                tvVisithallAge.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                Drawable drawableMan = getContext().getResources().getDrawable(R.mipmap.man_white_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have zero size.
                drawableMan.setBounds(0, 0, drawableMan.getMinimumWidth(), drawableMan.getMinimumHeight());
                tvVisithallAge.setCompoundDrawables(drawableMan, null, null, null);
                tvVisithallAge.setBackgroundResource(R.drawable.bg_sex_man);
                break;
            case 2:
                Drawable drawableWoman = getContext().getResources().getDrawable(R.mipmap.woman_white_icon);
                drawableWoman.setBounds(0, 0, drawableWoman.getMinimumWidth(), drawableWoman.getMinimumHeight());
                tvVisithallAge.setCompoundDrawables(drawableWoman, null, null, null);
                tvVisithallAge.setBackgroundResource(R.drawable.bg_circle_color_gradient_ff7fb4_ff5b9a);
                break;
        }
    }

    /**
     * Adds one small heart and reposts itself 500 ms later, about two hearts a second, until
     * removeCallbacks stops it. A null heartLayout ends the chain, because the run then does not
     * repost.
     */
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            if (heartLayout != null && heartHandler != null) {
                heartLayout.addHeart();
                heartHandler.postDelayed(this, 500);
            }
        }
    };
    /**
     * True from the start to the end of the big heart animation; read by the like-button click.
     */
    private boolean mOnHeartAnim;

    @Override
    public int getUserId() {
        return this.userId;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public void showInter() {
        // interDialog is created in intercept, so this works only after initView has run.
        interDialog.show();
    }

    @Override
    public void setIsPublishDynamic(boolean isHasDynamic) {
        // Users who have published dynamics open on the record tab; everyone else opens on the
        // data tab.
        if (isHasDynamic) {
            setRecordSec();
        } else {
            setDataSec();
        }
    }

    @Override
    public void setRefreshBaseInfo(int hallSwitch, String avatar, String nickname, String constellation,
                                   String age, int sex, String lightid, String alias) {
        this.vlightId = lightid;
        if ((hallSwitch & 0x2) > 0) {
            visithallLlScreeninghall.setVisibility(View.VISIBLE);
        } else {
            visithallLlScreeninghall.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(alias)) {
            visithallNickTv.setText(alias);
        } else {
            visithallNickTv.setText(nickname);
        }
        setXZbg(constellation);
        tvVisithallAge.setText(age);
        if (!TextUtils.isEmpty(alias)) {
            mineTvTitle.setText(alias);
        } else {
            mineTvTitle.setText(nickname);
        }
        tvVisithallId.setText("微光号:" + lightid);
        switch (sex) {
            case 0:
                visithallSexIv.setVisibility(View.GONE);
                mineIvTitleSex.setVisibility(View.GONE);
                tvVisithallAge.setBackgroundResource(R.drawable.bg_sex_bm);
                tvVisithallAge.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                Drawable drawableMan = getContext().getResources().getDrawable(R.mipmap.man_white_icon);
                drawableMan.setBounds(0, 0, drawableMan.getMinimumWidth(), drawableMan.getMinimumHeight());
                tvVisithallAge.setCompoundDrawables(drawableMan, null, null, null);
                tvVisithallAge.setBackgroundResource(R.drawable.bg_sex_man);
                mineIvTitleSex.setVisibility(View.VISIBLE);
                mineIvTitleSex.setImageResource(R.mipmap.ic_chatlist_man);//性别
                break;
            case 2:
                Drawable drawableWoman = getContext().getResources().getDrawable(R.mipmap.woman_white_icon);
                drawableWoman.setBounds(0, 0, drawableWoman.getMinimumWidth(), drawableWoman.getMinimumHeight());
                tvVisithallAge.setCompoundDrawables(drawableWoman, null, null, null);
                tvVisithallAge.setBackgroundResource(R.drawable.bg_circle_color_gradient_ff7fb4_ff5b9a);
                mineIvTitleSex.setVisibility(View.VISIBLE);
                mineIvTitleSex.setImageResource(R.mipmap.ic_chatlist_woman);//性别
                break;
        }
    }


    @Override
    public void OnBannerClick(int position) {
        // Any banner image tap opens the photo view; the position is not used.
        presenter.toScanPhoto();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This listener belongs to the banner, not the tab pager; the presenter turns the index
        // into the counter text that arrives in setImageNum.
        presenter.setImageNum(position);
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user begins dragging,
     * when the pager is automatically settling to the current page, or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            LogUtil.i(TAG,"onResume>>userId>>"+userId);
            presenter.refreshBaseInfo(userId);
        }
        UserInfoOb.ntyVideoPlayFront();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        heartHandler.removeCallbacksAndMessages(null);
        heartHandlerPost = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void intercept() {
        // The dialog has yes/no buttons and this fragment as its listener; only OK acts, by
        // sending upRelation with the same heart parameters as the like button.
        DialogAlert dialog = new DialogAlert();
        interDialog = dialog.quiteDialog(getActivity(), getResources().getString(R.string.blacklist_title), "是", "否");
        dialog.setmOnDialogClickListener(this);
    }

    @Override
    public void onOKClick(Dialog dialog) {
        presenter.upRelation(userId, heartSource, heartUri);
    }

    @Override
    public void onCancleClick(Dialog dialog) {

    }


    /**
     * Swipes between tabs update the tab headers through the same methods the tab taps use;
     * positions outside 0 to 2 are ignored.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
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

    public void setFragmentCanRefresh(boolean canrefresh) {
        // The size check confirms that the current index has a fragment. The flag is then applied
        // to every RecordFragment in the list, not only the visible one. For example, with two
        // tabs and current item 1, size 2 > 1 passes.
        if (viewpager != null && pagerAdapter != null) {
            int currentItem = viewpager.getCurrentItem();
            List<BaseFragment> fragments = pagerAdapter.getFragments();
            if (fragments != null && fragments.size() > currentItem ) {
                for (BaseFragment fragment:fragments
                     ) {
                    if(fragment!=null&&fragment instanceof RecordFragment){
                        ((RecordFragment) fragment).setCanRefreh(canrefresh);
                    }
                }
            }
        }
    }

    public void setXZbg(String constellation) {
        // Groups the twelve constellation names into four gradient backgrounds of three names
        // each. Any other string keeps the previous background but is still shown as text. A null
        // value throws a NullPointerException in the string switch.
        switch (constellation) {
            case "白羊座":
            case "射手座":
            case "狮子座":
                tvVisithallConstellation.setBackgroundResource(R.drawable.bg_circle_color_gradient_f5515f_f140aa);
                break;
            case "金牛座":
            case "摩羯座":
            case "处女座":
                tvVisithallConstellation.setBackgroundResource(R.drawable.bg_circle_color_gradient_xzyellow);
                break;
            case "水瓶座":
            case "双子座":
            case "天秤座":
                tvVisithallConstellation.setBackgroundResource(R.drawable.bg_circle_color_gradient_xzgreen);
                break;
            case "巨蟹座":
            case "双鱼座":
            case "天蝎座":
                tvVisithallConstellation.setBackgroundResource(R.drawable.bg_circle_color_gradient_xzblue);
                break;
            default:
                break;

        }
        tvVisithallConstellation.setText(constellation);

    }
}
