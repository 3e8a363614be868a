/*
 * Lets the user choose up to five interest tags from a flow layout and add custom ones. The shared
 * data list backs the TagFlowAdapter; once notifyData has run, position 0 holds an empty string
 * that acts as the add-tag tile and opens the input row when tapped. Tags passed in through the
 * "tags" extra are placed at the front of data and preselected when the presenter delivers the
 * full list. On commit, the selected positions other than 0 are turned into strings and sent to
 * TagsPresenter.updateAtt under "attributes". toActivity then branches on enterCode, while
 * clearGray keeps the grey overlay and the commit button in step with the selection.
 */
package com.velveza.dianbo.userinfo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.custom.widget.TagHorScrollView;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.ITags;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;
import com.velveza.dianbo.userinfo.model.impl.UserImpl;
import com.velveza.dianbo.userinfo.presenter.TagsPresenter;
import com.velveza.dianbo.userinfo.tagadapter.TagFlowAdapter;
import com.velveza.dianbo.userinfo.tools.SketchLengthFilter;
import com.velveza.dianbo.visit.StringCB;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*兴趣标签*/
public class TagsActivity extends BaseActivity implements ITags.View, TagFlowLayout.OnTagClickListener {
    @BindView(R.id.et_tag_content)
    EditText etTagContent;            // 输入标签编辑框
    @BindView(R.id.tag_list)
    TagFlowLayout tagList;            //标签列表组件
    @BindView(R.id.ll_edit_tag)
    LinearLayout llEditTag;           //添加标签组件
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.view_grey)
    View greyView;
    @BindView(R.id.scroll_tag)
    TagHorScrollView scrollView;
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;
    @BindView(R.id.img_relation)
    ImageView imgRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.btn_relation)
    TextView btnRelation;

    /**
     * Request code under which startTagsActivity launches this screen.
     */
    private static final int TAGS = 1004;

    /**
     * The same list object is handed to TagFlowAdapter, so in-place edits here followed by
     * notifyDataChanged are what redraw the tags.
     */
    private List<String> data = new ArrayList<>();
    /**
     * The tags the screen was opened with; null when started through the two-argument overload.
     */
    private List<String> tags;
    private TagFlowAdapter adapter;

    /**
     * 进入标签编辑的标识
     */
    // 0：提交后保存用户信息并关闭
    // 1：提交后进入主页
    // 2：编辑已有标签
    int enterCode;

    TagsPresenter presenter;

    public static void startTagsActivity(Activity activity, int enterCode) {
        startTagsActivity(activity, enterCode, null);
    }

    public static void startTagsActivity(Activity activity, int enterCode, List<String> list) {
        Intent intent = new Intent(activity, TagsActivity.class);
        intent.putExtra("enterCode", enterCode);
        // The list is cast to Serializable, so a non-null list must be serializable (an ArrayList,
        // for example) or the cast throws; null passes.
        intent.putExtra("tags", (Serializable) list);

        activity.startActivityForResult(intent, TAGS);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_like;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Must run before the adapter is created, because it puts the incoming tags into data and
        // reads enterCode.
        setCustomTag();

        presenter = new TagsPresenter(this, this);
        //标签点击事件
        tagList.setOnTagClickListener(this);
        if (adapter == null) {
            adapter = new TagFlowAdapter(data, this);
        }
        tagList.setAdapter(adapter);
        presenter.initPresenter();

        // Custom tag input is capped by SketchLengthFilter with a limit value of 16.
        InputFilter[] filters = {new SketchLengthFilter(16)};
        etTagContent.setFilters(filters);
    }

    @Override
    public void setNullLayout(boolean isShow) {
        // true shows the content_null placeholder in place of the tag scroller; false restores the
        // scroller.
        if (isShow) {
            imgRelation.setImageResource(R.mipmap.content_null);
            scrollView.setVisibility(View.GONE);
            clRelation.setVisibility(View.VISIBLE);
        } else {
            clRelation.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDirection() {
        scrollView.setScroll(false);

        // Lays the list out at screen width with scrolling off, then checks its height after the
        // next layout. If the list is taller than 40% of the screen height, it is widened to 1.5
        // times the screen width and horizontal scrolling is enabled, so the tags wrap into fewer
        // rows. Example: on a 1080×1920 screen the threshold is 768 px, and a 900 px list becomes
        // 1620 px wide.
        final ViewGroup.LayoutParams params = tagList.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        tagList.setLayoutParams(params);


        ViewTreeObserver vto = tagList.getViewTreeObserver();
        // Hidden while it is being measured, so the interim layout is never shown.
        tagList.setVisibility(View.INVISIBLE);
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the check runs once per setDirection call; otherwise
                        // its own setLayoutParams would trigger it again.
                        tagList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int height = tagList.getHeight();
                        if (height > getResources().getDisplayMetrics().heightPixels * 0.4) {
                            ViewGroup.LayoutParams params = tagList.getLayoutParams();
                            params.width = (int) (1.5 * getResources().getDisplayMetrics().widthPixels);
                            tagList.setLayoutParams(params);

                            scrollView.setScroll(true);
                        }
                        tagList.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void notifyData(List list) {

        //判断原标签是否有值
        if (tags != null && tags.size() > 0) {
            // Drops entries that also appear in the fetched list, so incoming tags already at the
            // front are not repeated. Example: data ["a","b"] with list ["b","c"] becomes ["a"],
            // then ["a","b","c"].
            data.removeAll(list);
        }
        data.addAll(list);

        // Inserts the empty add-tag entry at 0 unless the first entry is already empty, which
        // shifts every tag up by one position.
        if (data.size() > 0 && !TextUtils.isEmpty(data.get(0))) {
            data.add(0, "");
        }
        adapter.notifyDataChanged();

        //选中用户所设置的各标签
        List<Integer> curIndex = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            // Collects every non-placeholder position whose text equals an incoming tag, so those
            // tags appear selected.
            for (String tag : tags) {
                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty(data.get(i)) && tag.equals(data.get(i))) {
                        curIndex.add(i);
                    }
                }
            }
            // 将容器中的标签index赋值给数组后，交给流布局控件进行处理
            int[] curNum = new int[curIndex.size()];
            for (int i = 0; i < curIndex.size(); i++) {
                curNum[i] = curIndex.get(i);
            }
            adapter.setSelectedList(curNum);
        }

    }

    @Override
    public Set<Integer> getAllTags() {
        // Positions into data as reported by the layout; the set may include 0, the add-tag tile.
        return tagList.getSelectedList();
    }

    /*判断灰色遮罩层的显示*/
    @Override
    public void clearGray() {
        /*所选标签 操作*/
        if (getAllTags().size() > 0) {
            // A selection of only the add-tag tile counts as nothing chosen: {0} keeps the
            // overlay, while {0,3} enables commit.
            if (getAllTags().size() == 1 && getAllTags().contains(0)) {
                //目前还是输入添加标签框
                greyView.setVisibility(View.VISIBLE);
                tvCommit.setClickable(false);
            } else {
                greyView.setVisibility(View.GONE);
                tvCommit.setClickable(true);
            }
        } else {
            //无选中标签
            greyView.setVisibility(View.VISIBLE);
            tvCommit.setClickable(false);
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        //第一个标签，是用于自定义标签，点击后会出现输入框
        if (position == 0) {
            // The selection is read before notifyDataChanged and applied again after it, so
            // choices made so far survive hiding the start item.
            llEditTag.setVisibility(View.VISIBLE);
            adapter.setShowStartItem(false);

            Set<Integer> index = getAllTags();
            adapter.notifyDataChanged();
            adapter.setSelectedList(index);
        } else {
            // 判断灰色层显示
            clearGray();
        }
        return true;
    }

    @Override
    public void leftBack() {
        // The back action closes the screen only when enterCode is 2; in other modes it does
        // nothing.
        if (enterCode == 2) {
            finish();
        }
    }

    @Override
    public void toActivity(List<String> list) {
        switch (enterCode) {
            case 0:
                // Reloads the user from the network and saves it locally before closing. A failure
                // or a null result leaves the screen open.
                new UserImpl(this).loadNetData(new StringCB<UserInfo>() {
                    @Override
                    public void onSuc(UserInfo datas) {
                        if (datas != null) {
                            new UserImpl(TagsActivity.this).saveUserInfo(datas);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int responseCode, String msg) {
                    }
                });
                break;
            case 1:
                //主页切换
                MainActivity.open(TagsActivity.this,new Intent(TagsActivity.this,MainActivity.class));
                finish();
                break;
            case 2:
                // Returns the submitted tags as "tags" with RESULT_OK, both after a successful
                // reload and on failure. The cast requires list to be an ArrayList.
                new UserImpl(this).loadNetData(new StringCB<UserInfo>() {
                    @Override
                    public void onSuc(UserInfo datas) {
                        if (datas != null) {
                            new UserImpl(TagsActivity.this).saveUserInfo(datas);
                            //同步更新用户信息
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("tags", (ArrayList<String>) list);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int responseCode, String msg) {
                        // A failure still returns the submitted tags, so the caller updates either
                        // way; the toast is shown only when there is a message.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showErrorInfo(TagsActivity.this, msg);
                        }
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("tags", (ArrayList<String>) list);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
        }
    }

    /*标签取值*/
    private void setCustomTag() {
        //原标签
        tags = (List<String>) getIntent().getSerializableExtra("tags");
        //进入标签编辑的标识
        enterCode = getIntent().getIntExtra("enterCode", -1);

        /*原标签添加到data开头*/
        if (tags != null && tags.size() > 0) {
            // The incoming tags take the lowest positions; notifyData later inserts the
            // placeholder before them, so ["a","b"] ends up at 1 and 2.
            data.addAll(0, tags);
        }
        /*编辑已有标签*/
        if (enterCode == 2) {
            tvCommit.setText("保存");
        }
    }

    @OnClick({R.id.tv_confirm, R.id.tv_commit, R.id.img_clear, R.id.btn_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                etTagContent.setText("");
                break;
            case R.id.tv_confirm:
                //获取输入键盘内的值
                String text = etTagContent.getText().toString().trim();
                // The new tag goes to position 1, right after the placeholder, and is selected.
                // Every previously selected position except 0 shifts up by one, so {0,2,4} becomes
                // {1,3,5}.
                if (!TextUtils.isEmpty(text)) {
                    //添加新标签到已选框内
                    data.add(1, text);
                    List<Integer> selectIndex = new ArrayList<>();
                    selectIndex.add(1);
                    //往设置好的地方add值
                    Set<Integer> index = getAllTags();

                    //数据下标+1
                    Iterator<Integer> it = index.iterator();
                    while (it.hasNext()) {
                        int i = it.next();
                        if (i != 0) {
                            selectIndex.add(i + 1);
                        }
                    }

                    //更改数据index
                    int[] selectedPositions = new int[selectIndex.size()];
                    for (int i = 0; i < selectIndex.size(); i++) {
                        selectedPositions[i] = selectIndex.get(i);
                    }

                    // The adapter is redrawn before the rebuilt selection is applied, so the
                    // positions match the new data.
                    adapter.notifyDataChanged();
                    adapter.setSelectedList(selectedPositions);

                    //根据标签列表高度调整其宽度与滑动
                    setDirection();

                    //清空输入框
                    etTagContent.setText("");
                    //改变提交按钮的灰色
                    clearGray();
                }
                break;
            case R.id.tv_commit:
                // This local list hides the tags field and holds only the strings submitted now.
                ArrayList<String> tags = new ArrayList<>();
                Set<Integer> commitIndex = getAllTags();
                // The add-tile position is dropped before counting, so it never counts toward the
                // limit.
                if (commitIndex.contains(0)) {
                    commitIndex.remove(0);
                }
                //最多选择5个标签
                if (commitIndex.size() < 6 && commitIndex.size() > 0) {
                    Iterator<Integer> commitIt = commitIndex.iterator();
                    while (commitIt.hasNext()) {
                        int curIndex = commitIt.next();
                        if (curIndex != 0) {
                            tags.add(data.get(curIndex).trim());
                            Log.d("TagsActivity", data.get(curIndex));
                        }
                    }

                    HashMap<String, Object> params = new HashMap<>();
                    // The trimmed tag strings are sent to the presenter under the "attributes"
                    // key.
                    params.put("attributes", tags);
                    presenter.updateAtt(params);
                } else {
                    ToastUtils.showErrorInfo(this, "最多选择5个标签");
                }

                break;
            case R.id.btn_relation:
                // Reruns initPresenter to load the tags again.
                presenter.initPresenter();
                break;
        }
    }
}
