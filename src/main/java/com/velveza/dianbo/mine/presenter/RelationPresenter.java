/*
 * Drives one of three relation lists, chosen by the "TYPE" intent extra (1, 2 or 3, each with its
 * own title), loading pages from RelationImpl into an IRelation.View. judge must run first because
 * it sets type and title, which every request and title update reads. setPresenter does the first
 * load with a dialog and sets the page size of 10. downLoad reloads page 0, replacing contents,
 * and upLoad appends the next page. contents accumulates the loaded rows, and toVisit and toTalk
 * index into it to open a profile or a chat.
 */
package com.velveza.dianbo.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IRelation;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.mine.model.impl.RelationImpl;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.List;

public class RelationPresenter implements IRelation.Presenter {

    IRelation.View view;
    Activity activity;

    public RelationPresenter(IRelation.View view, Activity  activity) {
        this.view = view;
        this.activity = activity;
        relationImpl = new RelationImpl(activity);
    }

    @Override
    public void judge() {
        // A missing extra reads as 0. For any value outside 1 to 3 the switch leaves title
        // unchanged, so on the first call it stays null.
        type = activity.getIntent().getIntExtra("TYPE",0);
        switch (type) {
            case 1:
                title = "比心";
                break;
            case 2:
                title = "被比心";
                break;
            case 3:
                title = "好友";
                break;
        }
        view.setTitle(title);
    }

    @Override
    public void setPresenter() {
        view.showDialog();
        page = 0;
        size = 10;
        // size is set only here, so this must run before downLoad or upLoad send a request. The
        // first load adds to contents without clearing it.
        relationImpl.getData(type, page, size, new DataCallBack() {
            @Override
            public void success(Object data) {
                relation = (Relation) data;
                contents.addAll(relation.getContent());
                if (contents == null||contents.size()==0) {
                    view.setNullLayout(type);
                    view.setNoContent(type);
                    view.hideDialog();
                }else {
                    view.hideNullLayout();
                    // The total is appended directly to the title, so type 3 with 12 elements
                    // shows "好友12".
                    view.setTitle(title +relation.getTotalElements());
                    view.initRecycler(contents,type);
                    view.hideDialog();
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(activity, msg);
                view.setNullLayout(type);
                view.hideDialog();
            }

            @Override
            public void outTime() {
                view.outTime();
                view.setNullLayout(type);
                view.setNoNet();
                view.hideDialog();
            }

            @Override
            public void error() {
                view.noNetwork();
                view.setNullLayout(type);
                view.setNoNet();
                view.hideDialog();
            }
        });
    }

    /**
     * Paging and list state shared by all three loaders and by the navigation methods.
     */
    int page ;
    Relation relation;
    String title;
    int size;
    int type ;
    RelationImpl relationImpl;
    List contents = new ArrayList();
    @Override
    public void downLoad() {
        page=0;
        relationImpl.getData(type, page, size, new DataCallBack() {
            @Override
            public void success(Object data) {
                view.stopRefresh();
                // Clearing before adding makes a pull-to-refresh replace the rows instead of
                // appending a second copy of page 0.
                contents.clear();
                relation = (Relation) data;
                contents.addAll(relation.getContent());
                if (contents == null||contents.size()==0) {
                    view.setNullLayout(type);
                    view.setNoContent(type);
                }else {
                    view.hideNullLayout();
                    view.setTitle(title +relation.getTotalElements());
                    view.notifyList(contents);
                }
            }

            @Override
            public void fail(String msg) {
                view.stopRefresh();
                ToastUtils.showErrorInfo(activity, msg);
                // On failure, the no-network placeholder appears only when no rows have been
                // loaded, so a failed refresh keeps the rows already shown.
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout(type);
                    view.setNoNet();
                }
                view.hideDialog();
            }

            @Override
            public void outTime() {
                view.stopRefresh();
                view.outTime();
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout(type);
                    view.setNoNet();
                }
                view.hideDialog();
            }

            @Override
            public void error() {
                view.stopRefresh();
                view.noNetwork();
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout(type);
                    view.setNoNet();
                }
                view.hideDialog();
            }
        });
    }

    @Override
    public void upLoad() {
        // The page is advanced before the request, and every failure callback below steps it back
        // so the next upLoad retries the same page. A successful load here does not update the
        // title total.
        page++;
        relationImpl.getData(type, page, size, new DataCallBack() {
            @Override
            public void success(Object data) {
                view.stopRefresh();
                relation = (Relation) data;
                contents.addAll(relation.getContent());
                if (contents == null||contents.size()==0) {
                    view.setNullLayout(type);
                    view.setNoContent(type);
                }else {
                    view.hideNullLayout();
                    view.notifyList(contents);
                    view.hideDialog();
                }
            }

            @Override
            public void fail(String msg) {
                view.stopRefresh();
                ToastUtils.showErrorInfo(activity, msg);
                page--;
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout(type);
                    view.setNoNet();
                }
                view.hideDialog();
            }

            @Override
            public void outTime() {
                view.hideDialog();
                view.stopRefresh();
                page--;
                view.outTime();
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout(type);
                    view.setNoNet();
                }
            }

            @Override
            public void error() {
                view.hideDialog();
                view.stopRefresh();
                page--;
                view.noNetwork();
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout(type);
                    view.setNoNet();
                }
            }
        });
    }

    @Override
    public void toVisit(int pos) {
        int position =pos;
        // For type 3, the tapped position is one greater than the matching contents index, so pos
        // 5 opens the user at index 4.
        if (type ==3){
            position = pos -1;
        }
        List<Relation.ContentBean> list = contents;
        OtherVisitHallActivity.open(activity,list.get(position).getUserId());
    }

    @Override
    public void toTalk(int pos) {
        List<Relation.ContentBean> list = contents;
        int position =pos;
        if (type ==3){
            position = pos -1;
        }
        /** 进入对话 **/
        Bundle bundle = new Bundle();
        // Copies the chosen contact's ids, name, gender, avatar and uri into a P2P ConnectMessage.
        // The activity receives it under "immessage", with the contact's Netease id under
        // "account".
        ConnectMessage imMessage = new ConnectMessage();
        imMessage.setSessionId(list.get(position).getNeteaseId());
        imMessage.setSessionType(SessionTypeEnum.P2P);
        imMessage.setNickname(list.get(position).getNickname());
        imMessage.setGender(list.get(position).getGender());
        imMessage.setAvatar(list.get(position).getAvatar());
        imMessage.setUserId(list.get(position).getUserId());
        imMessage.setPlayTitle(list.get(position).getUri());
        bundle.putString("account", list.get(position).getNeteaseId());
        bundle.putSerializable("immessage", imMessage);
        Intent intent = new Intent(activity, P2PMessageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
