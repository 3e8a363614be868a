/*
 * A report screen with three reason buttons that map to report type ids 6, 7 and 8. Send posts the
 * chosen id together with the prid from the launching intent through PlayRoomModel.postTips. On
 * success it shows a confirmation dialog and finishes one second later; on failure it shows a
 * network error dialog. checkSts and lastCheckActBtn let btnCheck show a checked icon on one
 * button at a time. The screen is launched with open.
 */
package com.velveza.dianbo.playroom.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.base.titlebar.TitleBarLayout;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class TipsActivity extends BaseActivity {


    @BindView(R.id.view_title_bar)
    TitleBarLayout titleBarLayout;
    @BindView(R.id.btn_one)
    TextView btnOne;
    @BindView(R.id.btn_two)
    TextView btnTwo;
    @BindView(R.id.btn_three)
    TextView btnThree;
    @BindView(R.id.btn_send)
    TextView btnSend;

    /**
     * Checked flag per button id. init seeds all three ids, and btnCheck unboxes get(...)
     * directly, so every button id passed to it must be present.
     */
    Map<Integer, Boolean> checkSts = new HashMap<>();

    /**
     * The button most recently switched to checked; btnCheck unchecks it when another button is
     * chosen.
     */
    TextView lastCheckActBtn;
    /**
     * -1 means no reason has been chosen, and send refuses to post in that case.
     */
    private int reportTypeId = -1;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_tips;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        checkSts.put(R.id.btn_one, false);
        checkSts.put(R.id.btn_two, false);
        checkSts.put(R.id.btn_three, false);
        titleBarLayout.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Stores prid as a long extra, which the send handler reads back with a default of -1.
     */
    public static void open(Context context, long prid) {
        Intent intent = new Intent(context, TipsActivity.class);
        intent.putExtra("prid", prid);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_one:
                btnCheck(btnOne);
                reportTypeId = 6;
                break;
            case R.id.btn_two:
                btnCheck(btnTwo);
                reportTypeId = 7;
                break;
            case R.id.btn_three:
                btnCheck(btnThree);
                reportTypeId = 8;
                break;
            case R.id.btn_send:
                // The loading indicator is shown first and hidden straight away when no reason has
                // been chosen.
                TipsActivity.this.showLoading();
                LogUtil.i("TipsActivity", "reportTypeId>>" + reportTypeId);
                if (reportTypeId == -1) {
                    TipsActivity.this.hideLoading();
                    ToastUtils.showToast(TipsActivity.this, "请先选择举报内容");
                } else {
                    PlayRoomModel playRoomModel = new PlayRoomModel(this);
                    // prid is narrowed from long to int before posting.
                    playRoomModel.postTips(0, (int) TipsActivity.this.getIntent().getLongExtra("prid", -1), reportTypeId, 1, new IFixedCb<String>() {
                        @Override
                        public void onSuc(String datas) {
                            LogUtil.i("jf", "您的举报已经受理，我们会尽快处理，谢谢您让我们变得更好" + datas);
                            TipsActivity.this.hideLoading();
                            DialogUi.tipRoom(TipsActivity.this.getBaseActivity());
                            // Finishing waits 1000 ms, so the confirmation dialog is visible
                            // briefly before the screen closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onFail(int code, int flag) {
                            TipsActivity.this.hideLoading();
                            DialogUi.netWorkError(TipsActivity.this.getBaseActivity());
                            LogUtil.i("jf", "举报放映单失败");
                        }
                    });
                }
                break;
        }
    }

    private void btnCheck(TextView checkedBtn) {
        // Both drawables need bounds set, because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, draws nothing without them.
        Drawable checkStsDrawable = getResources().getDrawable(R.mipmap.ic_report_uncheck);
        checkStsDrawable.setBounds(0, 0, checkStsDrawable.getMinimumWidth(), checkStsDrawable.getMinimumHeight());
        Drawable checkedStsDrawable = getResources().getDrawable(R.mipmap.ic_report_checked);
        checkedStsDrawable.setBounds(0, 0, checkedStsDrawable.getMinimumWidth(), checkedStsDrawable.getMinimumHeight());

        // Unchecks the previous choice first. For example, tapping one and then two sets one to
        // false with the unchecked icon, and then two to true with the checked icon.
        if (lastCheckActBtn != null) {
            if (checkSts.get(lastCheckActBtn.getId())) {
                checkSts.remove(lastCheckActBtn.getId());
                checkSts.put(lastCheckActBtn.getId(), false);
                lastCheckActBtn.setCompoundDrawables(null, null, checkStsDrawable, null);
            }
        }

        // Re-tapping the current choice leaves it checked: the block above has just set it to
        // false, so this test takes the else branch and checks it again.
        if (checkSts.get(checkedBtn.getId())) {
            checkedBtn.setCompoundDrawables(null, null, checkStsDrawable, null);
            checkSts.remove(checkedBtn.getId());
            checkSts.put(checkedBtn.getId(), false);
        } else {
            checkedBtn.setCompoundDrawables(null, null, checkedStsDrawable, null);
            checkSts.remove(checkedBtn.getId());
            checkSts.put(checkedBtn.getId(), true);
            lastCheckActBtn = checkedBtn;
        }
    }
}
