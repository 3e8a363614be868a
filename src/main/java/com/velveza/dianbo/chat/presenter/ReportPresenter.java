/*
 * Drives a report screen. The constructor reads the target's ids from the view's bundle. setDatas
 * fills the view with report reasons, setReportTypeId records the chosen reason, and setReport
 * sends the report to the server. When the caller asks to also blacklist the target, a successful
 * report also marks the target's IM account in preferences, drops its online-state subscription
 * and notifies recent sessions. setReport needs a reason recorded first; otherwise it only shows a
 * "nothing selected" toast.
 */
package com.velveza.dianbo.chat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.velveza.dianbo.chat.IReport;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.model.Report;
import com.velveza.dianbo.chat.model.ReportContent;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.im.event.OnlineStateEventSubscribe;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportPresenter implements IReport.IReportPersenter {
    private IReport.IReportView view;
    private Context context;
    private int targetId;
    private String neteastId;
    private String token;
    private List<ReportContent> list = new ArrayList<>();
    private int scene;
    private int targetType;
    private int playlistId;
    private String chatroomId;
    private String nteamId;
    private String tentId;
    /**
     * -1 is the sentinel for "nothing chosen yet"; setReport refuses to send while it is still -1,
     * so setReportTypeId must be called before setReport.
     */
    private int reportTypeId = -1;//选中的id
    private boolean isBlack = false;
    public ReportPresenter(Context context, IReport.IReportView view) {
        this.context = context;
        this.view = view;
        token = PrefUtils.getString(context, "ACCESS_TOKEN","");
        Bundle bundle = view.getBundle();
        if (bundle != null) {
            targetId = bundle.getInt("targetId");
            neteastId = bundle.getString("neteastId");
            targetType = bundle.getInt("targetType");
            scene = bundle.getInt("scene");
            // Scene 1 carries a playlist and chatroom id and scene 2 carries nteamId and tentId.
            // For any other scene these fields keep their defaults (0 or null), and all of them
            // are passed unchanged to reportByApp.
            switch (scene) {
                case 1:
                    playlistId = bundle.getInt("playlistId");
                    chatroomId = bundle.getString("chatroomId");
                    break;
                case 2:
                    nteamId = bundle.getString("nteamId");
                    tentId = bundle.getString("tentId");
                    break;
            }
            // The title is chosen from targetType and is only set when a bundle was supplied.
            view.setReportTitle(targetType);

        }
    }

    @Override
    public void getReportRelation() {
        AppActionImpl.getAppActionImpl().getReportRelation(context,targetId, new BaseHttpCallback<GetRelation>(GetRelation.class) {
            @Override
            public void onSuc(int httpCode, int code, GetRelation data) {
                if (data != null) {
                  GetRelation relation=  data.getData();
                    relation.getForMe();
                    relation.getForYou();
                    relation.getBlacklist();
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
    @Override
    public void setDatas() {
        view.showLoadingDialog();
        // After the loop, each entry's id equals its index in this array, 0 to 8, except the
        // sensitive-profile entry at index 6, whose id is 10.
        String[] content = {"辱骂威胁","色情骚扰","垃圾广告","血腥暴力","冒充他人","违法行为","用户资料含敏感信息","同时拉黑TA","举报"};
        for (int i=0;i<content.length;i++) {
            ReportContent reportContent = new ReportContent();
            if (i==6) {
                reportContent.setReportTyId(10);
            } else {
                reportContent.setReportTyId(i);
            }
            reportContent.setContent(content[i]);
            list.add(reportContent);
        }
        // For any target type other than 2, the sensitive-profile reason (id 10) is taken out, so
        // the view gets eight entries instead of nine.
        if (targetType != 2) {
            for (int i=0;i<list.size(); i++) {
                ReportContent reportContent = list.get(i);
                if (reportContent != null) {
                    String cont = reportContent.getContent();
                    if ("用户资料含敏感信息".equals(cont)) {
                        list.remove(i);
                    }
                }
            }
        }
        // The view receives the field list itself, so the view and this presenter hold the same
        // list object.
        view.updateItemData(list);
        view.dismissLoadingDialog();
    }

    @Override
    public void setReportTypeId(int reportTypeId) {
        this.reportTypeId = reportTypeId;

    }

    @Override
    public void setReport(int togePullBlack) {
        if (reportTypeId == -1) { //未选中事项
            view.popNoSelectToast();
        }else {
        view.showLoadingDialog();
            // A value of 1 turns blacklisting on and 2 turns it off. Any other value keeps the
            // isBlack left by the previous call, which starts as false.
            if (togePullBlack == 1) { //拉黑
                isBlack = true;
            }else if (togePullBlack ==2) { //不拉黑
                isBlack = false;
            }

            ApiHelper.getInstance().reportByApp(context, scene, chatroomId, nteamId, playlistId, tentId,
                    isBlack, reportTypeId, targetId, targetType, new BaseHttpCallback<Report>(Report.class) {
                @Override
                public void onSuc(int httpCode, int code, Report data) {
                    // The local blacklist steps are keyed on the togePullBlack argument, not on
                    // isBlack. They run only after the server accepted the report, and only when
                    // an IM account id came in the bundle.
                    if (1 == togePullBlack) { //拉黑用户
                        if (!TextUtils.isEmpty(neteastId)) { //网易云拉黑
                            // Stores "否" under the target's IM account key in the IM preferences,
                            // then stops the target's online-state subscription.
                            NeteastPrefUtils.putString(context,neteastId,"否");
                            List<String> accounts = new ArrayList<String>();
                            accounts.add(neteastId);
                            OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accounts);
                            SessionOb.ntyRecentSessionAddNotFriends();
                        }
                    }
                    view.reportScuess();
                    view.intentReport();
                    view.dismissLoadingDialog();
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    LogUtil.i("report","code>>"+code +"message>>"+message);
                    view.dismissLoadingDialog();
                    // Codes 1, 2 and 4 only close the dialog with no message. Code 3 shows a "post
                    // was deleted" toast and, for dynamic targets, posts report_dynamic_noexist
                    // with targetId so listeners can react. Any other code shows the server's
                    // message.
                    switch (code) {
                        case 1:
                        case 2:
                        case 4:
                            break;
                        case 3:
                            ToastUtils.showToast(context, "该动态已被删除");
                            if(targetType==ReportActivity.TARGET_TYPE_DYNAMIC)
                               EventCenter.postEvent("report_dynamic_noexist",targetId);
                            break;
                        default:
                            ToastUtils.showToast(context, message);
                            break;
                    }
                }

                @Override
                public void onError(int httpCode) {
                    // onError carries no server code, so it falls back to the view's generic
                    // failure display.
                    view.reportFaild();
                    view.dismissLoadingDialog();
                }
            });
        }

    }



}
