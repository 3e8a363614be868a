/*
 * Loads a user's play halls page by page through IPlayHall.Model and keeps the view in step.
 * setPresenter stores the user id, shows the loading dialog, gives the view the shared halls list
 * and starts the first page. downLoad reloads from page 0 and replaces the list, while upLoad
 * fetches the next page and passes only the new items to the view. When upLoad fails, the page
 * counter is rolled back so the same page is requested again; after a timeout or network error, an
 * empty list switches to error layout 1. toHall opens a hall by id, and destroy releases the
 * model.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;

import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IPlayHall;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.mine.model.impl.PlayHallImpl;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩厅列表的presenter
 */

public class PlayHallPresenter implements IPlayHall.Presenter {

    private Context context;
    private IPlayHall.View view;
    /**
     * The same instance is given to initRecycler, so clearing and filling it here changes what the
     * view holds; upLoad does not add to it.
     */
    List halls = new ArrayList();
    /**
     * Zero-based page index: downLoad resets it to 0 and upLoad increments it before requesting.
     */
    int page;
    int userId;
    //单页显示的数量
    String size = "10";

    private IPlayHall.Model impl;


    public PlayHallPresenter(Context context, IPlayHall.View view) {
        this.context = context;
        this.view = view;
        impl = new PlayHallImpl(context);
    }

    @Override
    public void setPresenter(int userId) {

        this.userId = userId;
        view.showDialog();
        view.initRecycler(halls);
        downLoad();
    }


    @Override
    public void downLoad() {
        page = 0;
        // size is sent as the string "10" items per page.
        impl.getFollowData(userId,page,size, new DataCallBack<List<Hall>>() {
            @Override
            public void success(List<Hall> data) {
                view.hideDialog();
                view.stopRefresh();

                // Cleared before the check, so an empty refresh also drops old entries and shows
                // null layout 0.
                halls.clear();
                if (data != null&&data.size()>0){


                    view.hideNullLayout();

                    halls.addAll(data);

                    view.notifyList(halls);

                }else{
                    // 0 marks empty data; 1 is used below for timeouts and network errors.
                    view.setNullLayout(0);
                }

            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context,msg);
                view.hideDialog();
                view.stopRefresh();
            }

            @Override
            public void outTime() {
                view.hideDialog();
                view.stopRefresh();
                view.outTime();

                // The error layout appears only when nothing is shown yet; otherwise the old list
                // stays and only the timeout notice appears.
                if (halls.size() <= 0)
                    view.setNullLayout(1);

            }

            @Override
            public void error() {
                view.hideDialog();
                view.stopRefresh();
                view.noNetwork();
                if (halls.size() <= 0)
                    view.setNullLayout(1);
            }
        });
    }

    @Override
    public void upLoad() {
        // Incremented before the call, for example from 0 to 1, so the request asks for the second
        // page.
        page++;

        impl.getFollowData(userId,page,size, new DataCallBack<List<Hall>>() {
            @Override
            public void success(List<Hall> data) {
                view.hideDialog();
                view.stopRefresh();

                // An empty page changes nothing in the view and leaves page advanced.
                if (data != null&&data.size()>0){
                    view.hideNullLayout();

                    view.notifyLoadMore(data);
                }

            }

            @Override
            public void fail(String msg) {
                // Rolled back so the next upLoad requests the same page again.
                page--;
                view.stopRefresh();
                ToastUtils.showErrorInfo(context,msg);
                view.hideDialog();
            }

            @Override
            public void outTime() {
                page--;
                view.hideDialog();
                view.stopRefresh();
                view.outTime();
                if (halls.size() <= 0)
                    view.setNullLayout(1);
            }

            @Override
            public void error() {
                page--;
                view.hideDialog();
                view.stopRefresh();
                view.noNetwork();
                if (halls.size() <= 0)
                    view.setNullLayout(1);
            }
        });
    }

    @Override
    public void toHall(Hall hall) {

        InterceptHandle.interceptToBoxes(context,hall.getId());

    }

    @Override
    public void destroy() {

        // impl is created in the constructor; this releases the model's resources through its own
        // destroy.
        if (impl != null){
            impl.destroy();
        }
    }
}
