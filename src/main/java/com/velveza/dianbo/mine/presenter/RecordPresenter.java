/*
 * Loads a user's records page by page through IRecord.Model and pushes the results and status
 * changes to IRecord.View. The page field is shared by both loaders. loadRecordData resets it to 0
 * and refills recordList. loadMoreData moves to the next page before requesting it and steps back
 * on fail, timeout or error, so the next call retries the same page. Within this class, only
 * loadRecordData fills recordList, and loadMoreData hands new rows straight to notifyLoadMore.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;

import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.mine.DataCallBack;
import com.velveza.dianbo.mine.IRecord;
import com.velveza.dianbo.mine.model.entity.Record;
import com.velveza.dianbo.mine.model.impl.RecordImpl;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordPresenter implements IRecord.Presenter{

    private Context context;
    private IRecord.Model model;
    private IRecord.View view;

    public RecordPresenter(Context context, IRecord.View view) {
        this.context = context;
        this.view = view;
        model = new RecordImpl(context);
    }

    int page = 0;

    @Override
    public void loadRecordData(int userId) {
        this.page = 0;
        model.getRecordData(context,userId,page, new DataCallBack<Record>() {

            @Override
            public void success(Record data) {
                view.hidenDialog();
                view.stopRefresh();
                recordList.clear();
                // A present, non-empty page replaces the rows and shows the total. Otherwise the
                // empty placeholder is shown with code 0, and the total is still shown if a
                // response arrived.
                if (data != null && data.getCircleLists() != null && data.getCircleLists().size() > 0) {
                    view.hideNullLayout();
                    recordList.addAll(data.getCircleLists());
                    view.notifyList(recordList);
                    view.setRecordNum(data.getTotal());

                } else {
                    view.setNullLayout(0);
                    if (data != null) {
                        view.setRecordNum(data.getTotal());
                    }
                }

            }

            @Override
            public void fail(String msg) {
                view.stopRefresh();
                ToastUtils.showErrorInfo(context, msg);
                view.hidenDialog();
            }

            @Override
            public void outTime() {
                view.stopRefresh();
                view.outTime();
                // Timeouts and network errors show the placeholder with code 1 instead of the
                // empty code 0.
                view.setNullLayout(1);
                view.hidenDialog();
            }

            @Override
            public void error() {
                view.stopRefresh();
                view.noNetwork();
                view.setNullLayout(1);
                view.hidenDialog();
            }
        });
    }

    /**
     * Rows from the last first-page load; loadMoreData checks its size to decide whether anything
     * is on screen.
     */
    List<Dynamic> recordList = new ArrayList<>();

    @Override
    public void loadMoreData(int userId) {
        page++;
        model.getRecordData(context,userId,page,new DataCallBack<Record>() {
            @Override
            public void success(Record data) {
                view.stopRefresh();
                // In effect this requires a non-empty page, so an empty or missing later page
                // changes nothing on screen.
                if (data != null && data.getCircleLists() != null && (data.getCircleLists()== null || data.getCircleLists().size() > 0) ){
                    view.hideNullLayout();
                    view.notifyLoadMore(data.getCircleLists());
                    view.setRecordNum(data.getTotal());
                }
            }

            @Override
            public void fail(String msg) {
                // Undoes the increment above, so after a failure on page 3 the field is back at 2
                // and the next call asks for page 3 again.
                page--;
                view.stopRefresh();
                ToastUtils.showErrorInfo(context, msg);
                view.hidenDialog();
            }

            @Override
            public void outTime() {
                view.stopRefresh();
                page--;
                view.outTime();
                // The error placeholder appears only if the first page produced no rows; otherwise
                // the existing rows stay visible.
                if (recordList.size() <= 0){
                    view.setNullLayout(1);
                }
                view.hidenDialog();
            }

            @Override
            public void error() {
                view.stopRefresh();
                page--;
                view.noNetwork();
                if (recordList.size() <= 0){
                    view.setNullLayout(1);
                }
                view.hidenDialog();
            }
        });
    }
}
