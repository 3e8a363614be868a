/*
 * Loads a paged list of Hall entries for the id given in the starting intent and keeps a local
 * cache of them through the model. setPresenter reads the id, shows cached entries if the model
 * has any, then calls downLoad. downLoad reloads from page 0 and replaces both the list and the
 * cache, while upLoad appends the next page. The halls list is the same object passed to the view
 * by initRecycler and notifyList, and it is never reassigned, so every change is made in place.
 */
package com.velveza.dianbo.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IFollow;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.mine.model.impl.HallImpl;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HallPresenter implements IFollow.Presenter {
    Activity activity;
    IFollow.View view;
    IFollow.Model impl;
    /**
     * Raw list that the code here fills only with Hall objects; toHall casts its elements back.
     */
    List halls=new ArrayList();
    int page,id;
    /**
     * Page size, sent as a string to the model.
     */
    String size="10";

    public HallPresenter(Activity activity, IFollow.View view) {
        this.activity=activity;
        this.view=view;
        impl=new HallImpl(activity);
    }

    @Override
    public void setPresenter() {
        getParams();
        view.showDialog();
        view.initRecycler(halls);
        // Cached entries are shown at once; downLoad still runs afterwards and replaces them when
        // it succeeds.
        if(impl.query()){
            view.hideNullLayout();
            halls.addAll(impl.getLocalData());
            view.notifyList(halls);
        }
        downLoad();
    }

    private void getParams() {
        Intent intent=activity.getIntent();
        // An intent without an id extra loads with id 0.
        id= intent.getIntExtra("id",0);
    }

    @Override
    public void downLoad() {
        page=0;
        impl.getFollowData(id, page, size, new DataCallBack<List<Hall>>() {
            @Override
            public void success(List<Hall> data) {
                view.hideDialog();
                view.stopRefresh();
                // On success the list and the cache are both cleared even when the new page is
                // empty, so an empty answer shows the empty layout with code 0.
                halls.clear();
                impl.clearData();
                if(data!=null&&data.size()>0){
                    view.hideNullLayout();
                    impl.insertData(data);
                    halls.addAll(data);
                    view.notifyList(halls);
                }else{
                    view.setNullLayout(0);
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(activity,msg);
                view.stopRefresh();
                view.hideDialog();
            }

            @Override
            public void outTime() {
                view.stopRefresh();
                view.outTime();
                // Failure layout 1 appears only when nothing, cached or loaded, is on screen.
                if(halls.size()<=0){
                    view.setNullLayout(1);
                }
                view.hideDialog();
            }

            @Override
            public void error() {
                view.stopRefresh();
                view.noNetwork();
                if(halls.size()<=0){
                    view.setNullLayout(1);
                }
                view.hideDialog();
            }
        });
    }

    @Override
    public void upLoad() {
        // The page advances before the request and steps back when the request fails.
        page+=1;
        impl.getFollowData(id, page, size, new DataCallBack<List<Hall>>() {
            @Override
            public void success(List<Hall> data) {
                view.stopRefresh();
                // An empty page changes nothing on screen, and page stays advanced.
                if(data!=null&&data.size()>0){
                    view.hideNullLayout();
                    impl.insertData(data);
                    halls.addAll(data);
                    view.notifyList(halls);
                }
            }

            @Override
            public void fail(String msg) {
                // From page 2, a failed request for page 3 leaves page at 2 again, so the next
                // upLoad asks for page 3.
                page-=1;
                ToastUtils.showErrorInfo(activity,msg);
                view.stopRefresh();
                view.hideDialog();
            }

            @Override
            public void outTime() {
                page-=1;
                view.stopRefresh();
                view.outTime();
                if(halls.size()<=0){
                    view.setNullLayout(1);
                }
            }

            @Override
            public void error() {
                page-=1;
                view.stopRefresh();
                view.noNetwork();
                if(halls.size()<=0){
                    view.setNullLayout(1);
                }
            }
        });
    }

    @Override
    public void toHall(int pos) {
        // pos indexes halls directly, so it must match the position in the list the view shows.
        Hall hall= (Hall) halls.get(pos);
        InterceptHandle.interceptToBoxes(activity,hall.getId());
    }
}
