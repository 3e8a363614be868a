/*
 * Report screen contracts: the presenter builds report options, looks up relation and submits a
 * report, and the view shows ReportContent items and success or failure, and supplies a Bundle.
 */
package com.velveza.dianbo.chat;

import android.os.Bundle;

import com.velveza.dianbo.chat.model.ReportContent;
import com.velveza.dianbo.network.IBaseUpperView;

import java.util.List;

public interface IReport {

    interface IReportView extends IBaseUpperView{
        void updateItemData(List<ReportContent> data);
        void reportScuess();
        void reportFaild();
        void popNoSelectToast();
        void initRecycleView();
        void setRlvClick();
        void intentReport();
        /**
         * Takes the report target type, not literal text.
         */
        void setReportTitle(int targetType);
        Bundle getBundle();
    }

    interface IReportPersenter {
        void setDatas();
        /**
         * The pull-to-black choice travels as an int named togePullBlack, not a boolean.
         */
        void setReport(int togePullBlack);
        void getReportRelation();
        /**
         * The report type id is set separately from setReport, which takes only the pull-to-black
         * value.
         */
        void setReportTypeId(int reportTypeId);
    }

    interface IReportModel {
        void setDatas(List<String> reportDatas);
    }
}
