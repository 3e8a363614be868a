/*
 * Lets the user pick a gender filter, an age range and a set of tags, saves them to preferences
 * and opens MatchMovieActivity to start matching. init restores the saved age range and gender,
 * binds the two tag layouts to the adapters and starts an asynchronous tag request; the request's
 * success callback splits the returned tags into selectTags and unSelectTags according to the
 * entry type. The adapter callbacks then move tags between the two lists and refresh both
 * adapters, while the slider listener and the gender buttons keep secCurrAge and gender current.
 * The enter button checks that at least one tag is selected and runs the join intercept. Only its
 * toActivity callback writes the preferences that init and getMatchTags read on the next visit.
 */
package com.velveza.dianbo.playmatch.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.view.MatchEnterBigButton;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playmatch.adapter.MatchTagFlowAdapter;
import com.velveza.dianbo.playmatch.adapter.MatchTagFlowUnSecAdapter;
import com.velveza.dianbo.playmatch.model.entity.MatchTag;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.rangeseekbar.OnRangeChangedListener;
import com.velveza.dianbo.tools.utils.rangeseekbar.RangeSeekBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 设置匹配条件
 */

public class MatchSettingActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener, MatchTagFlowAdapter.OnTagSecListen, MatchTagFlowUnSecAdapter.OnTagUnSecListen {

    /**
     * Log prefix for most LogUtil calls here; onTagClick logs under a different literal.
     */
    public static final String TAG = "MatchSettingActivity>>";

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.all_ll)
    LinearLayout allLl;
    @BindView(R.id.matchsetting_all_tv)
    TextView matchsettingAllTv;
    @BindView(R.id.man_ll)
    LinearLayout manLl;
    @BindView(R.id.matchsetting_man_tv)
    TextView matchsettingManTv;
    @BindView(R.id.woman_ll)
    LinearLayout womanLl;
    @BindView(R.id.matchsetting_woman_tv)
    TextView matchsettingWomanTv;
    /**
     * Age slider; init limits it to 7..45, and its listener turns the two thumb values into the
     * smallAge and bigAge strings.
     */
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar rangeSeekBar;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.arrange_enterBtn)
    MatchEnterBigButton enterBtn;
    /**
     * Shows selectTags through adapter; tapping a tag here moves it out via onMatchTagUnselect.
     */
    @BindView(R.id.match_tag_list)
    TagFlowLayout matchTagLayout;

    /**
     * Shows unSelectTags through unSelectAdapter; tapping a tag here moves it into the selected
     * list via onUnMatchTagSelect.
     */
    @BindView(R.id.match_tag_list_unselect)
    TagFlowLayout matchTagLayoutUnSelect;

    /**
     * Divider whose visibility the two move callbacks toggle, each by its own rule.
     */
    @BindView(R.id.tag_line_ll)
    View tagView;

    /**
     * Passes the channel id and entry type as Intent extras; init reads them back with the
     * defaults -999 and -1.
     */
    public static void open(Context context, int channelId, int type) {
        Intent it = new Intent(context, MatchSettingActivity.class);
        it.putExtra("channelId", channelId);
        it.putExtra("type", type);
        context.startActivity(it);
    }

    /**
     * Uses -999, the same value init falls back to when the extra is absent, so type 2 then
     * selects only tags whose channel id is -999.
     */
    public static void open(Context context, int type) {
        open(context, -999, type);
    }

    /**
     * Built with the creating thread's looper and used only for the delayed button animation, so
     * onDestroy can drop that pending runnable.
     */
    Handler handler = new Handler();

    /**
     * One ButterKnife handler for the back arrow, the three gender options and the enter button.
     */
    @OnClick({R.id.left_btn, R.id.all_ll, R.id.man_ll, R.id.woman_ll, R.id.arrange_enterBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.all_ll:
                setSecAll();
                break;
            case R.id.man_ll:
                setSecMan();
                break;
            case R.id.woman_ll:
                setSecWoman();
                break;
            case R.id.arrange_enterBtn:
                // Entry needs at least one selected tag; the id and title joins further down trim
                // one trailing character from their buffers.
                if (selectTags.size() <= 0) {
                    ToastUtils.showToast(this, "先选择想和ta干什么吧~");
                    return;
                }
                // Nothing is saved and no navigation happens unless the intercept calls
                // toActivity; onCancel leaves the screen as it is.
                MainInterceptUtil.joinRoomIntercept(this, 6, "", new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void toActivity() {
                        // gender is 0, 1 or 2 after a button press; any other value restored in
                        // init writes nothing here, leaving the stored preference unchanged.
                        switch (gender) {
                            case 0:
                                // 选择的是全部，0
                                PrefUtils.putInt(MatchSettingActivity.this, "match_gender", 0);
                                break;
                            case 1:
                                // 选择的是男
                                PrefUtils.putInt(MatchSettingActivity.this, "match_gender", 1);
                                break;
                            case 2:
                                // 选择的是女
                                PrefUtils.putInt(MatchSettingActivity.this, "match_gender", 2);
                                break;

                        }
                        // secCurrAge has the form "small~big", for example "16~25" or "不限~30",
                        // which is the format init splits on "~" when restoring.
                        LogUtil.i(TAG, "选择的年龄>>" + secCurrAge);
                        // 保存选择的年龄段
                        PrefUtils.putString(MatchSettingActivity.this, "match_age", secCurrAge);

                        // Joins ids and titles in selection order with a trailing comma; for
                        // example, tags with ids 3 and 7 give "3,7,", which the substring below
                        // trims to "3,7".
                        StringBuffer secTagId = new StringBuffer();
                        StringBuffer selectTagStr = new StringBuffer();
                        for (int i = 0; i < selectTags.size(); i++) {
                            MatchTag matchTag = selectTags.get(i);
                            if (matchTag != null) {
                                String tagId = matchTag.getId();
                                String tagName = matchTag.getTitle();
                                selectTagStr.append(tagName + ",");
                                secTagId.append(tagId + ",");
                            }
                        }

                        // Drops the final comma; ids and titles are joined in the same loop, so
                        // both strings list the tags in the same order.
                        String currTagId = secTagId.substring(0, secTagId.length() - 1);
                        String currTagName = selectTagStr.substring(0, selectTagStr.length() - 1);
                        LogUtil.i(TAG, "选中的TagId>>" + currTagId.toString());
                        // 保存选中的tag
                        PrefUtils.putString(MatchSettingActivity.this, "match_tag", currTagId);
                        PrefUtils.putString(MatchSettingActivity.this, "match_tag_name", currTagName);
                        // Finishing after starting the next screen means Back from it does not
                        // return to these settings.
                        MatchMovieActivity.open(MatchSettingActivity.this);
                        MatchSettingActivity.this.finish();
                    }
                });

                break;
        }
    }

    MatchTagFlowAdapter adapter;
    MatchTagFlowUnSecAdapter unSelectAdapter;

    /**
     * Every non-null tag from the latest response; onSuc appends to it, so init clears it first.
     */
    List<MatchTag> tags = new ArrayList<>();
    /**
     * Tags shown in the upper layout; their order matters because the adapter's selected positions
     * are set to 0..n-1 to mark every entry selected.
     */
    List<MatchTag> selectTags = new ArrayList<>();
    /**
     * Tags offered for adding; each move callback keeps a tag in only one of the two lists.
     */
    List<MatchTag> unSelectTags = new ArrayList<>();

    /**
     * Defaults to the same -999 that init uses when the Intent has no channel extra.
     */
    private int channelId = -999;
    // 进入方式：0、1、2
    private int type = 0;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_matchsetting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Clears the three lists because onSuc appends to them, so a repeated init would otherwise
        // duplicate entries.
        if (tags != null) {
            tags.clear();
        }

        if (selectTags != null) {
            selectTags.clear();
        }

        if (unSelectTags != null) {
            unSelectTags.clear();
        }

        titleTv.setTextSize(16);
        titleTv.setText("随缘匹配");
        channelId = getIntent().getIntExtra("channelId", -999);
        enterBtn.setTxt("安排一下");
        // 延时启动按钮动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterBtn.start();
            }
        },200);

        type = getIntent().getIntExtra("type", -1);

        // 标签的点击事件监听
        matchTagLayout.setOnTagClickListener(this);
        // The success callback uses adapter and unSelectAdapter, which are created just below, so
        // the request's result must arrive after init has returned.
        getMatchTags();

        // The adapters are built over selectTags and unSelectTags, and every later change to those
        // lists is followed by notifyDataChanged to redraw the layouts.
        if (adapter == null) {
            adapter = new MatchTagFlowAdapter(this, selectTags);
        }

        if (unSelectAdapter == null) {
            unSelectAdapter = new MatchTagFlowUnSecAdapter(this, unSelectTags);
        }
        // 设置监听回调接口
        adapter.setmOnTagSecListen(this);
        // 设置监听回调接口
        unSelectAdapter.setmOnTagUnSecListen(this);
        matchTagLayout.setAdapter(adapter);

        matchTagLayoutUnSelect.setAdapter(unSelectAdapter);

        // The stored age strings are mapped back onto this 7..45 scale: an unlimited side puts its
        // thumb at 7 or 45.
        rangeSeekBar.setRange(7, 45);
        //获取之前保存的选择年龄段的值
        String ageRange = PrefUtils.getString(this, "match_age", "");
        LogUtil.i(TAG, "ageRange>>" + ageRange);
        // 如果是首次为空的话，给默认值
        if (TextUtils.isEmpty(ageRange)) {
            rangeSeekBar.setValue(16, 25);
            rangeSeekBar.getLeftSeekBar().setIndicatorText("16");
            rangeSeekBar.getRightSeekBar().setIndicatorText("25");
            secCurrAge = "16~25";
        } else {
            // Each side is either digits or "不限"; for example, "不限~30" takes the second branch,
            // giving setValue(7, 30) with the left indicator reading "不限" and secCurrAge "不限~30".
            String[] ageArray = ageRange.split("~");
            if (ageArray.length > 0) {
                smallAge = ageArray[0];
                bigAge = ageArray[1];
                if (smallAge.equals("不限") && bigAge.equals("不限")) {
                    rangeSeekBar.setValue(7, 45);
                    rangeSeekBar.setIndicatorText("不限");
                    secCurrAge = "不限~不限";
                } else if (smallAge.equals("不限") && !bigAge.equals("不限")) {
                    rangeSeekBar.setValue(7, Integer.parseInt(bigAge));
                    rangeSeekBar.getLeftSeekBar().setIndicatorText("不限");
                    rangeSeekBar.getRightSeekBar().setIndicatorText("" + bigAge);
                    secCurrAge = "不限~" + bigAge;
                } else if (bigAge.equals("不限") && !smallAge.equals("不限")) {
                    rangeSeekBar.setValue(Integer.parseInt(smallAge), 45);
                    rangeSeekBar.getLeftSeekBar().setIndicatorText("" + smallAge);
                    rangeSeekBar.getRightSeekBar().setIndicatorText("不限");
                    secCurrAge = smallAge + "~不限";
                } else {
                    rangeSeekBar.setValue(Integer.parseInt(smallAge), Integer.parseInt(bigAge));
                    rangeSeekBar.getLeftSeekBar().setIndicatorText("" + smallAge);
                    rangeSeekBar.getRightSeekBar().setIndicatorText("" + bigAge);
                    secCurrAge = smallAge + "~" + bigAge;
                }
            }
        }
        // Maps each thumb to a string on every change: values below 12 or at least 41 become "不限",
        // anything else is truncated to an int. For example, left 10.6 gives "不限" and right 33.8
        // gives "33", so secCurrAge becomes "不限~33".
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                LogUtil.i(TAG, "left>>" + leftValue + "right>>" + rightValue);
                if (leftValue < 12 || leftValue >= 41) {
                    rangeSeekBar.getLeftSeekBar().setIndicatorText("不限");
                    smallAge = "不限";
                } else {
                    rangeSeekBar.getLeftSeekBar().setIndicatorText("" + (int) leftValue);
                    smallAge = "" + (int) leftValue;
                }

                if (rightValue >= 41 || rightValue < 12) {
                    rangeSeekBar.getRightSeekBar().setIndicatorText("不限");
                    bigAge = "不限";
                } else {
                    rangeSeekBar.getRightSeekBar().setIndicatorText("" + (int) rightValue);
                    bigAge = "" + (int) rightValue;
                }
                secCurrAge = smallAge + "~" + bigAge;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // -1 means nothing was saved and is treated like "all"; a stored value other than -1..2
        // highlights no option and stays in gender as it is.
        gender = PrefUtils.getInt(this, "match_gender", -1);
        switch (gender) {
            case 0:
            case -1:
                // 全部或未设置过值，设成全部
                setSecAll();
                break;
            case 1:
                // 选择的是男
                setSecMan();
                break;
            case 2:
                // 选择的是女
                setSecWoman();
                break;
        }

        // Only visual; it has no effect on the stored settings.
        scrollView.setHorizontalFadingEdgeEnabled(false); //禁用水平方向的左右边缘阴影
    }

    /**
     * 标签点击回调
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Only logs; moving tags between the lists is done by the adapter callbacks below.
        LogUtil.i("MatchingSetting", "取消选中>>" + position);
        return false;
    }

    @Override
    public void onMatchTagSelect(int pos) {

    }

    /**
     * Moves the selected tag at pos to the end of unSelectTags. For example, selected [A,B,C] with
     * pos 1 gives selected [A,C] and appends B to unSelectTags; an out-of-range pos changes no
     * list but still updates visibility.
     */
    @Override
    public void onMatchTagUnselect(int pos) {
        if (selectTags.size() > pos) {
            MatchTag tag = selectTags.get(pos);
            // Guards against the same tag appearing twice in the unselected list.
            if (!unSelectTags.contains(tag)) {
                unSelectTags.add(tag);
            }
            if (unSelectAdapter != null) {
                unSelectAdapter.notifyDataChanged();
            }

            selectTags.remove(pos);
            if (adapter != null) {
                adapter.notifyDataChanged();
            }
        }

        // Here the divider follows the selected list: hidden once no tag is selected.
        if (selectTags.size() <= 0) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }

        if (unSelectTags.size() > 0) {
            matchTagLayoutUnSelect.setVisibility(View.VISIBLE);
        } else {
            matchTagLayoutUnSelect.setVisibility(View.GONE);
        }

    }

    /**
     * Appends the tapped unselected tag to selectTags and removes it from unSelectTags. For
     * example, selected [A,C] plus a tap on B gives [A,C,B], with selected positions reset to
     * {0,1,2} so the new tag is highlighted too.
     */
    @Override
    public void onUnMatchTagSelect(int pos) {
        if (unSelectTags.size() > pos) {
            MatchTag secTag = unSelectTags.get(pos);
            selectTags.add(secTag);
            // 需要把index下标设置为0，1，2
            int[] currIndex = new int[selectTags.size()];
            for (int i = 0; i < selectTags.size(); i++) {
                currIndex[i] = i;
            }

            if (adapter != null) {
                adapter.notifyDataChanged();
                adapter.setSelectedList(currIndex);
            }

            unSelectTags.remove(pos);
            if (unSelectAdapter != null) {
                unSelectAdapter.notifyDataChanged();
            }
        }

        // Here the divider follows the unselected list: hidden once every tag has been selected.
        if (unSelectTags.size() <= 0) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }

        if (selectTags.size() > 0) {
            matchTagLayout.setVisibility(View.VISIBLE);
        } else {
            matchTagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnMatchTagUnselect(int pos) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // 清空所有回调以及信息，为了避免 handler 内存泄露的问题
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Either a whole number as text or "不限"; written by the slider listener and by the restore
     * branches in init.
     */
    private String smallAge;
    private String bigAge;
    /**
     * The combined "small~big" string that the enter button saves as match_age.
     */
    private String secCurrAge;

    /**
     * Marks "all" as the chosen gender: the chosen option gets its gradient background and white
     * text, the other two get the gray background and gray text.
     */
    private void setSecAll() {
        gender = 0;
        allLl.setBackgroundResource(R.drawable.bg_circle_violet_gradient_30_7c77e2_a16dd7);
        manLl.setBackgroundResource(R.drawable.bg_circle_gray_30_2c2839);
        womanLl.setBackgroundResource(R.drawable.bg_circle_gray_30_2c2839);
        matchsettingAllTv.setTextColor(0xffffffff);
        matchsettingManTv.setTextColor(0xff9f9fa3);
        matchsettingWomanTv.setTextColor(0xff9f9fa3);
    }

    /**
     * Same pattern as setSecAll for gender 1, using the blue gradient.
     */
    private void setSecMan() {
        gender = 1;
        manLl.setBackgroundResource(R.drawable.bg_circle_blue_gradient_30_8ec5fc_689bfd);
        allLl.setBackgroundResource(R.drawable.bg_circle_gray_30_2c2839);
        womanLl.setBackgroundResource(R.drawable.bg_circle_gray_30_2c2839);
        matchsettingManTv.setTextColor(0xffffffff);
        matchsettingAllTv.setTextColor(0xff9f9fa3);
        matchsettingWomanTv.setTextColor(0xff9f9fa3);
    }

    /**
     * Same pattern as setSecAll for gender 2, using the pink gradient.
     */
    private void setSecWoman() {
        gender = 2;
        womanLl.setBackgroundResource(R.drawable.bg_circle_pink_gradient_30_ff839c_f96d6d);
        allLl.setBackgroundResource(R.drawable.bg_circle_gray_30_2c2839);
        manLl.setBackgroundResource(R.drawable.bg_circle_gray_30_2c2839);
        matchsettingWomanTv.setTextColor(0xffffffff);
        matchsettingAllTv.setTextColor(0xff9f9fa3);
        matchsettingManTv.setTextColor(0xff9f9fa3);
    }

    /**
     * -1 until init restores it from match_gender; the button setters assign 0, 1 or 2.
     */
    private int gender = -1;

    /**
     * 获取匹配标签
     */
    private void getMatchTags() {
        // The response's getData list feeds tags with its non-null entries; an empty or null list
        // leaves every list and layout as init left them.
        ApiHelper.getInstance().getMatchTags(this, new BaseHttpCallback<MatchTag>(MatchTag.class) {

            @Override
            public void onSuc(int httpCode, int code, MatchTag data) {
                if (data != null) {
                    List<MatchTag> tagList = data.getData();
                    if (tagList != null && tagList.size() > 0) {
                        for (int i = 0; i < tagList.size(); i++) {
                            MatchTag tag = tagList.get(i);
                            if (tag != null) {
                                tags.add(tag);
                            }
                        }

                        // Each case fills selectTags and unSelectTags from tags; any other type
                        // value fills neither.
                        switch (type) {
                            case 0:
                                // 显示以前保存过的值
                                String secTagsId = PrefUtils.getString(MatchSettingActivity.this, "match_tag", "");
                                if (!TextUtils.isEmpty(secTagsId)) {
                                    String[] secTagIdArr = secTagsId.split(",");
                                    if (secTagIdArr != null && secTagIdArr.length > 0) {
                                        for (int i = 0; i < secTagIdArr.length; i++) {
                                            String secTagId = secTagIdArr[i];
                                            // A tag that does not match the current saved id is
                                            // parked as unselected even if a later id selects it;
                                            // the removal loop after this scan clears those cases.
                                            for (int j = 0; j < tags.size(); j++) {
                                                MatchTag matchTag = tags.get(j);
                                                if (matchTag != null) {
                                                    String tagId = matchTag.getId();
                                                    if (secTagId.equals(tagId)) {
                                                        selectTags.add(matchTag);
                                                    } else {
                                                        if (!unSelectTags.contains(matchTag)) {
                                                            unSelectTags.add(matchTag);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Marks every position of selectTags as selected, since
                                        // that list holds only chosen tags.
                                        int[] currSecTagIndex = new int[selectTags.size()];
                                        for (int j = 0; j < selectTags.size(); j++) {
                                            currSecTagIndex[j] = j;
                                        }
                                        adapter.setSelectedList(currSecTagIndex);
                                        adapter.notifyDataChanged();

                                        // Removes tags that reached unSelectTags during the scan
                                        // before their own id came up.
                                        for (int j = 0; j < selectTags.size(); j++) {
                                            MatchTag matchTag = selectTags.get(j);
                                            if (matchTag != null) {
                                                if (unSelectTags != null && unSelectTags.size() > 0 && unSelectTags.contains(matchTag)) {
                                                    unSelectTags.remove(matchTag);
                                                }
                                            }
                                        }
                                        unSelectAdapter.notifyDataChanged();

                                        // 如果有取消选中的（即是没有选中的标签），那么就显示，反之不显示
                                        if (unSelectTags.size() > 0) {
                                            matchTagLayoutUnSelect.setVisibility(View.VISIBLE);
                                        } else {
                                            matchTagLayoutUnSelect.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Nothing saved: every tag starts unselected and the upper
                                    // list stays empty.
                                    unSelectTags.addAll(tags);
                                    unSelectAdapter.notifyDataChanged();
                                    matchTagLayoutUnSelect.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 1:

                                // Type 1 restores the saved ids like type 0, but falls back to
                                // preselecting the first three tags when nothing is saved or no
                                // saved id matches.
                                String beforeTag = PrefUtils.getString(MatchSettingActivity.this, "match_tag", "");
                                LogUtil.i(TAG, "beforeTag>>" + beforeTag);
                                if (TextUtils.isEmpty(beforeTag)) {
                                    // setTagSec fills both lists and the selected adapter; only
                                    // the unselected adapter is left to refresh here.
                                    setTagSec(tags);
                                    unSelectAdapter.notifyDataChanged();
                                } else {
                                    String[] tagSecId = beforeTag.split(",");
                                    for (int i = 0; i < tagSecId.length; i++) {
                                        String tagId = tagSecId[i];
                                        for (int j = 0; j < tags.size(); j++) {
                                            MatchTag matchTag = tags.get(j);
                                            if (matchTag != null) {
                                                String id = matchTag.getId();
                                                // Skips tags with an empty id, so an empty segment
                                                // of the saved string can never match one.
                                                if (!TextUtils.isEmpty(id) && tagId.equals(id)) {
                                                    selectTags.add(matchTag);
                                                } else {
                                                    if (!unSelectTags.contains(matchTag)) {
                                                        unSelectTags.add(matchTag);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (selectTags.size() > 0) {
                                        int[] currIndex = new int[selectTags.size()];
                                        for (int i = 0; i < selectTags.size(); i++) {
                                            currIndex[i] = i;
                                        }
                                        adapter.setSelectedList(currIndex);
                                        adapter.notifyDataChanged();

                                        for (int j = 0; j < selectTags.size(); j++) {
                                            MatchTag matchTag = selectTags.get(j);
                                            if (matchTag != null) {
                                                if (unSelectTags != null && unSelectTags.size() > 0 && unSelectTags.contains(matchTag)) {
                                                    unSelectTags.remove(matchTag);
                                                }
                                            }
                                        }
                                        unSelectAdapter.notifyDataChanged();

                                        // 如果有取消选中的（即是没有选中的标签），那么就显示，反之不显示
                                        if (unSelectTags.size() > 0) {
                                            matchTagLayoutUnSelect.setVisibility(View.VISIBLE);
                                        } else {
                                            matchTagLayoutUnSelect.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // 保存的标签都不在本接口返回的标签内时，默认选中前三个
                                        setTagSec(tags);
                                        // The failed scan above parked every tag as unselected, so
                                        // this loop removes the up to three tags that setTagSec
                                        // has just selected.
                                        for (int j = 0; j < selectTags.size(); j++) {
                                            MatchTag matchTag = selectTags.get(j);
                                            if (matchTag != null) {
                                                if (unSelectTags != null && unSelectTags.size() > 0 && unSelectTags.contains(matchTag)) {
                                                    unSelectTags.remove(matchTag);
                                                }
                                            }
                                        }
                                        unSelectAdapter.notifyDataChanged();

                                        // 如果有取消选中的（即是没有选中的标签），那么就显示，反之不显示
                                        if (unSelectTags.size() > 0) {
                                            matchTagLayoutUnSelect.setVisibility(View.VISIBLE);
                                        } else {
                                            matchTagLayoutUnSelect.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                break;
                            // Type 2 ignores saved ids and selects every tag whose channel id
                            // equals channelId, so with the -999 default only tags carrying that
                            // channel id are selected.
                            case 2: // 按channelId选中标签
                                matchTagLayout.setVisibility(View.VISIBLE);
                                matchTagLayoutUnSelect.setVisibility(View.GONE);
                                if (tags.size() > 0) {
                                    for (int i = 0; i < tags.size(); i++) {
                                        MatchTag matchTag = tags.get(i);
                                        if (matchTag != null) {
                                            int tagChannelId = matchTag.getChannelId();
                                            if (tagChannelId == channelId) {
                                                selectTags.add(matchTag);
                                            } else {
                                                if (!unSelectTags.contains(matchTag)) {
                                                    unSelectTags.add(matchTag);
                                                }
                                            }
                                        }
                                    }

                                    // Marks every position of selectTags as selected; if no tag
                                    // matched, the array is empty and nothing is highlighted.
                                    int[] currIndex = new int[selectTags.size()];
                                    for (int i = 0; i < selectTags.size(); i++) {
                                        currIndex[i] = i;
                                    }
                                    adapter.setSelectedList(currIndex);
                                    adapter.notifyDataChanged();
                                    unSelectAdapter.notifyDataChanged();

                                    // 如果有取消选中的（即是没有选中的标签），那么就显示，反之不显示
                                    if (unSelectTags.size() > 0) {
                                        matchTagLayoutUnSelect.setVisibility(View.VISIBLE);
                                    } else {
                                        matchTagLayoutUnSelect.setVisibility(View.GONE);
                                    }
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }

    /**
     * 设置默认选中的值（最多三个）
     */
    private void setTagSec(List<MatchTag> tags) {
        // 如果大于3个，初始默认选中3个，剩下的放入取消选择列表里
        if (tags.size() >= 3) {
            matchTagLayoutUnSelect.setVisibility(View.VISIBLE);
            matchTagLayout.setVisibility(View.VISIBLE);
            // Positions 0..2 are selected and the rest are parked. For example, 5 tags give
            // selected [t0,t1,t2] and unselected [t3,t4], with tags already in the unselected list
            // not added twice.
            for (int i = 0; i < tags.size(); i++) {
                if (i <= 2) {
                    MatchTag tag = tags.get(i);
                    selectTags.add(tag);
                } else {
                    MatchTag unSecTag = tags.get(i);
                    if (!unSelectTags.contains(unSecTag)) {
                        unSelectTags.add(unSecTag);
                    }
                }
            }
            // These positions match the three tags just appended, assuming selectTags was empty on
            // entry.
            adapter.setSelectedList(0, 1, 2); // 前三个
            adapter.notifyDataChanged();
        } else if (tags.size() > 0 && tags.size() < 3) {
            matchTagLayout.setVisibility(View.VISIBLE);
            matchTagLayoutUnSelect.setVisibility(View.GONE);
            selectTags.addAll(tags);  // 全部
            // 需要把index下标设置为0，1，2，3，4...
            int[] currIndex = new int[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                currIndex[i] = i;
            }
            adapter.setSelectedList(currIndex);
            adapter.notifyDataChanged();
        }
    }
}
