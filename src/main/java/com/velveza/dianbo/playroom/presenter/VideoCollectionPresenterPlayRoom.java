/*
 * Loads a video collection list for the view and handles paging, either from the network through
 * the model or from the local collection history table. Network requests use page and size, and
 * local history uses localPage and localSize. getChannelList or getLocalHistory fills the list
 * first, then upLoad fetches later pages. Each result or failure is turned into view calls: show
 * content, show an empty layout marked no-content or no-network, stop the refresh, or show a
 * toast. getOuterLinkInfo is a separate request whose result goes straight to the view.
 */
package com.velveza.dianbo.playroom.presenter;

import android.content.Context;
import android.widget.Toast;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.CollectionBeanDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playmatch.SelPlayDataCallBack;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.impl.VideoCollectModel;
import com.velveza.dianbo.playroom.entity.OuterLinksInfo;
import com.velveza.dianbo.playroom.view.IVideoCollection;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCollectionPresenterPlayRoom implements IVideoCollection.Presenter{
    Context context;
    IVideoCollection.View view;
    IVideoCollection.Model model;
    /**
     * Holds the most recent list handed to the view, and upLoad's failure callbacks use it to
     * decide whether the empty layout is needed.
     */
    List contents = new ArrayList();
    /**
     * Network page index, starting at 0, with size items per request.
     */
    int page = 0;
    int size = 10;
    /**
     * Page counter for local history, which is read in slices of 20 rows.
     */
    int localPage = 0;
    int localSize = 20;
    /**
     * Always restarts at page 0, so a later upLoad asks for page 1.
     */
    @Override
    public void getChannelList(int channelId) {
        page = 0;
        model.getChannelListMode(channelId, page, size, new SelPlayDataCallBack() {
            @Override
            public void success(Object data) {
                contents = (List) data;
                if (contents == null || contents.size() == 0) {
                    view.setNullLayout();
                    view.setNoContent();
                }else{
                    view.hideNullLayout();
                    view.initCollectionList(contents);

                }

            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorInfo(context, msg);
                view.setNullLayout();
                view.setNoNet();
            }

            @Override
            public void timeOut() {
                view.showTimeOut();
                view.setNullLayout();
                view.setNoNet();
            }

            @Override
            public void error() {
                view.showNoNet();
                view.setNullLayout();
                view.setNoNet();
            }
        });
    }

    @Override
    public void upLoad(int channelId) {
        // A channel id of -1 selects the local history table instead of a network channel.
        if (channelId == -1) {
            localPage ++;
            upLoadLocalHistory(localPage);
        } else {
            // The page is advanced before the request, and each failure callback undoes it, so a
            // retry asks for the same page again, e.g. 0 to 1, then back to 0 on a timeout.
            page++;
            model.getChannelListMode(channelId,page,size, new SelPlayDataCallBack() {
                @Override
                public void success(Object data) {
                    view.stopRefresh();
                    // contents is replaced by the latest non-empty page only, not appended to. The
                    // emptiness checks in the failure callbacks below therefore test the last
                    // non-empty page delivered.
                    List pageData = (List) data;
                    if (pageData != null && pageData.size() > 0) {
                        contents = pageData;
                    }
                    view.hideNullLayout();
                    view.notifyList(pageData);
                }

                @Override
                public void fail(String msg) {
                    page--;
                    view.stopRefresh();
                    ToastUtils.showErrorInfo(context,msg);
                    if (contents == null || contents.size() <= 0) {
                        view.setNullLayout();
                        view.setNoNet();
                    }
                }

                @Override
                public void timeOut() {
                    page--;
                    view.stopRefresh();
                    view.showTimeOut();
                    if (contents == null || contents.size() <= 0) {
                        view.setNullLayout();
                        view.setNoNet();
                    }
                }

                @Override
                public void error() {
                    page--;
                    view.stopRefresh();
                    view.showNoNet();
                    if (contents == null || contents.size() <= 0) {
                        view.setNullLayout();
                        view.setNoNet();
                    }
                }
            });
        }
    }

    @Override
    public void loadSubPLayList(int albumId) {

    }

    /**
     * Records the page for later upLoad calls, but the query has no offset, so it always returns
     * the 20 most recently inserted rows.
     */
    @Override
    public void getLocalHistory(int page) {
        localPage = page;
        // Rows are sorted newest InsertTime first, so the first page is the latest collected
        // items.
        CollectionBeanDao dao = DbManager.getInstance().getDaoSession().getCollectionBeanDao();
        List<CollectionBean> cbList = dao.queryBuilder()
                .orderDesc(CollectionBeanDao.Properties.InsertTime).limit(localSize).build().list();
        if (cbList != null){
            LogUtil.i("insertPlayData", "查询的数据条数>>>" + cbList.size());
            contents = cbList;
            if (contents == null || contents.size() == 0) {
                view.setNullLayout();
                view.setNoContent();
            }else{
                view.hideNullLayout();
                view.initCollectionList(contents);

            }
        }

    }

    /**
     * Reads the slice for the given page and passes it to notifyList without an emptiness check,
     * so an empty slice is still delivered to the view.
     */
    @Override
    public void upLoadLocalHistory(int page) {
        localPage = page;
        CollectionBeanDao dao = DbManager.getInstance().getDaoSession().getCollectionBeanDao();
        // The page counts from 1: page 2 gives offset (2 - 1) * 20 = 20, which is rows 21 to 40.
        List<CollectionBean> cbList = dao.queryBuilder()
                .orderDesc(CollectionBeanDao.Properties.InsertTime).
                        offset((localPage - 1) * localSize).limit(localSize).build().list();
        if (cbList != null){
            LogUtil.i("insertPlayData", "查询的数据条数>>>" + cbList.size());
            view.stopRefresh();
            contents = cbList;
            view.hideNullLayout();
            view.notifyList(contents);
        }
    }

    /**
     * The model is built here from the context and is used only for network channel lists.
     */
    public VideoCollectionPresenterPlayRoom(Context context, IVideoCollection.View view){
        this.context = context;
        this.view = view;
        model = new VideoCollectModel(context);
    }

    @Override
    public void getOuterLinkInfo() {
        ApiHelper.getInstance().getOuterLinksInfo(context, new BaseHttpCallback<OuterLinksInfo>(OuterLinksInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, OuterLinksInfo data) {
                // A null response is ignored, so the view gets no call; otherwise the payload's
                // data is cast to a list of links.
                if (data != null){
                    List<OuterLinksInfo> links  = (List) data.getData();
                    view.initOuterLinksData(links);
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Server-side failures show the server's message, while onError shows a fixed
                // network-failure message.
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(context, "请求失败，请检查网络连接");
            }
        });
    }
}
