/*
 * Loads the user's block list page by page through BlackListImpl into one shared contents list and
 * hands it to the view. It also adds each loaded entry's IM id to the NetEase IM SDK's local block
 * list. setPresenter does the first load, downLoad reloads from page 0 and replaces the list, and
 * upLoad requests the next page and appends to it; a failed upLoad steps page back so the same
 * page is requested again. The position-based methods index into contents, so positions must come
 * from the list last given to the view.
 */
package com.velveza.dianbo.setting.presenter;

import android.app.Activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.velveza.dianbo.dynamic.view.ImageShowActivity;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.setting.DataCallBack;
import com.velveza.dianbo.setting.IBlack;
import com.velveza.dianbo.setting.model.impl.BlackListImpl;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.List;

public class BlackPresenter implements IBlack.Presenter {
    /**
     * Page size sent with every request.
     */
    int size = 10;
    /**
     * Zero-based page index. For example, after setPresenter and two successful upLoads it holds
     * 2.
     */
    int page;
    /**
     * Raw list of Relation.ContentBean, shared with the view and read back by the position-based
     * methods through unchecked assignments.
     */
    List contents = new ArrayList<>();
    IBlack.View view;
    Activity activity;
    BlackListImpl impl;
    Relation relation;

    public BlackPresenter(IBlack.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        impl = new BlackListImpl(activity);
    }

    /**
     * 初始化黑名单
     */
    @Override
    public void setPresenter() {
        // Only this first load shows the dialog; downLoad and upLoad rely on the refresh widget
        // instead.
        view.showDialog();
        page = 0;
        impl.getData(page, size, new DataCallBack() {
            @Override
            public void success(Object data) {
                relation = (Relation) data;
                // Appends without clearing first; downLoad is the path that clears the list.
                contents.addAll(relation.getContent());
                for (Relation.ContentBean bean : relation.getContent()) {
                    // Every loaded entry is added to the IM block list again on each load,
                    // including entries added earlier.
                    NIMClient.getService(FriendService.class).addToBlackList(bean.getNeteaseId());
                }
                if (contents == null || contents.size() == 0) {
                    view.setNullLayout();
                    view.setNoContent();
                    view.hideDialog();
                } else {
                    view.hideNullLayout();

                    view.initRecycler(contents);
                    view.hideDialog();
                }
            }

            @Override
            public void outTime() {
                // A timeout on first load is shown as the empty layout in its no-network state.
                view.setNullLayout();
                view.setNoNet();
                view.hideDialog();
            }

            @Override
            public void fail(String msg) {
                view.hideDialog();
                ToastUtils.showErrorInfo(activity,msg);
            }

            @Override
            public void noNet() {
                // No network also triggers the view's timeout feedback before the no-network
                // state.
                view.outTime();
                view.setNullLayout();
                view.setNoNet();
                view.hideDialog();
            }

            @Override
            public void error() {
                view.hideDialog();
            }
        });
    }

    /**
     * 查看图片
     */
    @Override
    public void scanIcon(int pos) {
        List<Relation.ContentBean> list = contents;
        ArrayList<String> accessories = new ArrayList<String>();
        accessories.add(list.get(pos).getAvatar());
        // Opens the image viewer on a one-item list that holds only the tapped entry's avatar.
        ImageShowActivity.open(activity, accessories, 0, 1, false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void downLoad() {
        page = 0;
        impl.getData(page, size, new DataCallBack() {
            @Override
            public void success(Object data) {
                view.stopRefresh();
                // The list is cleared only on success, so a failed refresh keeps the rows already
                // shown.
                contents.clear();
                relation = (Relation) data;
                contents.addAll(relation.getContent());
                for (Relation.ContentBean bean : relation.getContent()) {
                    NIMClient.getService(FriendService.class).addToBlackList(bean.getNeteaseId());
                }
                if (contents == null || contents.size() == 0) {
                    view.setNullLayout();
                    view.setNoContent();
                } else {
                    view.hideNullLayout();

                    view.notifyList(contents);
                    view.hideDialog();
                }
            }

            @Override
            public void outTime() {
                view.stopRefresh();
                view.outTime();
                // The empty layout replaces the list only when nothing is loaded; otherwise the
                // old rows stay visible.
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout();
                }
                view.setNoNet();
                view.hideDialog();
            }

            @Override
            public void fail(String msg) {
                view.stopRefresh();
                view.hideDialog();
                ToastUtils.showErrorInfo(activity,msg);
            }

            @Override
            public void noNet() {
                view.stopRefresh();
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout();
                }
                view.setNoNet();
                view.noNetwork();
                view.hideDialog();
            }

            @Override
            public void error() {
                view.hideDialog();
            }
        });
    }

    /**
     * 上拉加载分页
     */
    @Override
    public void upLoad() {
        // The page is advanced before the request and stepped back by the failure callbacks. For
        // example, page 1 becomes 2, and a noNet reply returns it to 1.
        page++;
        impl.getData(page, size, new DataCallBack() {
            @Override
            public void success(Object data) {
                view.stopRefresh();
                relation = (Relation) data;
                contents.addAll(relation.getContent());
                for (Relation.ContentBean bean : relation.getContent()) {
                    NIMClient.getService(FriendService.class).addToBlackList(bean.getNeteaseId());
                }
                // contents also holds earlier pages, so this empty branch applies only when no
                // page has returned any entries.
                if (contents == null || contents.size() == 0) {
                    view.setNullLayout();
                    view.setNoContent();
                } else {
                    view.hideNullLayout();
                    view.notifyList(contents);
                    view.hideDialog();
                }
            }

            @Override
            public void noNet() {
                view.stopRefresh();
                page--;
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout();
                    view.setNoNet();
                }
                view.noNetwork();
                view.hideDialog();
            }

            @Override
            public void fail(String msg) {
                view.stopRefresh();
                ToastUtils.showErrorInfo(activity,msg);
                page--;
                view.hideDialog();
            }

            @Override
            public void outTime() {
                view.stopRefresh();
                page--;
                view.outTime();
                if (contents == null || contents.size() <= 0) {
                    view.setNullLayout();
                    view.setNoNet();
                }
                view.hideDialog();
            }

            @Override
            public void error() {
                view.hideDialog();
            }
        });
    }

    /**
     * 点击头像跳转详情
     */
    @Override
    public void toVisit(int pos) {
        List<Relation.ContentBean> list = contents;
        OtherVisitHallActivity.open(activity, list.get(pos).getUserId());
    }

    /**
     * 取消拉黑
     */
    @Override
    public void release(int pos) {
        List<Relation.ContentBean> list = contents;
        // The server request uses the entry's userId, while the IM SDK uses its neteaseId.
        impl.delBlack(list.get(pos).getUserId(), new DataCallBack() {
            @Override
            public void success(Object data) {
                // The IM block is removed on any success before the result code is checked. Only a
                // 0 result reloads through downLoad, which clears and refills contents.
                NIMClient.getService(FriendService.class).removeFromBlackList(list.get(pos).getNeteaseId());
                if ((int) data == 0) {
                    downLoad();
                }
            }

            // None of the failure callbacks shows anything, so a failed release leaves the list
            // and the IM block list unchanged.
            @Override
            public void outTime() {

            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void noNet() {

            }

            @Override
            public void error() {

            }
        });
    }
}
