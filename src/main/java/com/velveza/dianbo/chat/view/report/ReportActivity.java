/*
 * Shows a selectable list of report reasons for a user, post or comment and submits the chosen one
 * through ReportPresenter, which is created with this activity as its view. The static launchers
 * write a scene number, a target type, a target id and scene-specific ids into the extras.
 * getBundleExtras keeps the whole bundle and getBundle returns it through the view interface. init
 * builds the list before the presenter loads anything. Row taps set the reason id, clickReport
 * passes a flag to presenter.setReport, and the screen closes on intentReport or the
 * report_dynamic_noexist event.
 */
package com.velveza.dianbo.chat.view.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.chat.IReport;
import com.velveza.dianbo.chat.model.ReportContent;
import com.velveza.dianbo.chat.presenter.ReportPresenter;
import com.velveza.dianbo.chat.presenter.adapter.ReportAdapter;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.MyTextViewUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.List;

@BindEventBus
public class ReportActivity extends BaseActivity implements IReport.IReportView, ReportAdapter.ReportListen {

    @BindView(R.id.rlv_report)
    RecyclerView rlvReport;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar_no_right_black_layout_rl)
    RelativeLayout rl;



    private ReportPresenter presenter;
    private ReportAdapter adapter;



    /**
     * Target type codes, used by callers such as MoreActivity and matched in setReportTitle.
     */
    public static final int TARGET_TYPE_USER = 2;//用户
    public static final int TARGET_TYPE_DYNAMIC = 3;//动态
    public static final int TARGET_TYPE_COMMENT = 4;//评论

    public static int currentType=-1;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_report;
    }

    /**
     * Unlike the other launchers, this one sets no scene or targetType, only targetId and
     * neteastId.
     */
    public static void open(Context context, int hisId, String neteastId) {
        Intent it = new Intent(context, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("targetId", hisId);
        bundle.putString("neteastId", neteastId);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    /**
     * 举报直播间--用户
     */
    public static void reportPlayHallUser(Context context,int playlistId, String chatroomId, int targetId) {
        // Scene 1 carries the playlist and chatroom ids with a user target.
        Intent it = new Intent(context, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("scene", 1);
        bundle.putInt("playlistId", playlistId);
        bundle.putString("chatroomId", chatroomId);
        bundle.putInt("targetType", TARGET_TYPE_USER);
        bundle.putInt("targetId", targetId);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    /**
     * 多人房用户
     */
    public static void reportMultiRoomUser(Context context, String teamId, String tentId, int targetId) {
        // Scene 2 carries the team id under the key nteamId, plus tentId, with a user target.
        Intent it = new Intent(context, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("scene", 2);
        bundle.putString("nteamId", teamId);
        bundle.putString("tentId", tentId);
        bundle.putInt("targetType", TARGET_TYPE_USER);
        bundle.putInt("targetId", targetId);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    public static void reportOtherUser(Context context, int targetType, int targetId) {
        // Scene 0 takes the target type from the caller, so it serves users, posts and comments
        // alike.
        Intent it = new Intent(context, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("scene", 0);
        bundle.putInt("targetType", targetType);
        bundle.putInt("targetId", targetId);
        it.putExtras(bundle);
        context.startActivity(it);
    }
    /**
     * Launch extras as received, kept whole rather than unpacked, and returned by getBundle.
     */
    Bundle bundle;

    @Override
    public void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        this.bundle = bundle;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        rl.setBackgroundColor(0xff1b1828);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setImageResource(R.mipmap.x_report);

        titleTv.setText(getString(R.string.report_title_name));
        MyTextViewUtil.setTextStyle(titleTv, 16,getResources().getColor(R.color.color_white_drark_FFFFFF));

        // The recycler is set up before the presenter loads anything, because updateItemData
        // writes into the adapter that initRecycleView creates.
        presenter = new ReportPresenter(this, this);
        initRecycleView();
        presenter.getReportRelation();
        presenter.setDatas();
    }



    @OnClick(R.id.left_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
        }
    }

    @Override
    public void popNoSelectToast() {
        ToastUtils.showSystemToast(ReportActivity.this, getString(R.string.popw_chat_report_noselect));
    }

    @Override
    public void initRecycleView() {
        rlvReport.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(this);
        rlvReport.setAdapter(adapter);
        adapter.setmReportListen(this);
        setRlvClick();
    }

    @Override
    public void intentReport() {
        finish();

    }

    @Override
    public void updateItemData(List<ReportContent> datas) {
        adapter.addItem(datas);
    }

    @Override
    public void setRlvClick() {
        adapter.setOnItemClickLitener(new ReportAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 6 maps to reason id 10, and every other row uses its position. Tapping row 3
                // sets id 3; tapping row 6 sets id 10.
                if (position == 6) {
                    presenter.setReportTypeId(10);
                } else {
                    presenter.setReportTypeId(position);
                }
                // Redraws every row after the selection changes.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public void clickReport(int togePullBlack) {
        // Skips the call if init has not yet created the presenter.
        if (presenter != null) {
            presenter.setReport(togePullBlack);
        }

    }

    /**
     * 举报成功
     */
    @Override
    public void reportScuess() {
        ToastUtils.showSuccessToast(this, getString(R.string.report_tips_scuess));
    }

    /**
     * 举报失败
     */
    @Override
    public void reportFaild() {
        ToastUtils.showErrorToast(this, getString(R.string.faild));
    }

    /**
     * targetType
     * 2:用户
     * 3:动态
     * 4:评论
     */
    @Override
    public void setReportTitle(int targetType) {
        // Any other type leaves the title set in init.
        switch (targetType){
            case TARGET_TYPE_USER:
            titleTv.setText("用户举报");
            break;
            case TARGET_TYPE_DYNAMIC:
            titleTv.setText("动态举报");
            break;
            case TARGET_TYPE_COMMENT:
            titleTv.setText("评论举报");
            break;
        }
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            // Closes the screen on this event code; other codes do nothing here beyond the base
            // handler.
            case "report_dynamic_noexist":
                finish();
                break;
            default:
                break;
        }
    }
}
